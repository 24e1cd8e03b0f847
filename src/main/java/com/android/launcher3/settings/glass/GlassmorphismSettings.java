/*
 * Shows a settings screen with two switches, one for glass blur and one for glass transparency,
 * whose states are read from and written back through GlassSettingsUtils. The transparency switch
 * is dimmed and disabled whenever blur is off, both on load and each time the blur switch changes.
 */
package com.android.launcher3.settings.glass;

import android.os.Bundle;

import base.BaseActivity;

import com.android.launcher3.GlassSettingsUtils;
import com.android.launcher3.settings.custom.SwitchView;
import com.alretra.dortanix.R;

import databinding.GlassmorphismSettingsBinding;

public final class GlassmorphismSettings extends BaseActivity {
    private GlassmorphismSettingsBinding binding;

    private final void setupSwitches() {
        GlassmorphismSettings settings = this;
        boolean isGlassBlurEnabled = GlassSettingsUtils.isGlassBlurEnabled(settings);
        // Initial states are set before the listeners are attached, so loading them does not write
        // the preferences back.
        binding.glassBlurSwitch.setChecked(isGlassBlurEnabled);
        boolean isGlassTransparencyEnabled = GlassSettingsUtils.isGlassTransparencyEnabled(settings);
        binding.glassTransparencySwitch.setChecked(isGlassTransparencyEnabled);
        setControlsEnabled(isGlassBlurEnabled);
        binding.glassBlurSwitch.setOnCheckedChangeListener((SwitchView view, boolean isChecked) -> {
            // Only the controls change here; the stored transparency value stays as it is when
            // blur is turned off.
            setControlsEnabled(isChecked);
            GlassSettingsUtils.setGlassBlurEnabled(settings, isChecked);
        });
        binding.glassTransparencySwitch.setOnCheckedChangeListener((SwitchView view, boolean isChecked) -> {
            GlassSettingsUtils.setGlassTransparencyEnabled(settings, isChecked);
        });
    }

    private final void setupToolbar() {
        binding.toolbar.backButton.setOnClickListener(view -> {
            finish();
        });
        binding.toolbar.title.setText(getString(R.string.glassmorphism));
    }

    // The transparency option only applies while blur is on
    private final void setControlsEnabled(boolean enabled) {
        if (enabled) {
            binding.glassTransparencyContainer.setAlpha(1f);
            binding.glassTransparencySwitch.setAlpha(1f);
            binding.glassTransparencySwitch.setEnabled(true);
        } else {
            // Half alpha dims the row as a visual cue alongside disabling the switch itself.
            binding.glassTransparencyContainer.setAlpha(0.5f);
            binding.glassTransparencySwitch.setAlpha(0.5f);
            binding.glassTransparencySwitch.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before setupToolbar and setupSwitches run, since both read
        // views from it.
        GlassmorphismSettingsBinding inflate = GlassmorphismSettingsBinding.inflate(getLayoutInflater());
        binding = inflate;
        setContentView(inflate.getRoot());
        setupToolbar();
        setupSwitches();
    }
}
