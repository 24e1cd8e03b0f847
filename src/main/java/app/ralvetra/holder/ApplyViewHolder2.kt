/*
 * Renders a widget list row with a thumbnail and an apply button whose look and click behaviour
 * follow the item's apply state. The constructor ties the progress button to the view tree's
 * lifecycle owner, bind picks one state branch, and onReset clears progress and drawables left on
 * the button so a recycled row starts clean. Every state branch sets its own click listener,
 * replacing whatever a previous item left on the row.
 */
package app.ralvetra.holder

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.util.getViewHolderContext
import app.briritro.hide
import app.briritro.setThrottledClickListener
import app.briritro.show
import app.iconpack.withCrossFadeTransition
import app.ralvetra.binding.TextImageItemBinding2
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.bindProgressButton
import com.norravo.ralvetra.view.setLockText
import com.norravo.ralvetra.view.showApplyingProgress
import com.bumptech.glide.Glide
import com.github.razir.progressbutton.cleanUpDrawable
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import theme.item.ListItem

class ApplyViewHolder2(private val binding: TextImageItemBinding2) : BaseViewHolder(binding.root) {
    init {
        // The button is bound only when a lifecycle owner is found at construction; if none is
        // found, binding is skipped.
        binding.txtApply.findViewTreeLifecycleOwner()?.let {
            binding.txtApply.bindProgressButton(it)
        }
    }
    override fun bind(item: ListItem, onItemClick: (ListItem, View) -> Unit) {
        // Any item that is not a WidgetItem2 leaves the row exactly as it was.
        val widgetItem = item as? ListItem.WidgetItem2 ?: return

        Glide.with(binding.iconView)
            .load(widgetItem.widget.thumb)
            .placeholder(R.drawable.placeholder_widget)
            .withCrossFadeTransition()
            .into(binding.iconView)

        when (widgetItem.applyState) {
            ListItem.ApplyState.LOCK -> {
                binding.llApply.show()
                binding.txtApply.setLockText(
                    getViewHolderContext(),
                    getViewHolderContext().getString(R.string.unlock_with_credit, widgetItem.credit),
                    true
                )
                // Only the locked and not-applied states forward clicks. In the other states the
                // listener is a no-op, so taps while verifying or applying do nothing.
                binding.llApply.setThrottledClickListener {
                    onItemClick(widgetItem, it)
                }
            }
            ListItem.ApplyState.VERIFYING ->{
                binding.llApply.show()
                binding.txtApply.showProgress {
                    buttonTextRes = R.string.verifying
                    progressColor = -1
                }
                binding.llApply.setThrottledClickListener { }
            }
            ListItem.ApplyState.APPLY_SUCCESS ->{
                // Clears any progress left from an earlier verifying or applying state before the
                // button area is hidden.
                binding.txtApply.hideProgress()
                binding.llApply.hide()
                binding.llApply.setThrottledClickListener { }
            }
            ListItem.ApplyState.NOT_APPLY -> {
                binding.llApply.show()
                binding.txtApply.hideProgress(R.string.apply)

                binding.llApply.setThrottledClickListener {
                    onItemClick(widgetItem, it)
               }
           }
                ListItem.ApplyState.APPLYING->{
                    binding.llApply.show()
                    binding.txtApply.showApplyingProgress()
                    binding.llApply.setThrottledClickListener { }
                }
        }
    }
    override fun onReset() {
        binding.txtApply.hideProgress()
        binding.txtApply.cleanUpDrawable()
    }
}
