/*
 * Defines the row models for a purchase list, with one implementation for each kind of row:
 * header, watch-ads counter, task, credit product and pro offer. Each row reports a view type from
 * 0 to 4 through getType, plus an id and an isSame comparison for BaseItem. A list adapter can use
 * isSame to decide whether two rows count as the same entry, because it checks the concrete class
 * first and then only the fields that identify that row.
 */
package com.norravo.ralvetra.purchase

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norravo.common.ads.adapter.billing.models.CreditProduct
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.model.BaseItem

sealed interface PurchaseListItem : BaseItem {

    data class Header(
        @StringRes
        val textRes: Int = R.string.C,
        @DrawableRes
        val resourceId: Int = R.drawable.T,
        val textContent: Int? = null,
    ): PurchaseListItem {
        /**
         * The view type values are 0 for Header, 1 for PurchaseItem, 2 for ProItem, 3 for
         * WatchAdsItem and 4 for TaskItem; no two row classes share a value.
         */
        override fun getType(): Int = 0

        override fun isSame(other: BaseItem): Boolean {
            // textContent is not compared, so two headers that differ only in textContent count as
            // the same.
            return other is Header && other.textRes == textRes && other.resourceId == resourceId
        }

        override fun getId(): Int = textRes
    }

    data class WatchAdsItem(
        val countAds: Int = 0,
        val maxAds: Int = 0,
        val bonus: Int = 0,
    ): PurchaseListItem {
        override fun getType(): Int = 3

        override fun isSame(other: BaseItem): Boolean {
            return other is WatchAdsItem && other.countAds == countAds && other.maxAds == maxAds && other.bonus == bonus
        }

        /**
         * WatchAdsItem, TaskItem and PurchaseItem all return 1, so getId alone does not tell these
         * rows apart; isSame does, through its class check and field comparison.
         */
        override fun getId(): Int = 1
    }

    data class TaskItem(
        @StringRes
        val textRes: Int = R.string.x0,
        @DrawableRes
        val resourceId: Int = R.drawable.Z,
        val bonus: Int = 0,
        val isNotification: Boolean = false,
    ): PurchaseListItem {
        override fun getType(): Int = 4

        override fun isSame(other: BaseItem): Boolean {
            return other is TaskItem && other.textRes == textRes && other.bonus == bonus && other.resourceId == resourceId &&
                    other.isNotification == isNotification
        }

        override fun getId(): Int = 1
    }

    data class PurchaseItem(
        val item: CreditProduct? = null
    ): PurchaseListItem {
        override fun getType(): Int = 1

        override fun isSame(other: BaseItem): Boolean {
            // Only the product id is compared, so two rows with a null product, or with products
            // that share an id, count as the same.
            return  other is PurchaseItem && other.item?.id == item?.id
        }

        override fun getId(): Int = 1
    }

    data class ProItem(
        @StringRes
        private val textRes: Int = R.string.a,
    ): PurchaseListItem {
        override fun getType(): Int = 2

        override fun isSame(other: BaseItem): Boolean {
            return other is ProItem && other.textRes == textRes
        }

        /**
         * The id is the string resource, so two pro rows with the same text get the same id.
         */
        override fun getId(): Int = textRes
    }
}
