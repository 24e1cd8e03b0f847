/*
 * Saves icon configurations through IconConfigRepository, keyed by the launcher intent that
 * IconProviderUtilities.getIntentLauncher builds for one component, and reads them back as the
 * launcher does. One test stores a red 8 by 8 bitmap and checks getAlternativeIcon returns it
 * until clearIcon; the other stores a hidden entry and checks isHided and getHiddenApp before and
 * after it is marked shown again.
 */
package com.norravo.ralvetra.util

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import com.norravo.iconconfig.room.IconConfig
import com.norravo.iconconfig.room.IconConfigRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A changed app icon (saved as the changed-icon screen saves it) is the icon the launcher then shows. */
@RunWith(RobolectricTestRunner::class)
class IconProviderUtilitiesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val repository = IconConfigRepository.getInstance(context)
    /**
     * The escaped dollar sign keeps it literal, naming an inner class.
     */
    private val cn = ComponentName("com.example.notes", "com.example.notes.Main\$Launcher")

    @Test
    fun aChangedIconIsShownForItsActivityUntilItIsCleared() = runBlocking {
        // Every pixel is red, so any pixel inside the 8 by 8 bitmap, such as (4, 4), shows the
        // colour.
        val icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        repository.insert(IconConfig(IconProviderUtilities.getIntentLauncher(cn), null, icon, false))

        // Repository reads run on Dispatchers.IO, not the test's thread.
        val shown = withContext(Dispatchers.IO) { IconProviderUtilities.getAlternativeIcon(context, cn.packageName, cn.className) }
        assertEquals(Color.RED, (shown as BitmapDrawable).bitmap.getPixel(4, 4))
        assertFalse(withContext(Dispatchers.IO) { repository.isHided(cn) })

        withContext(Dispatchers.IO) { repository.clearIcon() }
        // After clearIcon no changed icon is found, so the result is null.
        assertNull(withContext(Dispatchers.IO) { IconProviderUtilities.getAlternativeIcon(context, cn.packageName, cn.className) })
    }

    @Test
    fun aHiddenAppIsListedAsHiddenUntilItIsShownAgain() = runBlocking {
        repository.insert(IconConfig(IconProviderUtilities.getIntentLauncher(cn), "Notes", null, true))
        assertTrue(withContext(Dispatchers.IO) { repository.isHided(cn) })
        val hidden = repository.getHiddenApp().single()
        assertEquals(cn, hidden.intent.component)

        // The entry is marked shown again and written back with update, not inserted anew.
        hidden.isHided = false
        repository.update(hidden)
        assertTrue(repository.getHiddenApp().isEmpty())
        // Here isHided is asked by package name rather than by component.
        assertFalse(withContext(Dispatchers.IO) { repository.isHided(cn.packageName) })
    }
}
