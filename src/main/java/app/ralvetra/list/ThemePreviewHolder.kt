/*
 * View holders for a theme preview list, with one subclass per ThemePreviewItem variant: a
 * suggested theme, a theme detail panel, a thumbnail pager with tabs, a section header and a
 * native ad slot. The factory in the companion turns an adapter view type into the matching
 * holder. Every bind first checks the item's runtime type and returns without changes on a
 * mismatch. onAttached and onDetached are empty hooks in the base class; the suggestion and
 * thumbnail holders override them to register and release their listeners and tab mediator.
 */
package app.ralvetra.list

import com.norravo.common.ads.adapter.nativead.FailedNativeType as AdVisibility
import com.norravo.common.ads.adapter.nativead.NativeConfig
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Size
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.flow.AppSettings
import com.norravo.common.ads.adapter.config.AdManagerProvider as AdManager
import com.norravo.ralvetra.util.dpToPx
import com.norravo.ralvetra.util.showInterNullable
import app.ralvetra.binding.ConstraintGridBinding
import app.ralvetra.binding.TabPagerBinding
import app.ralvetra.binding.ThemeItemBinding2
import app.util.getViewHolderContext
import app.util.isTabletLayout
import com.norravo.common.viewlib.TextViewCustomFont
import com.norravo.ralvetra.R
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse
import com.quaravex.eventlog.lib.common.EventScreen
import com.google.android.material.tabs.TabLayoutMediator
import ralvetra.adapters.ThumbPreviewAdapter
import kotlin.math.abs

sealed class ThemePreviewHolder(view: View) : RecyclerView.ViewHolder(view) {
    open fun onAttached() {}

    open fun onDetached() {}

    abstract fun bind(item: ThemePreviewItem?, onItemClick: (Int, Any?) -> Unit)

    companion object {
        // View types are matched against the type of a newly built default instance of each item
        // variant, so the item classes define the type numbers. An unknown type throws in debug
        // builds. In release builds it falls back to a suggestion holder, so the list still shows
        // a row instead of crashing.
        fun create(parent: ViewGroup, viewType: Int): ThemePreviewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                ThemePreviewItem.ThemeSuggest().type -> {
                    SuggestHolder(ThemeItemBinding2.inflate(inflater, parent, false))
                }

                ThemePreviewItem.ThumbsPreview().type -> {
                    ThumbsHolder(TabPagerBinding.inflate(inflater, parent, false))
                }

                ThemePreviewItem.ThemeDetail().type -> {
                    DetailHolder(ConstraintGridBinding.inflate(inflater, parent, false))
                }

                ThemePreviewItem.Header().type -> {
                    HeaderHolder(TextViewCustomFont(parent.context))
                }

                ThemePreviewItem.Native().type -> {
                    NativeAdHolder(FrameLayout(parent.context))
                }

                else -> {
                    if (AppSettings.getInstance().isDebug()) {
                        throw IllegalArgumentException("Invalid view type $viewType")
                    } else {
                        SuggestHolder(ThemeItemBinding2.inflate(inflater, parent, false))
                    }
                }
            }
        }
    }

    class SuggestHolder(binding: ThemeItemBinding2) : ThemePreviewHolder(binding.root),
        EventScreen {

        /**
         * The click lambda first tags the interstitial loader with this holder's screen name and
         * then shows the interstitial. Navigation runs only in the completion callback. A context
         * that is not an Activity is passed to showInterNullable as null.
         */
        private val suggestView = SuggestAdView(binding, true) { ctx, themeId ->
            AdManager.getInstance().getInterLoadManager().setScreen(screen)
            val interLoadManager = AdManager.getInstance().getInterLoadManager()
            // The theme preview opens once the interstitial step has finished
            interLoadManager.showInterNullable(ctx as? Activity) {
                pushActionEvent("click", "open_theme_${themeId}")
                val i = Intent(ctx, ThemePreviewActivity::class.java)
                // CLEAR_TOP means that when a ThemePreviewActivity is already in the task, the
                // activities above it are removed. Opening a suggestion from inside a preview
                // therefore does not keep stacking preview screens.
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                i.putExtra("extra_theme_id", themeId)
                ctx.startActivity(i)
            }
        }

        override fun getContext(): Context {
            return itemView.context
        }

        override fun bind(item: ThemePreviewItem?, onItemClick: (Int, Any?) -> Unit) {
            // An item of another type, or a suggestion with a null theme, leaves the recycled view
            // showing whatever it was last bound to.
            if (item !is ThemePreviewItem.ThemeSuggest) return
            item.theme?.let {
                suggestView.bind(ThemeItem.MyTheme(it, item.isPremium))
            }
        }

        override fun onAttached() {
            super.onAttached()
            suggestView.onAttached()
        }

        override fun onDetached() {
            super.onDetached()
            suggestView.onDetached()
        }

        /**
         * The fixed screen name is used for both the interstitial tag and the click event.
         */
        override fun getScreen(): String {
            return "open_theme"
        }
    }

    /**
     * Like and favourite are toggled in local fields so that the UI updates at once. Each change
     * is reported through onItemClick with code 1 for like and 2 for favourite; labelTwo reports
     * code 4 with true.
     */
    class DetailHolder(private val binding: ConstraintGridBinding) : ThemePreviewHolder(binding.root) {

        private var liked = false
        private var favorite = false
        private var likeCount = 0
        private var owned = false

        override fun bind(item: ThemePreviewItem?, onItemClick: (Int, Any?) -> Unit) {
            if (item !is ThemePreviewItem.ThemeDetail) return
            val theme = item.theme ?: return
            bindTitle(theme, item.isPremium)
            bindFavorite(theme)
            // The server values are drawn first and then copied into the fields, so the first tap
            // toggles from the bound state. Example: likeNumber 5, not liked; a tap sends (1,
            // true) and shows 6, and a second tap sends (1, false) and shows 5.
            setLikeState(theme.isLike, theme.likeNumber ?: 0)
            liked = theme.isLike
            likeCount = theme.likeNumber ?: 0
            // setOnClickListener replaces the previous listener, so a rebound holder does not keep
            // handlers from an earlier item. The handlers read the holder's fields rather than the
            // captured theme.
            binding.textThree.setOnClickListener {
                liked = !liked
                onItemClick(1, liked)
                likeCount += if (liked) 1 else -1
                setLikeState(liked, likeCount)
            }

            favorite = theme.isFavorite

            binding.labelOne.setOnClickListener {
                favorite = !favorite
                onItemClick(2, favorite)
                setFavoriteState(favorite)
            }
            binding.labelTwo.setOnClickListener { onItemClick(4, true) }
            binding.textTwo.text =
                if (theme.description.isNullOrEmpty()) {
                    itemView.context.getString(R.string.no_description)
                } else {
                    theme.description
                }

            // The price badge is chosen in this order. An owned theme shows the owned state. A
            // theme that is not owned, costs more than zero credits and is viewed without premium
            // shows its price. Every other case hides the section. Examples: credit 0 hides it,
            // and credit 50 with premium also hides it.
            if (!theme.isOwned && !owned) {
                if (theme.notNullCredit > 0 && !item.isPremium) {
                    showPurchase(theme.credit)
                } else {
                    disconnectImage()
                }
            } else {
                connectImage()
            }
        }

        private fun bindTitle(theme: ThemeResponse, isGold: Boolean) {
            // Clearing the compound drawables removes any icon left from an earlier bind. The
            // selected flag is what a TextView needs for marquee scrolling.
            binding.textFour.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.textFour.text = theme.name
            binding.textFour.isSelected = true
        }

        private fun bindFavorite(theme: ThemeResponse) {
            setFavoriteState(theme.isFavorite)
        }

        private fun connectImage() {
            binding.sectionLayout.visibility = View.VISIBLE
            binding.textOne.setTextColor(getViewHolderContext().getColor(R.color.R))
            binding.textOne.setText(R.string.owned)
            binding.imageView.setImageResource(R.drawable.W1)
        }

        /**
         * INVISIBLE keeps the section's space in the layout, so the rows around it do not shift
         * between the priced and hidden states.
         */
        private fun disconnectImage() {
            binding.sectionLayout.visibility = View.INVISIBLE
        }

        /**
         * A null credit is rendered as the text "null" by toString. Only the caller's credit check
         * keeps that case off this path.
         */
        private fun showPurchase(credit: Int?) {
            binding.imageView.setImageResource(R.drawable.k0)
            binding.textOne.setTextColor(getViewHolderContext().getColor(R.color.I))
            binding.textOne.text = credit.toString()
            binding.sectionLayout.visibility = View.VISIBLE
        }

        /**
         * The drawable, the text colour and the count are all set together, so the view always
         * matches the liked flag passed in, whether it comes from bind or from a tap.
         */
        private fun setLikeState(isLike: Boolean, number: Int) {
            val likeDrawable = if (isLike) {
                ContextCompat.getDrawable(itemView.context, R.drawable.f0)
            } else {
                ContextCompat.getDrawable(itemView.context, R.drawable.p0)
            }
            binding.textThree.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null)
            binding.textThree.setTextColor(
                if (isLike) {
                    itemView.context.getColor(R.color.G)
                } else {
                    itemView.context.getColor(R.color.R)
                }
            )
            binding.textThree.text = number.toString()
        }

        private fun setFavoriteState(isFav: Boolean) {
            val favDrawable = if (isFav) {
                ContextCompat.getDrawable(itemView.context, R.drawable.a0)
            } else {
                ContextCompat.getDrawable(itemView.context, R.drawable.o0)
            }
            binding.labelOne.setCompoundDrawablesWithIntrinsicBounds(favDrawable, null, null, null)
            binding.labelOne.setTextColor(if (isFav) itemView.context.getColor(R.color.K) else itemView.context.getColor(R.color.R))
        }
    }

    /**
     * Shows theme thumbnails in a horizontal ViewPager2 with neighbouring pages scaled down and
     * pulled inward. A TabLayoutMediator ties the pager to page indicator tabs. The mediator is
     * rebuilt after every list change and is detached and reattached as the view leaves and
     * rejoins the window.
     */
    class ThumbsHolder(val binding: TabPagerBinding) :
        ThemePreviewHolder(binding.root) {

        private val adapter = ThumbPreviewAdapter()
        private var tabMediator: TabLayoutMediator? = null
        /**
         * False until the first bind. The first bind opens on page 1, and later binds keep the
         * page the user is on.
         */
        private var hasBound = false

        /**
         * Computes the page transformer from the pager's measured size. It runs again only when
         * that size changes, because rebuilding the transformer on every layout pass would do
         * repeated work.
         */
        private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {

            private var lastSize: Size? = null

            override fun onGlobalLayout() {
                if (binding.viewPager.width <= 0 || binding.viewPager.height <= 0) return
                // Page transform is only recomputed when the width or the height changed
                if (lastSize?.width == binding.viewPager.width && lastSize?.height == binding.viewPager.height) return

                val size =
                    Size(binding.viewPager.width, binding.viewPager.height)
                // Worked example: a 1000×800 pager, dimen l of 20 px and a rate of 0.5 from dimen
                // y. pageHeight is 760 and the big page is 380. pixelOffsetBig is 310 and
                // pixelOffsetSmall is (1000 − 338.2) / 2 = 330.9. pixelOffset is therefore 330.9 +
                // 186 = 516.9.
                val pageHeight =
                    size.height - getViewHolderContext().resources.getDimensionPixelSize(R.dimen.l) * 2f
                //rate
                val typedValue = TypedValue()
                // getValue with resolveRefs true reads the dimension resource as a raw float
                // factor instead of a pixel size.
                getViewHolderContext().resources.getValue(R.dimen.y, typedValue, true)
                val sizeBigPage = pageHeight * typedValue.float
                //offset
                val pixelOffsetBig = (size.width - sizeBigPage) / 2f
                val pixelOffsetSmall = (size.width - 0.89f * sizeBigPage) / 2f
                val pixelOffset = pixelOffsetSmall + (pixelOffsetBig * 0.6f)
                binding.viewPager.setPageTransformer { page, position ->
                    transformPage(
                        pixelOffset,
                        page,
                        position
                    )
                }
                // The size is recorded only after the transformer is installed. A zero-size pass
                // returns early, so it never records a size.
                lastSize = size
            }

            // At position 0 the page keeps scale 1 with no shift. At position ±1 it scales to 0.89
            // and moves by ∓offset toward the centre, so neighbouring pages peek in at the sides.
            private fun transformPage(offset: Float, page: View, position: Float) {
                page.translationX = -offset * position
                val scale = 1 - abs(position) * (1 - 0.89f)
                page.scaleY = scale
                page.scaleX = scale
            }
        }

        /**
         * The holder height is fixed to a share of the screen height: 40% on tablet layouts and
         * 45% otherwise. For example, 2000 px gives 900 px on a phone. An offscreen limit of 2
         * keeps neighbouring pages laid out so that the transformer can scale them.
         */
        init {
            //fit screen height
            val screenHeight = getViewHolderContext().resources.displayMetrics.heightPixels
            binding.root.layoutParams.height =
                if (getViewHolderContext().isTabletLayout()) (screenHeight * 0.4F).toInt() else (screenHeight * 0.45F).toInt()
            binding.viewPager.apply {
                offscreenPageLimit = 2
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                adapter = this@ThumbsHolder.adapter
            }
            binding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

        /**
         * Returns the page when it is a valid index. An out-of-range page becomes 1 when there are
         * at least two items, otherwise 0. An empty list gives 0. Example: page 5 with 3 items
         * gives 1.
         */
        private fun clampPage(page: Int, itemCount: Int): Int {
            if (itemCount <= 0) return 0
            return if (page !in 0..itemCount.minus(1)) {
                if (itemCount > 1) {
                    1
                } else {
                    0
                }
            } else {
                page
            }
        }

        /**
         * Jumps without animation and then builds a fresh mediator, so the tabs are created for
         * the list that is now in the adapter.
         */
        private fun scrollToPage(page: Int) {
            binding.viewPager.setCurrentItem(page, false)
            setupTabs()
        }

        /**
         * The tab configuration lambda is empty, so the tabs act only as page indicators. The
         * margin pass is posted to run after the tabs this attach creates are in place.
         */
        private fun setupTabs() {
            tabMediator =
                TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }
            tabMediator?.attach()
            binding.tabLayout.tabRippleColor = null
            binding.tabLayout.post {
                applyTabMargins()
            }
        }

        override fun bind(item: ThemePreviewItem?, onItemClick: (Int, Any?) -> Unit) {
            if (item !is ThemePreviewItem.ThumbsPreview) return
            val thumbs = item.thumbs ?: return
            val targetPage = clampPage(if (hasBound) binding.viewPager.currentItem else 1, thumbs.size)
            // An identity check: the same list instance skips submitList and only restores the
            // page and the tabs.
            val isSameList = hasBound && adapter.currentList === thumbs
            hasBound = true

            // Clear mediator before update list
            tabMediator?.detach()
            tabMediator = null

            if (!isSameList) {
                // The commit callback runs after the new list is applied, so setCurrentItem and
                // the new tabs see the new item count.
                adapter.submitList(thumbs) {
                    scrollToPage(targetPage)
                }
            } else {
                scrollToPage(targetPage)
            }
        }

        override fun onAttached() {
            super.onAttached()
            // Removing the listener before adding it keeps it from being registered twice, because
            // init has already added it once.
            binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            binding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            // Reattaches the mediator that onDetached released, then posts the margin pass again
            // for the tabs this produces.
            tabMediator?.let {
                if (!it.isAttached) {
                    it.attach()
                    binding.tabLayout.post {
                        applyTabMargins()
                    }
                }
            }
        }

        override fun onDetached() {
            super.onDetached()
            // The mediator is detached but kept, so onAttached can reattach it without rebinding.
            binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            tabMediator?.detach()
        }

        /**
         * Gives every tab 4 dp of margin on each inner side and none at the outer edges. Example:
         * with three tabs the margins are 0/4, 4/4 and 4/0, which leaves 8 dp between neighbours.
         */
        private fun applyTabMargins() {
            val tabLayout = binding.tabLayout
            for (i in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(i) ?: continue
                tab.view?.let { v ->
                    (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                        lp.marginStart = if (i == 0) 0 else dpToPx(4, getViewHolderContext())
                        lp.marginEnd =
                            if (i == tabLayout.tabCount - 1) 0 else dpToPx(4, getViewHolderContext())
                        v.layoutParams = lp
                    }
                }
            }
        }

        companion object
    }

    /**
     * A header built in code rather than inflated. The font, padding, size and colour are set once
     * in init, so bind only changes the text.
     */
    class HeaderHolder(private val header: TextViewCustomFont) : ThemePreviewHolder(header) {

        init {
            header.setFont(2)
            header.setPadding(
                getViewHolderContext().resources.getDimensionPixelSize(R.dimen.g),
                getViewHolderContext().resources.getDimensionPixelSize(R.dimen.g),
                getViewHolderContext().resources.getDimensionPixelSize(R.dimen.g),
                getViewHolderContext().resources.getDimensionPixelSize(R.dimen.n)
            )
            header.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            header.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, getViewHolderContext().resources.getDimensionPixelSize(
                    R.dimen.section_heading_text_size
                ).toFloat()
            )
            header.setTextColor(getViewHolderContext().getColor(R.color.Q))
        }

        override fun bind(item: ThemePreviewItem?, onItemClick: (Int, Any?) -> Unit) {
            if (item !is ThemePreviewItem.Header) return
            // The item stores a string resource id, which is resolved against the holder's context
            // each time the header is bound.
            header.text = getViewHolderContext().getString(item.textRes)
        }
    }

    /**
     * A FrameLayout into which the cached native manager renders an ad. Its margins are set once
     * in init, and the layout params are replaced with RecyclerView ones because the container is
     * created in code.
     */
    class NativeAdHolder(private val container: FrameLayout) : ThemePreviewHolder(container) {

        private var cachedKey: String = ""

        init {
            container.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = getViewHolderContext().resources.getDimensionPixelSize(R.dimen.g)
                rightMargin = getViewHolderContext().resources.getDimensionPixelSize(R.dimen.g)
                topMargin = getViewHolderContext().resources.getDimensionPixelSize(R.dimen.n)
                bottomMargin = getViewHolderContext().resources.getDimensionPixelSize(R.dimen.m)
            }
            // The tag is the hosting context's screen name when that context is an EventScreen,
            // and "theme_preview" otherwise.
            container.tag = (getViewHolderContext() as? EventScreen)?.screen ?: "theme_preview"
        }

        override fun bind(item: ThemePreviewItem?, onItemClick: (Int, Any?) -> Unit) {
            // The ad height is 36% of the screen height; for example, 2000 px gives 720 px. The
            // failure type passed is AdVisibility.GONE.
            if (item !is ThemePreviewItem.Native) return
            // The cached native manager of the ads adapter shows the ad kept under the key.
            AdManager.getInstance().getCachedNativeManager(item.cachedKey).applyNative(
                container,
                NativeConfig.Builder()
                    .setType(item.nativeType)
                    .setAdHeight((getViewHolderContext().resources.displayMetrics.heightPixels * 0.36f).toInt())
                    .setBackgroundRadius(getViewHolderContext().resources.getDimensionPixelSize(R.dimen.i))
                    .setBackgroundColor(getViewHolderContext().getColor(R.color.N))
                    .setMainTextColor(getViewHolderContext().getColor(R.color.Q))
                    .setSubTextColor(getViewHolderContext().getColor(R.color.R))
                    .setFailedType(AdVisibility.GONE)
                    .build()
            )
            // The key is recorded after every bind of a native item, so it always names the last
            // ad that was requested for this container.
            cachedKey = item.cachedKey
        }
    }
}
