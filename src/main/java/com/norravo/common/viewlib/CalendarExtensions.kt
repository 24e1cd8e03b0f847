package com.norravo.common.viewlib

import java.util.Calendar

/** A copy of this calendar one day earlier. */
fun Calendar.getYesterday(): Calendar = (clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
