package com.norravo.common.ads.adapter.config.local

/**
 * One locally set remote-config value: a row of the local config screen, and what ads3.AppConfig
 * answers for its key while the local override is on. Only Boolean, Long and String values exist.
 */
sealed class ConfigEntry(val key: String) {
    class BooleanEntry(key: String, var enabled: Boolean) : ConfigEntry(key)
    class LongEntry(key: String, var longValue: Long) : ConfigEntry(key)
    class StringEntry(key: String, var stringValue: String) : ConfigEntry(key)
}
