/*
 * Shows payment preview images as a carousel that seems endless: while the list is non-empty the
 * adapter reports a fixed large count and folds every position back onto the real list with a
 * modulo. setItems replaces the list, getStartPosition gives a middle position that lines up with
 * the first item, and getRealPosition turns a carousel position back into a list index. Each row
 * loads its image with Glide and, when tapped, opens the activity named by the item's className.
 */
package launcher

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.settings.binding.ImageOnlyLayoutBinding
import com.norravo.common.ads.adapter.billing.general.GeneralPaymentActivity
import com.norravo.common.ads.adapter.billing.ui.activity.PaymentAiActivity
import com.norravo.common.ads.adapter.billing.ui.activity.RemoveAdsActivity
import com.norravo.common.settings.settingios.model.ItemPaymentPreviewModel
import com.bumptech.glide.Glide
import kotlin.coroutines.XMmG.CJXMNIVTf

class PaymentPreviewAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val items = ArrayList<ItemPaymentPreviewModel>()

        init {
            // IDs come from the item's fields in getItemId, so every carousel position that folds
            // onto the same item reports the same ID.
            setHasStableIds(true)
        }

        fun setItems(newList: List<ItemPaymentPreviewModel>) {
            items.clear()
            items.addAll(newList)
            // A full refresh is used because the count jumps between 0 and MAX_ITEM_COUNT and any
            // position may now map to a different item.
            notifyDataSetChanged()
        }

        fun getDataSize(): Int = items.size

        private fun itemAt(position: Int): ItemPaymentPreviewModel? {
            if (items.isEmpty()) {
                return null
            }
            val listSize = items.size
            // With 3 items, position 7 maps to index 1.
            val realPosition = position % listSize
            return items[realPosition]
        }

        /**
         * Rounds INITIAL_POSITION down to a multiple of the list size so the carousel starts
         * mid-range on item 0 and can scroll either way; with 3 items, 500 - 500 % 3 = 498 and 498
         * % 3 = 0. Lists of 0 or 1 item start at 0.
         */
        fun getStartPosition(): Int {
            val dataSize = getDataSize()
            return if (dataSize <= 1) {
                0
            } else {
                val startPosition = INITIAL_POSITION
                startPosition - (startPosition % dataSize)
            }
        }

        override fun getItemCount(): Int {
            val dataSize = getDataSize()
            if (dataSize == 0) {
                return 0
            }
            // The count stays 1000 whatever the list size, so a list of 3 repeats about 333 times.
            return MAX_ITEM_COUNT
        }

        override fun getItemId(position: Int): Long {
            val item = itemAt(position) ?: return RecyclerView.NO_ID
            // The ID is the hash of the joined image, resource, title, button text and class name,
            // with nulls written as empty text or -1; items with equal fields get equal IDs.
            return listOf(
                item.imageSource.orEmpty(),
                item.imageSourceRes ?: -1,
                item.title.orEmpty(),
                item.buttonText.orEmpty(),
                item.className.orEmpty()
            ).joinToString(separator = "|").hashCode().toLong()
        }

        fun getRealPosition(position: Int): Int {
            val dataSize = getDataSize()
            if (dataSize == 0) {
                return 0
            }
            // An empty list gives 0.
            return position % dataSize
        }
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            val binding = ImageOnlyLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PaymentPreviewViewHolder(binding)
        }

        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            // Holders of another type, and positions with no item, are left unbound.
            val viewHolder = holder as? PaymentPreviewViewHolder ?: return
            viewHolder.bind(itemAt(position) ?: return)
        }

        companion object {
            private const val MAX_ITEM_COUNT = 1000
            private val INITIAL_POSITION = MAX_ITEM_COUNT / 2
        }

        private class PaymentPreviewViewHolder(
            private val binding: ImageOnlyLayoutBinding
        ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(
            binding.root
        ) {
            fun bind(item: ItemPaymentPreviewModel) {
                // With no remote source the image comes from the local resource; s0 gets true here
                // and false in the other branch.
                if (item.imageSource == null) {
                    binding.root.context.let { Glide.with(it) }
                        .load(item.imageSourceRes)
                        .i()
                        .s0(true)
                        .into(binding.imageView)
                } else {
                    binding.root.context.let { Glide.with(it) }.load(item.imageSource).run {
                        // When a resource is also set it becomes the placeholder and is passed to
                        // q; otherwise the request is used as it is.
                        item.imageSourceRes?.let{this.placeholder(item.imageSourceRes!!).q(item.imageSourceRes!!)}?: this
                    }
                        .i()
                        .s0(false)
                        .into(binding.imageView)
                }

                // The listener is set on every bind, so a recycled view opens the item it shows
                // now.
                binding.root.setOnClickListener {
                    startTargetActivity(item, this, it)
                }
            }

            companion object {
                private fun startTargetActivity(
                    model: ItemPaymentPreviewModel, viewHolder: PaymentPreviewViewHolder, view: View
                ) {
                    try {
                        // The placement string is picked by comparing the class name with the
                        // three payment activities; any other name gets "settings".
                        val placement = when (model.className) {
                            RemoveAdsActivity::class.java.name -> "banner_settings_no_ads"
                            GeneralPaymentActivity::class.java.name -> "banner_settings_general"
                            PaymentAiActivity::class.java.name -> CJXMNIVTf.ecPN
                            else -> "settings"
                        }
                        val context = viewHolder.binding.root.context
                        val className = model.className
                        if (className != null) {
                            val intent = Intent().apply {
                                // The class is looked up inside this app's own package, so
                                // className must be a fully qualified activity there; a null name
                                // starts nothing.
                                setClassName(context.packageName, className)
                                // The same placement goes under both "placement" and
                                // "extra_payment_ai_entry".
                                putExtra("placement", placement)
                                putExtra("extra_payment_ai_entry", placement)
                                putExtra("extra_subsc_entry", true)
                            }
                            context.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        // A failure such as a name with no matching activity is logged and the tap
                        // has no other effect.
                        Log.e("PaymentPreviewAdapter", "Error starting activity: ${model.className}", e)
                    }
                }
            }
        }
    }
