/*
 * Adapter for a paged onboarding list where each item's layoutType chooses between a plain page
 * layout and a price page layout. For every page, bind first sets the continue controls according
 * to the adapter-wide variant, then bindContent fills the background, label, description, image
 * and button text. Finally it sets up the cover image. Remote text and image URLs are used only
 * when the item is marked remote and the value is non-empty; otherwise resource ids are used, with
 * -1 meaning "none". Every page's continue click calls the same onContinueAction callback.
 */
package app.startpage

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.startpage.binding.PageBinding
import app.startpage.binding.PageBindingWithPrice
import app.util.getViewHolderContext
import com.norravo.common.startpage.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * variant is shared by all pages. Values 1 and 2 select the container-style continue control, and
 * any other value selects the plain button.
 */
class OnboardingAdapter(
    private val items: List<OnBoardingItem>,
    val variant: Int,
    val onContinueAction: () -> Unit
) : RecyclerView.Adapter<OnboardingAdapter.PageViewHolder>() {

    fun getItem(position: Int) = items[position]

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The layout type is passed through unchanged. onCreateViewHolder treats only 2 as the
        // price layout.
        return items[position].layoutType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PageViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // For example, layoutType 2 inflates PageBindingWithPrice, while 0, 1 or 3 all inflate
        // PageBinding.
        val binding = if (viewType == 2)
            PageBindingWithPrice.inflate(inflater, parent, false)
        else
            PageBinding.inflate(inflater, parent, false)

        return PageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    /**
     * Declared inner so it can read the adapter's variant, itemCount and onContinueAction. The
     * binding is kept as a ViewBinding and narrowed to its concrete type in bind.
     */
    inner class PageViewHolder(
        private val binding: ViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Variants 1 and 2 both show the container and hide the plain button, differing only in
         * the text and icon tint colour. Any other variant does the reverse. Optional views that
         * are null are skipped.
         */
        private fun applyButtonState(
            variant: Int,
            continueButton: TextView,
            continueText: TextView?,
            continueIcon: ImageView?,
            continueContainer: View?
        ) {
            when (variant) {

                1 -> {
                    continueContainer?.isVisible = true
                    continueButton.isVisible = false
                    continueText?.setTextColor(continueText.context.getColor(R.color.e))
                    continueIcon?.setColorFilter(
                        continueIcon.context.resources.getColor(R.color.e, null)
                    )
                }

                2 -> {
                    continueContainer?.isVisible = true
                    continueButton.isVisible = false
                    continueText?.setTextColor(continueButton.context.getColor(R.color.c))
                    continueIcon?.setColorFilter(
                        continueButton.resources.getColor(R.color.c, null)
                    )
                }

                else -> {
                    continueButton.isVisible = true
                    continueContainer?.isVisible = false
                }
            }
        }

        private fun bindContent(
            label: TextView,
            desc: TextView,
            image: ImageView,
            button: TextView,
            item: OnBoardingItem,
            position: Int,
            clickTarget: View?,
            backgroundView: View?,
        ) {
            // The gradient takes precedence over backgroundRes. Setting the background to null in
            // the last branch matters because views are recycled, so an earlier page's background
            // would otherwise remain.
            if (item.gradientDrawable != null) {
                backgroundView?.background = item.gradientDrawable
            } else if (item.backgroundRes != -1) {
                backgroundView?.setBackgroundResource(item.backgroundRes)
            } else {
                backgroundView?.background = null
            }

            label.isVisible = true
            // The label is made visible first, so a view hidden on a previous page reappears when
            // this item has text.
            if (item.isRemote && !item.labelText.isNullOrEmpty()) {
                label.text = item.labelText
            } else if (item.labelRes != -1) {
                label.text = itemView.context.getString(item.labelRes)
            } else {
                label.isVisible = false
            }

            // Unlike the label, the description stays visible when there is no text; only its text
            // is cleared.
            if (item.isRemote && !item.descText.isNullOrEmpty()) {
                desc.text = item.descText
            } else if (item.descRes != -1) {
                desc.text = itemView.context.getString(item.descRes)
            } else {
                desc.text = null
            }

            if (item.isRemote && !item.imageUrl.isNullOrEmpty()) {

                // The item's own imageRes doubles as placeholder and error image, with
                // R.drawable.b used when imageRes is -1.
                loadImage(
                    image,
                    item.imageUrl!!,
                    item.imageRes.takeIf { it != -1 } ?: R.drawable.b
                )

            } else if (item.imageRes != -1) {
                image.setImageResource(item.imageRes)
            }

            // For example, with three items, positions 0 and 1 show action_next and position 2
            // shows action_start.
            button.text =
                if (position == itemCount - 1)
                    itemView.context.getString(R.string.action_start)
                else
                    itemView.context.getString(R.string.action_next)

            // The listener is replaced on each bind. The adapter never moves to the next page
            // itself; that is left to the callback.
            clickTarget?.setOnClickListener {
                onContinueAction.invoke()
            }
        }

        /**
         * DiskCacheStrategy.ALL caches both the source and the transformed image. fallbackRes is
         * shown while loading and also if loading fails.
         */
        private fun loadImage(view: ImageView, imageUrl: String, fallbackRes: Int) {

            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)

            Glide.with(view.context)
                .load(imageUrl)
                .apply(options)
                .placeholder(fallbackRes)
                .error(fallbackRes)
                .into(view)
        }

        fun bind(item: OnBoardingItem, position: Int) {
            // Each branch passes its own binding's views into the shared helpers, since the two
            // binding classes have no common type here.
            when (binding) {
                is PageBinding -> {

                    applyButtonState(variant, binding.btnContinue, binding.tvContinue, binding.imContinue, binding.llContinue)

                    // In variants 1 and 2 the text goes to tvContinue when that view exists, and
                    // clicks go to the whole container.
                    bindContent(
                        binding.label,
                        binding.content,
                        binding.imRes,
                        if (variant != 1 && variant != 2) binding.btnContinue else (binding.tvContinue ?: binding.btnContinue),
                        item,
                        position,
                        if (variant != 1 && variant != 2) binding.btnContinue else binding.llContinue,
                        binding.layoutBackground
                    )

                    // When present, the second background fills the cover with 20dp rounded
                    // corners. The outline is computed from the view's size at the time the
                    // outline is requested.
                    if (item.backgroundRes2 != -1) {
                        binding.imCover.apply {
                            clipToOutline = true
                            outlineProvider = object : ViewOutlineProvider() {
                                override fun getOutline(view: View?, outline: Outline?) {
                                    if (view != null && outline != null) {
                                        val radius =
                                            StartPageUtils.dpToPx(20, this@PageViewHolder.getViewHolderContext())
                                        outline.setRoundRect(
                                            0, 0,                        // left, top
                                            view.width, view.height,     // right, bottom
                                            radius.toFloat()
                                        )
                                    }
                                }
                            }
                        }
                        binding.imCover.setImageResource(item.backgroundRes2)
                    } else {
                        // Clipping and the outline provider are cleared so a recycled view does
                        // not keep rounded corners from an earlier page.
                        binding.imCover.setClipToOutline(false)
                        binding.imCover.setOutlineProvider(null)
                        binding.imCover.setImageDrawable(null)
                    }
                }

                is PageBindingWithPrice -> {

                    applyButtonState(variant, binding.btnContinue, binding.tvContinue, binding.imContinue, binding.llContinue)

                    // The price layout tints its cover with a colour filter instead of a rounded
                    // outline.
                    if (item.backgroundRes2 != -1) {
                        binding.imCover.setImageResource(item.backgroundRes2)
                        binding.imCover.setColorFilter(0x33000000)
                        binding.imCover.setImageResource(item.backgroundRes2)
                    } else {
                        binding.imCover.setImageDrawable(null)
                        // A filter colour of 0 removes the tint left by a previous page that had a
                        // cover.
                        binding.imCover.setColorFilter(0)
                    }

                    // In this branch the cover is set before bindContent, the reverse of the
                    // PageBinding branch; the two parts touch separate views.
                    bindContent(
                        binding.label,
                        binding.content,
                        binding.imRes,
                        if (variant != 1 && variant != 2) binding.btnContinue else (binding.tvContinue ?: binding.btnContinue),
                        item,
                        position,
                        if (variant != 1 && variant != 2) binding.btnContinue else binding.llContinue,
                        binding.layoutBackground
                    )
                }
            }
        }
    }
}
