package com.elsanor.common.ai_lib.ui.settings

import com.norravo.common.viewlib.getThemeAppearancePref
import com.norravo.common.viewlib.setThemeAppearancePref
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.common.EXTRA_DELETE_ALL_CHAT
import com.elsanor.common.ai_lib.common.KEY_BOTTOM_SHEET_OPTION_PREFERENCE
import com.elsanor.common.ai_lib.common.getAppFirebaseDiscordUrl
import com.elsanor.common.ai_lib.common.getLauncherPref
import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.elsanor.common.ai_lib.databinding.ActivitySettingBinding
import com.norravo.common.ads.adapter.remote.RemoteClient
import kotlinx.coroutines.launch

/**
 * The AI page's settings, opened from the drawer's setting button: appearance (auto, dark,
 * light), the swipe-up gesture, copy the device id, clear the chat history (every conversation and
 * message in HistoryDatabase; the result carries extra_delete_all_chat), contact on Discord.
 * Upgrade and restore purchase belong to the billing screens.
 */
class SettingActivity : AppCompatActivity() {
    lateinit var binding: ActivitySettingBinding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val deviceId = RemoteClient.getDeviceIdSync(this)
        binding.tvInfo.text = deviceId
        binding.tvBack.setOnClickListener { finish() }

        // The home screen's swipe up to the AI page (Launcher, the settings hub's switch) reads this launcher setting.
        binding.switchView.isChecked = getLauncherPref().getBoolean(KEY_BOTTOM_SHEET_OPTION_PREFERENCE, true)
        binding.switchView.setOnCheckedChangeListener { _, on -> getLauncherPref().edit().putBoolean(KEY_BOTTOM_SHEET_OPTION_PREFERENCE, on).apply() }

        val modes = mapOf(
            binding.layoutThemeAppearance.ibAutoMode to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            binding.layoutThemeAppearance.ibDarkMode to AppCompatDelegate.MODE_NIGHT_YES,
            binding.layoutThemeAppearance.ibLightMode to AppCompatDelegate.MODE_NIGHT_NO,
        )
        // The appearance LauncherApplication applies at start (AppearanceExt).
        val mode = getThemeAppearancePref()
        modes.forEach { (button, value) ->
            button.isSelected = value == mode
            button.setOnClickListener {
                modes.keys.forEach { it.isSelected = it == button }
                setThemeAppearancePref(value)
                AppCompatDelegate.setDefaultNightMode(value)
            }
        }

        binding.itemCopyDeviceId.setOnClickListener {
            getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("device_id", deviceId))
            Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
        }
        binding.itemClearChatHistory.setOnClickListener {
            lifecycleScope.launch {
                val db = HistoryDatabase.getInstance(this@SettingActivity)
                db.conversationDao().clearAll(db.chatMessageDao())
                setResult(RESULT_OK, Intent().putExtra(EXTRA_DELETE_ALL_CHAT, true))
            }
        }
        binding.itemContactDiscord.setOnClickListener {
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getAppFirebaseDiscordUrl()))) }
        }
    }
}
