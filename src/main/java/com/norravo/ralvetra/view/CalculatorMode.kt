package com.norravo.ralvetra.view

/** The kind of connection NetworkMonitor reports: none, Wi-Fi, mobile data, or another transport. */
enum class CalculatorMode {
    OFFLINE,
    UNKNOWN,
    WIFI,
    MOBILE_DATA,
}
