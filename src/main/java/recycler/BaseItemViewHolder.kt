/*
 * Base for every holder the adapter uses; bind may receive a null item, and the lifecycle hooks
 * default to doing nothing.
 */
package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norravo.ralvetra.base.model.BaseItem

abstract class BaseItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: BaseItem?)

    open fun onAttached() {}

    open fun onReleased() {}

    open fun onDetached() {}

    open fun onRecycled() {}

}
