/*
 * Hosts the changed-icon settings screen. onCreate inflates the binding and logs a "change_icon"
 * impression event. On first creation only, it then places a ListAppChangedFragment in the
 * content_page container.
 */
package com.android.launcher3.settings.changed_app_icon

import android.os.Bundle
import com.android.launcher3.settings.changed_app_icon.screen.ListAppChangedFragment
import com.android.launcher3.settings.common.BaseSettingsActivity
import com.elsanor.dortanix.pro.databinding.ActivityChangedAppIconBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.data.EventFactory

class ChangedAppIconActivity : BaseSettingsActivity() {
    private lateinit var binding: ActivityChangedAppIconBinding
    private fun initFragment() {
        try {
            val fragment = ListAppChangedFragment()
            // commitAllowingStateLoss lets the commit run even after state is saved. Any exception
            // from the transaction is swallowed, which leaves the container empty.
            supportFragmentManager.beginTransaction().replace(R.id.content_page, fragment)
                .commitAllowingStateLoss()
        } catch (_: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangedAppIconBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventFactory.newImpressionEvent().screen("change_icon").push(this)
        // Runs after setContentView so the content_page container already exists; only on first
        // create, as the fragment manager restores the fragment on recreation.
        if (savedInstanceState == null) initFragment()
    }
}
