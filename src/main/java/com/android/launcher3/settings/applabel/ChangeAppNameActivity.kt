package com.android.launcher3.settings.applabel

import android.os.Bundle
import android.view.View
import com.android.launcher3.settings.common.BaseSettingsActivity
import com.elsanor.dortanix.pro.databinding.ActivityChangeAppNameBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.data.EventFactory

class ChangeAppNameActivity: BaseSettingsActivity() {
    private lateinit var binding : ActivityChangeAppNameBinding
    private fun initFragment() {
        try {
            // Commits even after state is saved; any exception is caught and leaves the page with
            // no fragment.
            supportFragmentManager.beginTransaction().replace(R.id.content_page, AllAppNameFragment())
                .commitAllowingStateLoss()
        } catch (_: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeAppNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventFactory.newImpressionEvent().screen("change_name").push(this)
        // Must follow setContentView so R.id.content_page exists; runs only on first create, as the
        // fragment manager restores the fragment on recreation.
        if (savedInstanceState == null) initFragment()
    }

    override fun applyInsets(view: View) {
        // This screen does not apply window insets
    }
}
