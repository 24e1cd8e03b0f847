package ai

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** The context of a list row: its item view's. */
val RecyclerView.ViewHolder.context: Context
    get() = itemView.context
