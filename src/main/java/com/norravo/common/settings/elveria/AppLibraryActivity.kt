/*
 * Hosts the app library fragment inside a frame container, replacing whatever occupies the
 * container each time onCreate runs; an exception from the transaction leaves the container empty.
 */
package com.norravo.common.settings.elveria

import android.os.Bundle
import app.elveria.AppLibraryFragment
import app.settings.binding.FrameContainerBinding
import com.norravo.common.settings.R
import base.BaseActivity

class AppLibraryActivity : BaseActivity() {

    private lateinit var binding: FrameContainerBinding

    private fun showFragment() {
        try {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, AppLibraryFragment())
                .commit()
        } catch (_: Exception) {

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FrameContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showFragment()
    }

}
