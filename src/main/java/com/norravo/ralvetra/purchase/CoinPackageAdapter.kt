/*
 * Builds a RecyclerView list for a coin screen from CoinPackageItem entries, where each entry is a
 * purchase package, a header, a pro upsell, an ads-reward row or a notification task row.
 * getItemViewType reads the type off each item, onCreateViewHolder turns that type into the
 * matching holder and layout, and onBindViewHolder binds only when the holder and item kinds
 * agree. Row clicks go to the four constructor callbacks. Unless a toast is shown instead, each
 * click is also logged as an action event under one shared screen name.
 */
package com.norravo.ralvetra.purchase

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.billing.models.CreditProduct
import app.util.getViewHolderContext as getContext
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.ItemCoinPackageBinding
import com.norravo.ralvetra.databinding.ItemCoinProBinding
import com.norravo.ralvetra.databinding.ItemGetCoinBinding
import com.norravo.ralvetra.databinding.TitleBuyCoinBinding
import com.norravo.ralvetra.theme_pack.common.beGone
import com.norravo.ralvetra.theme_pack.common.beVisible
import com.norravo.ralvetra.theme_pack.common.beVisibleIf
import com.norravo.ralvetra.view.setDebouncedClickListener
import app.ralvetra.items.ItemDiffCallback as BaseItemDiffCallback
import com.quaravex.eventlog.lib.common.EventConfig
import com.quaravex.eventlog.lib.data.EventFactory

/**
 * onClickWatchAds and onEnableNotification receive the tapped item's bonus, and
 * onClickItemPurchase receives the row's CreditProduct.
 */
class CoinPackageAdapter(
    val onClickWatchAds: (bonus: Int) -> Unit,
    val onEnableNotification: (bonus: Int) -> Unit,
    val onGoPro: () -> Unit,
    val onClickItemPurchase: (item: CreditProduct) -> Unit,
) : ListAdapter<CoinPackageItem, RecyclerView.ViewHolder>(BaseItemDiffCallback<CoinPackageItem>()) {

    companion object {
        /**
         * Used as the screen name for every action event that pushActionEvent sends.
         */
        private const val SCREEN = "my_coin"
    }

    private fun pushActionEvent(context: Context, action: String) {
        EventFactory.newActionEvent().screen(SCREEN).name(action).push(context)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the item's own type value, with 0 used if getItem gives null.
        return getItem(position)?.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // If the holder and item kinds do not match, nothing is bound, and a recycled holder keeps
        // showing its previous content.
        if (holder is PurchaseItemHolder) {
            if (item is CoinPackageItem.PurchaseItem) holder.bind(item)
        } else if (holder is HeaderHolder) {
            if (item is CoinPackageItem.Header) holder.bind(item)
        } else if (holder is ItemProHolder) {
            if (item is CoinPackageItem.ProItem) holder.bind(item)
        } else if (holder is WatchAdsHolder) {
            if (item is CoinPackageItem.WatchAdsItem) holder.bind(item)
        } else if (holder is TaskHolder) {
            if (item is CoinPackageItem.TaskItem) holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Each branch builds a default instance of an item kind just to read its type. The
            // kinds therefore need distinct type values, because `when` takes the first match and
            // a duplicate would make a later branch unreachable.
            CoinPackageItem.PurchaseItem().type -> {
                val binding = ItemCoinPackageBinding.inflate(inflater, parent, false)
                PurchaseItemHolder(binding)
            }

            CoinPackageItem.Header().type -> {
                val binding = TitleBuyCoinBinding.inflate(inflater, parent, false)
                HeaderHolder(binding)
            }

            CoinPackageItem.ProItem().type -> {
                val binding = ItemCoinProBinding.inflate(inflater, parent, false)
                ItemProHolder(binding)
            }

            CoinPackageItem.WatchAdsItem().type -> {
                val binding = ItemGetCoinBinding.inflate(inflater, parent, false)
                WatchAdsHolder(binding)
            }

            // Task rows reuse the ads-reward layout but get their own holder, with different
            // margins and click handling.
            CoinPackageItem.TaskItem().type -> {
                val binding = ItemGetCoinBinding.inflate(inflater, parent, false)
                TaskHolder(binding)
            }

            else -> {
                // In debug builds an unknown type fails fast. Otherwise the purchase layout is
                // used, and onBindViewHolder leaves it unbound unless the item is a PurchaseItem.
                if (EventConfig.getInstance().isDebug) {
                    throw IllegalArgumentException("Invalid view type $viewType")
                } else {
                    val binding = ItemCoinPackageBinding.inflate(inflater, parent, false)
                    PurchaseItemHolder(binding)
                }
            }
        }
    }

    inner class HeaderHolder(val binding: TitleBuyCoinBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CoinPackageItem) {
            if (item !is CoinPackageItem.Header) return
            binding.title.text = getContext().getString(item.textRes)
            binding.icHeader.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    item.resourceId
                )
            )
            // textContent is an optional string resource. Both branches set visibility, so a
            // recycled header never keeps content from another item.
            item.textContent?.let {
                binding.content.beVisible()
                binding.content.text = getContext().getString(it)
            } ?: binding.content.beGone()
        }
    }

    inner class ItemProHolder(val binding: ItemCoinProBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CoinPackageItem) {
            if (item !is CoinPackageItem.ProItem) return
            // The whole row is clickable. The callback runs before the "go_pro" event is logged.
            binding.root.setDebouncedClickListener {
                onGoPro()
                pushActionEvent(getContext(), "go_pro")
            }
        }
    }

    inner class PurchaseItemHolder(private val binding: ItemCoinPackageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(coinPackage: CoinPackageItem) {
            if (coinPackage !is CoinPackageItem.PurchaseItem) return

            // A null product or null details shows an empty string rather than failing.
            binding.nameCoinPackage.text = coinPackage.item?.details?.name ?: ""
            binding.price.text = coinPackage.item?.details?.price ?: ""
            binding.icHot.beVisibleIf(coinPackage.item?.isHot ?: false)

            // discount is read as a whole percentage. A missing product or 0 hides both discount
            // views.
            val discount = coinPackage.item?.discount ?: 0
            binding.discountPercent.beVisibleIf(discount > 0)
            binding.discountPercent.text =
                itemView.context.getString(R.string.discount_purchase, discount.toString())

            binding.discountCoin.beVisibleIf(discount > 0)
            // The strike-through flag is OR'd into the existing paint flags, so it is set on every
            // bind and never cleared.
            binding.discountCoin.paintFlags =
                binding.discountCoin.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            val credit = coinPackage.item?.credit ?: 0
            binding.nameCoinPackage.text =
                itemView.context.getString(R.string.name_coins_package, credit.toString())

            // Multiplication happens before integer division. For example, credit 1000 with
            // discount 20 gives 1000 * 80 / 100 = 800, and credit 15 with discount 10 gives 1350 /
            // 100 = 13 because the remainder is dropped.
            val creditDiscount = credit * (100 - discount) / 100
            binding.discountCoin.text =
                itemView.context.getString(R.string.name_coins_package, creditDiscount.toString())
            binding.icCoin.setCoinDrawable(credit, itemView.context)

            binding.root.setDebouncedClickListener {
                // A row without a product ignores taps. The event name carries the product id, as
                // in "purchase_coin_" followed by that id.
                val item = coinPackage.item ?: return@setDebouncedClickListener
                onClickItemPurchase(item)
                pushActionEvent(getContext(), "purchase_coin_${item.id}")
            }
        }
    }

    inner class WatchAdsHolder(val binding: ItemGetCoinBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // The bonus starts dimmed, and bind then sets the alpha to match the ads limit.
            binding.bonusCoin.alpha = 0.5f
        }

        fun bind(item: CoinPackageItem) {
            if (item !is CoinPackageItem.WatchAdsItem) return
            binding.nameAction.text =
                itemView.context.getString(
                    R.string.ads_count_reward,
                    item.countAds.toString(),
                    item.maxAds.toString()
                )

            binding.bonusCoin.text = "+${item.bonus}"
            binding.icAction.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_coin_watch_ads
                )
            )
            // With 3 of 5 ads watched the row is active, while at 5 of 5 it is dimmed. This value
            // is captured when the row is bound, so the click handler uses it until the list is
            // rebound with new counts.
            val canWatchAds = item.countAds < item.maxAds
            if (!canWatchAds) {
                binding.bonusCoin.alpha = 0.5f
            } else {
                binding.bonusCoin.alpha = 1f
            }
            binding.root.setDebouncedClickListener {
                if (canWatchAds) {
                    onClickWatchAds(item.bonus)
                    pushActionEvent(getContext(), "watch_ads")
                } else {
                    // Once the limit is reached, a tap only shows a toast: the callback is not
                    // called and no event is logged.
                    Toast.makeText(
                        itemView.context,
                        itemView.context.getString(com.norravo.ralvetra.R.string.limit_ads_daily),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    inner class TaskHolder(val binding: ItemGetCoinBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Margins are set once per holder, from dimension resources. The cast works because
            // inflating with the RecyclerView as parent gives the root RecyclerView.LayoutParams,
            // which extend MarginLayoutParams.
            val start = itemView.context.resources.getDimensionPixelSize(R.dimen.dp16)
            val top = itemView.context.resources.getDimensionPixelSize(R.dimen.dp8)
            val end = itemView.context.resources.getDimensionPixelSize(R.dimen.dp16)
            val bottom = itemView.context.resources.getDimensionPixelSize(R.dimen.dp12)
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                start,
                top,
                end,
                bottom
            )
            binding.root.layoutParams = params
            binding.bonusCoin.alpha = 0.5f
        }

        fun bind(item: CoinPackageItem) {
            if (item !is CoinPackageItem.TaskItem) return
            binding.nameAction.text = itemView.context.getString(item.textRes)

            binding.bonusCoin.text = "+${item.bonus}"
            binding.icAction.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    item.resourceId
                )
            )
            // isNotification marks the task as already done, so the logic is inverted compared
            // with the ads row: a true value dims the bonus and makes a tap show a toast. A false
            // value makes a tap call onEnableNotification and log "enable_notification".
            if (item.isNotification) {
                binding.bonusCoin.alpha = 0.5f
            } else {
                binding.bonusCoin.alpha = 1f
            }
            binding.root.setDebouncedClickListener {
                if (!item.isNotification) {
                    onEnableNotification(item.bonus)
                    pushActionEvent(getContext(), "enable_notification")
                } else {
                    Toast.makeText(
                        itemView.context,
                        itemView.context.getString(R.string.you_done_this_task),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

}
