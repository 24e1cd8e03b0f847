/*
 * Lists the prompt variants that showPromptDialog can display. Each variant maps to a title,
 * message and button label, read from string resources through applicationContext and passed
 * through StringCodec.decode. NONE returns empty strings for all three.
 */
package app.prompts

import android.content.Context
import com.android.launcher3.R
import com.android.launcher3.util.StringCodec

enum class PromptState {
    NONE, LIMITED, BLOCKED, ACTIVE;

    fun getTitle(context: Context) = when (this) {
        ACTIVE -> StringCodec.decode(context.applicationContext.getString(R.string.dialog_title_active))
        // BLOCKED and LIMITED share the title that showRateDialog also uses. Their messages and
        // button labels differ.
        BLOCKED, LIMITED -> StringCodec.decode(context.applicationContext.getString(R.string.dialog_title_rate))
        else -> ""
    }

    fun getSubtitle(context: Context) = when (this) {
        ACTIVE -> StringCodec.decode(context.applicationContext.getString(R.string.dialog_message_active))
        BLOCKED -> StringCodec.decode(context.applicationContext.getString(R.string.dialog_message_blocked))
        LIMITED -> StringCodec.decode(context.applicationContext.getString(R.string.dialog_message_limited))
        else -> ""
    }

    fun getButtonText(context: Context) = when (this) {
        ACTIVE -> StringCodec.decode(context.applicationContext.getString(R.string.dialog_button_clean))
        BLOCKED -> StringCodec.decode(context.applicationContext.getString(R.string.dialog_button_rate))
        LIMITED -> StringCodec.decode(context.applicationContext.getString(R.string.dialog_button_limited))
        else -> ""
    }
}
