/*
 * Renders a list of IconItem entries through a ChatFlow base built on IconItem.diffCallback,
 * choosing one of three holders by each item's type value. StatsViewHolder shows a preview item's
 * like, favourite, share and ownership or credit state. It also places AppStateHolder into the
 * activity view with id C1 the first time such a holder is attached to the window. IconViewHolder
 * shows a pack thumbnail, name and price, and reports taps to PackClickListener. On a tap it may
 * first pass through showAdOrContinue.
 */
package app.iconpreview

import ads.callbacks.AdCallback
import ads3.AppConfig
import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.iconpack.ChangedIconManager
import app.iconpack.withCrossFadeTransition
import app.lorvevex.PriceBinder
import app.jalrovik.list.IconItem
import app.ads.showAdOrContinue
import app.util.getViewHolderContext
import app.ralvetra.binding.LottieCardBinding
import app.ralvetra.binding.TextItemBinding
import app.ralvetra.binding.ThemeSettingsBinding2
import com.norravo.ralvetra.R
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen
import paging.ChatFlow

class RemotePreviewAdapter(
    val mOwner: FragmentActivity,
    val interLoadManager: () -> AdCallback,
    val onLikeClicked: (Boolean) -> Unit,
    val onFavoritesClicked: (Boolean) -> Unit,
    val onItemShare: () -> Unit,
    private val onItemIconClick: PackClickListener,
) : ChatFlow<IconItem>(IconItem.diffCallback) {

    val tag = "RemotePreviewAdapter"

    companion object

    /**
     * Receives the tapped pack id; every call in this adapter passes true as isSubscribed.
     */
    interface PackClickListener {
        fun onPackClicked(packId: Int, isSubscribed: Boolean)
    }

    /**
     * A null item at this position falls back to the base class's view type, which then maps to
     * EmptyViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null items are skipped, and EmptyViewHolder is never bound, so it keeps whatever its
        // inflated layout shows.
        val item = getItem(position) ?: return
        when (holder) {
            is StatsViewHolder -> holder.bind(item)
            is IconViewHolder -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The values match IconItem.type: 1 gives a pack card, 6 gives the stats header, and any
        // other value gives an empty text row.
        return when (viewType) {
            1 -> IconViewHolder(
                LottieCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemIconClick
            )

            6 -> StatsViewHolder(
                ThemeSettingsBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> EmptyViewHolder(
                TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The fragment is added on attach rather than on bind, when the holder's view is in the
        // window; the holder's flag keeps later attaches from adding it again.
        if (holder is StatsViewHolder) {
            holder.attachFragment()
        }
    }

    inner class StatsViewHolder(private val binding: ThemeSettingsBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set only after the transaction call returns without an exception, so a failed or skipped
         * attach is retried the next time the view is attached.
         */
        private var fragmentAttached = false

        init {
            // Uses the real display size, system bars included, so the banner height derives from
            // the full screen height.
            val wm =
                getViewHolderContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val size = Point()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getRealSize(size)
            val screenHeight = size.y
            // The banner area takes 60% of the screen height
            binding.frameBanner.post {
                // For example, a real height of 2400 px gives 1440 px, which is then applied as
                // the banner height.
                val imageHeight = (screenHeight * 0.6f).toInt()
                binding.frameBanner.layoutParams =
                    binding.frameBanner.layoutParams.apply { height = imageHeight }
            }
        }

        fun attachFragment() {
            if (fragmentAttached) return
            try {
                (mOwner.findViewById<View>(R.id.C1) ?: return).run {
                    mOwner.supportFragmentManager
                        .beginTransaction()
                        .u(id, AppStateHolder::class.java, null)
                        .l()
                }
                fragmentAttached = true
            } catch (e: Exception) {
                // Failures are only logged, and the holder stays unattached until a later call
                // succeeds.
                Log.e(tag, "initFragment: ", e)
            }
        }

        private fun updateLikeView(isLiked: Boolean, likeCount: Int) {
            // The liked state selects both the icon (f0 or p0) and the text colour (G or R) for
            // textDesc, and the count is shown as plain text.
            val wrappedDrawable = (if (isLiked) {
                ContextCompat.getDrawable(itemView.context, R.drawable.f0)
            } else {
                ContextCompat.getDrawable(itemView.context, R.drawable.p0)
            })

            binding.textDesc.setCompoundDrawablesWithIntrinsicBounds(
                wrappedDrawable, null, null, null
            )
            binding.textDesc.setTextColor(itemView.context.getColor(if (isLiked) R.color.G else R.color.R))
            binding.textDesc.text = likeCount.toString()
        }

        /**
         * Same pattern for favourites on textPrice, without a count.
         */
        private fun updateFavoriteView(isLiked: Boolean) {
            val wrappedDrawable = (if (isLiked) {
                ContextCompat.getDrawable(itemView.context, R.drawable.a0)
            } else {
                ContextCompat.getDrawable(itemView.context, R.drawable.o0)
            })
            binding.textPrice.setCompoundDrawablesWithIntrinsicBounds(
                wrappedDrawable, null, null, null
            )
            binding.textPrice.setTextColor(itemView.context.getColor(if (isLiked) R.color.K else R.color.R))
        }

        fun bind(item: IconItem) {
            // Only PreviewItem entries carry the stats data; other item kinds leave the views as
            // they were.
            if (item !is IconItem.PreviewItem) return
            binding.apply {
                textFooter.text = item.iconModel.name
                textFooter.isSelected = true
                updateLikeView(item.isLiked, item.likeCount)
                updateFavoriteView(item.isFavorited)
                // The item is changed in place before the callback, so a rebind shows the new
                // state. For example, an unliked item with 10 likes becomes liked with 11, and
                // onLikeClicked receives true.
                textDesc.setOnClickListener { v ->
                    item.isLiked = !item.isLiked
                    item.likeCount = if (item.isLiked) item.likeCount + 1 else item.likeCount - 1
                    updateLikeView(item.isLiked, item.likeCount)
                    onLikeClicked(item.isLiked)
                }
                textPrice.setOnClickListener { v ->
                    item.isFavorited = !item.isFavorited
                    updateFavoriteView(item.isFavorited)
                    onFavoritesClicked(item.isFavorited)
                }
                // The share view is hidden when the remote config flag "hide_share_icon" is true.
                textName.isVisible = !(AppConfig.getInstance().getBoolean("hide_share_icon"))
                textName.setOnClickListener { onItemShare() }

                // Ownership takes precedence. A non-owned item shows its credit only when credit
                // is above zero and it is not premium. Credit 0, or a premium item with credit 50,
                // makes layoutActions INVISIBLE, so its space is kept.
                if (item.isOwned) {
                    layoutActions.isVisible = true
                    textSize.setTextColor(getViewHolderContext().getColor(R.color.H))
                    textSize.setText(R.string.F1)
                    ivPreview.setImageResource(R.drawable.W1)
                } else {
                    if (item.credit > 0 && !item.isPremium) {
                        ivPreview.setImageResource(R.drawable.k0)
                        textSize.setTextColor(getViewHolderContext().getColor(R.color.I))
                        textSize.setText(item.credit.toString())
                        layoutActions.isVisible = true
                    } else {
                        layoutActions.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * Positions at or past itemCount give null instead of reaching getItem.
     */
    fun getItemAt(position: Int): IconItem? {
        if (position < this.itemCount) {
            return getItem(position)
        }
        return null
    }

    class EmptyViewHolder(binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class IconViewHolder(
        private val binding: LottieCardBinding,
        private val listener: PackClickListener
    ) :
        RecyclerView.ViewHolder(binding.root), EventScreen {

        /**
         * The two overrides fulfil EventScreen, giving the item view's context and a fixed screen
         * label.
         */
        override fun getContext(): Context = itemView.context

        override fun getScreen(): String = "icon_remote_preview"

        fun bind(item: IconItem) {
            if (item !is IconItem.Icon) return
            // The listener is replaced on each bind, so it always acts on the item bound most
            // recently.
            itemView.setOnClickListener {
                val changedIconManager = ChangedIconManager
                // The tap goes on only when shouldThrottle returns true; otherwise it is dropped
                // before any event is logged.
                if (!changedIconManager.shouldThrottle()) {
                    return@setOnClickListener
                }
                val icon = item as IconItem.Icon
                pushActionEvent("click", "preview_pack_${icon.iconModel.id}")
                // When no icon pack is available, the pack callback runs as the continuation of
                // showAdOrContinue, keyed by "disable_inter_detail_icon_pack". Otherwise it is
                // called at once.
                if (!changedIconManager.isIconPackAvailable()) {
                    // Shows an interstitial first unless it is disabled remotely
                    showAdOrContinue(
                        interLoadManager(),
                        mOwner,
                        "disable_inter_detail_icon_pack",
                        keepLog = true,
                        logSource = "iconpack"
                    ) {
                        listener.onPackClicked((item as IconItem.Icon).iconModel.id, true)
                    }
                } else {
                    listener.onPackClicked(icon.iconModel.id, true)
                }
            }

            with(item) {
                // PriceBinder gets the whole card binding and fills in the price, discount, new
                // and premium markers from the item.
                PriceBinder.bindPrice(
                    this@IconViewHolder.binding,
                    credit,
                    discount,
                    isNew,
                    isPremium
                )
            }

            // An exception while setting up the Glide request falls back to the P1 image. Load
            // failures inside Glide are not caught here.
            try {
                binding.imageLeft.let {
                    Glide.with(it)
                        .load(item.iconModel.thumbnail)
                        .placeholder(R.drawable.t0)
                        .withCrossFadeTransition()
                        .into(it)
                }
            } catch (e: Exception) {
                binding.imageLeft.setImageResource(R.drawable.P1)
            }

            // An empty pack name is shown as "No Name".
            binding.subtitle.text =
                item.iconModel.name.ifEmpty { "No Name" }
        }
    }
}
