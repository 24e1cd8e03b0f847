/*
 * Checks the gallery view model's year, month and day lists against four photos put into a test
 * media provider. The default zone is set to UTC for the run, so the fixed timestamps fall on the
 * same days everywhere, and it is restored after each test. firstFull collects a flow on the view
 * model's own scope until a non-empty list arrives, then cancels. The padding test calls
 * MonthRowPadder directly.
 */
package com.elsanor.iosgallery.lib.list.viewmodel

import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.data.repository.GalleryRepositoryTest
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Photos the test puts into MediaStore come out of the gallery's view model grouped by year,
 * by month (one cell per week, then the month's header) and by day (phone layout).
 */
@RunWith(RobolectricTestRunner::class)
class GalleryViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The machine's zone is saved when the test is constructed, before the setup replaces it, so
     * restoreZone can put it back.
     */
    private val zone = TimeZone.getDefault()
    private lateinit var viewModel: GalleryViewModel

    private fun put(id: Long, name: String, seconds: Long) {
        context.contentResolver.insert(Uri.parse("content://media/external/file"), ContentValues().apply {
            put("_id", id); put("_display_name", name); put("bucket_display_name", "Camera"); put("bucket_id", 1)
            put("_data", "/sdcard/Camera/$name"); put("date_modified", seconds); put("date_added", seconds)
            put("mime_type", "image/jpeg"); put("duration", 0); put("_size", 1_000_000)
        })
    }

    @Before
    fun putPhotos() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        Robolectric.buildContentProvider(GalleryRepositoryTest.TestMediaProvider::class.java).create("media")
        put(1, "a.jpg", 1678442400) // 2023-03-10 10:00
        put(2, "b.jpg", 1678460400) // 2023-03-10 15:00
        put(3, "c.jpg", 1679745600) // 2023-03-25 12:00
        put(4, "d.jpg", 1720094400) // 2024-07-04 12:00
        val repository = GalleryRepository.getInstance(context)
        // Cleared after the inserts so the new view model loads these four rows.
        repository.clearGalleryCache()
        viewModel = GalleryViewModel.Factory(repository).create(GalleryViewModel::class.java)
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Returns the first non-empty emission, or an empty list after 10 seconds.
     */
    private fun <T> firstFull(flow: Flow<List<T>>): List<T> {
        var value = emptyList<T>()
        val job = viewModel.viewModelScope.launch { flow.collect { value = it } }
        val end = System.currentTimeMillis() + 10_000
        while (value.isEmpty() && System.currentTimeMillis() < end) {
            // Each pass idles the main looper for main-thread work, then sleeps for background
            // work.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Cancelled so the collector doesn't outlive the call.
        job.cancel()
        return value
    }

    /**
     * The last path segment, e.g. "/sdcard/Camera/a.jpg" gives "a.jpg".
     */
    private fun name(uri: String) = uri.substringAfterLast('/')

    @Test
    fun photosAreGroupedByYearMonthAndDay() {
        val years = firstFull(viewModel.yearGallery).filterIsInstance<GalleryItem.Year>()
        // 2023's entry carries a.jpg's uri, though c.jpg is newer.
        assertEquals(listOf(2024 to "d.jpg", 2023 to "a.jpg"), years.map { it.year to name(it.uri) })

        // Ad items are dropped so only cells and headers are compared.
        val months = firstFull(viewModel.monthGallery).filter { it !is GalleryItem.NativeAds }
        // Month is zero-based, hence +1. March holds a, b and c but shows only c and a: a and b
        // fall in the same week, so they share a cell.
        assertEquals(
            listOf("d.jpg", "7/2024", "c.jpg", "a.jpg", "3/2023"),
            months.map { if (it is GalleryItem.HeaderMonth) "${it.month + 1}/${it.year}" else name((it as GalleryItem.Month).uri) }
        )

        val days = firstFull(viewModel.dayGallery).filterIsInstance<GalleryItem.DayBig>()
        // a and b share a day, and only a, the last of the pair in this newest-first order, gets
        // showTitle.
        assertEquals(
            listOf("d.jpg" to true, "c.jpg" to true, "b.jpg" to false, "a.jpg" to true),
            days.map { it.model.name to it.showTitle }
        )
    }

    /** On a tablet, a month of five cells a..e shows c,b,a in its bottom row and Empty,e,d in the row above. */
    @Test
    fun aMonthsIncompleteRowIsPaddedAtItsStart() {
        // Month 2 here is shown below as 3/2023, since months count from zero.
        val header = GalleryItem.HeaderMonth(2, 2023, 1)
        // Three cells per row: a..c fill a row, and d, e are one short. Each row comes out
        // reversed, and the short row gets one Empty at its start.
        val padded = runBlocking { MonthRowPadder()("abcde".map { GalleryItem.Month("$it", 0) } + header, true) }
        // Any item that is neither a Month nor the header is the padding, shown as "-".
        assertEquals(listOf("c", "b", "a", "-", "e", "d", "3/2023"),
            padded.map { if (it is GalleryItem.Month) it.uri else if (it === header) "3/2023" else "-" })
    }
}
