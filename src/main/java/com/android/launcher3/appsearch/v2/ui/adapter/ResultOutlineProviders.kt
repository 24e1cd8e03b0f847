package com.android.launcher3.appsearch.v2.ui.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outlines for the images of the search-result rows. Icons are clipped like the launcher's app
 * icons, to a rounded square whose corner is a fifth of the side (the radius the search native ad
 * uses for its icon); contact photos are clipped to a circle.
 */
open class IconOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, minOf(view.width, view.height) / 5f)
    }
}

/** The gallery-permission row's icon. */
class GalleryRequestOutlineProvider : IconOutlineProvider()

/** The file row's permission-prompt icon. */
class FileIconOutlineProvider : IconOutlineProvider()

/** The file row's file-type icon. */
class FileMimeOutlineProvider : IconOutlineProvider()

/** The contact row's permission-prompt icon. */
class ContactIconOutlineProvider : IconOutlineProvider()

/** The calendar row's permission-prompt icon. */
class CalendarIconOutlineProvider : IconOutlineProvider()

/** The calendar row's month-and-day tile. */
class CalendarDateOutlineProvider : IconOutlineProvider()

/** The contact row's photo or letter avatar: a circle. */
class ContactAvatarOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setOval(0, 0, view.width, view.height)
    }
}
