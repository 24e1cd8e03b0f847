package com.norravo.common.startpage.guideline

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norravo.common.startpage.R
import com.norravo.common.startpage.databinding.ActivityStartGuidelineBinding

/**
 * This key's only defined value here is GUIDE_PERMISSION_USAGE_STATS.
 */
const val GUIDE_PERMISSION = "guide_permission"
const val GUIDE_PERMISSION_USAGE_STATS = 1

/**
 * A short guide shown over the system permission screen that the first run opens (usage access,
 * GUIDE_PERMISSION_USAGE_STATS): the app's icon and name with a switch that turns itself on, so
 * the user sees which row to find and what to do. Any tap closes it and leaves the system screen.
 */
class GuideLineActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStartGuidelineBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the usage access guide is defined; any other value has nothing to show.
        if (intent.getIntExtra(GUIDE_PERMISSION, 0) != GUIDE_PERMISSION_USAGE_STATS) {
            finish()
            return
        }
        binding = ActivityStartGuidelineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.appName.text = applicationInfo.loadLabel(packageManager)
        binding.icon.setImageDrawable(applicationInfo.loadIcon(packageManager))
        binding.des.text = getString(R.string.guide_usage_access)
        binding.switchBtn.setChecked(false)
        // The switch flips on after a moment to show the gesture the system screen expects.
        binding.switchBtn.postDelayed({ binding.switchBtn.setChecked(true, true, false) }, 600L)
        binding.root.setOnClickListener { finish() }
    }
}
