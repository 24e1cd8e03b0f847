/*
 * Shows the apps marked hidden in the icon configuration repository, but only after an
 * authentication screen succeeds; any other result closes the activity. onCreate sets up the views
 * and repository, then launches authentication. A success runs prepareHiddenApps, which loads the
 * hidden entries, drops those whose package no longer resolves, and fills listHiddenApps for the
 * adapter. A delete tap removes the entry from that list, clears its hidden flag in the repository
 * and notifies the launcher model of the package. A banner is applied only when the list is
 * non-empty, and it is cleared in onDestroy.
 */
package com.android.launcher3.settings.hiddenapp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.launcher3.LauncherAppState
import com.android.launcher3.authenticate.AuthenticateActivity
import com.android.launcher3.settings.common.BaseSettingsActivity
import com.android.launcher3.tracking.TrackingLabels
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.iconconfig.room.IconConfig
import com.norravo.iconconfig.room.IconConfigRepository
import com.elsanor.dortanix.pro.databinding.ActivityHiddenAppBinding
import com.alretra.dortanix.R
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HiddenAppActivity : BaseSettingsActivity(), EventScreen {
    private lateinit var binding: ActivityHiddenAppBinding
    /**
     * This list is changed in place (cleared, refilled, or one item removed), and each change is
     * followed by an adapter notify call.
     */
    internal val listHiddenApps = ArrayList<IconConfig>()
    internal lateinit var mAppState: LauncherAppState
        private set
    private lateinit var hiddenAppAdapter: HiddenAppAdapter
    internal lateinit var iconConfigRepository: IconConfigRepository
        private set

    /**
     * Result launchers must be registered before the activity is started, so this is a field
     * initializer. Success needs both RESULT_OK and the extra set to true, so null data or a
     * missing extra finishes the activity.
     */
    private val authenticateRequest =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK &&
                result.data?.getBooleanExtra("extra_authenticate_success", false) == true
            ) {
                prepareHiddenApps()
            } else {
                finish()
            }
        }

    override fun getContext(): Context {
        return this
    }

    override fun getScreen(): String {
        return "hidden_app"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHiddenAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pushImpEvent()
        mAppState = LauncherAppState.getInstance(this)
        hiddenAppAdapter = HiddenAppAdapter(this)
        val appContext = applicationContext
        this.iconConfigRepository = IconConfigRepository.getInstance(
            appContext
        )
        actionBack()

        val authenticate = Intent(this, AuthenticateActivity::class.java).apply {
            putExtra(
                "extra_authenticate_title",
                appContext.getString(R.string.require_authentication_to_access_hidden_apps)
            )
        }
        // Authentication runs on every onCreate, including recreation, and nothing is loaded until
        // its result arrives.
        authenticateRequest.launch(authenticate)


    }

    private fun actionBack() {
        binding.actionBar.actionBarLabel.text = getString(R.string.hidden_apps)
        binding.actionBar.actionBack.setOnClickListener {
            finish()
        }
    }

    private fun prepareHiddenApps() {
        binding.hiddenApps.txtEmptyResult.visibility = View.GONE
        binding.hiddenApps.txtLoading.visibility = View.VISIBLE
        binding.hiddenApps.rcvHiddenApps.layoutManager = LinearLayoutManager(this)
        binding.hiddenApps.rcvHiddenApps.adapter = hiddenAppAdapter
        // A click passes the clicked view, whose tag onDeleteClick casts to IconConfig.
        hiddenAppAdapter.deleteClickListener = View.OnClickListener { this.onDeleteClick(it) }
        hiddenAppAdapter.data = listHiddenApps
        val pm = this.packageManager
        lifecycleScope.launch {
            val hiddenApps = iconConfigRepository.getHiddenApp()
            // Package checks run on the IO dispatcher. getPackageInfo throws when the package is
            // not installed, and that or any other exception drops the entry. An intent with
            // neither component nor package is dropped too.
            val installedApps = withContext(Dispatchers.IO) {
                // Keep only hidden apps whose package is still installed
                hiddenApps.filter {
                    try {
                        val pkg = it.intent.getSafePackage()
                        if (pkg != null) {
                            pm.getPackageInfo(pkg, 0)
                            true
                        } else {
                            false
                        }
                    } catch (e: Exception) {
                        false
                    }
                }

            }
            // Clear followed by addAll replaces the contents, so a repeated load does not
            // duplicate entries.
            listHiddenApps.clear()
            listHiddenApps.addAll(installedApps)

            hiddenAppAdapter.notifyDataSetChanged()

            // The installed ones decide: hidden apps that were all uninstalled leave the empty text.
            if (listHiddenApps.isEmpty()) {
                binding.hiddenApps.txtEmptyResult.visibility = View.VISIBLE
            } else {
                binding.hiddenApps.txtEmptyResult.visibility = View.GONE

                val adManager = AdManagerProvider.getInstance().bannerAdManager
                val adFrame = binding.hiddenApps.bannerAdFrame
                adFrame.tag = screen
                adManager.applyBanner(this@HiddenAppActivity, adFrame)
            }
            binding.hiddenApps.txtLoading.visibility = View.GONE
        }

    }

    private fun onDeleteClick(view: View) {
        pushActionEvent("click", TrackingLabels.remove("app"))
        val iconConfig = view.tag as IconConfig
        // indexOf compares with equals. If the entry is not found (-1), the click does nothing
        // further, including no repository write.
        val index = listHiddenApps.indexOf(iconConfig)
        if (index >= 0 && index < listHiddenApps.size) {
            listHiddenApps.removeAt(index)
            hiddenAppAdapter.notifyItemRemoved(index)
            if (listHiddenApps.isEmpty()) {
                binding.hiddenApps.txtEmptyResult.visibility = View.VISIBLE
            } else {
                binding.hiddenApps.txtEmptyResult.visibility = View.GONE
            }
            lifecycleScope.launch {
                // The list and screen change before this write, so the entry leaves the screen
                // even if the update does not complete.
                iconConfig.isHided = false
                iconConfigRepository.update(iconConfig)
                val intent = iconConfig.intent
                val pkg = intent.getSafePackage()
                if (pkg != null) {
                    // The model is told about the package for the current process user. Intents
                    // without a package skip this step.
                    mAppState.model.onPackageAdded(pkg, Process.myUserHandle())
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        val adsManager = AdManagerProvider.getInstance().bannerAdManager
        // Removes any ads from the banner frame, which was only given a banner when the loaded
        // list was non-empty.
        adsManager.clearAds(binding.hiddenApps.bannerAdFrame)
    }
}
