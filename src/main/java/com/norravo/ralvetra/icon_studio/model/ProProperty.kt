package com.norravo.ralvetra.icon_studio.model

/**
 * True when any ProProperty entry's simpleProVerifier accepts this model. The scan stops at the
 * first match, and with no entries the result is false.
 */
fun IconModel.isProIconPack(): Boolean {
    return ProProperty.entries.any {
        it.simpleProVerifier(this)
    }
}
