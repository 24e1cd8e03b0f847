package com.elsanor.common.ai_lib.common

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager without predictive animations: paged lists that replace their items while
 * a layout runs would otherwise hit RecyclerView's "inconsistency detected" crash.
 */
open class NpaLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
