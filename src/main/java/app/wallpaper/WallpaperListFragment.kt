package app.wallpaper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads3.AdManagerProvider
import app.json.types.loadClassOrNull
import app.wallpaper.picker.CategoryAdapter
import app.wallpaper.picker.CategoryListener
import app.wallpaper2.AdResult
import app.wallpaper2.EmojiItem
import app.wallpaper2.WallpaperGroup
import com.norravo.common.settings.R
import com.android.launcher3.settings.wallpaper.model.WallpaperType
import com.quaravex.eventlog.lib.common.EventScreen
import launcher.category.PrefKeys
import navigation.DialogUtils
import sg.bigo.ads.api.popup.GOw.MCWGF
import wallpaper.viewmodel.WallpaperViewModel

/**
 * Main wallpaper picker list fragment.
 */
class WallpaperListFragment : Fragment(), CategoryListener, EventScreen {
    /**
     * Only groups that have items.
     */
    private val wallpaperItems = ArrayList<WallpaperGroup>()
    /**
     * Groups with items, or the "image" category even when empty, and only if they have a
     * thumbnail. For example, an empty "image" group with a thumbnail is kept, while an empty
     * "emoji" group is dropped.
     */
    private val filteredItems = ArrayList<WallpaperGroup>()
    private lateinit var adapter: CategoryAdapter
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val photoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handlePhotoPicked)
    /**
     * Assigned in initViewModel, only when an activity is attached.
     */
    private lateinit var viewModel: WallpaperViewModel
    override fun onCategorySelected(category: String) {
        val trackValue = PrefKeys.categoryKey(category)
        // The tracked value is the category key prefixed with "all_".
        pushActionEvent(MCWGF.QdneK, "all_$trackValue")
        DialogUtils.openFragment(
            this,
            AllWallpapersFragment::class.java,
            bundle = bundleOf("extra_category" to category)
        )
    }

    /**
     * Loads the default wallpaper and selects the COLOR type before the ad and loading screen.
     */
    override fun onImageSelected() {
        pushActionEvent("open", PrefKeys.categoryKey("color"))
        viewModel.loadDefaultWallpaper()
        viewModel.setSelectedType(WallpaperType.COLOR)
        showAdThenNavigate()
    }

    override fun getScreen(): String = "wallpaper"

    override fun onEmojiSelected() {
        pushActionEvent(
            "open",
            PrefKeys.categoryKey("emoji")
        )
        viewModel.loadDefaultEmojis()
        viewModel.setSelectedType(WallpaperType.EMOJI)
        showAdThenNavigate()
    }

    /**
     * A null item is ignored: no event, no selection, no ad.
     */
    override fun onItemSelected(wallpaper: EmojiItem?, position: Int) {
        Log.d("WallpaperListFragment", "wallpaperClick: $wallpaper")
        if (wallpaper != null) {
            if (wallpaper.type == "emoji") {
                pushActionEvent("open", PrefKeys.itemKey("emoji"))
                viewModel.selectEmojis(
                    wallpaper.emojis,
                    wallpaper.colors,
                    wallpaper.style,
                    wallpaper.label
                )
            } else if (wallpaper.type == "colors") {
                pushActionEvent("open", PrefKeys.itemKey("color"))
                viewModel.selectColor(wallpaper.colors, wallpaper.style, wallpaper.label)
            } else {
                pushActionEvent("open", PrefKeys.itemKey("photo"))

                viewModel.selectItem(wallpaper.imageUrl)
            }
            showAdThenNavigate()
        }
    }

    private fun showAdThenNavigate() {
        activity?.let { act ->
            AdManagerProvider.getInstance().interLoadManager.show(act) {
                DialogUtils.openFragmentWithActivity(
                    this@WallpaperListFragment,
                    LoadingDialog::class.java,
                    activity = act
                )
            }
        }
    }

    override fun onColorsSelected() {
        pushActionEvent("open", PrefKeys.categoryKey("photo"))
        // Any exception from building or launching the intent shows a toast instead of crashing.
        try {
            val intent = Intent(
                context,
                "com.android.launcher3.feature.photo.PhotoSelectActivity".loadClassOrNull()
            )
            photoPickerLauncher.launch(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Activity not found!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handlePhotoPicked(result: ActivityResult) {
        // Handle the returned result Uri
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        viewModel.loadImageFromUri(uri)
        // Opens the loading screen directly, without the interstitial used by the other
        // selections.
        DialogUtils.openFragment(this, LoadingDialog::class.java)
    }

    private fun initViewModel() {
        activity?.let { act ->
            viewModel = WallpaperViewModel.create(act)
            viewModel.categories.observe(viewLifecycleOwner) {
                applyWallpaperList(it)
            }
            viewModel.actionState.observe(viewLifecycleOwner) {
                handleWallpaperState(act, it)
            }
            // Called after both observers are registered.
            viewModel.ensureFeatured()
        }
    }

    private fun applyWallpaperList(list: List<WallpaperGroup>) {
        wallpaperItems.clear()
        // Both lists are refilled in place because the adapter holds these same instances.
        wallpaperItems.addAll(list.filter { item -> item.items.isNotEmpty() })
        filteredItems.clear()
        filteredItems.addAll(
            list.filter { if (it.items.isEmpty() && it.category != "image") false else true }.filter { it.thumbnail != null }
        )
        adapter.notifyDataSetChanged()
    }

    private fun handleWallpaperState(act: Activity, it: AdResult) {
        // Ignores states that are not done, and any state arriving while the activity is finishing
        // or destroyed.
        if (!it.isDone || act.isFinishing || act.isDestroyed) return
        // While running, the whole activity closes. Otherwise the fragment goes back, unless the
        // state asks to keep the screen.
        if (viewModel.running) {
            act.finish()
        } else {
            if (!it.keepScreen) {
                DialogUtils.goBack(this)
            }
        }
    }

    companion object

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.G, container, false)
        val recyclerView: RecyclerView = rootView.findViewById(R.id.G2)
        // Same inset split as AllWallpapersFragment, but the list gets only the bottom inset, with
        // no extra 8dp.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v: View, insets: WindowInsetsCompat ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.h() or WindowInsetsCompat.Type.b())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0)
            // Apply the insets paddings to the view.
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                systemBars.bottom
            )

            // Return CONSUMED if you don't want want the window insets to keep being
            // passed down to descendant views.
            WindowInsetsCompat.CONSUMED
        }
        // Runs in onCreateView so the lateinit adapter exists before onViewCreated registers the
        // observers that notify it.
        setupRecycler(rootView)
        return rootView
    }

    private fun setupRecycler(rootView: View) {
        val recyclerView: RecyclerView = rootView.findViewById(R.id.G2)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = CategoryAdapter(
            wallpaperItems,
            filteredItems,
            this,
            this
        )
        recyclerView.adapter = adapter
        rootView.findViewById<CardView>(R.id.V)
            .setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        // Same rule as the action state: close the activity while running, otherwise go back.
        if (viewModel.running) {
            activity?.finish()
        } else {
            DialogUtils.goBack(this)
        }
    }

    override fun onResume() {
        super.onResume()
        AdManagerProvider.getInstance().interLoadManager.preload(getScreen())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushImpEvent()
        initViewModel()
    }
}
