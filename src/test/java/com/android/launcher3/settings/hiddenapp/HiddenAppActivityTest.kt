/*
 * Drives the hidden-apps screen through its authentication step. It starts the
 * AuthenticateActivity that the screen launches for a result and feeds the biometric callback an
 * error code through reflection. The prompt's result is then handed back to the screen. The tests
 * check that a refusal closes the screen and that a pass lists the stored hidden apps. They also
 * check that removing a row clears it from the store and hands the app to the model's callbacks.
 * Hidden entries are written and read through Room off the main thread, on a fresh database for
 * each test.
 */
package com.android.launcher3.settings.hiddenapp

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
import android.graphics.drawable.BitmapDrawable
import android.hardware.biometrics.BiometricPrompt
import android.os.Process
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alretra.dortanix.R
import com.android.launcher3.AppInfo
import com.android.launcher3.ItemInfo
import com.android.launcher3.LauncherAppState
import com.android.launcher3.LauncherModel
import com.android.launcher3.Utilities
import com.android.launcher3.authenticate.AuthenticateActivity
import com.norravo.iconconfig.room.IconConfig
import com.norravo.iconconfig.room.IconConfigRepository
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import testenv.idleUntil
import testenv.freshIconConfigDatabase
import testenv.rowAt
import testenv.tapThroughWindow

/**
 * The hidden-apps screen asks AuthenticateActivity first (no biometrics enrolled: the code
 * lets the user through), lists the hidden apps, and a row's remove button shows the app again:
 * stored as not hidden and handed to the launcher's model as an added app.
 */
@RunWith(RobolectricTestRunner::class)
class HiddenAppActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The configuration database is a process singleton: each test starts on its own empty one. */
    @org.junit.Before
    fun freshDatabase() {
        freshIconConfigDatabase()
    }

    /** Room work off the main thread, as Room asks. */
    private fun <T> offMain(work: () -> T): T = Executors.newSingleThreadExecutor().submit<T> { work() }.get()

    /**
     * Opens the hidden-apps screen; its AuthenticateActivity prompt gets the system's answer
     * errorCode, and the prompt's result goes back to the screen.
     */
    private fun openBehindPrompt(errorCode: Int): HiddenAppActivity {
        // The screen's start of the prompt is only recorded by Robolectric, not launched, so the
        // test must run the prompt itself.
        val activity = Robolectric.buildActivity(HiddenAppActivity::class.java,
            Intent(app, HiddenAppActivity::class.java)).setup().get()
        val prompt = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AuthenticateActivity::class.java.name, prompt.intent.component!!.className)
        // The prompt is built from the very intent the screen sent, so it gets whatever extras the
        // screen put there.
        val auth = Robolectric.buildActivity(AuthenticateActivity::class.java, prompt.intent).setup().get()
        // The androidx biometric library holds its prompt in a fragment under this tag; reflection
        // reaches the callback the system would call, since nothing answers a real prompt here.
        val fragment = auth.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment")!!
        val viewModel = ReflectionHelpers.getField<Any>(fragment, "mViewModel")
        val provider = ReflectionHelpers.callInstanceMethod<Any>(viewModel, "getAuthenticationCallbackProvider")
        ReflectionHelpers.callInstanceMethod<BiometricPrompt.AuthenticationCallback>(
            provider, "getBiometricCallback").onAuthenticationError(errorCode, "")
        // The prompt must finish itself in answer to the error, so its result code and intent are
        // final before they are read.
        idleUntil { auth.isFinishing }
        // The result goes back with the original intent, as the framework would return it, and the
        // screen then decides whether to stay open.
        shadowOf(activity).receiveResult(prompt.intent, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
        return activity
    }

    @Test
    fun cancelledPromptClosesTheScreen() {
        // A user cancel counts as a refusal, so the screen finishes.
        assertTrue(openBehindPrompt(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED).isFinishing)
    }

    @Test
    fun backingOutOfThePromptClosesTheScreen() {
        val activity = Robolectric.buildActivity(HiddenAppActivity::class.java,
            Intent(app, HiddenAppActivity::class.java)).setup().get()
        val prompt = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result with no data stands for leaving the prompt before any biometric
        // answer; the screen must still finish.
        shadowOf(activity).receiveResult(prompt.intent, android.app.Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun authenticatedListShowsHiddenAppAndRemoveShowsItAgain() {
        val cn = installLaunchableApp(app, "com.example.notes", "Notes")
        val repository = IconConfigRepository.getInstance(app)
        // Room rejects main-thread queries, hence offMain; this entry, keyed by the app's launcher
        // intent, is what makes Notes show as hidden below.
        offMain { repository.insertSync(IconConfig(Utilities.getIntentLauncher(cn), "Notes", null, true)) }
        val added = ArrayList<ItemInfo>()
        // Per the class comment, having no device credential lets the user through, so the screen
        // stays open and loads its list.
        val activity = openBehindPrompt(BiometricPrompt.BIOMETRIC_ERROR_NO_DEVICE_CREDENTIAL)
        // The screen's own process state: work left over from another test may swap the singleton.
        ReflectionHelpers.getField<LauncherAppState>(activity, "mAppState").model.addCallbacks(object : LauncherModel.Callbacks {
            // Only the non-animated items are kept; the check at the end expects exactly one app
            // there.
            override fun bindAppsAdded(newScreens: ArrayList<Long>, addNotAnimated: ArrayList<out ItemInfo>,
                    addAnimated: ArrayList<out ItemInfo>) { added.addAll(addNotAnimated) }
        })

        val list = activity.findViewById<RecyclerView>(R.id.rcv_hidden_apps)
        // Waits for rows and for the loading text to be gone, so the row read below comes from the
        // finished load.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 && activity.findViewById<android.view.View>(R.id.txt_loading).visibility == android.view.View.GONE }
        val row = list.rowAt(0)
        assertEquals("Notes", row.findViewById<TextView>(R.id.app_name).text.toString())
        // No stored icon: the row draws the app's own through LauncherIcons.
        assertNotNull((row.findViewById<android.widget.ImageView>(R.id.app_icon).drawable as BitmapDrawable).bitmap)

        // The row's remove button, tapped as a finger does.
        row.findViewById<android.view.View>(R.id.type_icon).tapThroughWindow()
        // Each call reads the store afresh, blocking on the suspend query off the main thread.
        val hidden = { offMain { runBlocking { repository.getHiddenApp() } } }
        // The store update and the model callback can land at different times, so the wait covers
        // both.
        idleUntil { hidden().isEmpty() && added.isNotEmpty() }
        assertTrue(hidden().isEmpty())
        // single() fails if the model got more or fewer than one item.
        assertEquals(cn, (added.single() as AppInfo).componentName)
    }

    @Test
    fun hiddenAppsNoLongerInstalledLeaveTheEmptyText() {
        // This component is never installed, so its stored entry has no app behind it.
        val gone = ComponentName("com.example.removed", "com.example.removed.Main")
        val repository = IconConfigRepository.getInstance(app)
        offMain { repository.insertSync(IconConfig(Utilities.getIntentLauncher(gone), "Removed", null, true)) }

        val activity = openBehindPrompt(BiometricPrompt.BIOMETRIC_ERROR_NO_DEVICE_CREDENTIAL)

        val loading = activity.findViewById<android.view.View>(R.id.txt_loading)
        idleUntil { loading.visibility == android.view.View.GONE }
        // The loading ends with an empty adapter: the stored entry whose app is absent gives no
        // row, and the empty text shows instead.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rcv_hidden_apps).adapter!!.itemCount)
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.txt_empty_result).visibility)
    }
}
