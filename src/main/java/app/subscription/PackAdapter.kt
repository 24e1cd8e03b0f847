/*
 * Lists subscription packs as cards, one per SubscPack. A tap on a pack's yearly or monthly row
 * goes to onProductClicked, or shows a toast if that pack is already purchased. setPacks replaces
 * the list and rebinds every row. Each PackViewHolder gets the credit count read from RemoteClient
 * when the adapter is constructed, plus the originating screen name. Binding styles the card by
 * pack type and purchase state, shows a sale badge from the yearly product's discount, and fills
 * prices and click handlers from the pack's products.
 */
package app.subscription

import com.norravo.common.ads.adapter.remote.RemoteClient
import app.ui.binding.DetailPanelBinding
import com.norravo.common.ads.adapter.R
import com.norravo.common.ads.adapter.billing.BillingManager
import com.norravo.common.ads.adapter.billing.models.SubscPack
import com.norravo.common.ads.adapter.billing.models.SubscProduct
import com.norravo.common.ads.adapter.billing.models.SubscType
import com.quaravex.eventlog.lib.common.EventScreen
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

class PackAdapter(
    private val onProductClicked: (SubscProduct) -> Unit,
    private val fromScreen: String,
) : RecyclerView.Adapter<PackAdapter.PackViewHolder>() {
    /**
     * Read once in init, so a later change to RemoteClient.proPageCredit is not picked up by this
     * adapter instance. Every holder receives this value and shows it in the BASIC pack's credit
     * line.
     */
    private val credits: Int
    /**
     * Starts empty, so getItemCount is 0 until setPacks is called.
     */
    private var packs = emptyList<SubscPack>()

    init {
        credits = RemoteClient.proPageCredit
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPacks(value: List<SubscPack>) {
        packs = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackViewHolder {
        val binding = DetailPanelBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false,
        )
        return PackViewHolder(
            binding = binding,
            credits = credits,
            fromScreen = fromScreen,
            onProductClicked = onProductClicked
        )
    }

    override fun onBindViewHolder(holder: PackViewHolder, position: Int) {
        holder.bind(packs[position])
    }

    override fun getItemCount(): Int {
        return packs.size
    }

    /**
     * Implements EventScreen so the click events pushed from bind carry this holder's context and
     * screen name.
     */
    class PackViewHolder(
        private val binding: DetailPanelBinding,
        private val credits: Int,
        private val fromScreen: String,
        private val onProductClicked: (SubscProduct) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root), EventScreen {
        override fun getContext(): Context = binding.root.context

        /**
         * For example, a fromScreen of "home" yields "upgrade_from_home".
         */
        override fun getScreen(): String = "upgrade_from_$fromScreen"

        /**
         * Holds two views. bind uses this size as the minimum product count needed before it sets
         * any price text or row click listener.
         */
        private val priceViews = listOf(binding.actionText, binding.detailText)
        /**
         * Resolved once per holder because property initializers run at construction. It is used
         * for the text colors of a purchased pack.
         */
        private val purchasedColor = context.getColor(R.color.u)

        fun bind(pack: SubscPack) {
            binding.statusIcon.setImageResource(pack.type.statusIcon)
            val packColor = pack.type.getPackColor(context)

            if (pack.type == SubscType.PREMIUM) {
                val textPaint = binding.footerText1.paint
                val textWidth = textPaint.measureText(binding.footerText1.text.toString())
                // The gradient runs diagonally from the origin to (measured text width, text
                // size). CLAMP extends the end colors past that box.
                val gradient = LinearGradient(
                    /* x0 = */ 0f,
                    /* y0 = */ 0f,
                    /* x1 = */ textWidth,
                    /* y1 = */ binding.footerText1.textSize,
                    /* colors = */ intArrayOf(
                        "#C373FF".toColorInt(),
                        "#6867FF".toColorInt(),
                        "#3AAEFF".toColorInt(),
                    ),
                    /* positions = */ null,
                    /* tile = */ Shader.TileMode.CLAMP
                )
                binding.footerText1.paint.shader = gradient
            } else {
                // Non-premium packs get a flat text color taken from the pack type.
                binding.footerText1.setTextColor(packColor)
            }
            binding.footerText1.text = pack.type.getPackName(context)
            binding.salePercent.setTextColor(if (pack.purchased) purchasedColor else packColor)
            binding.detailText.setTextColor(if (pack.purchased) purchasedColor else packColor)
            binding.captionText.setTextColor(if (pack.purchased) purchasedColor else packColor)
            binding.salePercent.setBackgroundResource(pack.getPackLogo())
            binding.rowTwo.setBackgroundResource(pack.getPackBadge())
            binding.rowOne.setBackgroundResource(pack.getPackBackground())
            binding.iconStart.setImageResource(pack.getPackIcon())
            // A purchased pack hides both purchase rows and shows the top layout. That layout
            // shows the price of the user's current product id as reported by BillingManager. If
            // no product details are returned, warningText keeps whatever text it already had.
            if (pack.purchased) {
                binding.rowTwo.visibility = View.INVISIBLE
                binding.rowOne.visibility = View.INVISIBLE
                binding.topLayout.visibility = View.VISIBLE
                BillingManager
                    .getInstance()
                    .getProductDetails(RemoteClient.userData.productId)
                    ?.let { binding.warningText.text = it.getPriceTag(context) }
                // Purchased BASIC packs use one pair of backgrounds; purchased packs of any other
                // type use the other pair.
                if (pack.type == SubscType.BASIC) {
                    binding.root.setBackgroundResource(R.drawable.Z)
                    binding.subscribed.setBackgroundResource(R.drawable.e0)
                } else {
                    binding.root.setBackgroundResource(R.drawable.a0)
                    binding.subscribed.setBackgroundResource(R.drawable.f0)
                }
            } else {
                binding.topLayout.visibility = View.INVISIBLE
                binding.rowTwo.visibility = View.VISIBLE
                binding.rowOne.visibility = View.VISIBLE
                binding.root.setBackgroundResource(R.drawable.s)
            }
            binding.subscribed.isVisible = pack.purchased
            binding.removeAds.setCompoundIcon(pack.type.bannerIcon)
            binding.iconPack.setCompoundIcon(pack.type.cardIcon)
            binding.wallpaper.setCompoundIcon(pack.type.tagIcon)
            binding.aiCredit.setCompoundIcon(pack.type.getBadgeIcon())
            binding.aiImageCredit.setCompoundIcon(pack.type.headerIcon)
            when (pack.type) {
                SubscType.PREMIUM -> {
                    // For PREMIUM, any product id in this set selects the old monthly credit
                    // figure. A pack containing one of these ids shows imageCreditMonthlyOld;
                    // otherwise it shows imageCreditMonthlyNew.
                    val oldPacks = setOf(
                        "com.alretra.dortanix.premium.pack_2",
                        "com.alretra.dortanix.premium.pack_3",
                    )
                    val hasProductIdOld = pack.products.any { it.id in oldPacks }
                    val credit = if (hasProductIdOld) {
                        RemoteClient.imageCreditMonthlyOld
                    } else {
                        RemoteClient.imageCreditMonthlyNew
                    }
                    binding.aiImageCredit.text = binding.root.context.getString(R.string.R, credit)
                }

                else -> {
                    binding.aiImageCredit.setText(R.string.T)
                }
            }
            // Takes the discount of the first product whose description equals "yearly", ignoring
            // case. If there is no such product, the value is 0 and the badge is hidden. A
            // discount of 20 shows the n0 string followed by " 20%".
            val discount = pack
                .products
                .firstOrNull { it.description.lowercase() == "yearly" }
                ?.discount ?: 0
            binding.salePercent.isVisible = discount > 0
            if (discount > 0) {
                binding.salePercent.text = (context.getString(R.string.n0) + " " + discount + "%")
            }

            // Only PREMIUM and BASIC set aiCredit here. Other types leave its text and background
            // as they were.
            when (pack.type) {
                SubscType.PREMIUM -> {
                    binding.aiCredit.text = binding.root.context.getString(R.string.c)
                    binding.aiCredit.setBackgroundResource(R.drawable.W)
                }

                SubscType.BASIC -> {
                    binding.aiCredit.text = binding.root.context.getString(R.string.Q, credits)
                    binding.aiCredit.background = null
                }

                else -> Unit
            }

            // With fewer than two products, no price text or row click listener is set in this
            // bind. For example, a one-product pack shows no prices here.
            if (pack.products.size >= priceViews.size) {
                pack.products
                    .firstOrNull { it.isYearly }
                    ?.let { product ->
                        binding.actionText.text = product.getPriceTag(context)
                        // Logs a click event named "year_" plus the pack type and "_button" before
                        // deciding between the toast and the callback. pack.purchased is captured
                        // from this bind.
                        binding.rowTwo.setOnClickListener { view: View ->
                            pushActionEvent("click", "year_" + pack.type + "_button")
                            if (pack.purchased) {

                                Toast.makeText(
                                    /* context = */
                                    context,
                                    /* resId = */
                                    R.string.i,
                                    /* duration = */
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                onProductClicked(product)
                            }
                        }
                        // The trial label is shown only when trial is above zero, with the trial
                        // count inserted into string G.
                        binding.textFreeTrailYear.isVisible = product.trial > 0
                        if (product.trial > 0) {
                            binding.textFreeTrailYear.text = context.getString(
                                R.string.G,
                                product.trial.toString()
                            )
                        }
                    }
                pack.products
                    .firstOrNull { it.isMonthly }
                    ?.let { product ->
                        binding.detailText.text = product.getPriceTag(context)
                        // Mirrors the yearly row: logs a "month_" click event, then shows the
                        // toast for a purchased pack or passes the monthly product to
                        // onProductClicked.
                        binding.rowOne.setOnClickListener { view: View ->

                            pushActionEvent("click", "month_" + pack.type + "_button")
                            if (pack.purchased) {
                                Toast.makeText(context, R.string.i, Toast.LENGTH_SHORT)
                                    .show()
                            } else {
                                onProductClicked(product)
                            }
                        }
                        // Monthly trial text goes into captionText, which is written only when
                        // trial is above zero and has no visibility toggle here.
                        if (product.trial > 0) {
                            binding.captionText.text = context.getString(
                                R.string.G,
                                product.trial.toString()
                            )
                        }
                    }
            }
        }
    }

    companion object
}
