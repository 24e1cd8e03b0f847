/*
 * Fills top bars, drives progress buttons, formats times, applies a saved language, and builds an
 * auto-paging banner carousel and the state views around a paged list. The banner path reads a
 * remote JSON list with a default fallback in getCombinedBannerCategories, refilters it on each
 * user data change in getListBanner, and rebuilds the adapter in applyBannerListStyle.
 * applyBannerList adds dot tracking and timed paging, which share one last-scroll timestamp.
 * listenListState maps paging load states plus an outside loading flag onto a loading helper, the
 * list and an empty view. Progress buttons need setupProgressButton before startProgress and
 * endProgress.
 */
package com.norravo.ralvetra.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.icu.text.SimpleDateFormat
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.base.view.BasePagingAdapter
import com.norravo.ralvetra.base.view.BaseViewHolder
import com.norravo.ralvetra.databinding.ActivityIconPackBinding
import com.norravo.ralvetra.databinding.IconPackTopBarBinding
import com.norravo.ralvetra.databinding.LayoutBannerCrossThemeBinding
import com.norravo.ralvetra.databinding.LayoutNoItemWallpaperBinding
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.theme_pack.adapter.ThemeBannerAdapter
import com.norravo.ralvetra.theme_pack.common.scrollDelay
import com.norravo.ralvetra.theme_pack.common.userScrollDelay
import com.norravo.ralvetra.util.LoadingHelper
import com.norravo.ralvetra.view.config.FirebaseConfigKey
import com.quaravex.eventlog.lib.data.EventFactory
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showDrawable
import com.github.razir.progressbutton.showProgress
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * With a null back label, both back views are hidden with GONE. Listeners set by an earlier call
 * stay attached, so hidden views keep their old handlers.
 */
fun IconPackTopBarBinding.setUp( title: String ,  back: String? = null , onBack: View.OnClickListener? = null){
    topBarTitle.text = title
    if(back != null){
        backText.text = back
        backText.visibility  = View.VISIBLE
        backButton.visibility = View.VISIBLE
        backText.setOnClickListener(onBack)
        backButton.setOnClickListener(onBack)
    }else{
        backText.visibility  = View.GONE
        backButton.visibility = View.GONE
    }
}

fun IconPackTopBarBinding.setTitle(title: String){
    topBarTitle.text = title
}

/**
 * Unlike setUp, a null label makes backText INVISIBLE, so it keeps its space in the bar, while the
 * button collapses. The icon is reset on every non-null call, so a custom icon does not carry over
 * into a later call that uses the default.
 */
fun IconPackTopBarBinding.setBackAction(actionName: String?, @DrawableRes icon:Int = R.drawable.back_icon, action: (() -> Unit) = {}){
    if (actionName != null) {
        backText.text = actionName
        backText.visibility = View.VISIBLE
        backButton.visibility = View.VISIBLE
        backText.setOnClickListener { action() }
        backButton.setOnClickListener { action() }
        backButton.setImageResource(icon)
        return
    }
    backText.visibility  = View.INVISIBLE
    backButton.visibility = View.GONE
}

/**
 * A label with a null action keeps whatever click listener was set before. A null label replaces
 * the listener with an empty one, so the hidden view drops its old handler.
 */
fun IconPackTopBarBinding.setAction(actionName: String?, action: (() -> Unit)? = null ){

    if (actionName != null) {
        actionText.text = actionName
        actionText.visibility  = View.VISIBLE
        if(action != null){
            actionText.setOnClickListener{ action() }
        }
        return
    }
    actionText.visibility  = View.GONE
    actionText.setOnClickListener{ }
}

fun IconPackTopBarBinding.showAction(show: Boolean ){
    actionText.visibility  = if (show) View.VISIBLE else View.GONE
}

/**
 * Same logic as the IconPackTopBarBinding versions above, applied to the activity binding's own
 * copies of the bar views. A change to one set usually needs the same change in the other.
 */
fun ActivityIconPackBinding.setUp( title: String ,  back: String? = null , onBack: View.OnClickListener? = null){
    topBarTitle.text = title
    if(back != null){
        backText.text = back
        backText.visibility  = View.VISIBLE
        backButton.visibility = View.VISIBLE
        backText.setOnClickListener(onBack)
        backButton.setOnClickListener(onBack)
    }else{
        backText.visibility  = View.GONE
        backButton.visibility = View.GONE
    }
}

fun ActivityIconPackBinding.setTitle(title: String){
    topBarTitle.text = title
}

/**
 * A null label leaves backText INVISIBLE, so it still takes up space, and sets the button to GONE.
 */
fun ActivityIconPackBinding.setBackAction(actionName: String?, @DrawableRes icon:Int = R.drawable.back_icon, action: (() -> Unit) = {}){
    if (actionName != null) {
        backText.text = actionName
        backText.visibility = View.VISIBLE
        backButton.visibility = View.VISIBLE
        backText.setOnClickListener { action() }
        backButton.setOnClickListener { action() }
        backButton.setImageResource(icon)
        return
    }
    backText.visibility  = View.INVISIBLE
    backButton.visibility = View.GONE
}

/**
 * Keeps the earlier listener when the label is set but the action is null. Clears it when the
 * label is null.
 */
fun ActivityIconPackBinding.setAction(actionName: String?, action: (() -> Unit)? = null ){

    if (actionName != null) {
        actionText.text = actionName
        actionText.visibility  = View.VISIBLE
        if(action != null){
            actionText.setOnClickListener{ action() }
        }
        return
    }
    actionText.visibility  = View.GONE
    actionText.setOnClickListener{ }
}

fun ActivityIconPackBinding.showAction(show: Boolean ){
    actionText.visibility  = if (show) View.VISIBLE else View.GONE
}

/**
 * Must run once before startProgress or endProgress. The binding ties the button's progress
 * drawables to the owner's lifecycle, and the animator cross-fades text changes.
 */
fun TextView.setupProgressButton(lifecycleOwner: LifecycleOwner) {
    lifecycleOwner.bindProgressButton(this)
    attachTextChangeAnimator()
}

/**
 * Disables the button so repeated taps are ignored until endProgress turns it back on.
 */
fun TextView.startProgress() {
    isEnabled = false
    showProgress { progressStyle = CircularProgressDrawable.LARGE }
}


fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableRes)
}

/**
 * Runs on the IO dispatcher. Any failure while reading or parsing the remote value is swallowed.
 * The default JSON is then parsed only when nothing was added, so an empty remote list also falls
 * back. A malformed default JSON still throws to the caller.
 */
suspend fun getCombinedBannerCategories(
    firebaseName: String,
    defaultJson: String
): List<ItemBanner> = withContext(Dispatchers.IO) {
    val result = mutableListOf<ItemBanner>()
    val type = object : TypeToken<List<ItemBanner>>() {}.type

    try {
        val remoteJson = AppConfig.getInstance().getString(firebaseName, defaultJson)
        val parsedRemote = Gson().fromJson<List<ItemBanner>>(remoteJson, type)
        result.addAll(parsedRemote)
    } catch (_: Exception) {
    }

    if (result.isEmpty()) {
        val parsedDefault = Gson().fromJson<List<ItemBanner>>(defaultJson, type)
        result.addAll(parsedDefault)
    }

    result
}


/**
 * Yesterday is checked before today. A timestamp from yesterday shows the localized word, one from
 * today shows a 12-hour clock time, and any other day, future days included, shows the full date
 * in the default locale.
 */
fun Context.getDisplayTime(timeMillis: Long): String {
    val validTime: String
    val today = Calendar.getInstance()
    val timeCheck = Calendar.getInstance()
    timeCheck.timeInMillis = timeMillis
    val yesterday = today.yesterday
    validTime = if (yesterday.julianDay == timeCheck.julianDay) {
        getString(R.string.yesterday)
    } else if (today.julianDay == timeCheck.julianDay) {
        SimpleDateFormat("hh:mm a").format(Date(timeMillis))
    } else {
        SimpleDateFormat("dd/MM/yyyy").format(Date(timeMillis))
    }
    return validTime
}
/**
 * Builds a day key from year, month and day. Two calendars get the same key only for the same
 * calendar day, because MONTH stays below 12 and DAY_OF_MONTH stays below 33, so the parts cannot
 * overlap.
 */
inline val Calendar.julianDay: Int
    get() = (get(Calendar.YEAR) * 12 + get(Calendar.MONTH)) * 33 + get(Calendar.DAY_OF_MONTH)

/**
 * Works on a clone, so the receiver keeps its own time. Calendar.add rolls back across month and
 * year edges.
 */
val Calendar.yesterday: Calendar
    get() {
        val c = this.clone() as Calendar
        c.add(Calendar.DAY_OF_MONTH, -1)
        return c
    }

/**
 * Returns whole pixels as resolved by getDimensionPixelSize, which rounds the scaled value.
 */
fun View.getDimen(@DimenRes dimenRes: Int): Int {
    return context.resources.getDimensionPixelSize(dimenRes)
}

fun View.getDimenFloat(@DimenRes dimenRes: Int): Float {
    return context.resources.getDimensionPixelSize(dimenRes).toFloat()
}

private fun resolveAdjustedSize(desiredSize: Int, maxSize: Int, measureSpec: Int): Int {
    val specMode = View.MeasureSpec.getMode(measureSpec)
    val specSize = View.MeasureSpec.getSize(measureSpec)
    return when (specMode) {
        View.MeasureSpec.AT_MOST -> min(min(desiredSize, specSize), maxSize)
        View.MeasureSpec.UNSPECIFIED -> min(desiredSize, maxSize)
        View.MeasureSpec.EXACTLY -> specSize
        else -> desiredSize
    }
}

/**
 * Skips the show when the fragment is already added or visible, so a second call does not add it
 * twice. Exceptions from show, such as those thrown after the manager has saved its state, are
 * logged instead of crashing.
 */
fun DialogFragment.safeShow(fragmentManager: FragmentManager, tag: String) {
    try {
        if (!isVisible && !isAdded) {
            show(fragmentManager, tag)
        }
    } catch (e: Exception) {
        Log.e("Show err", "show dialog err : ", e)
    }
}

/**
 * Registers with the application context's LocalBroadcastManager, so only broadcasts sent in this
 * process through that manager reach the receiver. The caller owns the returned receiver and must
 * unregister it from the same manager.
 */
fun Context.registerPurchaseUpdateListener(onUpdate: () -> Unit): BroadcastReceiver {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            onUpdate()
        }
    }

    LocalBroadcastManager.getInstance(applicationContext)
        .registerReceiver(receiver, IntentFilter("com.elsanor.launcher.ios.ACTION_UPDATE_PURCHASE"))

    return receiver
}

private const val LANGUAGE_SELECTED = "language_selected"
/**
 * The stored value looks like "en_US", which becomes Locale("en", "US"). A value without a country
 * part gets an empty country. An empty value leaves the configuration untouched.
 */
fun updateLanguage(activity: Context) {
    val prefs: SharedPreferences = getLanguagePrefs(activity)
    val valueLanguage: String = prefs.getString(LANGUAGE_SELECTED, "") ?: ""
    if (valueLanguage.isNotEmpty()) {
        // A value with more than two parts, such as language_country_variant, keeps only the first
        // two, because later parts are ignored.
        val value = valueLanguage.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val locale = Locale(value[0], value.getOrElse(1) { "" })
        val res: Resources = activity.resources
        val dm: DisplayMetrics = res.displayMetrics
        val conf: Configuration = res.configuration
        conf.setLocale(locale)
        res.updateConfiguration(conf, dm)
    }
}


/**
 * This one file holds the selected language under LANGUAGE_SELECTED, and updateLanguage reads it.
 */
fun getLanguagePrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences("language", AppCompatActivity.MODE_PRIVATE)
}


/**
 * The banner list is fetched once. Each emission of the user data flow then filters that list
 * again, so onBannerUpdated can fire many times until the lifecycle scope is cancelled. With no
 * user data, every banner passes. On the free plan, banners marked isSubsc are dropped.
 */
fun getListBanner(
    lifecycleOwner: LifecycleOwner,
    key: String,
    onBannerUpdated: (List<ItemBanner>) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        val categories = getCombinedBannerCategories(key, FirebaseConfigKey.DEFAULT_BANNER)
        RemoteClient.userDataFlow.collect { userData ->
            if (userData != null) {
                val filtered = mutableListOf<ItemBanner>()
                for (banner in categories) {
                    val plan = userData.getPlan()
                    if ((banner.isSubsc && plan == USER_FREE_PLAN)) {
                        continue
                    }
                    filtered.add(banner)
                }
                onBannerUpdated(filtered)
            } else {
                onBannerUpdated(categories)
            }
        }
    }
}

/**
 * Each banner update rebuilds the adapter through applyBannerListStyle. The scroll listener and
 * the paging loop share lastCheckCenterView, and any scroll, programmatic ones included, pushes
 * back the next automatic page turn.
 */
fun Context.applyBannerList(
    binding: LayoutBannerCrossThemeBinding,
    lifecycleOwner: LifecycleOwner,
    key: String
) {
    lifecycleOwner.lifecycleScope.launch {
        getListBanner(lifecycleOwner, key) { categories ->
            applyBannerListStyle(this@applyBannerList, binding, categories)
        }
    }

    val scrollDelay = scrollDelay()
    val userScrollDelay = userScrollDelay()
    // A value of -1 makes the first scroll pass the throttle check and lets the paging loop fire
    // on its first tick.
    var lastCheckCenterView: Long = -1

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Throttles the center search to once per userScrollDelay milliseconds. The same stamp
            // also postpones automatic paging.
            if (System.currentTimeMillis() - lastCheckCenterView > userScrollDelay) {
                lastCheckCenterView = System.currentTimeMillis()
                val layoutManager =
                    binding.rvCategory.layoutManager as? LinearLayoutManager ?: return

                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                val centerItemPosition =
                    findItemClosestToCenter(recyclerView, firstVisibleItem, lastVisibleItem)

                if (centerItemPosition == RecyclerView.NO_POSITION) return

                centerItemPosition.let {
                    binding.dotsIndicator.setPosition(it)
                }
            }
        }

        // Compares each visible child's center with the list's center and keeps the nearest one.
        // Children not bound to a view holder are skipped. The search starts with the list width
        // as the bound, so a child whose center is a full width or more away never wins. Example:
        // in a 1000 px wide list, a child at x 600 that is 400 px wide has its center at 800, a
        // distance of 300.
        private fun findItemClosestToCenter(
            recyclerView: RecyclerView,
            firstVisibleItem: Int,
            lastVisibleItem: Int
        ): Int {

            val recyclerViewCenter = recyclerView.width / 2
            var minDistance = recyclerView.width
            var position = RecyclerView.NO_POSITION

            for (i in firstVisibleItem..lastVisibleItem) {
                val child = recyclerView.findViewHolderForAdapterPosition(i)?.itemView ?: continue
                val childCenter = child.x + child.width / 2
                val distance = Math.abs(recyclerViewCenter - childCenter)

                if (distance < minDistance) {
                    minDistance = distance.toInt()
                    position = i
                }
            }

            return position
        }
    }

    binding.rvCategory.addOnScrollListener(scrollListener)

    // The flag is only cleared when scrolling throws, which ends paging for good, even after the
    // lifecycle later restarts.
    var alreadyJustChangePage = true
    lifecycleOwner.lifecycleScope.launch {
        // The block is cancelled when the owner drops below STARTED and restarts when it returns
        // to STARTED, so no paging happens while the screen is stopped.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            while (alreadyJustChangePage) {
                delay(scrollDelay)
                val layoutManager = binding.rvCategory.layoutManager as LinearLayoutManager
                val firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
                val currentTimeMillis = System.currentTimeMillis()
                try {
                    // Pages only when no scroll has been seen for a full scrollDelay, so a user
                    // swipe resets the wait. Stepping from the first visible item by one lets the
                    // snap helper land on the next page.
                    if (currentTimeMillis - lastCheckCenterView > scrollDelay &&
                        firstVisibleItemIndex != RecyclerView.NO_POSITION
                    ) {
                        val nextPagePosition = firstVisibleItemIndex + 1
                        binding.rvCategory.smoothScrollToPosition(nextPagePosition)
                    }
                } catch (exception: Exception) {
                    alreadyJustChangePage = false
                }
            }
        }
    }

    // The listener is removed either when the state reaches DESTROYED or when the scope's job
    // completes, whichever happens first. Removing a listener that is already gone does nothing.
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.lifecycle.currentStateFlow.collectLatest { state ->
            if (state == Lifecycle.State.DESTROYED) {
                binding.rvCategory.removeOnScrollListener(scrollListener)
            }
        }
    }.invokeOnCompletion {
        binding.rvCategory.removeOnScrollListener(scrollListener)
    }
}

/**
 * Resets the dot indicator to the item count and the first position on every call. It then sets a
 * fresh adapter and a horizontal layout manager.
 */
fun applyBannerListStyle(
    context: Context,
    binding: LayoutBannerCrossThemeBinding,
    categories: List<ItemBanner>
) {
    val helper: SnapHelper = PagerSnapHelper()
    binding.dotsIndicator.setNumberStep(categories.size)
    binding.dotsIndicator.setPosition(0)
    val adapter = ThemeBannerAdapter(categories) { category ->
        EventFactory.newActionEvent().screen("theme_banner_click").name("type_${category.type}")
            .push(context)
        // Type 3 opens SubscActivity with an entry tag. Every other type opens ThemeBannerActivity
        // with its ids joined by commas.
        if (category.type == 3) {
            val intent = Intent(context, SubscActivity::class.java)
            intent.putExtra("extra_subsc_entry", "theme_banner")
            context.startActivity(intent)
        } else {
            ThemeBannerActivity.newInstance(
                context, category.type, category.listId.joinToString(",")
            )
        }
    }
    binding.rvCategory.adapter = adapter
    binding.rvCategory.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    // PagerSnapHelper throws if the list already has a fling listener, so repeated calls attach a
    // helper only the first time.
    if (binding.rvCategory.onFlingListener == null) {
        helper.attachToRecyclerView(binding.rvCategory)
    }
}

/**
 * Either shows the animated check at a dp18 square with the given text, or hides the spinner and
 * restores the text. The button is re-enabled in both cases, even when the drawable fails to load.
 */
fun TextView.endProgress(
    context: Context, @StringRes resId: Int, showDrawable: Boolean
) {
    if (showDrawable) {
        val drawable =
            ContextCompat.getDrawable(context, R.drawable.animated_check)
        if (drawable != null) {
            val size = context.resources.getDimensionPixelSize(R.dimen.dp18)
            drawable.setBounds(0, 0, size, size)
            showDrawable(drawable) { buttonTextRes = resId }
        }
    } else {
        hideProgress(resId)
    }
    isEnabled = true
}

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context

/**
 * Emits the current size right away, then again after each global layout pass. Repeats of the same
 * size are dropped. The listener is removed when collection stops. trySend results are ignored, so
 * a full buffer drops an emission rather than suspending.
 */
inline val View.globalLayoutChangeFlow: Flow<Point>
    get() = callbackFlow {
        trySend(Point(width, height))
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            trySend(Point(width, height))
        }

        viewTreeObserver.addOnGlobalLayoutListener(listener)
        awaitClose { viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }.distinctUntilChanged()

/**
 * Each paging emission is paired with the adapter's item count at that moment and with the latest
 * loadingState value. collectLatest drops work for a state that a newer one replaces. When
 * loadingState is false, the mediator's refresh state decides the views. When it is true, the
 * append state decides them instead. The loading helper is hidden when the collecting job ends.
 */
fun <B : BaseItem, VH : BaseViewHolder<B>> BasePagingAdapter<B, VH>.listenListState(
    context: Context,
    lifecycleScope: CoroutineScope,
    loadingHelper: LoadingHelper,
    noItemContainer: FrameLayout,
    list: RecyclerView,
    noItemView: LayoutNoItemWallpaperBinding,
    emptyText: String = context.getString(R.string.you_haven_t_set_any_favorite_wallpapers_yet),
    emptyImage: Int = R.drawable.none_photo_favorite,
    showEmpty: Boolean = true,
    screen: String = "",
    loadingState: Flow<Boolean> = flowOf(false),
    setRetryTime: (Long) -> Unit = {}
) {
    loadingHelper.show()
    lifecycleScope.launch {
        combine(loadStateFlow.map { ListLoadStates(it, itemCount) }, loadingState, ::Pair)
            .collectLatest { (loadStates, isLoadingMore) ->
                val dataSize = loadStates.itemCount

                if (!isLoadingMore) {
                    // Example: refresh NotLoading with 0 items shows the empty view. The go-shop
                    // controls are hidden only when showEmpty is false.
                    when (loadStates.mediatorLoadStates.refresh) {
                        is LoadState.Loading -> {
                            loadingHelper.show()
                            list.gone()
                            noItemContainer.gone()
                        }

                        is LoadState.NotLoading -> {
                            loadingHelper.hide()
                            val noData = dataSize == 0
                            if (noData) {
                                list.gone()
                                noItemContainer.visible()
                                noItemView.apply {
                                    tvGoShop.gone(!showEmpty)
                                    ivGoShop.gone(!showEmpty)
                                    tvNoWallpaper.text = emptyText
                                    ivNoWallpaper.setImageResource(emptyImage)
                                    tvGoShop.setDebouncedClickListener {
                                        context.startActivity(
                                            Intent(
                                                context, ThemeBannerActivity::class.java
                                            )
                                        )
                                        EventFactory.newActionEvent().screen(screen)
                                            .name("no_item_click").push(context)
                                    }
                                }
                            } else {
                                list.visible()
                                noItemContainer.gone()
                            }
                        }

                        else -> {
                            // This branch handles refresh errors. When handleException returns a
                            // string resource, it replaces the empty text, underlines it, hides
                            // the image and logs a limit event. setRetryTime receives the time
                            // that handleException reports.
                            loadingHelper.hide()
                            val noData = dataSize == 0
                            val fail = loadStates.anyFailed()
                            val e = loadStates.mediatorLoadStates.refresh as? LoadState.Error
                            val show = noData || fail
                            if (show) {
                                if (e != null) {
                                    val i = handleException(context, e.error) { time ->
                                        setRetryTime.invoke(time)
                                    }
                                    if (i != null) {
                                        noItemView.tvNoWallpaper.text = context.getString(i)
                                        noItemView.tvNoWallpaper.paintFlags =
                                            noItemView.tvNoWallpaper.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                        noItemView.ivNoWallpaper.gone()
                                        EventFactory.newActionEvent().screen("no_item")
                                            .name("type_limit_$screen").push(context)
                                    }
                                }

                                list.gone()
                                noItemContainer.visible()
                                // e is set only when refresh is an Error, so the toast appears
                                // just for refresh errors and not for failures seen only through
                                // anyFailed.
                                if (e is LoadState.Error) {
                                    context.getString(R.string.something_went_wrong)
                                        .showToast(context, buttonView = null)
                                }
                            } else {
                                list.visible()
                                noItemContainer.gone()
                            }
                        }
                    }
                } else {
                    // While more items are loading, the list stays visible and the full-screen
                    // loading helper stays hidden, so the current content is not replaced.
                    when (loadStates.mediatorLoadStates.append) {
                        is LoadState.Loading -> {
                            loadingHelper.hide()
                            list.visible()
                            noItemContainer.gone()
                        }

                        is LoadState.NotLoading -> {
                            loadingHelper.hide()
                            val noData = dataSize == 0
                            if (noData) {
                                list.gone()
                                noItemContainer.visible()
                                noItemView.tvGoShop.gone(!showEmpty)
                                noItemView.ivGoShop.gone(!showEmpty)
                                noItemView.tvNoWallpaper.text = emptyText
                                noItemView.ivNoWallpaper.setImageResource(emptyImage)
                            } else {
                                list.visible()
                                noItemContainer.gone()
                            }
                        }

                        else -> {
                            // An append failure with items already loaded still shows the empty
                            // container when anyFailed reports a failure, since show combines both
                            // checks.
                            loadingHelper.hide()
                            val noData = dataSize == 0
                            val fail = loadStates.anyFailed()
                            val show = noData || fail
                            if (show) {
                                list.gone()
                                noItemContainer.visible()
                            } else {
                                list.visible()
                                noItemContainer.gone()
                            }
                        }
                    }
                }
            }
    }.invokeOnCompletion {
        loadingHelper.hide()
    }
}
