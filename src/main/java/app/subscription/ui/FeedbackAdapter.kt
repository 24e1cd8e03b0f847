/*
 * Shows user feedback entries as rating cards in a RecyclerView. Submitted lists are diffed by
 * feedback id, and name, rating and comment decide whether an entry changed. Each bind fills the
 * card text and rating, tints the title badge from the entry's color string, then applies theme
 * colors. Setting colorTheme rebinds every card; without a theme, resource colors are used.
 */
package app.subscription.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.UiConfig
import app.model.UserFeedback
import app.ui.binding.AdRatingBinding
import app.util.getViewHolderContext
import com.norravo.common.ads.adapter.R

class FeedbackAdapter : ListAdapter<UserFeedback, FeedbackAdapter.FeedbackViewHolder>(
    object : DiffUtil.ItemCallback<UserFeedback>() {
        override fun areItemsTheSame(
            oldItem: UserFeedback,
            newItem: UserFeedback
        ): Boolean = oldItem.feedbackId == newItem.feedbackId

        /**
         * Only name, rating and comment count as content, so an entry whose feedbackColor alone
         * differs is not rebound and keeps its old badge tint.
         */
        override fun areContentsTheSame(
            oldItem: UserFeedback,
            newItem: UserFeedback
        ): Boolean = oldItem.feedbackName == newItem.feedbackName &&
                oldItem.feedbackRating == newItem.feedbackRating &&
                oldItem.feedbackComment == newItem.feedbackComment
    }
) {
    var colorTheme: UiConfig? = null
        set(value) {
            field = value
            // The theme affects every card while DiffUtil sees no item change, so a full rebind is
            // the only way existing rows repaint.
            notifyDataSetChanged()
        }

    inner class FeedbackViewHolder(private val binding: AdRatingBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(userFeedback: UserFeedback) {
            binding.apply {
                ctaText.text = userFeedback.feedbackName
                ratingBar.rating = userFeedback.feedbackRating
                bodyText.text = userFeedback.feedbackComment
                titleText.text = userFeedback.feedbackName.u1().toString().uppercase()
                // parseColor throws on a string it cannot parse, and runCatching turns that into
                // null, so such input yields ADAPTER_DEFAULT_COLOR instead of a crash.
                val titleTextColor = runCatching {
                    Color.parseColor(userFeedback.feedbackColor)
                }.getOrNull() ?: ADAPTER_DEFAULT_COLOR

                titleText.backgroundTintList = ColorStateList.valueOf(titleTextColor)
                applyTheme()
            }
        }

        fun applyTheme() {

            // Each color comes from the theme resolver when colorTheme is set and the resolver
            // returns non-null; otherwise the matching resource color is read from the holder's
            // context.
            val primaryColor: Int = colorTheme?.resolveColorContent1st(getViewHolderContext()) ?: getViewHolderContext().getColor(R.color.a)
            val secondaryColor: Int = colorTheme?.resolveColorContent3rd(getViewHolderContext()) ?: getViewHolderContext().getColor(R.color.c)
            val bgColor: Int = colorTheme?.resolveColorFill1st(getViewHolderContext()) ?: getViewHolderContext().getColor(R.color.e)


            binding.apply {
                ctaText.setTextColor(primaryColor)
                bodyText.setTextColor(secondaryColor)
                root.backgroundTintList =
                    ColorStateList.valueOf(bgColor)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val layoutInfo = AdRatingBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FeedbackViewHolder(
            layoutInfo
        )
    }

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        val userFeedback = getItem(position)
        holder.bind(userFeedback)
    }

    companion object {
        /**
         * The hex literal exceeds Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps the low
         * 32 bits, giving the opaque ARGB Int that Android color APIs take.
         */
        private const val ADAPTER_DEFAULT_COLOR = 0xFF5856D6.toInt()
    }
}
