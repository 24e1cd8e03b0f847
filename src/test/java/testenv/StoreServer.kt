package testenv

import android.content.Intent
import com.norravo.ralvetra.stub.ContentServer
import org.robolectric.RuntimeEnvironment

/** An intent to this app's [cls], as the store's screens start one another. */
fun intentFor(cls: Class<*>): Intent = Intent().setClassName(RuntimeEnvironment.getApplication(), cls.name)

/** The ids of the content server's wallpapers, of one [category] or all, in order. */
fun ContentServer.wallpaperIds(category: Int? = null) = items
    .filter { it.kind == "wallpaper" && (category == null || it.categoryId == category) }
    .map { it.id }.sorted()
