/*
 * Base activity for settings screens. On creation it draws edge to edge with transparent system
 * bars. On every resume it reads the stored night-mode choice and applies it through
 * AppCompatDelegate, so the mode is reapplied each time the screen returns to the foreground.
 */
package com.norravo.common.settings.common;

import com.norravo.common.ads.adapter.nativead.NativeType;

import display.EdgeToEdgeHelper;

import android.graphics.Color;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.norravo.common.viewlib.activity.BaseLanguageApplyActivity;

import nightmode.UiModeHelper;
import systemtheme.SystemThemeHelper;

public abstract class BaseSettingsActivity extends BaseLanguageApplyActivity {
    /**
     * Final and fixed, so every settings subclass reports SETTING_NEW as its native ad type.
     */
    public final NativeType getSettingsType() {
        return NativeType.SETTING_NEW;
    }

    @Override protected void
    onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two colours are the light and dark scrims for the status bar. Both are transparent,
        // so content shows behind it in either theme.
        EdgeToEdge.enable(this, SystemBarStyle.Companion.auto(Color.TRANSPARENT, Color.TRANSPARENT));
        EdgeToEdgeHelper.enable(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        int savedMode = UiModeHelper.getNightMode(this);
        switch (savedMode) {
            // app-defined value, not one of AppCompatDelegate's modes
            case 100:
                // This value is handed to SystemThemeHelper instead of being passed to
                // setDefaultNightMode.
                SystemThemeHelper.applySystemTheme();
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case AppCompatDelegate.MODE_NIGHT_NO:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            // Any other stored value, including one this switch does not know, falls back to
            // following the system setting.
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }
}
