/*
 * Binds search results to RecyclerView rows, with one nested holder per kind of result: apps,
 * calendar events, contacts, files, gallery access, images, the more/less apps header, native ads
 * and web search options. Each holder sizes and rounds its icons once in init, using the
 * Launcher's icon size. Each bind then fills the reused views from one SearchItem, and most
 * holders return early for any other subtype. Click listeners launch an intent or call back to the
 * adapter, and most of them then log an event through the EventScreen shared by the base class.
 * The calendar, contact and image holders re-check their runtime permission on every bind and
 * report the result through a callback before choosing what to show.
 */
package callbacks

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import ads3.AdManagerProvider
import ads3.AppConfig

import app.calendar.search.formatEvent
import app.history3.ShapeBuilder
import app.ui.binding2.AppResultBinding
import app.ui.binding2.CalendarResultBinding
import app.ui.binding2.ContactResultBinding
import app.ui.binding2.FileResultBinding
import app.ui.binding2.GalleryPermissionBinding
import app.ui.binding2.MediaResultBinding
import app.ui.binding2.MoreAppsBinding
import app.ui.binding2.WebSearchBinding
import app.util.TypefaceCache
import app.util.getViewHolderContext
import app.util.setDebouncedClickListener
import app.briritro.hide
import app.briritro.show

import com.android.launcher3.AppInfo
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherState
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.launcher3.ads.NativeAdUtils
import com.android.launcher3.ads.NativeAdsConfig
import com.android.launcher3.touch.ItemClickHandler
import com.android.launcher3.touch.LongClickHandler
import com.norravo.searchmodel.utils.SearchUtils
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen

import drawables.CalendarDateDrawable

import launcher.events.sendLauncherEvent

import ads.nativead.AdView2
import com.norravo.common.ads.adapter.nativead.FailedNativeType as AdVisibility
import nativeads.NativeAdConfig
import com.norravo.common.ads.adapter.nativead.NativeType as NativeAdType


import search.SearchEngine
import search.SearchItem

import java.util.Calendar
import java.util.Locale

/**
 * Base for every search row: it keeps the EventScreen that subclasses use to log clicks, and it
 * requires bind to fill the row from one SearchItem, which RecyclerView may call many times on the
 * same holder as rows are recycled.
 */
abstract class SearchResultHolder(
    root: View,
    private val eventScreen: EventScreen
) : RecyclerView.ViewHolder(root) {

    /**
     * Called again each time the holder is reused, so implementations must overwrite whatever the
     * previously bound item left in the views.
     */
    abstract fun bind(item: SearchItem)
    fun getEventScreen(): EventScreen = eventScreen

    /**
     * Row for one installed app: both the icon bubble and the whole row launch the app, a long
     * press on the bubble goes through the search long-click handler, and the location button asks
     * the Launcher to locate the app.
     */
    class AppResultHolder(
        private val binding: AppResultBinding,
        eventScreen: EventScreen
    ) : SearchResultHolder(binding.root, eventScreen) {
        init {
            // These listeners are set once in init rather than in bind; launchApp reads the
            // AppInfo from the root tag that bind stores, so a tap acts on whichever item is
            // currently bound.
            binding.root.setOnClickListener {
                launchApp()
                eventScreen.sendLauncherEvent("click_app_result")
            }
            binding.appBubble.setOnClickListener {
                launchApp()
                eventScreen.sendLauncherEvent("click_app_result")
            }
            binding.appBubble.setOnLongClickListener(LongClickHandler.INSTANCE_SEARCH)
            binding.appBubble.setLongPressTimeout(ViewConfiguration.getLongPressTimeout())
            // The bubble shows only the icon, with no label or badge; the title appears in the
            // separate appName view instead.
            binding.appBubble.setNeverShowText(true)
            binding.appBubble.setNeverShowBadge(true)
            binding.appBubble.setTextVisibility(false)
            binding.appBubble.setIconDisplay(5)

            // deviceProfile here is the Launcher itself; taking the icon size from its device
            // profile makes search icons the same size as home screen icons.
            val deviceProfile = Launcher.getLauncher(getViewHolderContext())
            val actualIconSize = deviceProfile.deviceProfile.iconSizePx
            binding.appBubble.setIconSize(actualIconSize)

            // Set proper layout params for the icon
            val layoutParams = (binding.appBubble.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = actualIconSize
                height = actualIconSize
            }
            binding.appBubble.layoutParams = layoutParams

            // Copy of the device profile insets; not used further
            val vertOffset = Rect()
            deviceProfile.deviceProfile.insets?.let {
                vertOffset.set(deviceProfile.deviceProfile.insets)
            }
        }

        override fun bind(item: SearchItem) {
            if (item !is SearchItem.AppItem) return

            binding.divider.isVisible = item.showDivider
            binding.appName.text = item.appInfo.title
            // Both views carry the AppInfo: launchApp reads it from the root, and the views passed
            // to the click and long-click handlers are these two tagged views.
            binding.root.tag = item.appInfo
            binding.appBubble.tag = item.appInfo

            // Configure icon
            binding.appBubble
                .apply {
                    // reset clears what the previously bound app left on the recycled bubble
                    // before the new AppInfo is applied.
                    reset()
                    applyAppInfo(item.appInfo)
                }

            // Location button handling
            binding.location.setOnClickListener {
                Launcher.getLauncher(getViewHolderContext())
                    .locateApp(item.appInfo.componentName)
                getEventScreen().sendLauncherEvent(
                    "click_location_app_result"
                )
            }
        }

        /**
         * Records the launch for search history, then hands the root view to the shared item click
         * handler; a tag that is missing or is not an AppInfo passes null to recordAppLaunch.
         */
        fun launchApp() {
            val appInfo = binding.root.tag as? AppInfo
            SearchUtils.recordAppLaunch(appInfo?.componentName)
            ItemClickHandler.INSTANCE.onClick(
                binding.root
            )
        }

    }

    /**
     * Row for a calendar event, which needs READ_CALENDAR: bind shows either the event, with a
     * date tile, title and formatted description, or a grant prompt that requests the permission.
     */
    class CalendarResultHolder(
        private val binding: CalendarResultBinding,
        private val onCalendarPermissionChanged: (Boolean) -> Unit,
        eventScreen: EventScreen
    ) : SearchResultHolder(binding.root, eventScreen) {

        init {
            val actualIconSize = Launcher.getLauncher(getViewHolderContext()).deviceProfile.iconSizePx
            // Both image views are clipped to a rounded square whose corner radius is 22.5% of
            // their width; for example, a 100px view gets 22.5px corners. The outline is computed
            // from the view size, so it follows the resize made below.
            binding.icGalleryPer.clipToOutline = true
            binding.icGalleryPer.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, view.width * 0.225f)
                }
            }
            binding.imDateTime.clipToOutline = true
            binding.imDateTime.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, view.width * 0.225f)
                }
            }

            // Set proper layout params for the icon

            val layoutParamsIcon =
                (binding.icGalleryPer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = actualIconSize
                    height = actualIconSize
                }

            binding.icGalleryPer.layoutParams = layoutParamsIcon
            // Size the date view like the icon
            val layoutParamsDate =
                (binding.imDateTime.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = actualIconSize
                    height = actualIconSize
                }
            binding.imDateTime.layoutParams = layoutParamsDate
        }

        /**
         * The permission is re-checked on every bind, so access granted while the list is open
         * takes effect the next time the row is bound; the callback receives the result each time,
         * even when it has not changed.
         */
        override fun bind(item: SearchItem) {
            val isGranted = ContextCompat.checkSelfPermission(
                itemView.context,
                Manifest.permission.READ_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
            onCalendarPermissionChanged(isGranted)

            if (isGranted) {
                binding.layoutItemCalendar.show()
                binding.layoutGrantPerCalendar.hide()
                // bindEvent returns early for items that are not calendar items, which leaves the
                // event layout shown but not filled.
                bindEvent(item)
            } else {
                binding.layoutItemCalendar.hide()
                binding.layoutGrantPerCalendar.show()

                // Tapping the prompt logs the event and requests the permission; nothing here
                // rebinds the row after the user answers.
                binding.layoutGrantPerCalendar.setDebouncedClickListener {
                    getEventScreen().sendLauncherEvent(
                        "permission_calendar"
                    )
                    updatePermissionState(binding, false)
                }
            }
        }

        /**
         * Returns a fixed English three-letter month name and the day of month for the timestamp
         * in the default time zone, or for the current time when the timestamp is null. Example: a
         * timestamp on 5 March gives MONTH 2, so the pair is ("Mar", 5).
         */
        fun formatDate(timestamp: Long?): Pair<String, Int> {
            val calendar = Calendar.getInstance()
            if (timestamp != null) {
                calendar.timeInMillis = timestamp
            }
            val month = calendar.get(Calendar.MONTH)
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

            val monthNames = listOf(
                "Jan", "Feb", "Mar", "Apr", "May", "Jun",
                "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
            )
            return monthNames[month] to dayOfMonth
        }

        /**
         * Fills the event row: the description view is hidden when formatEvent returns empty text,
         * and the date tile draws the month and day taken from formatDate.
         */
        fun bindEvent(item: SearchItem) {
            if (item !is SearchItem.CalendarItem) return
            val event = item.event
            val ctx = itemView.context
            val spanned = formatEvent(event, ctx)
            binding.divider.isVisible = item.showDivider
            binding.calendarTitle.text = event.title
            binding.calendarDes.apply {
                text = spanned
                isVisible = spanned.isNotEmpty()
            }
            val (month, day) = formatDate(event.dateStart)
            binding.imDateTime.setImageDrawable(
                CalendarDateDrawable(
                    itemView.context,
                    month.toString(),
                    day.toString()
                )
            )
            // The listener opens the event using the id of the item captured at this bind.
            binding.root.setDebouncedClickListener {
                openCalendarEvent(itemView.context, item.event.id)
                getEventScreen().sendLauncherEvent("click_calendar_result")
            }
        }

        /**
         * Opens the event by its content URI in whichever app handles ACTION_VIEW for it; NEW_TASK
         * is set because the context passed in may not be an Activity. If no app resolves the
         * intent, or starting it throws, a short toast is shown instead.
         */
        fun openCalendarEvent(context: Context, eventId: Long) {
            try {
                val uri = ContentUris.withAppendedId(
                    CalendarContract.Events.CONTENT_URI,
                    eventId
                )

                val intent = Intent(Intent.ACTION_VIEW)
                    .setData(uri)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, "No calendar app found", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(context, "No calendar app found", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * With false, it asks the Launcher for READ_CALENDAR using request code 16; with true, it
         * switches the row from the prompt to the event layout without binding an event again.
         */
        fun updatePermissionState(binding: CalendarResultBinding, isGranted: Boolean) {
            if (!isGranted) {
                Launcher.getLauncher(binding.root.context).requestPermissions(
                    arrayOf(Manifest.permission.READ_CALENDAR),
                    16
                )
            } else {
                binding.layoutItemCalendar.isVisible = true
                binding.layoutGrantPerCalendar.isVisible = false
            }
        }
    }

    /**
     * Row for a contact, which needs READ_CONTACTS: it shows a photo or an initial, the name and
     * the number, with call, SMS and open-contact actions, or a prompt that requests the
     * permission.
     */
    class ContactResultHolder(
        private val binding: ContactResultBinding,
        private val onContactPermissionChanged: (Boolean) -> Unit,
        eventScreen: EventScreen
    ) : SearchResultHolder(binding.root, eventScreen) {

        /**
         * Skips leading whitespace, punctuation and symbols, then captures the first letter or
         * digit in any script. Example: "  (émile" captures "é".
         */
        private val namePattern = Regex(
            "^[\\s\\p{P}\\p{S}]*([\\p{L}\\p{N}]).*"
        )

        init {
            val actualIconSize = Launcher.getLauncher(getViewHolderContext()).deviceProfile.iconSizePx
            binding.icGalleryPer.clipToOutline = true
            binding.icGalleryPer.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, view.width * 0.225f)
                }
            }
            binding.avatar.clipToOutline = true
            // The avatar is clipped to an oval, which is a circle once it is resized to the square
            // icon size, so both the loaded photo and the initial drawable appear round.
            binding.avatar.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setOval(0, 0, view.width, view.height)
                }
            }

            val lpIcon = (binding.icGalleryPer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = actualIconSize;
                height = actualIconSize
            }
            binding.icGalleryPer.layoutParams = lpIcon

            val lpAvatar = (binding.avatar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = actualIconSize;
                height = actualIconSize
            }
            binding.avatar.layoutParams = lpAvatar
        }

        override fun bind(item: SearchItem) {
            // As in the calendar row, the check runs on every bind and is always reported before
            // the layout is chosen.
            val isGranted = ContextCompat.checkSelfPermission(
                itemView.context,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
            onContactPermissionChanged(isGranted)

            if (isGranted) {
                binding.layoutItemContact.show()
                binding.layoutGrantPerContact.hide()
                bindContact(item)
            } else {
                binding.layoutItemContact.hide()
                binding.layoutGrantPerContact.show()
                binding.layoutGrantPerContact.setDebouncedClickListener {
                    getEventScreen().sendLauncherEvent(
                        "permission_contact"
                    )
                    updatePermissionState(binding, false)
                }
            }
        }

        /**
         * Returns the first letter or digit of value, upper-cased in the given locale, or null for
         * null input, blank input or text with no letter or digit, such as "+++". Example: "#anna"
         * gives "A"; with a Turkish locale, "ilker" gives "İ".
         */
        fun extractInitial(
            value: String?,
            locale: Locale = Locale.getDefault()
        ): String? =
            value
                ?.takeIf { it.isNotBlank() }
                ?.let { namePattern.find(it)?.groupValues?.getOrNull(1) }
                ?.uppercase(locale)

        fun bindContact(item: SearchItem) {
            if (item !is SearchItem.ContactItem) return

            binding.divider.isVisible = item.showDivider
            binding.contactName.text = item.contact.name
            binding.phoneNumber.text = item.contact.phoneNumber
            binding.phoneNumber.isVisible = !item.contact.phoneNumber
                .isNullOrEmpty()
            // A contact with a photo URI has it loaded by Glide, which shows the default logo
            // until the image arrives. Otherwise a round drawable is built with the initial, or
            // "#" when none is found, on the dim search background color.
            if (!item.contact.photoUri
                    .isNullOrEmpty()
            ) {
                Glide.with(binding.avatar.context)
                    .load(item.contact.photoUri)
                    .placeholder(R.drawable.ic_logo_default)
                    .into(binding.avatar)
            } else {
                val letter = extractInitial(item.contact.name)
                    ?: "#"
                val shappedDrawable = ShapeBuilder.builder()
                    .beginConfig()
                    .backgroundDrawable(getViewHolderContext(), R.drawable.round_rectangle_bg)
                    .textColor(Color.WHITE)
                    .useFont(
                        TypefaceCache.getInstance().loadTypeface(
                            getViewHolderContext(),
                            R.font.sf_rounded_regular
                        )
                    )
                    .bold()
                    .toUpperCase()
                    .endConfig()
                    .buildRound(
                        letter,
                        getViewHolderContext().getColor(R.color.search_dim_background)
                    )
                binding.avatar.setImageDrawable(shappedDrawable)
            }
            // The dial string keeps only digits and '+', so "+1 (555) 010-2000" dials
            // "+15550102000". NEW_TASK is added only when the context is not an Activity, because
            // starting an activity from a non-Activity context requires it.
            binding.call.setDebouncedClickListener {
                try {

                    val dialString = item.contact.phoneNumber
                        ?.filter { it.isDigit() || it == '+' }
                    val dial = Intent(Intent.ACTION_DIAL)
                    dial.data = "tel:$dialString".toUri()
                    if (binding.root.context !is Activity)
                        dial.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    binding.root.context.startActivity(dial)
                    getEventScreen().sendLauncherEvent("call")
                } catch (e: Exception) {
                    Log.e("actionDial", e.toString())
                }
            }
            // The stored number goes into the sms: URI without any filtering; any exception, such
            // as when no app handles the intent, is only logged.
            binding.sms.setDebouncedClickListener {
                try {
                    val smsIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = "sms:${item.contact.phoneNumber}".toUri()
                    }
                    getViewHolderContext().startActivity(smsIntent)
                    getEventScreen().sendLauncherEvent("sms")
                } catch (e: Exception) {
                    Log.e("actionSMS", e.toString())
                }
            }
            // The contact id is appended as the last path segment of the Contacts content URI; for
            // example, id 42 opens the contact entry whose id is 42.
            binding.root.setDebouncedClickListener {
                try {
                    val viewContactIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_URI,
                            item.contact.id.toString()
                        )
                    }
                    getViewHolderContext().startActivity(viewContactIntent)
                    getEventScreen().sendLauncherEvent(
                        "click_item_contact_result"
                    )
                } catch (e: Exception) {
                    Log.e("actionCall", e.toString())
                }
            }
        }

        /**
         * With false, it asks the Launcher for READ_CONTACTS using request code 18; with true, it
         * only switches the row's visibility from the prompt to the contact layout.
         */
        fun updatePermissionState(binding: ContactResultBinding, isGranted: Boolean) {
            if (!isGranted) {
                Launcher.getLauncher(binding.root.context).requestPermissions(
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    18
                )
            } else {
                binding.layoutItemContact.isVisible = true
                binding.layoutGrantPerContact.isVisible = false
            }
        }
    }

    /**
     * Row layout for file results: init sizes and rounds the permission and MIME-type icons, and
     * bind leaves the row as it was inflated.
     */
    class FileResultHolder(
        private val binding: FileResultBinding,
        private val onFilePermissionChanged: (Boolean) -> Unit,
        private val onShowDialogRequest: () -> Unit,
        eventScreen: EventScreen
    ) : SearchResultHolder(binding.root, eventScreen) {

        init {
            val actualIconSize = Launcher.getLauncher(getViewHolderContext()).deviceProfile.iconSizePx
            binding.icGalleryPer.clipToOutline = true
            binding.icGalleryPer.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, view.width * 0.225f)
                }
            }
            binding.icMimeType.clipToOutline = true
            binding.icMimeType.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, view.width * 0.225f)
                }
            }

            // updateLayoutParams writes the changed params back to the view, which has the same
            // effect as the reassignment used in the other holders.
            binding.icGalleryPer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = actualIconSize
                height = actualIconSize
            }
            binding.icMimeType.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = actualIconSize
                height = actualIconSize
            }
        }

        override fun bind(item: SearchItem) = Unit
    }

    /**
     * Row that only asks for image access: tapping it logs the event and requests
     * READ_MEDIA_IMAGES on Android 13 and later, or READ_EXTERNAL_STORAGE on earlier versions,
     * using request code 17.
     */
    class GalleryPermissionHolder(
        private val binding: GalleryPermissionBinding,
        eventScreen: EventScreen
    ) : SearchResultHolder(binding.root, eventScreen) {

        init {
            val actualIconSize = Launcher.getLauncher(getViewHolderContext()).deviceProfile.iconSizePx
            binding.icGalleryPer.clipToOutline = true
            binding.icGalleryPer.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, view.width * 0.225f)
                }
            }
            binding.icGalleryPer.layoutParams =
                (binding.icGalleryPer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = actualIconSize
                    height = actualIconSize
                }
        }

        override fun bind(item: SearchItem) {
            binding.root.setDebouncedClickListener {
                getEventScreen().sendLauncherEvent("permission_gallery")
                Launcher.getLauncher(binding.root.context).requestPermissions(
                    arrayOf(
                        if (Utilities.ATLEAST_TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                        else Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    17
                )
            }
        }
    }

    /**
     * Image result row: with read access it loads the image with Glide and opens it in the photo
     * details screen on tap; without access the row is hidden and no prompt is shown.
     */
    class MediaResultHolder(
        private val binding: MediaResultBinding,
        private val onMediaPermissionChanged: (Boolean) -> Unit,
        eventScreen: EventScreen
    ) : SearchResultHolder(binding.root, eventScreen) {

        override fun bind(item: SearchItem) {
            // The type check comes before the permission check, so items of other types do not
            // trigger the permission callback.
            if (item !is SearchItem.MediaItem) return

            // This check uses the same permission for each API level as the one
            // GalleryPermissionHolder requests, so a grant made there allows these rows to show.
            val isGranted = ContextCompat.checkSelfPermission(
                itemView.context,
                if (Utilities.ATLEAST_TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

            onMediaPermissionChanged(isGranted)

            if (isGranted) {
                binding.layoutResult.isVisible = true
                Glide
                    .with(binding.imageResult.context)
                    .load(item.media.uri)
                    .into(binding.imageResult)
                binding.imageResult.setDebouncedClickListener {
                    try {
                        AdManagerProvider.getInstance()
                            .getResumeAdsManager()
                            .getStartInterManager()
                        getViewHolderContext().startActivity(
                            Intent().apply {
                                setClass(
                                    getViewHolderContext(),
                                    PhotoDetailsActivity::class.java
                                )
                                // Combined with NEW_TASK, CLEAR_TASK clears any activities already
                                // in the target task before the details screen starts; the image
                                // URI and an image MIME type are passed as the intent data.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                setDataAndType(
                                    item.media
                                        .uri.toUri(),
                                    "image/*"
                                )
                            }
                        )
                        getEventScreen().sendLauncherEvent(
                            "click_item_gallery_result"
                        )
                    } catch (_: Exception) {
                    }
                }
            } else {
                binding.layoutResult.isVisible = false
            }
        }
    }

    /**
     * Section header with an optional more/less toggle: isMoreApps keeps the toggle state between
     * clicks and is reloaded from the item on each bind where expansion is possible.
     */
    class MoreAppsHolder(
        private val binding: MoreAppsBinding,
        private val moreAppResult: (Boolean) -> Unit,
        eventScreen: EventScreen
    ) : SearchResultHolder(binding.root, eventScreen) {
        private var isMoreApps = false

        init {
            // Clears all four compound drawables so the toggle shows as plain text.
            binding.moreApps.setCompoundDrawables(null, null, null, null)
        }

        override fun bind(item: SearchItem) {
            if (item !is SearchItem.MoreAppsItem) return

            binding.divider.isVisible = item.showDivider
            binding.title.text = item.title

            // Only the section with id -101 offers the more/less toggle
            if (item.id == -101) {

                // The toggle is visible only when the item can expand; its label reads "less" when
                // the item is expanded and "more" otherwise.
                binding.moreApps.isVisible = item.canExpand

                if (item.canExpand) {
                    isMoreApps = item.isExpanded
                    binding.moreApps.text = binding.root.context.getString(
                        if (item.isExpanded) R.string.search_result_less_apps
                        else R.string.search_result_more_apps
                    )

                }

                // Each click flips the local state, updates the label and reports the new state
                // through moreAppResult. Example: bound with isExpanded false, one click sets
                // isMoreApps to true, shows the "less" label and calls moreAppResult(true).
                binding.moreApps.setOnClickListener {
                    if (!item.canExpand) return@setOnClickListener
                    isMoreApps = !isMoreApps
                    binding.moreApps.text = binding.root.context.getString(
                        if (isMoreApps) R.string.search_result_less_apps
                        else R.string.search_result_more_apps
                    )
                    moreAppResult(isMoreApps)
                    getEventScreen().sendLauncherEvent(
                        "click_more_app_result"
                    )

                }


            } else {
                binding.moreApps.isVisible = false
            }
        }


    }

    /**
     * Row that hosts a native ad in its FrameLayout: init preloads the search-page ad and makes
     * the frame fill the list width, and bind loads the ad unless one is already loaded and the
     * launcher has left the search state.
     */
    class AdHolder(
        private val adFrame: FrameLayout,
        eventScreen: EventScreen
    ) : SearchResultHolder(adFrame, eventScreen) {
        /**
         * Set only on the queue path, once showAd has run; on the cached-manager path it stays
         * false, so every bind shows the ad again.
         */
        private var isAdLoaded = false

        /**
         * Resolved once, when the holder is constructed, from the holder's context.
         */
        private val home = Launcher.getLauncher(getViewHolderContext())

        init {
            AdManagerProvider.getInstance()
                .getCachedNativeManager("search-page")
                .preloadAd("list")
            // RecyclerView.LayoutParams are used because the frame is the item root that the
            // RecyclerView lays out directly; the height follows the ad content.
            adFrame.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }


        override fun bind(item: SearchItem) {
            // Example: after a first load, a bind while in SEARCH calls loadAd again and refreshes
            // the ad, while a bind outside SEARCH keeps the current ad.
            if (isAdLoaded && !home.isInState(LauncherState.SEARCH))
                return
            loadAd()
        }

        /**
         * A config flag chooses the source. The launcher page manager either refreshes an ad
         * already held in this frame or prepares the container and shows a new ad. Otherwise, the
         * cached search-page manager shows a "list" ad in the frame with the same settings.
         */
        private fun loadAd() {
            if (NativeAdsConfig.isSearchQueueEnabled()) {
                val adsManagerStandalone =
                    AdManagerProvider.getInstance()
                val nativeAdManager: AdView2 = NativeAdUtils.getLauncherPageAdManager(
                    adsManagerStandalone
                )
                if (isAdLoaded && nativeAdManager.hasAd(adFrame))
                    nativeAdManager.refreshAd(adFrame)
                else {
                    home.prepareAdContainer(adFrame)
                    nativeAdManager.showAd(adFrame, buildAdSettings())
                    isAdLoaded = true
                }
            } else {
                val adsManagerStandalone = AdManagerProvider.getInstance()
                adsManagerStandalone.getCachedNativeManager(
                    "search-page"
                ).showAd(adFrame, buildAdSettings(), "list")
            }
        }

        /**
         * Builds the ad style from launcher resources: the item type and background color each
         * come from a config boolean, the text size matches the search text, and the corner radius
         * is a fifth of the icon size, so 150px icons give 30px corners.
         */
        private fun buildAdSettings(): NativeAdConfig {
            val home = Launcher.getLauncher(getViewHolderContext())
            val useNewType = AppConfig.getInstance()
                .getBoolean("is_new_search_item_type")
            val adType = if (useNewType)
                NativeAdType.NATIVE_SEARCH_ITEM_NEW
            else
                NativeAdType.SEARCH_ITEM
            val bgColor =
                if (AppConfig.getInstance()
                        .getBoolean("native_search_dimmer_background")
                )
                    R.color.search_dim_background
                else R.color.searchPageBackgroundX

            return NativeAdConfig.AdLaunchConfigBuilder()
                .backgroundColor(home.getColor(bgColor))
                .applyBackground(true)
                .titleColor(itemView.context.getColor(R.color.black))
                .textSize(Launcher.getLauncher(itemView.context).deviceProfile.searchTextSize)
                .bodyColor(Color.WHITE)
                .actionColor(itemView.context.getColor(R.color.ads_install))
                .adType(adType)
                .crossVisibility(AdVisibility.SHOW_CROSS)
                .strokeWidth(home.resources.getDimensionPixelSize(R.dimen.bubble_stroke_size))
                .strokeColor(home.getColor(R.color.app_background))
                .cornerRadius(home.deviceProfile.iconSizePx / 5)
                .roundedIcon(true)
                .build()
        }
    }

    /**
     * Row for one search-engine option: the option's type selects which of the three callbacks a
     * tap runs, and each call is followed by its own logged event.
     */
    class WebSearchHolder(
        private val binding: WebSearchBinding,
        private val onWebSearch: () -> Unit,
        private val onStoreSearch: () -> Unit,
        private val onMapSearch: () -> Unit,
        eventScreen: EventScreen
    ) : SearchResultHolder(binding.root, eventScreen) {
        override fun bind(item: SearchItem) {
            if (item !is SearchItem.WebSearchItem) return
            binding.divider.isVisible = item.showDivider
            binding.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    getViewHolderContext(),
                    item.option.iconRes
                )
            )
            binding.title.text = item.option.title
            binding.root.setDebouncedClickListener {
                // when is used here as a statement, so an option type outside these three makes
                // the tap do nothing and log nothing.
                when (item.option.type) {
                    SearchEngine.WEB_SEARCH -> {
                        onWebSearch()
                        getEventScreen().sendLauncherEvent("click_web_search")
                    }
                    SearchEngine.MAP_SEARCH -> {
                        onMapSearch()
                        getEventScreen().sendLauncherEvent("click_map_search")
                    }
                    SearchEngine.STORE_SEARCH -> {
                        onStoreSearch()
                        getEventScreen().sendLauncherEvent("click_store_search")
                    }
                }

            }
        }
    }
}
