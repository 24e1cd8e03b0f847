/*
 * Styles a date-sorted run of conversations in pairs (prev, current) so they group under
 * relative-date headers. The caller passes prev as null for the first item and current as null
 * after the last. The shared divider ref holds the first conversation of the group now open, which
 * lets a closing group choose between the "only" and "last" backgrounds. When a group starts,
 * invoke returns a header Conversation with id -1 and the date description. Otherwise it returns
 * null.
 */
package com.elsanor.common.ai_lib.ui.chat_ai

import com.elsanor.common.ai_lib.R
import com.elsanor.common.ai_lib.data.local.entity.Conversation
import com.elsanor.common.ai_lib.extentions.getRelativeDateDescription
import kotlin.jvm.internal.Ref

class ConversationDividerUpdater(
    private val divider: Ref.ObjectRef<Conversation?>,
    private val viewModel: ChatViewModel
) {
    suspend operator fun invoke(prev: Conversation?, current: Conversation?): Conversation? {
        when {
            prev == null && current != null -> {
                // Initial: first conversation
                current.background = R.drawable.ai_suggest_group_background_first
                current.hasDivider = true
                divider.element = current
                // Id -1 is the marker that HistoryItemMapper turns into a Header row.
                return Conversation(-1, getRelativeDateDescription(current.lastTimeUpdated,viewModel.mContext))
            }
            prev != null && current != null -> {
                val prevDesc = getRelativeDateDescription(prev.lastTimeUpdated,viewModel.mContext)
                val currentDesc = getRelativeDateDescription(current.lastTimeUpdated,viewModel.mContext)
                // Grouping compares description strings, not timestamps. Two different times with
                // the same description stay in one group.
                if (prevDesc != currentDesc) {
                    // If prev opened its group, that group had a single entry, so it gets the
                    // "only" background. Otherwise prev closes a longer group.
                    if (divider.element == prev) {
                        prev.background = R.drawable.ai_suggest_group_background_only
                        prev.hasDivider = false
                    } else {
                        prev.background = R.drawable.ai_suggest_group_background_last
                        prev.hasDivider = false
                    }
                    current.background = R.drawable.ai_suggest_group_background_first
                    current.hasDivider = true
                    divider.element = current
                    return Conversation(-1, currentDesc)
                } else {
                    // Middle of a group: the item is styled and no header is produced, so control
                    // reaches the final null return.
                    current.background = R.drawable.ai_suggest_group_background
                    current.hasDivider = true
                }
            }
            else -> {
                // End of list
                if (divider.element == prev) {
                    // This branch is also reached when both arguments are null. The safe calls
                    // then change nothing.
                    prev?.background = R.drawable.ai_suggest_group_background_only
                    prev?.hasDivider = false
                } else {
                    prev?.background = R.drawable.ai_suggest_group_background_last
                    prev?.hasDivider = false
                }
            }
        }
        return null
    }

}
