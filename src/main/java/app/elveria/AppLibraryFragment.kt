/*
 * Shows the launcher's activities for the current user, each with its icon and a category label,
 * and lets the user change a package's category. setupContent loads the rows off the main thread
 * through fetchApps, which reads user-assigned categories from launcher preferences and otherwise
 * falls back to a default category. Tapping a row opens a category picker whose result goes
 * through applyCategory or resetCategory; these store the choice, redraw that row in place and
 * refresh the launcher model. Both setupToolbar and setupContent need binding, so they run from
 * onViewCreated after onCreateView has inflated it, and onDestroyView tears the banner down again.
 */
package app.elveria

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.services2.IconFactoryProvider
import app.services2.IconProvider
import app.services2.LauncherAppsService
import app.services2.ServiceLocator
import app.settings.binding.RecyclerPanelBinding
import com.norravo.common.settings.R
import com.quaravex.eventlog.lib.common.EventScreen
import ads3.AdManagerProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launcher.category.LauncherPrefs
import launcher.category.LauncherUtils

class AppLibraryFragment : Fragment(), EventScreen {

    /**
     * Dismissed in onDestroyView through LauncherUtils.dismissDialog.
     */
    private var dialog: AlertDialog? = null
    private var secondaryDialog: AlertDialog? = null

    private lateinit var binding: RecyclerPanelBinding

    private lateinit var iconProvider: IconProvider
    private lateinit var appState: IconFactoryProvider
    private lateinit var adapter: AdSourceType

    /**
     * Backing list handed to the adapter; applyCategory and resetCategory find rows in it with
     * indexOf, so it must hold the same AppIconProvider instances the adapter shows.
     */
    private val items = arrayListOf<AppIconProvider>()

    private fun setupToolbar() {
        binding.headerInclude.titleView.text = getString(R.string.app_library)
        binding.headerInclude.backInclude.backButton.setOnClickListener { finishActivity(it) }
    }

    private fun finishActivity(view: View) {
        activity?.finish()
    }

    private fun setupContent() {
        // The spinner stays visible until the coroutine below has filled the list.
        binding.loadingView.visibility = View.VISIBLE

        // Both providers are built with this fragment's context, which getContext makes the host
        // activity, and must exist before fetchApps, which loads every icon through iconProvider.
        ServiceLocator.instance.run {
            iconProvider = getIconProvider()(context)
            appState = getLauncherAppState()(context)
        }

        adapter = AdSourceType { item ->
            showItemDialog(item)
        }

        binding.recyclerView.adapter = adapter

        // lifecycleScope cancels this load if the fragment is destroyed; the icon size comes from
        // the device profile so the loaded icons match the launcher's own size.
        lifecycleScope.launch {
            val icon = appState.getDeviceProfile().getIconSize()
            val list = fetchApps(requireContext().applicationContext, icon)

            // Clearing before adding replaces any earlier result, so running setupContent again
            // does not duplicate rows.
            items.clear()
            items.addAll(list)
            adapter.submitList(items)

            binding.loadingView.visibility = View.GONE
        }

        // Tapping the title opens the category manager, whose callback leads to a launcher model
        // refresh.
        binding.titleText.setOnClickListener { showCategoryDialog(it) }
    }

    private fun showItemDialog(item: AppIconProvider) {
        // The picker reports the chosen category (or null to reset) and is then closed
        val fragment = CategoryDialogFragment.factory.create(item) {
            applyCategory(item, it)
            activity?.p0()?.m1()
        }
        val transaction = activity?.p0()?.r()

        transaction?.apply {
            y(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit)
            s(R.id.fragment_container, fragment)
            h(null)
            j()
        }
    }

    private fun showCategoryDialog(view: View) {
        val fragment = ManagerLibraryFragment.factory.create {
            refreshAppModel(it)
        }
        val transaction = activity?.p0()?.r()

        if (transaction == null) {
            return
        }

        transaction.apply {
            y(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit)
            s(R.id.fragment_container, fragment)
            h(null)
            j()
        }
    }

    /**
     * Asks the current launcher model, when one exists, to refresh.
     */
    private fun refreshAppModel(refresh: Boolean) {
        appState.getModel().getCurrent()?.refresh()
    }

    /**
     * Runs on Dispatchers.IO and builds one AppIconProvider per non-null launcher activity of the
     * calling user. Because res lives outside the try, an exception is printed and the rows
     * gathered before it are still returned; if the activity query itself fails the list is empty.
     */
    private suspend fun fetchApps(context: Context, iconSize: Int): ArrayList<AppIconProvider> {
        val res = arrayListOf<AppIconProvider>()

        return withContext(Dispatchers.IO) {
            try {
                val appsCompat = ServiceLocator.instance.getLauncherAppCompat()(context) as LauncherAppsService
                var list = appsCompat.getActivityList(null, Process.myUserHandle())

                list.forEach { info ->
                    if (info == null) {
                        return@forEach
                    }

                    // The weather entry uses a bundled drawable instead of the themed icon
                    var icon = if (info.componentName.className == "com.android.launcher3.feature.weather.SplashWeatherActivity") {
                        ContextCompat.getDrawable(context, R.drawable.ic_weather)
                    } else {
                        iconProvider.loadIcon(info, iconSize, true)
                    }

                    val prefs = LauncherPrefs.instance.getPreferences(context)

                    // Example: for package com.example the key category_id_of_package_com.example
                    // may hold "7", and the label is then read from name_of_category_id_7. A
                    // stored id without a stored name is handled below as if nothing was assigned.
                    var id: String? = prefs.getString("category_id_of_package_" + info.componentName.packageName, null)
                    var title: CharSequence? = if (id != null) prefs.getString("name_of_category_id_$id", null) else null
                    var category = false

                    // No user-assigned category: fall back to the default one of the package
                    if (title == null) {
                        category = true

                        var categoryId = LauncherUtils.getDefaultCategoryIdOfPackage(context, info.componentName.packageName)
                        // -2 from LauncherUtils means no default is known, so the category
                        // declared by the app itself is used.
                        if (categoryId == -2) {
                            categoryId = info.applicationInfo.category
                        }

                        // The id becomes the default category's number, replacing any stored id
                        // whose name was missing.
                        id = categoryId.toString()
                        title = ApplicationInfo.getCategoryTitle(context, categoryId)
                    }

                    // getCategoryTitle gives null for categories without a title, such as an
                    // undefined category, and those rows get the "other" label.
                    if (title == null) {
                        title = resources.getString(R.string.category_other)
                    }

                    // Default categories read as the default label followed by the category in
                    // parentheses, e.g. "<default label> (Games)".
                    if (category) {
                        title = resources.getString(R.string.category_default) + " (" + title + ")"
                    }

                    res.add(AppIconProvider(info, icon, id, title.toString()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return@withContext res
        }
    }

    /**
     * A null choice resets the package to its default and stops there. Otherwise a default choice
     * is stored through its numeric id and a custom one through the item itself; i.id.toInt()
     * throws NumberFormatException for a non-numeric id, so default items need numeric ids.
     */
    private fun applyCategory(item: AppIconProvider, i: FolderLibraryItem?) {
        if (i == null) {
            resetCategory(item)
        }

        if (i == null) {
            return
        }

        if (i.isDefault) {
            LauncherUtils.setDefaultPackageCategory(context, i.id.toInt(), item.activityInfo.componentName.packageName)
        } else {
            LauncherUtils.setPackageCategory(context, item.activityInfo.componentName.packageName, i)
        }

        // The item is changed in place and only its row is redrawn; indexOf must still find the
        // item in items.
        item.setCategoryTitle(i.category)
        item.setCategoryId(i.id)

        adapter.notifyItemChanged(items.indexOf(item))
        appState.getModel().getCurrent()?.refresh()
    }

    /**
     * Clears the stored choice and labels the row with the category the app itself declares, in
     * the same "<default label> (<category>)" form fetchApps uses, and with no id.
     */
    private fun resetCategory(item: AppIconProvider) {
        LauncherUtils.clearPackageCategory(context, item.activityInfo.componentName.packageName)

        val categoryId = item.activityInfo.applicationInfo.category
        var categoryTitle = ApplicationInfo.getCategoryTitle(context, categoryId)

        if (categoryTitle == null) {
            categoryTitle = resources.getString(R.string.category_other)
        }

        val label = resources.getString(R.string.category_default) + " (" + categoryTitle + ")"

        item.setCategoryTitle(label)
        item.setCategoryId(null)

        adapter.notifyItemChanged(items.indexOf(item))
        appState.getModel().getCurrent()?.refresh()
    }

    /**
     * Returns the host activity instead of a nullable context, so a call made after detach throws
     * IllegalStateException rather than getting null.
     */
    override fun getContext(): Context {
        return requireActivity()
    }

    override fun getScreen(): String {
       return "apps_lib"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = RecyclerPanelBinding.inflate(inflater, container, false)

        // The banner container is tagged with screen and its default banner hidden; onDestroyView
        // destroys that banner and empties the container.
        activity?.let { activity ->
            AdManagerProvider.getInstance().mainBannerManager.run {
                binding.contentFrame.also {
                    it.tag = screen
                    hideBannerDefault(activity, it)
                }
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val bars = insets.getInsets(Type.h() or Type.b())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            WindowInsetsCompat.b
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        LauncherUtils.dismissDialog(dialog)
        LauncherUtils.dismissDialog(secondaryDialog)

        // binding is lateinit, so this check avoids UninitializedPropertyAccessException when the
        // view was never inflated.
        if (::binding.isInitialized) {
            AdManagerProvider.getInstance().mainBannerManager.run {
                destroyBanner(binding.contentFrame)
                binding.contentFrame.removeAllViews()
                binding.loadingView.stopLoading()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume of this screen is reported to interLoadManager under the screen name.
        AdManagerProvider.getInstance().interLoadManager.run {
            onScreenResumed(screen)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so binding is ready for setupToolbar and setupContent.
        pushImpEvent()

        setupToolbar()

        setupContent()
    }
}
