package com.android.launcher3.settings.applabel

import testenv.installLaunchableApp
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alretra.dortanix.R
import com.norravo.iconconfig.room.IconConfigRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testenv.isSeenInWindow
import testenv.layoutWindow
import testenv.tapThroughWindow
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers.ClassParameter
import testenv.idleUntil
import testenv.freshIconConfigDatabase

/** A row of the rename list, seen and tapped, opens the app's page; saving stores the name, reset clears it. */
@RunWith(RobolectricTestRunner::class)
class ChangeAppNameActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The configuration database is a process singleton: each test starts on its own empty one. */
    @org.junit.Before
    fun freshDatabase() {
        freshIconConfigDatabase()
    }

    /** The stored title, read off the main thread as Room asks. */
    private fun titleOf(repository: IconConfigRepository, cn: ComponentName): String? =
        java.util.concurrent.Executors.newSingleThreadExecutor().submit<String?> {
            repository.getByComponentNameSync(cn)?.title
        }.get()

    @Test
    fun renameThenResetStoresTheTitle() {
        val cn = installLaunchableApp(app, "com.example.notes", "Notes")
        val activity = Robolectric.buildActivity(ChangeAppNameActivity::class.java,
            Intent(app, ChangeAppNameActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list_item)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        activity.layoutWindow()
        // The row is seen (no card drawn over the list) and tapped.
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(first.findViewById<android.view.View>(R.id.app_name_default).isSeenInWindow())
        first.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()

        val repository = IconConfigRepository.getInstance(app)
        activity.layoutWindow()
        // The page fills the field with the current name once the database answers: type after that.
        idleUntil { activity.findViewById<EditText>(R.id.edit_name).text.isNotEmpty() }
        val field = activity.findViewById<EditText>(R.id.edit_name)
        // The name field and Save are seen, not under the card.
        assertTrue(field.isSeenInWindow())
        assertTrue(activity.findViewById<android.view.View>(R.id.btn_save).isSeenInWindow())
        field.tapThroughWindow()
        assertTrue(field.hasFocus())
        field.setText("My notes")
        activity.findViewById<android.view.View>(R.id.btn_save).tapThroughWindow()
        idleUntil { titleOf(repository, cn) != null }
        assertEquals("My notes", titleOf(repository, cn))

        // Back on the list, the row shows the new name; its page's reset clears it again.
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.content_page) is AllAppNameFragment }
        val relisted = activity.findViewById<RecyclerView>(R.id.list_item)
        idleUntil { (relisted.adapter?.itemCount ?: 0) > 0 }
        activity.layoutWindow()
        val row = relisted.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("My notes", row.findViewById<android.widget.TextView>(R.id.app_name_edit).text.toString())
        row.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        activity.layoutWindow()
        activity.findViewById<android.view.View>(R.id.reset).tapThroughWindow()
        idleUntil { titleOf(repository, cn) == null }
        assertNull(titleOf(repository, cn))
    }
}
