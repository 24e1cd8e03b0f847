package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.norravo.bottompagelib.R

/** The games portal's one-time notice: the games are web games from other publishers. */
class NoticeDialog(context: Context) : AlertDialog(context) {
    init {
        setTitle(R.string.games_notice_title)
        setMessage(context.getString(R.string.games_notice_message))
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }
}
