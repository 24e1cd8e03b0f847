package com.example.controlcenter.util

import android.content.Context
import android.os.Build

/** The smaller side of the screen in pixels. */
fun getMinScreenSize(context: Context): Int = ControlCenterUtils.getMinScreenSize(context)

/** Whether the device's maker is the one named (case ignored), e.g. "oppo". */
fun isManufacturer(name: String): Boolean = Build.MANUFACTURER.equals(name, ignoreCase = true)
