/*
 * Room table of chat conversations, also carrying two unstored display fields, hasDivider and
 * background, that hold only in-memory values.
 */
package com.elsanor.common.ai_lib.data.local.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.elsanor.common.ai_lib.R

@Entity
data class Conversation(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val title: String,
    val lastTimeUpdated: Long = System.currentTimeMillis(),
    var chatId: String? = null,
    var isFullConversation: Boolean = false,
    @Ignore
    var hasDivider: Boolean = true,
    @Ignore
    var background: Int = R.drawable.ai_suggest_group_background
) {
    // Constructor used for stored rows: a full conversation without divider
    constructor(
        id: Int = 0,
        title: String,
        lastTimeUpdated: Long = System.currentTimeMillis()
    ) : this(id, title, lastTimeUpdated, null, true, false, R.drawable.ai_suggest_group_background)
}
