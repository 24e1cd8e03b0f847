/*
 * Shows a remote icon pack's preview as a paged list: a header row that hosts a preview fragment
 * with like and favorite controls, rows for suggested icon packs, and plain title rows.
 * getItemViewType takes each row's type from its IconItem, and onCreateViewHolder maps that type
 * to a holder. onBindViewHolder fills only the header and pack holders. The preview fragment is
 * added when the header's view attaches to the window, into a container whose height the header
 * sets from the screen height. A click on a pack may first show an interstitial, then reports the
 * pack id to the click listener.
 */
package com.norravo.ralvetra.icon_studio.view.preview

import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import com.norravo.common.ads.adapter.common.showInter
import com.norravo.common.ads.adapter.inter.InterLoadManager
import app.util.getViewHolderContext as getContext
import com.norravo.common.viewlib.utils.ViewUtils
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemIconModelPreviewBinding
import com.norravo.ralvetra.databinding.ItemRemoteIconPackBinding
import com.norravo.ralvetra.databinding.SuggestionTitleItemBinding
import com.norravo.ralvetra.icon_studio.view.icon_list.applyIconItem
import com.norravo.ralvetra.icon_studio.viewmodel.icon_list.IconItem
import com.norravo.ralvetra.util.IconPackConstants
import com.norravo.ralvetra.util.handleMemory
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen

/**
 * mOwner both hosts the preview fragment and is passed to the interstitial; onLikeClicked and
 * onFavoritesClicked receive the toggled state after the item has been changed.
 */
class RemotePreviewAdapter(
    val mOwner: FragmentActivity,
    val interLoadManager: InterLoadManager,
    val onLikeClicked: (Boolean) -> Unit,
    val onFavoritesClicked: (Boolean) -> Unit,
    val onItemIconClick: IconItemClickListener
) : PagingDataAdapter<IconItem, RecyclerView.ViewHolder>(
    IconItem.DIFF_CALLBACK
) {

    val TAG = "RemotePreviewAdapter"

    /**
     * Returns null for any position at or past itemCount instead of calling getItem; with
     * itemCount 5, position 5 gives null, while negative positions still reach getItem.
     */
    fun getItemAt(position: Int): IconItem? {
        return if (position >= itemCount) null else getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        // A null placeholder falls back to the base adapter's type 0, which onCreateViewHolder
        // turns into a title holder.
        return getItem(position)?.type ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholders are skipped, so a reused holder keeps its old content until real data
        // arrives; title holders are never bound.
        getItem(position)?.let { item ->
            if (holder is PreviewViewHolder) {
                holder.bind(item)
            } else if (holder is RemoteIconPackViewHolder) {
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View types: 6 is the preview header, 1 is a remote icon pack, anything else a suggestion title
        return when (viewType) {
            6 -> {
                val previewBinding =
                    ItemIconModelPreviewBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                PreviewViewHolder(previewBinding)
            }

            1 -> {
                val remoteIconPackBinding =
                    ItemRemoteIconPackBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                RemoteIconPackViewHolder(remoteIconPackBinding, onItemIconClick)
            }

            else -> {
                val binding =
                    SuggestionTitleItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                SuggestionTitleViewHolder(binding)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is PreviewViewHolder) {
            // The fragment is added here and not in bind because initFragment looks up the
            // container through the activity, which finds it only once the row is in the window.
            holder.initFragment()
        }
    }

    private inner class RemoteIconPackViewHolder(
        private val binding: ItemRemoteIconPackBinding,
        private val clickListener: IconItemClickListener
    ) : RecyclerView.ViewHolder(binding.root), EventScreen {
        /**
         * Screen name this holder supplies through EventScreen.
         */
        override fun getScreen(): String = "icon_remote_preview"

        private fun handleItemClick(
            holder: RemoteIconPackViewHolder,
            item: IconItem,
            adapter: RemotePreviewAdapter,
            it: View
        ) {
            // When IconPackConstants.canClick() is false, the click is dropped before any event is
            // logged.
            if (!IconPackConstants.canClick()) return
            // Cannot fail here, because bind sets this listener only for IconItem.Icon items.
            val icon = item as IconItem.Icon
            holder.pushActionEvent(
                "click",
                "preview_pack_" + icon.iconModel.id.toString()
            )
            // Users below pro see an interstitial and the selection is reported from its callback;
            // pro users get the selection reported straight away.
            if (IconPackConstants.isAtLeastPro().not()) {
                adapter.interLoadManager.showInter(
                    adapter.mOwner,
                    "disable_inter_detail_icon_pack",
                    true,
                    "iconpack",
                    {
                        notifyIconSelected(holder, icon)
                    }
                )
            } else {
                notifyIconSelected(holder, icon)
            }

        }

        private fun notifyIconSelected(holder: RemoteIconPackViewHolder, icon: IconItem) {
            // Every selection from this adapter is reported with fromServer set to true.
            holder.clickListener.onIconItemClick((icon as IconItem.Icon).iconModel.id, true)
        }

        fun bind(item: IconItem) {
            // Other item types return before any view is touched, so the holder keeps its previous
            // image, text and listener.
            if (item !is IconItem.Icon) return
            binding.applyIconItem(item.credit, item.discount, item.isNew, item.isPremium)
            try {
                Glide.with(binding.imagePreview)
                    .load(item.iconModel.thumbUrl)
                    .placeholder(R.drawable.icon_pack_default_thumb)
                    .handleMemory()
                    .into(binding.imagePreview)
            } catch (e: Exception) {
                // A failure in the Glide call itself shows theme_default_thumb, a different image
                // from the placeholder shown while loading.
                binding.imagePreview.setImageResource(R.drawable.theme_default_thumb)
            }
            // An empty name is shown as "No Name".
            binding.iconPackName.text = item.iconModel.name.ifEmpty { "No Name" }
            // The listener is replaced on every bind, so a recycled holder always reports the item
            // it currently shows.
            itemView.setOnClickListener {
                handleItemClick(this, item, this@RemotePreviewAdapter, it)
            }
        }

        override fun getContext(): Context {
            return itemView.context
        }
    }

    companion object {
        // Share of the screen height given to the preview fragment container
        private const val IMG_RATIO = 0.6f
    }

    inner class PreviewViewHolder(val binding: ItemIconModelPreviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept per holder and set only after a commit succeeds, so an attach that finds no
         * container, or that throws, is retried on the next attach.
         */
        private var fragmentAdded = false

        fun bind(item: IconItem) {
            if (item !is IconItem.PreviewItem) return
            binding.txtNameTheme.text = item.iconModel.name
            // Any credit above 0 counts as paid: the crown shows instead of the free label.
            // isInvisible keeps the hidden label's layout space.
            val isPaid = item.credit > 0
            binding.txtFree.isInvisible = isPaid
            binding.txtCrown.isInvisible = !isPaid
            binding.txtNameTheme.setTextColor(
                if (isPaid) itemView.context.getColor(R.color.theme_color_orange) else
                    itemView.context.getColor(R.color.theme_text_primary)
            )
            binding.txtNameTheme.isSelected = true
            bindLike(item)
            changeFavorite(item.isFavorited)

            // Toggles the item in place and moves likeCount by one: 10 unliked becomes 11 liked,
            // and a second tap makes it 10 again. The row is redrawn before the callback is told
            // the new state.
            binding.txtLike.setOnClickListener {
                item.let {
                    it.isLiked = !it.isLiked
                    it.likeCount = if (it.isLiked) it.likeCount + 1 else it.likeCount - 1
                    bindLike(it)
                }
                onLikeClicked.invoke(item.isLiked)
            }
            // Favorites toggle the same way, without any count.
            binding.txtAddToFavorite.setOnClickListener {
                item.let {
                    it.isFavorited = !it.isFavorited
                    changeFavorite(it.isFavorited)
                }
                onFavoritesClicked.invoke(item.isFavorited)
            }
            // Owned takes priority over price. A price shows only for a credit above 0 on a
            // non-premium item, so a premium item with credit 50 that is not owned has the area
            // hidden, with its space kept.
            if (item.isOwned) {
                binding.creditContainer.isVisible = true
                binding.creditText.setTextColor(getContext().getColor(R.color.theme_text_secondary))
                binding.creditText.setText(R.string.owned)
                binding.creditIcon.setImageResource(R.drawable.theme_owned_ic)
            } else if (item.credit > 0 && !item.isPremium) {
                binding.creditIcon.setImageResource(R.drawable.ic_theme_coin)
                binding.creditText.setTextColor(getContext().getColor(R.color.theme_color_orange))
                binding.creditText.text = item.credit.toString()
                binding.creditContainer.isVisible = true
            } else {
                binding.creditContainer.isInvisible = true
            }
        }

        private fun changeFavorite(isFavorite: Boolean) {
            binding.apply {
                val favoriteIcon = if (isFavorite) {
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_favorited)
                } else {
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_unfavorite)
                }
                txtAddToFavorite.setCompoundDrawablesWithIntrinsicBounds(favoriteIcon, null, null, null)
                txtAddToFavorite.setTextColor(
                    if (isFavorite) itemView.context.getColor(R.color.theme_color_red) else
                        itemView.context.getColor(R.color.theme_text_secondary)
                )

            }
        }

        fun initFragment() {
            if (!fragmentAdded) {
                try {
                    // When the activity has no such container, nothing is committed and
                    // fragmentAdded stays false.
                    if (mOwner.findViewById<View>(R.id.fragment_container_view) != null) {
                        // replace swaps out any fragment already in the container.
                        // commitNowAllowingStateLoss runs the transaction synchronously and does
                        // not throw if the activity state is already saved; other exceptions are
                        // logged.
                        mOwner.supportFragmentManager
                            .beginTransaction()
                            .replace(
                                R.id.fragment_container_view,
                                LorveVexPreviewFragment::class.java,
                                null
                            )
                            .commitNowAllowingStateLoss()
                        fragmentAdded = true
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "initFragment: ", e)
                }
            }
        }

        private fun bindLike(item: IconItem.PreviewItem) {
            binding.apply {
                txtLike.setCompoundDrawablesWithIntrinsicBounds(
                    if (item.isLiked) ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_liked
                    )
                    else ContextCompat.getDrawable(itemView.context, R.drawable.ic_unlike),
                    null,
                    null,
                    null
                )
                txtLike.setTextColor(
                    if (item.isLiked) itemView.context.getColor(R.color.theme_color_blue) else
                        itemView.context.getColor(R.color.theme_text_secondary)
                )
                txtLike.text = item.likeCount.toString() + ""
            }
        }

        init {
            // getRealSize measures the full display, including areas taken by system bars, so the
            // ratio applies to the whole screen height.
            val screenHeight = getContext().let { context ->
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val point = Point()
                wm.defaultDisplay.getRealSize(point)
                point.y
            }
            binding.fragmentContainerView.apply {
                // The height is set in a posted runnable, so it is applied after construction: a
                // 2400 px screen gives a container of 1440 px.
                post {
                    ViewUtils.setHeight(this, (screenHeight * IMG_RATIO).toInt())
                }
            }
        }
    }

    /**
     * Has no bind method; the row shows only what its layout declares.
     */
    class SuggestionTitleViewHolder(binding: SuggestionTitleItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Receives the chosen pack's id and whether it came from the server.
     */
    interface IconItemClickListener {
        fun onIconItemClick(iconId: Int, fromServer: Boolean)
    }
}
