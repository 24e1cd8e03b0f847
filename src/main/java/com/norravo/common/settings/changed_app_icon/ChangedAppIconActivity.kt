/*
 * Hosts the changed-app-icon screen: onCreate inflates the view binding, sets its root as content,
 * and calls showFragment, which hands a new ChangedAppIconFragment and the fragment_container id
 * to the fragment manager inside a try block that drops any exception.
 */
package com.norravo.common.settings.changed_app_icon

import android.os.Bundle
import base.BaseActivity
import changedicon.ChangedAppIconFragment
import com.norravo.common.settings.R
import com.elsanor.dortanix.pro.databinding.ActivityChangedAppIconBinding

class ChangedAppIconActivity : BaseActivity() {
    private lateinit var binding: ActivityChangedAppIconBinding

    private fun showFragment() {
        try {
            supportFragmentManager.r()
                .s(R.id.fragment_container, ChangedAppIconFragment()).j()
        } catch (_: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangedAppIconBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showFragment()
    }
}
