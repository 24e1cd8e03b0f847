/*
 * Settings screens built on this base reapply the chosen language right after the superclass
 * finishes onCreate. They also lay content out edge to edge behind fully transparent status and
 * navigation bars, both given the light style, so the system draws dark bar icons.
 */
package com.android.launcher3.settings.common

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.startpage.language.updateLanguage
import com.norravo.common.viewlib.activity.BaseLanguageApplyActivity

abstract class BaseSettingsActivity : BaseLanguageApplyActivity() {
    /**
     * A getter with no backing field, so every read returns the medium type.
     */
    val nativeType: NativeType
        get() = NativeType.MEDIUM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateLanguage(this)
    }

    override fun applyEnableEdgeToEdge() {
        enableEdgeToEdge(SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT), SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
    }

}
