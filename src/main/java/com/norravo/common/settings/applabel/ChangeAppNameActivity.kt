/*
 * Hosts the name-changing fragment in a plain content frame and logs an impression event for the
 * change_name screen when the activity is created. Inset handling from the base activity is
 * replaced with a no-op, so the layout is not padded for system bars.
 */
package com.norravo.common.settings.applabel

import android.os.Bundle
import android.view.View
import app.namepicker.ChangeNameFragment
import app.settings.binding.ContentFrameBinding
import com.norravo.common.settings.R
import base.BaseActivity
import com.quaravex.eventlog.lib.data.EventFactory

class ChangeAppNameActivity : BaseActivity() {

    private lateinit var binding: ContentFrameBinding

    private fun showFragment() {
        // If the transaction throws, the exception is caught and the activity stays open with an
        // empty container.
        try {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ChangeNameFragment())
                .commit()
        } catch (_: Exception) {

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventFactory.newImpressionEvent().screen("change_name").push(this)
        showFragment()
    }

    override fun applyInsets(root: View) {
        // Insets are not applied on this screen
    }


}
