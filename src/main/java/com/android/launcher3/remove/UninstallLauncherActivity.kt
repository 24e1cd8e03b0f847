package com.android.launcher3.remove

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elsanor.dortanix.pro.databinding.ActivityUninstallLauncherBinding
import com.alretra.dortanix.R

/**
 * Host of the removal flow (activity_uninstall_launcher). It shows UninstallIntroFragment in
 * content_page; the intro, feedback and final steps replace each other in that frame and pop back
 * through the activity's back stack.
 */
class UninstallLauncherActivity : AppCompatActivity() {

    private lateinit var binding: ActivityUninstallLauncherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUninstallLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_page, UninstallIntroFragment())
                .commit()
        }
    }
}
