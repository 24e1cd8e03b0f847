package com.norravo.ralvetra.theme_pack

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.ads.adapter.remote.RemoteConstants
import com.norravo.ralvetra.R
import com.norravo.ralvetra.stub.ContentServer
import com.norravo.ralvetra.theme_pack.adapter.MyFavoriteThemeAdapter
import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J47: the store's profile tab opens "my favorites", which lists the themes this device marked favourite on the server. */
@RunWith(RobolectricTestRunner::class)
class MyFavoriteNewActivityTest {
    companion object {
        val server = ContentServer().also { it.start() }
    }

    @Test
    fun theProfilesFavoritesListTheFavouriteTheme() {
        RemoteConstants.CHAT_SERVER_DOMAIN = server.url()
        val app = RuntimeEnvironment.getApplication()
        val device = RemoteClient.getDeviceIdSync(app)
        val theme = server.items.first { it.kind == "theme" }
        (server.favorited.getOrPut(device) { HashSet() } as MutableSet<String>).add("theme:${theme.id}")

        // The profile is the store's fourth tab.
        val store = Robolectric.buildActivity(RalveTraActivity::class.java,
            Intent(app, RalveTraActivity::class.java).putExtra("extra_theme_nav", 3)).setup().get()
        store.findViewById<android.view.View>(R.id.favorite_button).performClick()
        val started = shadowOf(store).nextStartedActivity
        assertEquals(MyFavoriteNewActivity::class.java.name, started.component!!.className)

        val activity = Robolectric.buildActivity(MyFavoriteNewActivity::class.java, started).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.wallpaper_list)
        val adapter = list.adapter as MyFavoriteThemeAdapter
        fun ids() = adapter.snapshot().items.filterIsInstance<MyFavoriteItem.Theme>().map { it.theme!!.id }
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && theme.id !in ids()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val favourites = server.favorited.getValue(device)
        assertEquals(server.items.filter { it.kind == "theme" && "theme:${it.id}" in favourites }.map { it.id }.toSet(), ids().toSet())
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val position = adapter.snapshot().items.indexOfFirst { it is MyFavoriteItem.Theme && it.theme!!.id == theme.id }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(theme.name, row.findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
