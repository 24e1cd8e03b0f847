/*
 * Builds the RecyclerView rows for the launcher's search results: group titles, app icons, search
 * options, files, contacts, calendar events, gallery images, a gallery permission prompt and
 * native ad slots. The shared base class holds the EventScreen used to log clicks and declares
 * bind, which the adapter calls with a SearchItem for each row. Row setup that does not depend on
 * the item (icon sizes from the launcher's device profile, outline providers, fixed listeners)
 * runs in init blocks; item data and per-item click listeners are applied in bind. Holders that
 * need a runtime permission check it on every bind, report the result through a callback and show
 * either the content layout or a grant-permission layout. Navigation to other screens, such as
 * opening a file, calendar event, photo or app location, happens inside the click listeners.
 */
package com.android.launcher3.appsearch.v2.ui.adapter

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.CalendarContract
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.android.launcher3.AppInfo
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherState
import com.android.launcher3.Utilities
import com.norravo.common.launcher.ads.common.AdsUtil
import com.android.launcher3.appsearch.TextDrawable
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.android.launcher3.appsearch.v2.utils.MonthDayDrawable
import com.android.launcher3.appsearch.v2.utils.getMimeIconRes
import com.android.launcher3.appsearch.v2.utils.getReadableSize
import com.android.launcher3.appsearch.v2.utils.getUppercaseExtension
import com.android.launcher3.appsearch.v2.utils.openFile
import com.android.launcher3.appsearch.v2.utils.toDateTimeString
import com.android.launcher3.touch.ItemClickHandler
import com.android.launcher3.touch.ItemLongClickListener
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.nativead.FailedNativeType
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType
import app.util.TypefaceCache
import com.norravo.common.viewlib.context
import com.norravo.common.viewlib.setDebouncedClickListener
import com.norravo.searchmodel.utils.SearchHistoryManager
import com.norravo.ralvetra.theme_pack.common.beGone
import com.norravo.ralvetra.theme_pack.common.beVisible
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity
import com.elsanor.dortanix.pro.databinding.AppIconAppSearchBinding
import com.elsanor.dortanix.pro.databinding.AppSearchGroupTitleBinding
import com.elsanor.dortanix.pro.databinding.GalleryResultListBinding
import com.elsanor.dortanix.pro.databinding.ItemCalendarResultLayoutBinding
import com.elsanor.dortanix.pro.databinding.ItemContactResultLayoutBinding
import com.elsanor.dortanix.pro.databinding.ItemFileResultLayoutBinding
import com.elsanor.dortanix.pro.databinding.ItemGalleryRequestPermissionBinding
import com.elsanor.dortanix.pro.databinding.ItemSearchOptionLayoutBinding
import com.alretra.dortanix.R
import com.bumptech.glide.Glide
import com.quaravex.eventlog.lib.common.EventScreen

import java.util.Calendar

/**
 * Base for every row holder. Subclasses receive the generic SearchItem and most narrow it with a
 * safe cast, returning early so a mismatched item leaves the row as it was. eventScreen is
 * internal so nested holders and their helper listener objects can log click events.
 */
abstract class BaseViewHolder(root: View, internal val eventScreen: EventScreen) :
    RecyclerView.ViewHolder(root) {
    /**
     * Called on each (re)bind of a recycled holder, so implementations must overwrite every view
     * and listener that depends on the item.
     */
    abstract fun bind(item: SearchItem)

    /**
     * Section header row. Only the group whose titleId is -101 shows the show more / show less
     * action, and the toggle result is passed to moreAppResult with true meaning the expanded
     * state.
     */
    class GroupTitleViewHolder(
        val binding: AppSearchGroupTitleBinding,
        val moreAppResult: (Boolean) -> Unit,
        eventScreen: EventScreen
    ) :
        BaseViewHolder(binding.root, eventScreen) {

        // Held by the holder and taken from item.showMore on each bind. Clicks toggle this value,
        // not item.showMore.
        private var stateShow = false

        // Clears the compound drawables once, so the action label shows text only.
        init {
            binding.textAction.setCompoundDrawables(null, null, null, null)
        }

        override fun bind(item: SearchItem) {
            // Any other item type leaves the row untouched.
            val item = item as? SearchItem.GroupTitleItem ?: return
            binding.divider.isVisible = item.hasDivider
            binding.txtTitle.text = item.title
            // app results group
            if (item.titleId == -101) {
                // The action is hidden when the item has no action, so the click guard below
                // matters only if the view is shown by other means.
                binding.textAction.isVisible = item.showAction
                if (item.showAction) {
                    binding.textAction.text =
                        binding.root.context.getString(if (item.showMore) R.string.show_less else R.string.show_more)
                }
                // Reset on every bind so a recycled holder does not carry the toggle state of the
                // previous item.
                stateShow = item.showMore

                // Set again on each bind so the lambda captures the current item; the previous
                // listener is replaced.
                binding.textAction.setOnClickListener {
                    if (!item.showAction) {
                        return@setOnClickListener
                    }
                    // The label and the callback both follow the toggled holder state, which starts
                    // from the bound item.showMore.
                    stateShow = !stateShow
                    // Example: bound with showMore = false, the first click sets stateShow to
                    // true, shows show_less and calls moreAppResult(true); a second click goes
                    // back to show_more and false.
                    val text = if (stateShow)
                        binding.root.context.getString(R.string.show_less)
                    else
                        binding.root.context.getString(R.string.show_more)
                    binding.textAction.text = text
                    moreAppResult.invoke(stateShow)
                    eventScreen.pushActionEvent("click", "click_more_app_result")
                }
            } else {
                // Every group other than -101 has no action, and hiding it here also clears a
                // label left by an earlier bind.
                binding.textAction.isVisible = false
            }
        }
    }

    /**
     * App search result row. It shows the app's icon bubble at the launcher icon size with no
     * label or badge, opens the app on a click of the row or the bubble, and has a button that
     * opens the app's location in the launcher.
     */
    class AppResultViewHolder(val binding: AppIconAppSearchBinding, eventScreen: EventScreen) :
        BaseViewHolder(binding.root, eventScreen) {

        init {
            // The row and the bubble share the same click path and event name, so tapping either
            // opens the app the same way.
            binding.root.setOnClickListener {
                onCLickItem()
                eventScreen.pushActionEvent("click", "click_app_result")
            }
            binding.appBubble.setOnClickListener {
                onCLickItem()
                eventScreen.pushActionEvent("click", "click_app_result")
            }
            // Long press on the bubble uses the all-apps long-click listener, with the system
            // long-press timeout.
            binding.appBubble.setOnLongClickListener(ItemLongClickListener.INSTANCE_ALL_APPS)
            binding.appBubble.setLongPressTimeout(ViewConfiguration.getLongPressTimeout())
            binding.appBubble.setNeverShowText(true)
            binding.appBubble.setNeverShowBadge(true)
            binding.appBubble.setTextVisibility(false)
            binding.appBubble.setIconDisplay(5)
            // The holder's context must belong to a Launcher, because getLauncher is used to read
            // the device profile.
            val launcher = Launcher.getLauncher(context)
            val iconSize = launcher.deviceProfile.iconSizePx
            // match the icon to the launcher's icon size
            binding.appBubble.setIconSize(iconSize)
            // Width and height both equal the launcher icon size, so the bubble is square; the
            // layout params must be MarginLayoutParams or the cast throws.
            val layoutParams = binding.appBubble.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = iconSize
            layoutParams.height = iconSize
            binding.appBubble.layoutParams = layoutParams
            val insets = Rect()
            if (launcher.deviceProfile.insets != null) {
                insets.set(launcher.deviceProfile.insets)
            }
        }

        override fun bind(item: SearchItem) {
            val item = item as? SearchItem.AppResultItem ?: return
            binding.divider.isVisible = item.hasDivider
            binding.txtAppName.text = item.appInfo.title
            // The AppInfo tag on the root is what onCLickItem reads back, and the same tag is also
            // set on the bubble.
            binding.root.tag = item.appInfo
            binding.appBubble.tag = item.appInfo
            // reset() runs before the new AppInfo is applied, so each rebind starts the bubble
            // from its reset state.
            binding.appBubble.reset()
            binding.appBubble.applyFromApplicationInfo(item.appInfo)
            // Replaced on each bind so the lambda refers to the current app's component.
            binding.btnLocation.setOnClickListener {
                Launcher.getLauncher(context).openAppLocation(item.appInfo.componentName)
                eventScreen.pushActionEvent("click", "click_location_app_result")
            }
        }

        /**
         * Before the first bind, or if the tag is not an AppInfo, a null component is passed to
         * the history manager. The history entry is saved before the click handler runs on the
         * root view.
         */
        fun onCLickItem() {
            val tag = binding.root.tag as? AppInfo
            SearchHistoryManager.saveSearchComponent(tag?.componentName)
            ItemClickHandler.INSTANCE.onClick(binding.root)
        }
    }

    /**
     * Row asking for photo access. The icon is clipped and sized to the launcher icon size, and a
     * tap requests the media permission through the Launcher activity.
     */
    class GalleryRequestHolder(
        val binding: ItemGalleryRequestPermissionBinding,
        eventScreen: EventScreen
    ) :
        BaseViewHolder(binding.root, eventScreen) {

        init {
            val launcher = Launcher.getLauncher(context)
            val iconSize = launcher.deviceProfile.iconSizePx
            binding.icGalleryPer.clipToOutline = true
            // clipToOutline has effect only together with the outline provider set next to it.
            binding.icGalleryPer.outlineProvider = GalleryRequestOutlineProvider()
            val layoutParams = binding.icGalleryPer.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = iconSize
            layoutParams.height = iconSize
            binding.icGalleryPer.layoutParams = layoutParams
        }

        /**
         * The item is not read; the listener is set on each bind and replaces the one from the
         * previous bind.
         */
        override fun bind(item: SearchItem) {
            binding.root.setDebouncedClickListener {
                eventScreen.pushActionEvent("click", "permission_gallery")
                // From Android 13 (ATLEAST_TIRAMISU) READ_MEDIA_IMAGES is requested, on older
                // versions READ_EXTERNAL_STORAGE. 17 is the request code the Launcher receives
                // back in its permission result.
                Launcher.getLauncher(binding.root.context).requestPermissions(
                    arrayOf(if (Utilities.ATLEAST_TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE),
                    17
                )
            }
        }
    }

    /**
     * Row offering to continue the search in another place. The icon and title come from the
     * item's itemOptionsModel, and clicks are handled by a separate listener object that receives
     * the three search callbacks.
     */
    class OptionsHolder(
        val binding: ItemSearchOptionLayoutBinding,
        private val onWebSearch: () -> Unit,
        private val onStoreSearch: () -> Unit,
        private val onMapSearch: () -> Unit,
        eventScreen: EventScreen,
    ) :
        BaseViewHolder(binding.root, eventScreen) {
        override fun bind(item: SearchItem) {
            val item = item as? SearchItem.SearchOptionsItem ?: return
            binding.divider.isVisible = item.hasDivider
            binding.optionIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    item.itemOptionsModel.iconRes
                )
            )
            binding.optionTitle.text = item.itemOptionsModel.title
            // A new listener object is created on each bind, so it always holds the current item
            // and this holder.
            binding.root.setDebouncedClickListener(
                block = OptionsHolderBindClickListener(
                    item,
                    this,
                    onWebSearch,
                    onMapSearch,
                    onStoreSearch
                )
            )
        }
    }

    /**
     * File search result row. It shows file details when storage access is granted, and otherwise
     * a grant row whose tap asks the owner to show a permission dialog.
     */
    class FileResultHolder(
        private val binding: ItemFileResultLayoutBinding,
        private val onFilePermissionChanged: (Boolean) -> Unit,
        private val onShowDialogRequest: () -> Unit,
        eventScreen: EventScreen
    ) : BaseViewHolder(binding.root, eventScreen) {

        /**
         * Both the placeholder icon and the MIME icon are square at the launcher icon size and
         * clipped by their own outline providers.
         */
        init {
            val iconSize = Launcher.getLauncher(context).deviceProfile.iconSizePx
            binding.icGalleryPer.clipToOutline = true
            binding.icGalleryPer.outlineProvider = FileIconOutlineProvider()
            binding.icMimeType.clipToOutline = true
            binding.icMimeType.outlineProvider = FileMimeOutlineProvider()
            val layoutParams = binding.icGalleryPer.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = iconSize
            layoutParams.height = iconSize
            binding.icGalleryPer.layoutParams = layoutParams
            val mimeIconParam = binding.icMimeType.layoutParams as ViewGroup.MarginLayoutParams
            mimeIconParam.width = iconSize
            mimeIconParam.height = iconSize
            binding.icMimeType.layoutParams = mimeIconParam
        }

        override fun bind(item: SearchItem) {
            val item = item as? SearchItem.FileResultItem ?: return
            binding.divider.isVisible = item.hasDivider
            // Android 11 and later need all-files access (isExternalStorageManager); older
            // versions check READ_EXTERNAL_STORAGE.
            val isPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager() // Android 11+
            } else {
                ContextCompat.checkSelfPermission(
                    binding.root.context, android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            }
            // Reported on every bind, before the layout is chosen, so the owner learns of
            // permission changes each time the row is rebound.
            onFilePermissionChanged.invoke(isPermissionGranted)
            if (isPermissionGranted) {
                binding.layoutItemFile.beVisible()
                binding.layoutGrantPerFile.beGone()
                binding.icMimeType.setImageResource(
                    binding.root.context.getMimeIconRes(
                        item.fileInfo.path.toString()
                    )
                )
                binding.fileName.text = item.fileInfo.name
                // A missing modification time is shown as the current time rather than left empty.
                binding.modified.text = context.getString(
                    R.string.last_modified,
                    (item.fileInfo.dateModified ?: System.currentTimeMillis()).toDateTimeString()
                )
                // Empty parts are dropped before joining. For example, an extension "PDF" and a
                // size "1.2 MB" give "PDF • 1.2 MB", while an empty extension leaves only "1.2
                // MB", with no leading separator.
                binding.mimeTypeSize.text = listOfNotNull(
                    getUppercaseExtension(item.fileInfo)
                        .takeIf { it.isNotEmpty() },
                    getReadableSize(item.fileInfo).takeIf { it.isNotEmpty() },
                ).joinToString(" • ")
                binding.layoutItemFile.setDebouncedClickListener {
                    binding.root.context.openFile(item.fileInfo.path.toString())
                    eventScreen.pushActionEvent("click", "click_file_result")
                }
            } else {
                binding.layoutItemFile.beGone()
                binding.layoutGrantPerFile.beVisible()
                // This path does not request a permission itself; it logs the event and leaves the
                // dialog to onShowDialogRequest.
                binding.layoutGrantPerFile.setDebouncedClickListener {
                    eventScreen.pushActionEvent("click", "permission_file_manager")
                    onShowDialogRequest.invoke()
                }
            }
        }
    }

    /**
     * Contact search result row. It checks READ_CONTACTS on every bind, then either fills in name,
     * phone, avatar and action buttons or shows a grant row that requests the permission.
     */
    class ContactResultHolder(
        val binding: ItemContactResultLayoutBinding,
        private val onContactPermissionChanged: (Boolean) -> Unit,
        eventScreen: EventScreen
    ) : BaseViewHolder(binding.root, eventScreen) {

        /**
         * The permission icon and the avatar are both sized to the launcher icon size and clipped
         * to their outlines.
         */
        init {
            val iconSize = Launcher.getLauncher(context).deviceProfile.iconSizePx
            binding.icGalleryPer.clipToOutline = true
            binding.icGalleryPer.outlineProvider = ContactIconOutlineProvider()
            binding.avatar.clipToOutline = true
            binding.avatar.outlineProvider = ContactAvatarOutlineProvider()
            val layoutParams = binding.icGalleryPer.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = iconSize
            layoutParams.height = iconSize
            binding.icGalleryPer.layoutParams = layoutParams
            val avatarParam = binding.avatar.layoutParams as ViewGroup.MarginLayoutParams
            avatarParam.width = iconSize
            avatarParam.height = iconSize
            binding.avatar.layoutParams = avatarParam
        }

        override fun bind(item: SearchItem) {
            // The permission check runs before the item is cast, so the grant row is shown even
            // when the item is not a contact result.
            val isPermissionGranted = ContextCompat.checkSelfPermission(
                binding.root.context, android.Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
            onContactPermissionChanged.invoke(isPermissionGranted)
            if (isPermissionGranted) {
                binding.layoutItemContact.beVisible()
                binding.layoutGrantPerContact.beGone()
                handleItem(item)
            } else {
                binding.layoutItemContact.beGone()
                binding.layoutGrantPerContact.beVisible()
                binding.layoutGrantPerContact.setDebouncedClickListener {
                    eventScreen.pushActionEvent("click", "permission_contact")
                    requestReadContact(binding)
                }
            }
        }

        /**
         * With the default contactRequest = false it asks the Launcher for READ_CONTACTS with
         * request code 18. With true it only switches the row back to the content layout, without
         * asking for anything.
         */
        fun requestReadContact(
            binding: ItemContactResultLayoutBinding,
            contactRequest: Boolean = false
        ) {
            if (contactRequest) {
                binding.layoutItemContact.visibility = View.VISIBLE
                binding.layoutGrantPerContact.visibility = View.GONE
            } else {
                Launcher.getLauncher(binding.root.context)
                    .requestPermissions(
                        arrayOf(android.Manifest.permission.READ_CONTACTS),
                        18
                    )
            }
        }

        fun handleItem(item: SearchItem) {
            // Reached only when permission is granted; other item types leave the content views
            // unchanged.
            val item = item as? SearchItem.ContactResultItem ?: return
            binding.divider.isVisible = item.hasDivider
            binding.contactName.text = item.contactItem.title
            binding.phoneNumber.text = item.contactItem.phoneNumber
            // A null or empty phone number hides the field, because null?.isEmpty() == false
            // evaluates to false.
            binding.phoneNumber.isVisible = item.contactItem.phoneNumber?.isEmpty() == false
            val photoUrl = item.contactItem.photoUrl
            val name = item.contactItem.title
            // Without a photo URL but with a name, the avatar becomes a round letter tile; the
            // name is non-empty here, so getOrNull(0) gives its first character, upper-cased by
            // the builder.
            if (photoUrl.isNullOrEmpty() && !name.isNullOrEmpty()) {
                val builder = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .useFont(
                        TypefaceCache.getInstance()
                            .loadTypeface(context, com.calranix.banner.R.font.sfpro_regular)
                    )
                    .toUpperCase()
                    .endConfig()
                val drawable = builder.buildRound(
                    item.contactItem.title?.getOrNull(0).toString(),
                    context.getColor(R.color.app_search_dim_color)
                )
                // Clearing Glide on the recycled ImageView cancels any pending load from an
                // earlier bind, which could otherwise replace the letter tile when it finishes.
                Glide.with(binding.avatar.context).clear(binding.avatar)
                binding.avatar.setImageDrawable(drawable)
            } else {
                // Used whenever a photo URL exists, and also when both URL and name are empty; a
                // failed load shows ic_avatar_contact.
                Glide.with(binding.avatar.context).load(item.contactItem.photoUrl)
                    .error(R.drawable.ic_avatar_contact)
                    .into(binding.avatar)
            }
            // Call, SMS and row taps each get a new listener object holding the current item and
            // this holder, built again on every bind.
            binding.call.setDebouncedClickListener(block = ContactCallClickListener(item, this))
            binding.sms.setDebouncedClickListener(block = ContactSmsClickListener(item, this))
            binding.root.setDebouncedClickListener(block = ContactItemClickListener(item, this))

        }
    }

    /**
     * Calendar search result row. It checks READ_CALENDAR on every bind, then either shows the
     * event with a month and day icon that opens the event, or a grant row that requests the
     * permission.
     */
    class CalendarResultHolder(
        val binding: ItemCalendarResultLayoutBinding,
        private val onCalendarPermissionChanged: (Boolean) -> Unit,
        eventScreen: EventScreen
    ) : BaseViewHolder(binding.root, eventScreen) {

        /**
         * Both the permission icon and the date icon are sized to the launcher icon size and
         * clipped by their outline providers.
         */
        init {
            val iconSize = Launcher.getLauncher(context).deviceProfile.iconSizePx
            binding.icGalleryPer.clipToOutline = true
            binding.icGalleryPer.outlineProvider = CalendarIconOutlineProvider()
            binding.imDateTime.clipToOutline = true
            binding.imDateTime.outlineProvider = CalendarDateOutlineProvider()
            val layoutParams = binding.icGalleryPer.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = iconSize
            layoutParams.height = iconSize
            binding.icGalleryPer.layoutParams = layoutParams
            val dateParam = binding.imDateTime.layoutParams as ViewGroup.MarginLayoutParams
            dateParam.width = iconSize
            dateParam.height = iconSize
            binding.imDateTime.layoutParams = dateParam
        }

        override fun bind(item: SearchItem) {
            val isPermissionGranted = ContextCompat.checkSelfPermission(
                binding.root.context, android.Manifest.permission.READ_CALENDAR
            ) == PackageManager.PERMISSION_GRANTED
            // Reported on every bind, before the layout is switched.
            onCalendarPermissionChanged.invoke(isPermissionGranted)
            if (isPermissionGranted) {
                binding.layoutItemCalendar.beVisible()
                binding.layoutGrantPerCalendar.beGone()
                handleItem(item)
            } else {
                binding.layoutItemCalendar.beGone()
                binding.layoutGrantPerCalendar.beVisible()
                binding.layoutGrantPerCalendar.setDebouncedClickListener {
                    eventScreen.pushActionEvent("click", "permission_calendar")
                    requestReadCalendar(binding)
                }
            }
        }

        /**
         * A null time falls back to the current moment. Calendar.MONTH is zero-based and indexes
         * the English abbreviations directly, and DATE is the day of the month; for example a time
         * in 15 March gives ("Mar", 15). It uses the default time zone of Calendar.getInstance().
         */
        fun getMonthAndDayFromTime(timeInMilli: Long?): Pair<String, Int> {
            val calendar = Calendar.getInstance()
            timeInMilli?.let {
                calendar.timeInMillis = timeInMilli
            }
            val monthOfYear = calendar.get(Calendar.MONTH)
            val monthName = listOf(
                "Jan", "Feb", "Mar", "Apr", "May", "Jun",
                "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
            )[monthOfYear]
            val tempDate = calendar.get(Calendar.DATE)
            return monthName to tempDate
        }

        /**
         * With the default calendarRequest = false it requests READ_CALENDAR with request code 16.
         * With true it only shows the content layout and hides the grant row.
         */
        fun requestReadCalendar(
            binding: ItemCalendarResultLayoutBinding,
            calendarRequest: Boolean = false
        ) {
            if (calendarRequest) {
                binding.layoutItemCalendar.visibility = View.VISIBLE
                binding.layoutGrantPerCalendar.visibility = View.GONE
            } else {
                Launcher.getLauncher(binding.root.context)
                    .requestPermissions(
                        arrayOf(android.Manifest.permission.READ_CALENDAR),
                        16
                    )
            }
        }

        fun handleItem(item: SearchItem) {
            val item = item as? SearchItem.CalendarResultItem ?: return
            binding.divider.isVisible = item.hasDivider
            binding.calendarTitle.text = item.eve.title

            // A null description stays null through the safe call; let still runs, clearing the
            // text and hiding the view. Only trailing newlines are removed.
            item.eve.description?.trimEnd('\n').let {
                binding.calendarDes.text = it

                binding.calendarDes.isVisible = !it.isNullOrEmpty()

            }
            // A missing start date is drawn as today's month and day.
            val (month, day) = getMonthAndDayFromTime(item.eve.dateStart)

            val drawable = MonthDayDrawable(
                binding.root.context,
                month,
                day.toString()
            )
            binding.imDateTime.setImageDrawable(drawable)
            // Replaced on each bind so the event id is the current item's.
            binding.root.setDebouncedClickListener {
                openCalendarEvent(binding.root.context, item.eve.id)
                eventScreen.pushActionEvent("click", "click_calendar_result")
            }
        }

        /**
         * Builds the event's content URI by appending the id to
         * CalendarContract.Events.CONTENT_URI and opens it with ACTION_VIEW in a new task, because
         * the context may not be an activity.
         */
        fun openCalendarEvent(context: Context, eventId: Long) {
            try {
                val uri: Uri =
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
                val intent = Intent(Intent.ACTION_VIEW)
                    .setData(uri)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // When no activity resolves the intent, a toast is shown instead of starting it,
                // and the same toast covers any exception thrown while building or starting it.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    Toast.makeText(context, "No calendar app found", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(context, "No calendar app found", Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Gallery search result row. It shows the image only when media permission is granted and
     * opens it in PhotoDetailsActivity on tap; without permission the whole card is hidden and no
     * grant row is shown.
     */
    class GalleryResultHolder(
        val binding: GalleryResultListBinding,
        private val onMediaPermissionChanged: (Boolean) -> Unit,
        eventScreen: EventScreen
    ) : BaseViewHolder(binding.root, eventScreen) {

        override fun bind(item: SearchItem) {
            val item = item as? SearchItem.GalleryResultItem ?: return
            // Same API-level split as the gallery permission request: READ_MEDIA_IMAGES from
            // Android 13, READ_EXTERNAL_STORAGE before.
            val permission =
                if (Utilities.ATLEAST_TIRAMISU) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE
            val isPermissionGranted = ContextCompat.checkSelfPermission(
                binding.root.context, permission
            ) == PackageManager.PERMISSION_GRANTED
            onMediaPermissionChanged.invoke(isPermissionGranted)
            if (isPermissionGranted) {
                binding.cardImage.isVisible = true
                Glide.with(binding.imageResult.context).load(item.itemIMG.uri)
                    .into(binding.imageResult)
                binding.imageResult.setDebouncedClickListener {
                    try {
                        // disableOneTime is called on the resume ads manager before the photo
                        // screen is launched.
                        AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
                        val viewIntent = Intent()
                        viewIntent.setClass(context, PhotoDetailsActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK starts the viewer in a fresh task,
                        // clearing any task it would otherwise join.
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        // The stored URI string is parsed and passed with a generic image MIME
                        // type. If parsing or starting fails, the exception is swallowed and no
                        // click event is logged.
                        viewIntent.setDataAndType(Uri.parse(item.itemIMG.uri), "image/*")

                        context.startActivity(
                            viewIntent
                        )
                        eventScreen.pushActionEvent("click", "click_item_gallery_result")
                    } catch (_: Exception) {

                    }
                }
            } else {
                binding.cardImage.isVisible = false
            }

        }
    }

    /**
     * Row that hosts a native ad inside adFrame. Depending on a flag from AdsUtil it either uses a
     * queue-based cache, filling the frame once and polling the next ad on later binds, or applies
     * a cached native ad on every bind.
     */
    class NativeHolder(
        private val adFrame: FrameLayout,
        eventScreen: EventScreen
    ) :
        BaseViewHolder(adFrame, eventScreen) {

        /**
         * Becomes true after the queue path first initialises the frame; the non-queue path never
         * sets it, so later binds keep applying ads there.
         */
        private var isFirstInitAds = false
        private val launcher = Launcher.getLauncher(context)

        /**
         * The ad frame is created without RecyclerView layout params, so it is given full width
         * and content height here.
         */
        init {
            adFrame.layoutParams =
                RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }

        private fun applyNativeAds() {
            if (AdsUtil.enableSearchPageNativeQueue()) {
                val queueCacheNativeAdManager =
                    AdManagerProvider.getInstance().getQueueCacheNativeAdManager("launcher-page");

                // On later binds, if the queue manager still has a helper for this frame, the next
                // ad is polled into it instead of creating the view again.
                if (isFirstInitAds && queueCacheNativeAdManager.hasNativeHelper(adFrame)) {
                    queueCacheNativeAdManager.pollNextNative(adFrame)
                } else {
                    // First bind, or the manager lost the frame: the frame is registered with the
                    // launcher and the native view is built with the search config.
                    launcher.addQueueNativeAdsFrame(adFrame)
                    queueCacheNativeAdManager.initNativeView(adFrame, getNativeConfig());
                    isFirstInitAds = true
                }
            } else {
                // Non-queue path: the ad is applied on every bind from the cache named
                // "search-page" with the "list" layout.
                AdManagerProvider.getInstance().getCachedNativeManager("search-page")
                    .applyNative(adFrame, getNativeConfig(), "list")
            }
        }

        /**
         * Built fresh each time it is requested. The background colour depends on the remote
         * boolean native_search_dimmer_background: when true it uses the dim colour of the search
         * screen, otherwise the dedicated native background colour.
         */
        private fun getNativeConfig(): NativeConfig {
            val launcher = Launcher.getLauncher(context)
            return NativeConfig
                .Builder()
                .setBackgroundColor(
                    launcher.getColor(
                        if (AppConfig.getInstance()
                                .getBoolean("native_search_dimmer_background")
                        ) {
                            R.color.app_search_dim_color
                        } else {
                            R.color.app_search_native_bg_color
                        }
                    )
                )
                .setDisableElevation(true)
                .setRatingBarColor(itemView.context.getColor(com.calranix.banner.R.color.white))
                .setIconSize(
                    Launcher.getLauncher(itemView.context).deviceProfile.getIconSizePx()
                )
                .setMainTextColor(Color.WHITE)
                .setSubTextColor(itemView.context.getColor(R.color.native_search_sub_text))
                .setType(NativeType.SEARCH_ITEM)
                .setFailedType(FailedNativeType.SHOW_CROSS)
                .setBackgroundRadius(
                    launcher.resources.getDimensionPixelSize(
                        R.dimen.dp16
                    )
                )
                .setIconBackgroundColor(
                    launcher.getColor(R.color.ads_icon_background)
                )
                .setIconBackgroundRadius(launcher.deviceProfile.iconSizePx / 5)
                .setIsIosIcon(true)
                .build()
        }

        /**
         * The item is not read. Once the ad has been initialised, binds outside the APP_SEARCH
         * launcher state do nothing, so the ad is not refreshed while the search screen is not in
         * use; the first bind always loads.
         */
        override fun bind(item: SearchItem) {
            if (isFirstInitAds && !launcher.isInState(LauncherState.APP_SEARCH)) {
                return
            }
            applyNativeAds()
        }
    }

}
