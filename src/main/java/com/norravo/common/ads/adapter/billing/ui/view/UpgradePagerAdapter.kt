/*
 * RecyclerView adapter that shows one page per subscription pack, styled by the pack's type, with
 * a yearly and a monthly price button that start a purchase. Assigning `packs` redraws every page,
 * `onCreateViewHolder` gives each holder the screen name, the purchase callback and a daily
 * chat-credit value read once from `RemoteClient`, and `bind` fills each page. Purchased packs
 * hide the price buttons and show the current plan's price instead. A button click logs events
 * under the holder's `EventScreen` identity, then shows an "already purchased" toast or passes the
 * product to `onProductClicked`.
 */
package com.norravo.common.ads.adapter.billing.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.data.pushUpgradeEvent
import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.billing.models.SubscProduct
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.norravo.common.ads.adapter.databinding.PageItemPackBinding
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.quaravex.eventlog.lib.common.EventScreen

class UpgradePagerAdapter(
    private val onProductClicked: (SubscProduct) -> Unit,
    private val fromScreen: String = ""
) : RecyclerView.Adapter<UpgradePagerAdapter.SubscPackViewHolder>() {

    companion object {
        private const val TAG = "UpgradePagerAdapter"
    }

    /**
     * The setter replaces the whole list and calls `notifyDataSetChanged`, so every assignment
     * rebinds every visible page.
     */
    var packs: List<SubscPack> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read once when the adapter is built and passed to every holder, so all pages show this value
     * rather than a fresh read from `RemoteClient`.
     */
    private val dailyCreditPro = RemoteClient.dailyCreditPro

    override fun getItemCount(): Int {
        return packs.size
    }

    override fun onBindViewHolder(holder: SubscPackViewHolder, position: Int) {
        holder.bind(packs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscPackViewHolder {
        val binding =
            PageItemPackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubscPackViewHolder(binding, dailyCreditPro, fromScreen, onProductClicked)
    }

    class SubscPackViewHolder(
        private val binding: PageItemPackBinding,
        private val dailyCreditPro: Int,
        private val fromScreen: String,
        private val onProductClicked: (SubscProduct) -> Unit
    ) : RecyclerView.ViewHolder(binding.root), EventScreen {

        /**
         * Used only for its size, which is 2, in the product-count check before the price buttons
         * are filled.
         */
        private val buttons = listOf(binding.yearButton, binding.monthButton)

        /**
         * `context` here calls `getContext()`, which returns `itemView.context`; this works in an
         * initializer because the superclass constructor sets `itemView` first.
         */
        private val purchasedColor = context.getColor(R.color.subscribed_mark_color)

        fun bind(pack: SubscPack) {

            /*
                Data
             */
            binding.packIcon.setImageResource(pack.type.packIcon)
            val textColor = pack.type.getPackColor(context)
            val title = pack.type.getPackTitle(context)

            // The premium title is painted with a gradient shader whose width comes from
            // `measureText`, so the colour sweep spans the title text.
            if (pack.type == SubscType.PREMIUM) {
                val paint = binding.packTitle.paint
                val width = paint.measureText(title)
                val textShader: Shader = LinearGradient(0f, 0f, width, binding.packTitle.textSize,
                        intArrayOf(
                                Color.parseColor("#C373FF"),
                                Color.parseColor("#6867FF"),
                                Color.parseColor("#3AAEFF")
                        ), null, Shader.TileMode.CLAMP)
                binding.packTitle.paint.shader = textShader
            } else {
                // Holders are recycled, so the shader must be cleared here; otherwise a holder
                // that last showed a premium pack would keep the gradient.
                binding.packTitle.paint.shader = null
                binding.packTitle.setTextColor(textColor)
            }

            binding.packTitle.text = title
            binding.salePercent.setTextColor(if (pack.purchased) purchasedColor else textColor)
            binding.monthButton.setTextColor(if (pack.purchased) purchasedColor else textColor)
            binding.textFreeTrailMonth.setTextColor(if (pack.purchased) purchasedColor else textColor)
            binding.salePercent.setBackgroundResource(pack.getPackSaleBg())
            binding.llYearButton.setBackgroundResource(pack.getYearBtnBg())
            binding.llMonthButton.setBackgroundResource(pack.getMonthBtnBg())
            binding.ivIconMonth.setImageResource(pack.getBtnIcon())

            // `INVISIBLE` rather than `GONE` keeps the buttons' space in the layout, so the
            // purchased page keeps the same size as the other pages.
            if (pack.purchased) {
                binding.llYearButton.visibility = View.INVISIBLE
                binding.llMonthButton.visibility = View.INVISIBLE
                binding.currentPlanLayout.visibility = View.VISIBLE

                // The price comes from the user's stored product id, not from this pack, and is
                // set only when billing returns details for that id.
                BillingManager.getInstance().getProductDetails(RemoteClient.getUserData().productId)?.let { product ->
                    binding.tvCurrentPlanPrice.text = product.getPriceTag(context)
                }

                // Any type other than `BASIC` gets the premium backgrounds.
                if (pack.type == SubscType.BASIC) {
                    binding.root.setBackgroundResource(R.drawable.subsc_page_item_pack_basic)
                    binding.subscribed.setBackgroundResource(R.drawable.subscribed_mark_bg_basic)
                } else {
                    binding.root.setBackgroundResource(R.drawable.subsc_page_item_pack_premium)
                    binding.subscribed.setBackgroundResource(R.drawable.subscribed_mark_premium_bg)
                }
            } else {
                binding.llYearButton.visibility = View.VISIBLE
                binding.llMonthButton.visibility = View.VISIBLE
                binding.currentPlanLayout.visibility = View.INVISIBLE

                binding.root.setBackgroundResource(R.drawable.item_pack_bg)
            }
            binding.subscribed.visibility = if (pack.purchased) View.VISIBLE else View.GONE

            /*
                Feature
            */

            binding.removeAds.setDrawableStart(pack.type.removeAdsIcon)

            binding.iconPack.setDrawableStart(pack.type.iconPackIcon)

            binding.wallpaper.setDrawableStart(pack.type.wallpaperIcon)

            binding.aiCredit.setDrawableStart(pack.type.aiMessageIcon)

            binding.aiImageCredit.setDrawableStart(pack.type.aiImageIcon)
            // For premium, the image-credit count depends on whether the pack holds either of the
            // two listed product ids. If it does, the old-premium monthly count is used.
            when (pack.type) {
                SubscType.PREMIUM -> {
                    val hasOldPack = pack.products.any {
                        setOf("com.alretra.dortanix.premium.pack_2", "com.alretra.dortanix.premium.pack_3").contains(it.id)
                    }
                    val credit = if (hasOldPack) RemoteClient.monthlyImageCreditOldPremium else RemoteClient.monthlyImageCreditPremium

                    binding.aiImageCredit.text = context.getString(R.string.n_credit_per_month, credit)
                }
                else -> {
                    binding.aiImageCredit.setText(R.string.one_ai_image)
                }
            }

            /*
                Sale percent of the yearly product
            */
            val monthProduct = pack.products.find { it.description.lowercase() == "yearly" }
            // The yearly product is matched on a description of "yearly" in any case. If no
            // product matches, the value is 0 and the badge is hidden. For example, a discount of
            // 20 shows the `saved` string followed by " 20%".
            val monthDiscount = monthProduct?.discount ?: 0
            if (monthDiscount > 0) {
                binding.salePercent.visibility = View.VISIBLE
                binding.salePercent.text = context.getString(R.string.saved) + " " + monthDiscount + "%"
            } else {
                binding.salePercent.visibility = View.GONE
            }

            // Types other than `PREMIUM` and `BASIC` leave the AI-credit text and background
            // unchanged.
            when (pack.type) {
                SubscType.PREMIUM -> {
                    binding.aiCredit.text = context.getString(R.string.ai_chat_unlimited_access)
                    binding.aiCredit.setBackgroundResource(R.drawable.subsc_pack_ai_highlight)
                }
                SubscType.BASIC -> {
                    binding.aiCredit.text =
                        context.getString(R.string.n_ai_message_day, dailyCreditPro)
                    binding.aiCredit.background = null
                }
                else -> {}
            }


            // A pack with fewer than two products returns here, before any price text or click
            // listener is set.
            if (pack.products.isEmpty() || pack.products.size < buttons.size) {
                return
            }

            /*
                Year Product
             */
            val yearlyProduct = pack.products.find { it.isYearly }
            // Chosen by `isYearly`, separately from the description match used for the sale badge.
            yearlyProduct?.let {
                binding.yearButton.text = it.getPriceTag(context)
                // Each click logs three events in order, then checks `pack.purchased`. A purchased
                // pack gets a toast, and any other pack passes this yearly product to
                // `onProductClicked`.
                binding.llYearButton.setOnClickListener {view ->
                    pushCustomActionEvent("year_${pack.type}_button")
                    pushActionEvent("click", "year_${pack.type}_button")
                    // The event name joins the screen name and the pack type; for example, with
                    // `fromScreen` "home" it begins "from_home_click_year_".
                    pushUpgradeEvent(context, "from_${fromScreen}_click_year_${pack.type}_button")

                    if (pack.purchased) {
                        Toast.makeText(context, R.string.already_purchased, Toast.LENGTH_SHORT).show()
                    } else {
                        onProductClicked.invoke(it)
                    }
                }
                // The trial label is shown only for a positive trial. For example, a trial of 7
                // passes "7" into the `free_trail` string.
                binding.textFreeTrailYear.visibility = if (it.trial > 0) View.VISIBLE else View.GONE
                if (it.trial > 0) {
                    binding.textFreeTrailYear.text = context.getString(R.string.free_trail, it.trial.toString())
                }
            }

            /*
                Month Product
             */
            val monthlyProduct = pack.products.find { it.isMonthly }
            // Unlike the yearly label, the monthly trial label's visibility is not changed here;
            // only its text is set, and only when the trial is positive.
            monthlyProduct?.let {
                binding.monthButton.text = it.getPriceTag(context)
                binding.llMonthButton.setOnClickListener {view ->
                    pushCustomActionEvent("month_${pack.type}_button")
                    pushActionEvent("click", "month_${pack.type}_button")
                    pushUpgradeEvent(context, "from_${fromScreen}_click_month_${pack.type}_button")

                    if (pack.purchased) {
                        Toast.makeText(context, R.string.already_purchased, Toast.LENGTH_SHORT).show()
                    } else {
                        onProductClicked.invoke(it)
                    }
                }
                if (it.trial > 0) {
                    binding.textFreeTrailMonth.text =
                        context.getString(R.string.free_trail, it.trial.toString())
                }
            }
        }

        /**
         * Supplies the context for every resource, string and toast call in `bind` and for the
         * `EventScreen` logging calls.
         */
        override fun getContext(): Context = itemView.context

        override fun getScreen(): String {
            // The default empty `fromScreen` gives "upgrade_from_".
            return "upgrade_from_$fromScreen"
        }
    }
}
