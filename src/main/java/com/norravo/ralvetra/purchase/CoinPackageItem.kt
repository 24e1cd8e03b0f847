/*
 * Defines the five kinds of rows in a coin store list: a header, a watch-ads reward, a task
 * reward, a purchasable credit product and a pro entry. Each row returns a fixed type number from
 * 0 to 4, with none repeated, plus an id, and isSame compares a chosen set of its fields.
 */
package com.norravo.ralvetra.purchase

import com.norravo.common.ads.adapter.billing.models.CreditProduct
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem

sealed interface CoinPackageItem : BaseItem {

    data class WatchAdsItem(
        val countAds: Int = 0,
        val maxAds: Int = 0,
        val bonus: Int = 0
    ) : CoinPackageItem {
        override fun getType(): Int {
            // Type 3 belongs only to this row; the other rows use 0, 1, 2 and 4.
            return 3
        }

        override fun getId(): Int {
            // WatchAdsItem, TaskItem and PurchaseItem all use id 1, so only their type numbers
            // tell them apart.
            return 1
        }

        override fun isSame(other: BaseItem): Boolean {
            return other is WatchAdsItem && other.countAds == countAds && other.maxAds == maxAds && other.bonus == bonus
        }
    }

    data class Header(
        val textRes: Int = R.string.buy_coin,
        val resourceId: Int = R.drawable.ic_coin_store,
        val textContent: Int? = null,
    ) : CoinPackageItem {
        override fun getType(): Int {
            return 0
        }

        override fun getId(): Int {
            // The id is the string resource, so two headers with the same text get the same id.
            return textRes
        }

        override fun isSame(other: BaseItem): Boolean {
            // textContent is not compared, so two headers that differ only in textContent count as
            // the same.
            return other is Header && other.textRes == textRes && other.resourceId == resourceId
        }
    }

    data class TaskItem(
        val textRes: Int = R.string.enable_notification,
        val resourceId: Int = R.drawable.ic_coin_watch_ads,
        val bonus: Int = 0,
        val isNotification: Boolean = false
    ) : CoinPackageItem {
        override fun getType(): Int {
            return 4
        }

        override fun getId(): Int {
            return 1
        }

        override fun isSame(other: BaseItem): Boolean {
            return other is TaskItem && other.textRes == textRes && other.bonus == bonus && other.resourceId == resourceId
                    && other.isNotification == isNotification
        }
    }

    data class PurchaseItem(
        val item: CreditProduct? = null,
    ) : CoinPackageItem {
        override fun getType(): Int {
            return 1
        }

        override fun getId(): Int {
            return 1
        }

        override fun isSame(other: BaseItem): Boolean {
            // Only product ids are compared, so two rows with null products count as the same, and
            // changes to other product fields go unnoticed.
            return other is PurchaseItem && other.item?.id == item?.id
        }
    }

    data class ProItem(
        val textRes: Int = R.string.access_all_theme
    ): CoinPackageItem {
        override fun getType(): Int {
            return 2
        }

        override fun getId(): Int {
            return textRes
        }

        override fun isSame(other: BaseItem): Boolean {
            return other is ProItem && other.textRes == textRes
        }
    }
}
