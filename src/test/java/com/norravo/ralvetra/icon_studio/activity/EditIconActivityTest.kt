package com.norravo.ralvetra.icon_studio.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.data.IconRepository
import com.norravo.ralvetra.icon_studio.model.style.IconStyle
import com.norravo.ralvetra.icon_studio.model.style.TextureStyle
import com.norravo.ralvetra.icon_studio.view.icon_edit.EditPropertiesFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testenv.tapThroughWindow
import testenv.awaitUntil
import testenv.freshIconDatabase
import testenv.layoutWindow
import testenv.isSeenInWindow
import testenv.boxInWindow
import testenv.installLaunchableApp
import testenv.viewsOf
import testenv.wordsReadOverPage
import testenv.drawn
import testenv.groundInWindow
import testenv.scrollIntoViewAndTap
import android.graphics.Bitmap
import android.graphics.Canvas
import com.norravo.ralvetra.icon_studio.view.icon_edit.IconEditView
import com.norravo.ralvetra.icon_studio.view.preview.IconPreviewView
import org.robolectric.annotation.GraphicsMode

/** A new pack designed in the studio, started as "My icon packs" starts it, goes to the preview as designed. */
@RunWith(RobolectricTestRunner::class)
class EditIconActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = freshIconDatabase()

    private fun ViewGroup.findText(text: String): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView && child.text.toString() == text) return child
            if (child is ViewGroup) child.findText(text)?.let { return it }
        }
        return null
    }

    @Test
    fun aStyleChosenInTheEditorReachesThePreview() {
        val intent = Intent(app, EditIconActivity::class.java).putExtra("extra_style", IconStyle.Style.ADAPTIVE.ordinal)
        val activity = Robolectric.buildActivity(EditIconActivity::class.java, intent).setup().get()
        awaitUntil { activity.viewModel.iconModel.value != null }

        // The Design tile of the Foreground tab opens its properties; "Simple" is one of its styles.
        val grid = activity.findViewById<ViewGroup>(R.id.grid_view)
        grid.getChildAt(0).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val properties = activity.supportFragmentManager.fragments.filterIsInstance<EditPropertiesFragment>().single()
        (properties.requireView() as ViewGroup).findText("Simple")!!.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(IconStyle.Style.SIMPLE, activity.viewModel.iconModel.value?.style?.style)

        activity.findViewById<View>(R.id.action_text).tapThroughWindow()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val started = shadowOf(activity).nextStartedActivity
        assertNotNull(started)
        assertEquals(EditPreviewActivity::class.java.name, started.component?.className)
        assertEquals(IconStyle.Style.SIMPLE, runBlocking { IconRepository.getInstance(app).getTempModel() }?.style?.style)
    }

    /** A texture icon's letters: a name with two spaces between its words, a letter past the limit of three, is drawn (it threw). */
    @Test
    fun aTextureIconsLettersSkipADoubleSpace() {
        assertEquals("XY", TextureStyle().subLetters("X  Y", 3))
    }

    /** The bar's sample button, tapped through the window, shows the next sample icon in the preview. */
    @Test
    fun theSampleButtonShowsTheNextSample() {
        val intent = Intent(app, EditIconActivity::class.java).putExtra("extra_style", IconStyle.Style.ADAPTIVE.ordinal)
        val activity = Robolectric.buildActivity(EditIconActivity::class.java, intent).setup().get()
        awaitUntil { activity.viewModel.iconModel.value != null }

        activity.findViewById<View>(R.id.button_change_sample).tapThroughWindow()

        assertEquals("Clock", org.robolectric.util.ReflectionHelpers.getField<String>(activity.findViewById(R.id.editor_preview), "iconName"))
    }

    /** Back with unsaved edits asks first; its Discard, tapped through the window, closes the editor without saving. */
    @Test
    fun backWithUnsavedEditsAsksAndDiscardCloses() {
        val intent = Intent(app, EditIconActivity::class.java).putExtra("extra_style", IconStyle.Style.ADAPTIVE.ordinal)
        val activity = Robolectric.buildActivity(EditIconActivity::class.java, intent).setup().get()
        awaitUntil { activity.viewModel.iconModel.value != null }
        activity.findViewById<ViewGroup>(R.id.grid_view).getChildAt(0).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val properties = activity.supportFragmentManager.fragments.filterIsInstance<EditPropertiesFragment>().single()
        (properties.requireView() as ViewGroup).findText("Simple")!!.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.back_text).tapThroughWindow()
        val confirm = activity.supportFragmentManager.findFragmentByTag("confirm_vertical_dialog") as androidx.fragment.app.DialogFragment
        confirm.requireView().findViewById<View>(R.id.discard_button).tapThroughWindow()
        assertTrue(activity.isFinishing)
    }

    /** Apply, from a launcher-started editor's options, saves and applies the pack and opens the icon packs, as Save does (it only closed). */
    @Test
    fun applyFromTheLauncherOpensTheIconPacks() {
        val first = Robolectric.buildActivity(EditIconActivity::class.java,
            Intent(app, EditIconActivity::class.java).putExtra("extra_style", IconStyle.Style.ADAPTIVE.ordinal)).setup().get()
        awaitUntil { first.viewModel.iconModel.value != null }
        val id = runBlocking(kotlinx.coroutines.Dispatchers.IO) { IconRepository.getInstance(app).insertBlocking(first.viewModel.iconModel.value!!).toInt() }
        val activity = Robolectric.buildActivity(EditIconActivity::class.java,
            Intent(app, EditIconActivity::class.java).putExtra("extra_id", id).putExtra("extra_from_launcher", true)).setup().get()
        awaitUntil { activity.viewModel.iconModel.value?.id == id }
        activity.findViewById<ViewGroup>(R.id.grid_view).getChildAt(0).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        val properties = activity.supportFragmentManager.fragments.filterIsInstance<EditPropertiesFragment>().single()
        (properties.requireView() as ViewGroup).findText("Simple")!!.tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.back_text).tapThroughWindow()
        val confirm = activity.supportFragmentManager.findFragmentByTag("confirm_vertical_dialog") as androidx.fragment.app.DialogFragment
        confirm.requireView().findViewById<View>(R.id.save_button).tapThroughWindow()
        val options = activity.supportFragmentManager.findFragmentByTag("option_dialog") as androidx.fragment.app.DialogFragment
        options.requireView().viewsOf<TextView>().first { it.text == app.getString(R.string.s1) }.tapThroughWindow()
        awaitUntil { activity.isFinishing }
        assertEquals(IconPackActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /**
     * A saved pack's edits, saved from the back prompt, offer Apply or Save; Cancel, tapped through the window, closes them and does neither.
     * On a phone and a small one, the prompt and the options show their words on their own ground over the editor (Apply's too).
     * The pack's name lies clear of Cancel and Save; each Style option reads whole on its own ground, the chosen one on another;
     * with "Text" (the tallest panel), picked after the panel collapsed and expanded, the button row lies above the panel and every
     * control below the top bar, and the sample button, tapped through the window, shows the next sample (at 320x470 the panel pushed
     * the buttons under the bar: the tap opened the Save prompt; after a collapse the row stayed inside the grown panel).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words' grounds are drawn
    fun aSavedPacksOptionsCloseFromCancel() {
        for (screen in listOf("w411dp-h891dp", "w320dp-h470dp")) {
            RuntimeEnvironment.setQualifiers(screen)
            val first = Robolectric.buildActivity(EditIconActivity::class.java,
                Intent(app, EditIconActivity::class.java).putExtra("extra_style", IconStyle.Style.ADAPTIVE.ordinal)).setup().get()
            awaitUntil { first.viewModel.iconModel.value != null }
            val id = runBlocking(kotlinx.coroutines.Dispatchers.IO) { IconRepository.getInstance(app).insertBlocking(first.viewModel.iconModel.value!!.copy(name = "Lichen Green")).toInt() }
            val activity = Robolectric.buildActivity(EditIconActivity::class.java,
                Intent(app, EditIconActivity::class.java).putExtra("extra_id", id)).setup().get()
            awaitUntil { activity.viewModel.iconModel.value?.id == id }
            activity.layoutWindow()
            val title = activity.findViewById<TextView>(R.id.top_bar_title)
            assertEquals("Lichen Green", title.text.toString())
            for (word in listOf(R.id.back_text, R.id.action_text).map { activity.findViewById<View>(it) })
                assertTrue("$screen: ${title.boxInWindow()} ${word.boxInWindow()}", !android.graphics.Rect.intersects(title.boxInWindow(), word.boxInWindow()))
            activity.findViewById<ViewGroup>(R.id.grid_view).getChildAt(0).tapThroughWindow()
            shadowOf(Looper.getMainLooper()).idle()
            val properties = activity.supportFragmentManager.fragments.filterIsInstance<EditPropertiesFragment>().single()
            val panel = properties.requireView() as ViewGroup
            // the panel collapsed and expanded again first
            repeat(2) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
                activity.findViewById<View>(R.id.button_collapse).tapThroughWindow()
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            panel.findText("Text")!!.scrollIntoViewAndTap()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            activity.layoutWindow()
            val row = activity.findViewById<View>(R.id.buttons_container).boxInWindow()
            assertTrue("$screen: buttons $row, panel ${activity.findViewById<View>(R.id.main_frame).boxInWindow()}", row.bottom <= activity.findViewById<View>(R.id.main_frame).boxInWindow().top)
            assertEquals(IconStyle.Style.TEXTURE, activity.viewModel.iconModel.value?.style?.style)
            val grounds = listOf("Adaptive icon", "None", "Simple", "Text").associateWith { word ->
                val option = panel.findText(word) as TextView
                option.requestRectangleOnScreen(android.graphics.Rect(0, 0, option.width, option.height), true)
                activity.layoutWindow()
                val ground = option.groundInWindow()
                assertTrue("$screen $word", option.isSeenInWindow() && option.lineCount == 1 &&
                    option.width - option.totalPaddingLeft - option.totalPaddingRight >= android.text.Layout.getDesiredWidth(option.text, option.paint))
                assertTrue("$screen $word ${Integer.toHexString(option.currentTextColor)} on ${Integer.toHexString(ground)}",
                    androidx.core.graphics.ColorUtils.calculateContrast(option.currentTextColor, ground) >= 4.5)
                ground
            }
            assertTrue("$screen $grounds", grounds.filterKeys { it != "Text" }.values.toSet().let { it.size == 1 && grounds["Text"] !in it })
            val bar = activity.findViewById<View>(R.id.top_bar).boxInWindow()
            for (control in listOf(R.id.button_change_background, R.id.button_change_sample, R.id.button_minus, R.id.text_percent,
                    R.id.button_plus, R.id.button_collapse, R.id.main_frame).map { activity.findViewById<View>(it) } + panel.findViewById<View>(R.id.back_button))
                assertTrue("$screen ${app.resources.getResourceEntryName(control.id)} ${control.boxInWindow()} under $bar", control.boxInWindow().top >= bar.bottom)
            activity.findViewById<View>(R.id.button_change_sample).tapThroughWindow()
            assertNull(screen, activity.supportFragmentManager.findFragmentByTag("confirm_vertical_dialog"))
            assertEquals(screen, "Clock", org.robolectric.util.ReflectionHelpers.getField<String>(activity.findViewById(R.id.editor_preview), "iconName"))
            panel.findText("Simple")!!.scrollIntoViewAndTap()
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.back_text).tapThroughWindow()
            val confirm = activity.supportFragmentManager.findFragmentByTag("confirm_vertical_dialog") as androidx.fragment.app.DialogFragment
            assertEquals(screen, listOf(R.string.icon_pack_unsaved_title, R.string.icon_pack_unsaved_message, R.string.save, R.string.discard, R.string.btn_continue)
                .map { app.getString(it) }, confirm.requireView().wordsReadOverPage(activity))
            confirm.requireView().findViewById<View>(R.id.save_button).tapThroughWindow()

            val options = activity.supportFragmentManager.findFragmentByTag("option_dialog") as androidx.fragment.app.DialogFragment
            assertEquals(screen, listOf(R.string.s1, R.string.S1, R.string.cancel).map { app.getString(it) }, options.requireView().wordsReadOverPage(activity))
            // Apply's word is drawn, not covered (its divider was a 56dp bar over the whole row): its text box shows more than one colour.
            val apply = options.requireView().viewsOf<TextView>().first { it.text == app.getString(R.string.s1) }
            val drawn = apply.drawn()
            assertTrue(screen, (apply.paddingLeft until apply.width - apply.paddingRight).flatMap { x ->
                (apply.paddingTop until apply.height - apply.paddingBottom).map { y -> drawn.getPixel(x, y) } }.toSet().size > 1)
            options.requireView().findViewById<View>(R.id.cancel_button).tapThroughWindow()
            assertNull(activity.supportFragmentManager.findFragmentByTag("option_dialog"))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(EditPropertiesFragment::class.java), activity.supportFragmentManager.fragments.map { it.javaClass })
            assertEquals(com.norravo.ralvetra.icon_studio.viewmodel.common.UiState.IDLE, activity.viewModel.uiState.value)
        }
    }

    /** Each tile of the editor's grid shows its word whole under its picture (the word lay 6 px wide over the picture). */
    @Test
    fun eachToolTileShowsItsWordUnderItsPicture() {
        val intent = Intent(app, EditIconActivity::class.java).putExtra("extra_style", IconStyle.Style.ADAPTIVE.ordinal)
        val activity = Robolectric.buildActivity(EditIconActivity::class.java, intent).setup().get()
        awaitUntil { activity.viewModel.iconModel.value != null }
        activity.layoutWindow()
        val grid = activity.findViewById<ViewGroup>(R.id.grid_view)
        assertTrue(grid.childCount > 0)
        for (tile in (0 until grid.childCount).map { grid.getChildAt(it) }) {
            val word = tile.findViewById<TextView>(R.id.icon_text)
            val picture = tile.findViewById<View>(R.id.icon_image)
            assertTrue("${word.text}: ${word.width} px", word.width >= android.text.Layout.getDesiredWidth(word.text, word.paint))
            assertTrue(word.text.toString(), word.top >= picture.bottom)
        }
    }

    /**
     * The Design panel lies under the top bar: its words and Size's Reset and value are seen (scrolled to), its Back,
     * tapped through the window, goes back to the grid; the unsaved-edits prompt shows a title and a message.
     */
    @Test
    fun theDesignPanelAndTheUnsavedEditsPromptShowTheirWords() {
        val intent = Intent(app, EditIconActivity::class.java).putExtra("extra_style", IconStyle.Style.ADAPTIVE.ordinal)
        val activity = Robolectric.buildActivity(EditIconActivity::class.java, intent).setup().get()
        awaitUntil { activity.viewModel.iconModel.value != null }
        activity.findViewById<ViewGroup>(R.id.grid_view).getChildAt(0).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        activity.layoutWindow()
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<EditPropertiesFragment>().single().requireView() as ViewGroup
        for (word in listOf("Style", "Adaptive icon", "Simple", "Size", "Reset", "100")) {
            val view = panel.findText(word)!!
            view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
            activity.layoutWindow()
            assertTrue(word, view.isSeenInWindow())
        }
        panel.findText("Simple")!!.tapThroughWindow()
        panel.findViewById<View>(R.id.back_button).tapThroughWindow()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is EditPropertiesFragment })

        activity.findViewById<View>(R.id.back_text).tapThroughWindow()
        val confirm = activity.supportFragmentManager.findFragmentByTag("confirm_vertical_dialog") as androidx.fragment.app.DialogFragment
        for (id in listOf(R.id.dialog_title, R.id.dialog_content)) {
            val text = confirm.requireView().findViewById<TextView>(id)
            assertTrue(text.text.isNotBlank() && text.isSeenInWindow())
        }
    }

    /** The pixels [view] draws with some colour (not transparent), above row [below]. */
    private fun drawnPixels(view: View, below: Int = view.height): Int {
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        return (0 until below).sumOf { y -> (0 until view.width).count { x -> android.graphics.Color.alpha(picture.getPixel(x, y)) > 0 } }
    }

    /** The designer's preview draws the sample icon above its line at a size a person sees (it was 8 px: 12 pixels showed). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDesignerPreviewShowsTheIcon() {
        val intent = Intent(app, EditIconActivity::class.java).putExtra("extra_style", IconStyle.Style.ADAPTIVE.ordinal)
        val activity = Robolectric.buildActivity(EditIconActivity::class.java, intent).setup().get()
        awaitUntil { activity.viewModel.iconModel.value != null }
        activity.layoutWindow()

        val preview = activity.findViewById<IconEditView>(R.id.editor_preview)
        val side = 24 * app.resources.displayMetrics.density
        val shown = drawnPixels(preview, preview.height - preview.bottomOffset - 1)
        assertTrue("$shown pixels", shown >= side * side)
    }

    /** Save opens the home-screen preview drawn with the design; it shows the phone's apps there (it was blank). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun saveShowsTheDesignedIconsInItsPreview() {
        for (name in listOf("Mail", "Maps", "Notes", "Music", "Photos")) installLaunchableApp(app, "com.example.${name.lowercase()}", name)
        val intent = Intent(app, EditIconActivity::class.java).putExtra("extra_style", IconStyle.Style.ADAPTIVE.ordinal)
        val editor = Robolectric.buildActivity(EditIconActivity::class.java, intent).setup().get()
        awaitUntil { editor.viewModel.iconModel.value != null }
        editor.findViewById<View>(R.id.action_text).tapThroughWindow()
        awaitUntil { shadowOf(editor).peekNextStartedActivity() != null }

        val preview = Robolectric.buildActivity(EditPreviewActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        var icons = emptyList<IconPreviewView>()
        awaitUntil { preview.layoutWindow(); icons = preview.findViewById<View>(R.id.view_pager).viewsOf<IconPreviewView>(); icons.isNotEmpty() }
        val frame = preview.findViewById<View>(R.id.main_frame)
        assertTrue(icons.isNotEmpty())
        for (icon in icons) {
            assertTrue("${icon.boxInWindow()} in ${frame.boxInWindow()}", icon.width > 0 && frame.boxInWindow().contains(icon.boxInWindow()))
            assertTrue(drawnPixels(icon) > 0)
        }
    }
}
