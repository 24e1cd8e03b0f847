/*
 * Models one stored override as a shared key plus a typed, mutable value; the subtype tells the
 * adapter which row and editor to use.
 */
package com.norravo.common.ads.adapter.config.local

sealed class LocalConfigItem(
    val key: String
) {
    class NumberLocalConfig(
        key: String,
        var value: Long,
    ) : LocalConfigItem(key)

    class StringLocalConfig(
        key: String,
        var value: String,
    ) : LocalConfigItem(key)

    class BooleanLocalConfig(
        key: String,
        var value: Boolean,
    ) : LocalConfigItem(key)

}
