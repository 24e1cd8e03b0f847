/*
 * Gson type token that captures ProButton.ProButtonData as a generic type for deserialization.
 */
package com.norravo.common.launcher.ads.cross

import com.google.gson.reflect.TypeToken

internal class ProButtonDataTypeToken internal constructor() : TypeToken<ProButton.ProButtonData>()
