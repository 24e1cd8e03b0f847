package navigation

import android.app.Activity
import com.norravo.bottompagelib.model.HomeItem
import launcher.GameOpener

/** Opens a game picked in the portal's search. */
object GameNavigator {
    fun openGame(activity: Activity, game: HomeItem.Game) = GameOpener.open(activity, game)
}
