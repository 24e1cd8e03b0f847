/*
 * Shows a settings screen with two switches, unlock animation and remote animation, that mirror
 * boolean values in the launcher preferences. onCreate inflates the binding, sets the header title
 * and back action, then loads the stored switch states. The activity registers itself as listener
 * only after the initial states are set, so those initial setChecked calls are not routed through
 * onCheckedChanged. Each later toggle writes its value back under the same key it was read from.
 */
package com.norravo.common.settings.animation

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import app.settings.binding.ScrollPanelBinding
import com.norravo.common.settings.R
import com.norravo.common.settings.custom.SwitchView
import launcher.category.LauncherPrefs

class AnimationActivity : AppCompatActivity(), SwitchView.SwitchListener {

    private lateinit var binding: ScrollPanelBinding

    private fun initViews() {
        binding.header.body.text = getString(R.string.animation_title)

        // Tapping the header finishes the activity, returning to the previous screen.
        binding.header.header.header.setOnClickListener { v ->
            closeActivity(this, v)
        }
    }

    private fun closeActivity(activity: AnimationActivity, v: View) {
        activity.finish()
    }

    private fun loadSwitchStates() {
        // Lấy trạng thái từ SharedPreferences
        binding.body.unlockAnimationSwitch.setChecked(LauncherPrefs.getPreferences(this).getBoolean("unlock_animation", false))
        binding.body.remoteAnimationSwitch.setChecked(LauncherPrefs.getPreferences(this).getBoolean("remote_animation", true))

        // Đăng ký listener
        binding.body.unlockAnimationSwitch.setOnCheckedChangeListener(this)
        binding.body.remoteAnimationSwitch.setOnCheckedChangeListener(this)
    }

    /**
     * Keys written here must match the keys read in loadSwitchStates; a switch with any other id,
     * or a null view, changes nothing.
     */
    override fun onCheckedChanged(switchView: SwitchView?, isChecked: Boolean) {
        when (switchView?.id) {
            R.id.unlock_animation_switch -> {
                // Lưu trạng thái unlock animation
                LauncherPrefs.getPreferences(this).edit {
                    putBoolean("unlock_animation", isChecked)
                }
            }
            R.id.remote_animation_switch -> {
                // Lưu trạng thái remote animation
                LauncherPrefs.getPreferences(this).edit {
                    putBoolean("remote_animation", isChecked)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        loadSwitchStates()
    }
}
