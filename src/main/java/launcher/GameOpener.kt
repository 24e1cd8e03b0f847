package launcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.norravo.bottompagelib.model.HomeItem

/** Opens a portal game: its web page in the browser. */
object GameOpener {
    fun open(activity: Activity, game: HomeItem.Game) {
        val url = game.gameUrl ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
