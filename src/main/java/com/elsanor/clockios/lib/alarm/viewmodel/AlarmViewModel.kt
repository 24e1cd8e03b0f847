package com.elsanor.clockios.lib.alarm.viewmodel

/**
 * Log tag for messages written from this file.
 */
private const val TAG = "AlarmViewModel"
