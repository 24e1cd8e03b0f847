/*
 * Shows the hidden apps behind an authentication step and lets the user unhide one by tapping its
 * row. onCreate inflates the layout and launches AuthenticateActivity. Only a successful result
 * wires up the list and loads it, and after that every onResume reloads it. Loading copies the
 * apps into hiddenApps, hands them to the adapter, and picks the empty view or the list. A tap
 * removes the row locally, then disables the app's icon config in the repository and reports its
 * package to the launcher model.
 */
package com.norravo.common.settings.hiddenapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ads3.AdManagerProvider
import base.BaseActivity
import com.norravo.common.settings.R
import com.norravo.common.settings.authenticate.AuthenticateActivity
import com.quaravex.eventlog.lib.common.EventScreen
import app.analytics.flow.AppSettings
import app.settings.binding.SectionHeaderBinding
import events.EventParams
import app.iconconfig.IconConfigRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import app.launcher.AppInfoLoader
import app.launcher.CustomAppInfo
import app.settings.list.OsSettingsAdapter
import app.services2.IconFactoryProvider
import app.services2.ServiceLocator
import app.json.types.IntentUtils

class HiddenAppActivity : BaseActivity(), EventScreen {
    private lateinit var binding : SectionHeaderBinding

    private val repository by lazy {
        createRepository()
    }

    private val adapter by lazy {
        createAdapter()
    }

    private val loader by lazy {
        createLoader()
    }

    private val model by lazy {
        createModel()
    }

    /**
     * Each load replaces this list with a fresh copy, and clicks remove from it in place, so its
     * indices must stay aligned with the adapter's rows.
     */
    private var hiddenApps = ArrayList<CustomAppInfo>()

    /**
     * Set only by a successful authentication result; until then onResume loads nothing.
     */
    private var authenticated = false

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the activity reaches the started state.
     */
    private val authLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onAuthResult(it)
        }

    override fun getScreen(): String = "hidden_app"

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SectionHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.pushImpEvent()

        setupViews()

        // The hidden apps are only shown after the user has authenticated.
        val intent = Intent(this, AuthenticateActivity::class.java).apply {
            putExtra(
                "extra_authenticate_title",
                applicationContext.getString(R.string.authenticate_title)
            )
        }
        authLauncher.launch(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // binding is lateinit, so this guard skips the banner release if the activity is destroyed
        // before onCreate inflated it.
        if (this::binding.isInitialized) {
            if (AppSettings.instance().isDebugEnabled) {
                Log.d("DevLog", "Clear hiddenApps.bannerAdFrame ")
            }
            AdManagerProvider.getInstance().mainBannerManager.release(binding.content.bannerAdFrame)
        }
    }

    override fun onResume() {
        super.onResume()

        if (authenticated) {
            reloadHiddenApps()
        }
    }

    private fun setupViews() {
        binding.toolbar.titleText.text = getString(R.string.hidden_apps)

        binding.toolbar.backLayout.backButton.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(v: View) {
        finish()
    }

    /**
     * Any other result code, or a missing data intent, leaves the activity open with nothing
     * loaded; only an explicit false finishes it.
     */
    private fun onAuthResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                val success = it.getBooleanExtra("extra_authenticate_success", false)
                if (success) {
                    this.authenticated = true
                    showHiddenApps()
                } else {
                    finish()
                }
            }
        }
    }

    private fun createAdapter(): OsSettingsAdapter {
        return OsSettingsAdapter(this)
    }

    private fun createRepository(): IconConfigRepository {
        return IconConfigRepository.from(applicationContext)
    }

    private fun createLoader() : AppInfoLoader {
        return AppInfoLoader(this)
    }

    private fun createModel() : IconFactoryProvider {
        return ServiceLocator.launcherAppState(this)
    }

    private fun loadHiddenApps() {
        // The spinner stays visible until the coroutine has chosen between the empty view and the
        // list.
        binding.content.loadingView.visibility = View.VISIBLE

        val pm = this.packageManager

        this.lifecycleScope.launch {
            val datas = loader.loadCustomApps()
            // Copied into a new ArrayList so that removals in onItemClicked never touch the
            // loader's returned list.
            hiddenApps = ArrayList(datas)
            // Suspends once so other work queued on the main dispatcher can run before the views
            // are updated.
            yield()

            adapter.submitItems(hiddenApps)

            // Released on every load, so a reload starts from a released frame before the
            // non-empty branch hands it to the banner manager again.
            AdManagerProvider.getInstance().mainBannerManager.release(binding.content.bannerAdFrame)
            if (hiddenApps.isEmpty()) {
                binding.content.emptyView.visibility = View.VISIBLE
                binding.content.recyclerView.visibility = View.GONE
            } else {
                binding.content.emptyView.visibility = View.GONE
                binding.content.recyclerView.visibility = View.VISIBLE
                AdManagerProvider.getInstance().mainBannerManager.hideBannerDefault(
                    this@HiddenAppActivity,
                    binding.content.bannerAdFrame.also {
                        it.tag = screen
                    }
                )
            }

            binding.content.loadingView.visibility = View.GONE
        }
    }

    private fun showHiddenApps() {
        setupList()
        loadHiddenApps()
    }

    private fun reloadHiddenApps() {
        loadHiddenApps()
    }

    private fun setupList() {
        binding.content.emptyView.visibility = View.GONE
        binding.content.recyclerView.visibility = View.VISIBLE

        binding.content.recyclerView.layoutManager  = LinearLayoutManager(this)
        binding.content.recyclerView.adapter = adapter

        adapter.setOnItemClickListener {
            onItemClicked(it)
        }
    }

    // Removes the clicked app from the list, unhides it and reports it to the launcher model.
    private fun onItemClicked(v: View) {
        pushActionEvent("click", EventParams.of("app"))
        val item = v.tag as? CustomAppInfo ?: return

        // indexOf returns -1 when the tagged item is no longer in hiddenApps, for example after a
        // reload replaced the list, and the click is ignored.
        val index = hiddenApps.indexOf(item)
        if (index < 0 || index >= hiddenApps.size) return

        // Edge flags are taken before removal. With three rows, removing index 0 rebinds the new
        // row 0, and removing index 2 leaves a size of 2 and rebinds row 1. A middle row, or the
        // only row, triggers no extra change.
        val isFirstElement = index == 0
        val isLastElement = index == hiddenApps.size - 1

        hiddenApps.removeAt(index)
        adapter.notifyItemRemoved(index)

        if (hiddenApps.isNotEmpty()) {
            if (isFirstElement) {
                adapter.notifyItemChanged(0)
            } else if (isLastElement) {
                adapter.notifyItemChanged(hiddenApps.size - 1)
            }
        }

        if (hiddenApps.isEmpty()) {
            binding.content.emptyView.visibility = View.VISIBLE
            binding.content.recyclerView.visibility = View.GONE
        } else {
            binding.content.emptyView.visibility = View.GONE
            binding.content.recyclerView.visibility = View.VISIBLE
        }

        lifecycleScope.launch {
            // Without an icon config the row is still gone from the screen, but nothing is
            // persisted or reported.
            val config = item.iconConfig ?: return@launch
            config.isEnabled = false
            repository.updateSuspend(config)

            val pkgName = IntentUtils.resolvePackageName(config.intent)
            // The package is reported for the current user only when the config's intent resolves
            // to a package name.
            if (pkgName != null) {
                model.model.onPackageAdded(pkgName, Process.myUserHandle())
            }
        }
    }
}
