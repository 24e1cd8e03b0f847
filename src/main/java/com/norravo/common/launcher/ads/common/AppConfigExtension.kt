package com.norravo.common.launcher.ads.common

import com.norravo.common.ads.adapter.config.AppConfig

/**
 * The ad unit ids to try, in order, for one placement: Remote Config's value under [key] (ids
 * separated by commas) or, when that is absent, [defaults]. Debug builds also try [defaults]
 * (the test ids) after the remote ones.
 */
fun AppConfig.getConfigId(key: String?, defaults: List<String>, debug: Boolean): List<String> {
    val remote = if (key.isNullOrEmpty()) emptyList()
    else getString(key, "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
    return when {
        remote.isEmpty() -> defaults
        debug -> (remote + defaults).distinct()
        else -> remote
    }
}
