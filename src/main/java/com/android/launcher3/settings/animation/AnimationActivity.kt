/*
 * Shows a settings screen with two switches for the resume and app-open animations, which read and
 * write their stored values through Utilities. onCreate inflates the binding before actionBack and
 * updateView, because both reach views through it. After that, each switch toggle goes to
 * onCheckedChanged, which saves the new value.
 */
package com.android.launcher3.settings.animation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.launcher3.Utilities
import com.android.launcher3.settings.custom.SwitchView
import com.elsanor.dortanix.pro.databinding.ActivityAnimationBinding
import com.alretra.dortanix.R

class AnimationActivity : AppCompatActivity(),
    SwitchView.OnCheckedChangeListener {
    private lateinit var binding: ActivityAnimationBinding
    private fun actionBack() {
        binding.actionBar.actionBarLabel.setText(getString(R.string.app_animation))
        binding.actionBar.actionBack.setOnClickListener { finish() }
    }

    /**
     * Both switches get their stored state before this activity is set as their listener, so
     * setting that first state cannot reach onCheckedChanged and write the value back.
     */
    private fun updateView() {
        binding.anim.resumeAnimSetting.setChecked(Utilities.getResumeAnim(this))
        binding.anim.openAnimSetting.setChecked(Utilities.getOpenAppAnim(this))
        binding.anim.resumeAnimSetting.setOnCheckedChangeListener(this)
        binding.anim.openAnimSetting.setOnCheckedChangeListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAnimationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        actionBack()
        updateView()
    }

    /**
     * A null switchView gives a null id, which matches neither branch, so nothing is saved.
     */
    override fun onCheckedChanged(switchView: SwitchView?, isChecked: Boolean) {
        when (switchView?.id) {
            R.id.resume_anim_setting -> Utilities.updateResumeAnim(this, isChecked)
            R.id.open_anim_setting -> Utilities.updateOpenAppAnim(this, isChecked)
        }
    }
}
