package testenv

import com.elsanor.common.ai_lib.data.local.HistoryDatabase
import com.norravo.ralvetra.icon_studio.data.IconDatabase
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.iconconfig.room.CustomConfigDatabase
import com.norravo.iconconfig.room.IconConfigRepository
import org.robolectric.util.ReflectionHelpers

/** The chat database is a process singleton: the next use opens a fresh one, in this test's Application. */
fun freshHistoryDatabase() = ReflectionHelpers.setStaticField(HistoryDatabase::class.java, "instance", null)

/** The apps' settings (IconConfig: hidden, renamed) are a process singleton: the next use opens a fresh one. */
fun freshIconConfigDatabase() {
    ReflectionHelpers.setStaticField(CustomConfigDatabase::class.java, "instance", null)
    ReflectionHelpers.setStaticField(IconConfigRepository::class.java, "_instance", null)
}

/** The icon studio's packs (IconDatabase, read through IconRepository) are a process singleton: the next use opens a fresh one. */
fun freshIconDatabase() {
    ReflectionHelpers.setStaticField(IconDatabase::class.java, "instance", null)
    ReflectionHelpers.setStaticField(IconRepository::class.java, "instance", null)
}

/** The AI page's throttled views share one click time, process-wide (ViewExtensions' throttle): lets the next click through. */
fun allowNextAiClick() = ReflectionHelpers.setStaticField(Class.forName("app.ai.ViewExtensionsKt"), "lastClickTime", 0L)
