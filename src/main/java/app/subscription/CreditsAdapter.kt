/*
 * Shows one row with a credits caption, and hides the header divider and the remove-ads container
 * when the app runs under one specific package name. setCredits builds the caption text and
 * triggers a full rebind. The single view holder then reads that text from the enclosing adapter
 * in updateViews.
 */
package app.subscription

import app.subscription.CreditRowBinding as ItemListBinding
import app.util.getViewHolderContext
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CreditsAdapter : RecyclerView.Adapter<CreditsAdapter.CreditsViewHolder>() {

    /**
     * Stays null until setCredits is called, so a bind before that sets a null title text.
     */
    private var creditsText: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setCredits(credits: Int?) {
        // A null argument is interpolated as the word "null": setCredits(5) gives "5 credits Image
        // AI", and setCredits(null) gives "null credits Image AI".
        this.creditsText = "$credits credits Image AI"
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditsViewHolder {
        val binding = ItemListBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false,
        )
        return CreditsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CreditsViewHolder, position: Int) {
        holder.updateViews()
    }

    /**
     * Fixed at one row whether or not setCredits has been called.
     */
    override fun getItemCount() = 1

    /**
     * Declared inner so updateViews can read creditsText from the adapter instance that created
     * it.
     */
    inner class CreditsViewHolder(
        private val binding: ItemListBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun updateViews() {
            binding.titleText.text = creditsText
            // headerDivider is nullable in the binding, so the safe call skips it when the binding
            // holds null.
            binding.headerDivider?.visibility =
                if (getViewHolderContext().packageName != "com.elsanor.dortanix.pro")
                    View.VISIBLE
                else
                    View.GONE
            binding.containerRemoveAds.visibility =
                if (getViewHolderContext().packageName != "com.elsanor.dortanix.pro")
                    View.VISIBLE
                else
                    View.GONE
        }
    }
}
