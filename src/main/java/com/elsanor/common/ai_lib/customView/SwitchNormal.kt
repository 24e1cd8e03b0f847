package com.elsanor.common.ai_lib.customView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * The plain on/off switch of the AI settings rows.
 */
class SwitchNormal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchCompat(context, attrs)
