/*
 * Binds one widget entry to a row that shows its thumbnail and an apply button whose look and
 * click behavior follow the item's ApplyState. The button is a progress-button view: states that
 * are loading show a spinner and install a click handler that does nothing, while idle and locked
 * states forward taps to the supplied onItemClick. onReset clears any spinner and drawable, so a
 * reused holder does not carry the previous item's progress look into the next bind.
 */
package app.ralvetra.holder

import android.graphics.Color
import android.view.View
import androidx.lifecycle.ViewTreeLifecycleOwner
import app.iconpack.withCrossFadeTransition
import app.util.holderContext
import app.briritro.hide
import app.briritro.setThrottledClickListener
import app.briritro.show
import com.norravo.ralvetra.R
import app.ralvetra.binding.TextImageItemBinding
import com.norravo.ralvetra.view.AnalyticsTracker
import com.bumptech.glide.Glide
import com.github.razir.progressbutton.cleanUpDrawable
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import theme.item.ListItem
import theme.item.ListItem.ApplyState
import theme.item.ListItem.WidgetItem2

class ApplyViewHolder(private val binding: TextImageItemBinding) : BaseViewHolder(binding.root) {

    init {
        // The lifecycle owner is looked up once, at construction; if the button has none yet, the
        // tracker is not attached for this holder's lifetime.
        val lifecycleOwner = ViewTreeLifecycleOwner.get(binding.txtApply)
        lifecycleOwner?.let {
            AnalyticsTracker.attachLifecycle(binding.txtApply, it)
        }
    }

    override fun onReset() {
        binding.txtApply.hideProgress()
        binding.txtApply.cleanUpDrawable()
    }
    
    override fun bind(item: ListItem, onItemClick: (ListItem, View) -> Unit) {
        // Items of any other type return before any view is touched, so the views keep whatever
        // the previous bind left.
        val typedItem = item as? WidgetItem2 ?: return

        Glide.with(binding.iconView)
            .load(typedItem.widget.thumb)
            .placeholder(R.drawable.t0)
            .withCrossFadeTransition()
            .into(binding.iconView)

        when (typedItem.applyState) {
            ApplyState.NOT_APPLY -> {
                binding.llApply.show()
                // Stops any spinner and restores the idle label from a string resource.
                binding.txtApply.hideProgress(R.string.l)
                binding.llApply.setThrottledClickListener {
                    onItemClick(typedItem, it)
                }
            }

            ApplyState.LOCK -> {
                binding.llApply.show()
                // Locked items show the formatted price text, built from the item's credit value.
                AnalyticsTracker.setApplyText(
                    binding.txtApply,
                    holderContext(),
                    holderContext().getString(R.string.P2, typedItem.credit),
                    true
                )
                binding.llApply.setThrottledClickListener {
                    onItemClick(typedItem, it)
                }
            }

            ApplyState.APPLYING -> {
                binding.llApply.show()
                AnalyticsTracker.setApplying(binding.txtApply)
                // Set empty click during loading
                binding.llApply.setThrottledClickListener {  }
            }

            // After a successful apply, the whole button row is hidden instead of showing a final
            // label.
            ApplyState.APPLY_SUCCESS -> {
                binding.txtApply.hideProgress()
                binding.llApply.hide()
                binding.llApply.setThrottledClickListener {  }
            }

            ApplyState.VERIFYING -> {
                binding.llApply.show()
                // Verification shows a white spinner next to its own label, unlike APPLYING, which
                // goes through the tracker.
                binding.txtApply.showProgress {
                    buttonTextRes = R.string.T2
                    progressColor = Color.WHITE
                }
                // Set empty click during loading
                binding.llApply.setThrottledClickListener {  }
            }

        }
    }
}
