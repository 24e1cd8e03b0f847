/*
 * Shows a store list of coin packs, header rows, a pro upgrade card, a watch-ads reward row and a
 * notification reward row in a RecyclerView, each kind with its own view holder.
 * onCreateViewHolder picks the holder and layout binding by the item's type value, and
 * onBindViewHolder hands the item to that holder only when the item's class matches it. Each
 * holder sets its texts and icons and installs a single-click listener. The listener calls one of
 * the four constructor callbacks and logs an action event under the "my_coin" screen.
 */
package com.norravo.ralvetra.purchase

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.checkin.CoinUtils
import com.norravo.common.ads.adapter.billing.models.CreditProduct
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.setOnSingleClickListener
import com.quaravex.eventlog.lib.data.EventFactory
import app.ralvetra.binding.CaptionItemBinding
import app.ralvetra.binding.CardThumbBinding
import app.ralvetra.binding.TextGridBinding
import app.ralvetra.binding.ThemeItemBinding
import app.ralvetra.items.ItemDiffCallback
import extensions.hide
import extensions.setVisible
import extensions.show
import app.analytics.flow.AppSettings
import util.getViewHolderContext

/**
 * Each callback runs from a row's click listener: the watch-ads and notification ones get the
 * row's bonus, and the purchase one gets the row's product. The adapter itself starts no purchase,
 * ad or permission flow.
 */
class PurchaseAdapter(
    val onClickWatchAds: (Int) -> Unit,
    val onEnableNotification: (Int) -> Unit,
    val onGoPro: () -> Unit,
    val onClickItemPurchase: (CreditProduct) -> Unit
) : ListAdapter<PurchaseListItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    companion object

    /**
     * Every event is logged under the same "my_coin" screen, so the event name alone tells the
     * rows apart.
     */
    private fun sendEvent(context: Context, event: String) {
        EventFactory.newActionEvent().screen("my_coin").name(event).push(context)
    }

    override fun getItemViewType(position: Int): Int {
        // The type value that getItemViewType returns here is matched in onCreateViewHolder
        // against the types of default-constructed items. A null item falls back to 0, which
        // reaches the else branch there unless some item type is also 0.
        return getItem(position)?.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // A holder whose item has a different class is skipped, so that row keeps whatever the
        // recycled view last showed. The holders' own class checks guard the same case again.
        when (holder) {
            is CoinPackHolder -> {
                if (item is PurchaseListItem.PurchaseItem) {
                    holder.bind(item)
                }
            }

            is InfoHolder -> {
                if (item is PurchaseListItem.HeaderItem) {
                    holder.bind(item)
                }
            }

            is GoProHolder -> {
                if (item is PurchaseListItem.ProItem) {
                    holder.bind(item)
                }
            }

            is WatchAdsHolder -> {
                if (item is PurchaseListItem.WatchAdsItem) {
                    holder.bind(item)
                }
            }

            is NotificationHolder -> {
                if (item is PurchaseListItem.TaskItem) {
                    holder.bind(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // Each branch builds a throwaway default instance only to read its type, so every item
            // class needs a no-argument constructor whose type matches what getItemViewType
            // returns for real items.
            PurchaseListItem.PurchaseItem().type -> {
                CoinPackHolder(
                    TextGridBinding.inflate(
                        layoutInflater, parent, false
                    )
                )
            }

            PurchaseListItem.HeaderItem().type -> {
                InfoHolder(
                    CaptionItemBinding.inflate(
                        layoutInflater, parent, false
                    )
                )
            }

            PurchaseListItem.ProItem().type -> {
                GoProHolder(
                    CardThumbBinding.inflate(
                        layoutInflater, parent, false
                    )
                )
            }

            PurchaseListItem.WatchAdsItem().type -> {
                WatchAdsHolder(
                    ThemeItemBinding.inflate(
                        layoutInflater, parent, false
                    )
                )

            }

            // The notification row reuses the watch-ads layout; NotificationHolder tells it apart
            // by its margins and by what it binds.
            PurchaseListItem.TaskItem().type -> {
                NotificationHolder(
                    ThemeItemBinding.inflate(
                        layoutInflater, parent, false
                    )
                )
            }

            else -> {
                // Unknown view types fail fast in debug mode, otherwise fall back to a coin pack row
                if (AppSettings.getInstance().isDebugMode()) {
                    throw IllegalArgumentException("Invalid view type $viewType")
                }
                // Outside debug mode an unknown type gets a coin pack row. onBindViewHolder then
                // finds no PurchaseItem for it, so the row stays unbound.
                CoinPackHolder(
                    TextGridBinding.inflate(
                        layoutInflater, parent, false
                    )
                )
            }
        }
    }


    inner class CoinPackHolder(private val binding: TextGridBinding) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(coinPackage: PurchaseListItem) {
            if (coinPackage !is PurchaseListItem.PurchaseItem) {
                return
            }
            val product = coinPackage.product
            binding.fontBody.text = product?.details?.name ?: ""
            binding.footerText.text = product?.details?.price ?: ""

            binding.icHot.setVisible(product?.isHot ?: false)

            // A missing product counts as no discount and zero credit, so both discount views are
            // hidden and the coin count shows 0.
            val discount = product?.discount ?: 0
            binding.discountPercent.setVisible(discount > 0)
            binding.discountPercent.text = itemView.context.getString(R.string.discount_percent, discount.toString())

            binding.discountCoin.setVisible(discount > 0)
            // The strike-through flag is OR-ed in on every bind, so adding it again to a recycled
            // view changes nothing.
            binding.discountCoin.paintFlags = binding.discountCoin.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            val credit = product?.credit ?: 0
            binding.fontBody.text = itemView.context.getString(R.string.coin_amount, credit.toString())

            // The discounted amount is computed by multiplying before dividing, so integer math
            // keeps the precision. For example, a discount of 20 on 500 credits gives 80 * 500 /
            // 100 = 400. A discount of 33 on 150 credits gives 10050 / 100 = 100, with the
            // fraction dropped.
            val discountPrice = (100 - discount) * credit / 100
            binding.discountCoin.text = itemView.context.getString(R.string.coin_amount, discountPrice.toString())

            CoinUtils.setCoinTierIcon(binding.icCoin, credit, itemView.context)


            // The listener is replaced on every bind, so a recycled row always acts on its current
            // product. When the product is null, the click does nothing and logs no event.
            binding.root.setOnSingleClickListener {
                product?.let {
                    onClickItemPurchase(it)
                    sendEvent(
                        getViewHolderContext(),
                        "purchase_coin_${it.id}"
                    )
                }
            }
        }
    }

    inner class GoProHolder(private val binding: CardThumbBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PurchaseListItem) {
            if (item !is PurchaseListItem.ProItem) {
                return
            }
            // The ProItem carries nothing that is shown, so binding only wires the click to
            // onGoPro and the "go_pro" event.
            binding.root.setOnSingleClickListener {
                onGoPro()
                sendEvent(getViewHolderContext(), "go_pro")
            }
        }
    }

    inner class InfoHolder(private val binding: CaptionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PurchaseListItem) {
            if (item !is PurchaseListItem.HeaderItem) {
                return
            }
            binding.valueText.text = getViewHolderContext().getString(item.textRes)
            binding.iconImage.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, item.resourceId)
            )
            // The optional second text row is shown only when the item has a text resource, and
            // hidden otherwise. Hiding it explicitly clears content left behind by a recycled
            // view.
            if (item.textContent != null) {
                binding.content.show()
                binding.content.text = getViewHolderContext().getString(item.textContent)
            } else {
                binding.content.hide()
            }
        }
    }

    inner class WatchAdsHolder(private val binding: ThemeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The title starts dimmed until bind sets its alpha from the item's ad count.
            binding.textTitle.alpha = 0.5f
        }

        fun bind(item: PurchaseListItem) {
            if (item !is PurchaseListItem.WatchAdsItem) {
                return
            }
            binding.textSubtitle.text = itemView.context.getString(R.string.watch_ads_progress, item.countAds.toString(), item.maxAds.toString())
            binding.textTitle.text = "+${item.bonus}"
            binding.ivIcon.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.ic_watch_ads)
            )

            // Ads can still be watched while the watched count is below the maximum. For example,
            // 3 of 5 gives a full-opacity title and calls onClickWatchAds, while 5 of 5 dims the
            // title and only shows the limit-reached toast.
            val can = item.countAds < item.maxAds
            if (!can) {
                binding.textTitle.alpha = 0.5f
            } else {
                binding.textTitle.alpha = 1f
            }
            binding.root.setOnSingleClickListener {
                if(can){
                    onClickWatchAds(item.bonus)
                    sendEvent(getViewHolderContext(), "watch_ads")
                } else {
                    val message = itemView.context.getString(R.string.watch_ads_limit_reached)
                    Toast.makeText(itemView.context, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    inner class NotificationHolder(private val binding: ThemeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // These margins are set once per holder in init, since they depend only on resources
            // and not on the bound item.
            val margin =
                binding.root.context.resources.getDimensionPixelSize(R.dimen.task_item_margin_horizontal)
            val marginTop =
                binding.root.context.resources.getDimensionPixelSize(R.dimen.task_item_margin_top)
            val marginBottom =
                binding.root.context.resources.getDimensionPixelSize(R.dimen.task_item_margin_bottom)
            // The cast relies on the root having been inflated with the RecyclerView as parent,
            // which gives it RecyclerView layout params, a MarginLayoutParams subclass.
            // Reassigning layoutParams afterwards makes the view pick up the new margins.
            val params = (binding.root.layoutParams as ViewGroup.MarginLayoutParams)


            params.setMargins(
                margin,
                marginTop,
                margin,
                marginBottom
            )
            binding.root.layoutParams = params

            binding.textTitle.alpha = 0.5f
        }

        fun bind(item: PurchaseListItem) {
            if (item !is PurchaseListItem.TaskItem) {
                return
            }
            binding.textSubtitle.text = itemView.context.getString(item.textRes)
            binding.textTitle.text = "+${item.bonus}"
            binding.ivIcon.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, item.resourceId)
            )

            // An already-enabled notification dims the reward and turns the click into an
            // informational toast, so the bonus callback only fires while notifications are off.
            if (item.isNotification) {
                binding.textTitle.alpha = 0.5f
            } else {
                binding.textTitle.alpha = 1f
            }

            binding.root.setOnSingleClickListener {
                if(!item.isNotification) {
                    onEnableNotification(item.bonus)
                    sendEvent(getViewHolderContext(), "enable_notification")
                } else {
                    val message = itemView.context.getString(R.string.notification_already_enabled)
                    Toast.makeText(itemView.context, message, Toast.LENGTH_LONG).show()
                }
            }

        }
    }
}
