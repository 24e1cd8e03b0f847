/*
 * Drives the AI page's image tools under Robolectric with native graphics. runTool writes a solid
 * red 300x100 PNG to the cache, pushes the given tool with its file uri, taps an option and Save,
 * then decodes the file named by the fragment result. CropFragment.crop is also checked directly.
 * A last test follows the result picture's long-press menu to Remove background and checks the
 * model download dialog and its unique work on two screen sizes.
 */
package tools

import android.content.Intent
import testenv.tapThroughWindow
import testenv.tapThroughLatestDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.elsanor.common.ai_lib.AIPageNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import testenv.idleUntil
import testenv.wordsReadOverPage
import org.junit.Rule
import testenv.userBackendAtChatDomain

/** The AI page's crop and filter tools edit a picture and hand the saved result back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageToolsTest {
    @get:Rule val chatServer = userBackendAtChatDomain()

    /** Opens the tool on the AI page's image tab with a red 300x100 picture; returns the saved result's uri. */
    private fun runTool(tool: ImageToolFragment, option: String): Bitmap {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), AIPageNewActivity::class.java).putExtra("extra_nav", 1)
        val activity = Robolectric.buildActivity(AIPageNewActivity::class.java, intent).setup().get()
        val file = File(activity.cacheDir, "wide.png")
        val png = java.io.ByteArrayOutputStream()
        // PNG is lossless, so the tool reads back exactly 300x100 of pure red; the quality of 100
        // does not matter for PNG.
        Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, png)
        file.writeBytes(png.toByteArray())
        var result: String? = null
        // Registered before the tool is pushed so the result cannot be missed; the listener is
        // tied to the activity's lifecycle and only stores the uri string.
        activity.supportFragmentManager.setFragmentResultListener(ImageToolFragment.REQUEST_KEY, activity) { _, b -> result = b.getString(ImageToolFragment.KEY_RESULT_URI) }
        activity.tabNavigator.pushFragment(tool.withImageUrl(Uri.fromFile(file).toString()))
        idleUntil { tool.isResumed }
        // A tool hides the bottom bar.
        assertEquals(View.GONE, activity.binding.bottomNav.visibility)

        // Waits for Save to be enabled before tapping anything; idleUntil gives up after 30 s
        // without failing by itself.
        idleUntil { tool.saveButton.isEnabled }
        // Picks the first Button in view order whose text equals option exactly; first throws
        // NoSuchElementException if none matches.
        buttons(tool.requireView()).first { it.text == option }.tapThroughWindow()
        tool.saveButton.tapThroughWindow()
        idleUntil { result != null }
        assertNotNull(result)
        // path!! expects a uri with a path, such as a file uri; the saved bytes are decoded so
        // callers check the picture as written to disk.
        val bytes = File(Uri.parse(result).path!!).readBytes()
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    private fun ImageToolFragment.withImageUrl(url: String) = apply {
        arguments = android.os.Bundle().apply { putString(ImageToolFragment.ARG_IMAGE_URL, url) }
    }

    /**
     * Collects Buttons depth first in child order, Button subclasses included; other leaf views
     * give nothing.
     */
    private fun buttons(v: View): List<Button> = when (v) {
        is Button -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun cropToSquareSavesTheCentredSquare() {
        // From 300x100, the largest centred 1:1 part is 100x100, columns 100 to 199.
        val saved = runTool(CropFragment(), "1:1")
        assertEquals(100, saved.width)
        assertEquals(100, saved.height)
    }

    @Test
    fun monoFilterSavesAGreyPicture() {
        val saved = runTool(FilterFragment(), "Mono")
        val p = saved.getPixel(150, 50)
        assertEquals(300, saved.width)
        // Saved as JPEG: grey within the compression's rounding.
        assertTrue(Math.abs(Color.red(p) - Color.green(p)) <= 4 && Math.abs(Color.green(p) - Color.blue(p)) <= 4)
        // The source's red channel is 255, so a value under 200 shows the filter changed the
        // colour rather than passing red through.
        assertTrue(Color.red(p) < 200)
    }

    @Test
    fun cropRatiosKeepTheLargestCentredPart() {
        val tall = Bitmap.createBitmap(90, 400, Bitmap.Config.ARGB_8888)
        // 90x400 cut to 16:9 keeps the full width 90, and 90 * 9 / 16 = 50.6 gives height 50; a
        // null ratio hands back the input bitmap.
        val wide = CropFragment.crop(tall, 16 to 9)
        assertEquals(90, wide.width)
        assertEquals(50, wide.height)
        assertEquals(tall, CropFragment.crop(tall, null))
    }

    /**
     * A long press on the result picture opens the tools; Remove background, confirmed without the model, downloads it first,
     * saying so on the dialog's own ground over the page, on a phone's screen and a small one.
     */
    @Test
    fun resultPictureOpensRemoveBackgroundWhichFetchesTheModelFirst() {
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        // WorkManager.initialize throws if WorkManager is already initialized in this process,
        // hence the guard; the download below is checked through its work entries.
        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(application, androidx.work.Configuration.Builder().build())
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            // The qualifiers apply to the activity built next, so each pass lays the page out at
            // that screen size.
            org.robolectric.RuntimeEnvironment.setQualifiers(screen)
            val intent = Intent(application, AIPageNewActivity::class.java).putExtra("extra_nav", 1)
            val activity = Robolectric.buildActivity(AIPageNewActivity::class.java, intent).setup().get()
            activity.navigateToImageResult(null, "a red square", 1)
            idleUntil { activity.supportFragmentManager.fragments.any { it is app.imageeditor.ImageResultFragment && it.isResumed } }
            val result = activity.supportFragmentManager.fragments.filterIsInstance<app.imageeditor.ImageResultFragment>().single()
            val file = File(activity.cacheDir, "square.png").apply {
                outputStream().use { Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            result.showLoadingState(app.generation.GenerationState.Success(Uri.fromFile(file).toString()))
            app.imageeditor.ImageResultFragment.getBinding(result).includeBinding.imageOne.performLongClick()
            // The popup is not tapped: its click listener is called with the item titled Remove
            // background, taken from the latest popup Robolectric recorded.
            val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
            val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == "Remove background" }
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
            idleUntil { activity.supportFragmentManager.fragments.any { it is RemoveBackgroundFragment && it.isResumed } }
            val tool = activity.supportFragmentManager.fragments.filterIsInstance<RemoveBackgroundFragment>().single()
            assertEquals(View.GONE, activity.binding.bottomNav.visibility)

            buttons(tool.requireView()).first { it.text == activity.getString(com.elsanor.common.ai_lib.R.string.remove_background_action) }.performClick()
            // Runs the posted work so the confirmation dialog is added before it is looked up by
            // tag.
            shadowOf(Looper.getMainLooper()).idle()
            val confirm = activity.supportFragmentManager.findFragmentByTag("RemoveImageBackgroundDialog") as androidx.fragment.app.DialogFragment
            app.ui.binding3.BlurTextBinding2.bind(confirm.requireView()).subtitleText.tapThroughLatestDialog()
            val download = activity.supportFragmentManager.findFragmentByTag("ModelAiDownloadDialog") as app.ai.dialogs.ModelAiDownloadDialog
            // screen is the assertion message, so a failure names the screen size it failed on.
            assertEquals(screen, listOf(activity.getString(com.elsanor.common.ai_lib.R.string.downloading_model)), download.requireView().wordsReadOverPage(activity))
            // getWorkInfosForUniqueWork lists the work enqueued under that name; one entry is
            // expected on both passes.
            val work = androidx.work.WorkManager.getInstance(application).getWorkInfosForUniqueWork("download_remove_background_model_work").get()
            assertEquals(1, work.size)
            // Finishing and draining the main looper ends this activity before the next screen
            // size builds its own.
            activity.finish()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
