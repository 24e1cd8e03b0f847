/*
 * Day masks for Alarm.days, with Monday at bit 0 up to Sunday at bit 6, plus masks that OR several
 * days together.
 */
@file:JvmName("AlarmKt")

package com.elsanor.clockios.lib.alarm.model

/**
 * Negative sentinels, not day masks; -1 has every bit set.
 */
const val TODAY_BIT = -1

const val TOMORROW_BIT = -2

const val MONDAY_BIT = 0b1

const val TUESDAY_BIT = 0b10

const val WEDNESDAY_BIT = 0b100

const val THURSDAY_BIT = 0b1000

const val FRIDAY_BIT = 0b10000

const val SATURDAY_BIT = 0b100000

const val SUNDAY_BIT = 0b1000000

const val WEEKENDS_BIT = 0b1100000

const val EVERY_DAY_BIT = 0b1111111

const val WEEK_DAYS_BIT = 0b11111
