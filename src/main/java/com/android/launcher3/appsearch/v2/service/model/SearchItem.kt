/*
 * Defines integer view-type codes, negative ids for fixed rows and a sealed hierarchy of search
 * result rows. Each subclass hands the private base constructor an id and its own view-type code,
 * and reports a group name through groupItem. isSame is a comparison separate from the data-class
 * equals: the base checks id and viewType, and each override calls it first and then compares only
 * the payload fields it names. Because && short-circuits, the type check and field reads run only
 * after id and viewType already match.
 */
package com.android.launcher3.appsearch.v2.service.model

import com.android.launcher3.AppInfo
import com.norravo.searchmodel.calendar_search.EventDetail
import com.norravo.searchmodel.contact.ContactModel
import com.norravo.searchmodel.file_search.FileInfo
import com.norravo.searchmodel.image_search.ImageLabelResult

/**
 * View-type codes 0 to 9; each SearchItem subclass passes a different one, so a row's kind can be
 * told from viewType alone.
 */
const val APP_SUGGEST = 0
const val APP_RESULT = 1
const val RESULT_GROUP_TITLE = 2
const val GALLERY_RESULT = 3
const val CONTACT_RESULT = 4
const val CALENDAR_RESULT = 5

const val GALLERY_REQUEST = 6

// Actual File results.
const val FILE_RESULT = 7

const val SEARCH_OPTIONS = 8
const val NATIVE_AD = 9

/**
 * Group-header ids from -100 to -107; GroupTitleItem widens its titleId into id, so
 * GROUP_TITLE_FILE_RESULT_ID becomes id -106L with viewType 2.
 */
const val GROUP_TITLE_SUGGEST_ID = -100
const val GROUP_TITLE_APP_RESULT_ID = -101
const val GROUP_TITLE_GALLERY_RESULT_ID = -102
const val GROUP_TITLE_CONTACT_RESULT_ID = -103
const val GROUP_TITLE_CALENDAR_RESULT_ID = -104
const val GROUP_TITLE_GALLERY_REQUEST_ID = -105
const val GROUP_TITLE_FILE_RESULT_ID = -106
const val GROUP_TITLE_SEARCH_OPTIONS_ID = -107

/**
 * Continues the same negative sequence for ids of rows that are not group headers.
 */
const val NATIVE_AD_ID = -108
const val SEARCH_OPTIONS_WEB_ID = -109
const val SEARCH_OPTIONS_APP_ID = -110
const val SEARCH_OPTIONS_MAP_ID = -111

/**
 * The private constructor means only the nested subclasses can extend SearchItem; id and viewType
 * are fixed when a row is built.
 */
sealed class SearchItem private constructor(
    open val id: Long, val viewType: Int
) {
    /**
     * Group names returned by groupItem; several subclasses share one, e.g. AppSuggestItem and
     * AppResultItem both report GROUP_APP and both gallery rows report GROUP_GALLERY.
     */
    companion object {
        const val GROUP_APP = "AppResult"
        const val GROUP_SEARCH_OPTION = "SearchOptions"
        const val GROUP_CONTACT = "ContactResult"
        const val GROUP_GALLERY = "GalleryResult"
        const val GROUP_FILE = "FileResult"
        const val GROUP_CALENDAR = "CalendarResult"
        const val GROUP_NATIVE = ""

    }

    /**
     * Unlike most subclasses, the caller supplies groupItem here, and the Int idItem is widened to
     * the Long id.
     */
    data class NativeItem(
        val idItem: Int,
        override val groupItem: String
    ) : SearchItem(idItem.toLong(), NATIVE_AD) {
        override fun isSame(other: SearchItem): Boolean {
            return super.isSame(other) && other is NativeItem && other.idItem == this.idItem
        }
    }

    data class GroupTitleItem(
        val titleId: Int,
        val title: String,
        val showAction: Boolean,
        val titleAction: String,
        val showMore: Boolean = false,
        val hasDivider: Boolean = true,
        override val groupItem: String
    ) : SearchItem(titleId.toLong(), RESULT_GROUP_TITLE) {

        /**
         * Compares titleId, title, showAction, titleAction and showMore, so rows differing only in
         * hasDivider or groupItem count as the same.
         */
        override fun isSame(other: SearchItem): Boolean {
            return super.isSame(other) && other is GroupTitleItem && this.titleId == other.titleId && this.title == other.title && this.showAction == other.showAction
                    && this.titleAction == other.titleAction && this.showMore == other.showMore
        }
    }

    /**
     * idItem becomes the id unchanged, and groupItem is always GROUP_SEARCH_OPTION.
     */
    data class SearchOptionsItem(
        val idItem: Long,
        val itemOptionsModel: ItemOptionsModel,
        val hasDivider: Boolean = true
    ) :
        SearchItem(idItem, SEARCH_OPTIONS) {

        override val groupItem: String
            get() {
                return GROUP_SEARCH_OPTION
            }

        /**
         * Compares title, iconRes and type one by one rather than through ItemOptionsModel
         * equality; hasDivider is not compared.
         */
        override fun isSame(other: SearchItem): Boolean {
            return super.isSame(other) && other is SearchOptionsItem && other.itemOptionsModel.title == this.itemOptionsModel.title && other.itemOptionsModel.iconRes == this.itemOptionsModel.iconRes && other.itemOptionsModel.type == this.itemOptionsModel.type
        }
    }

    data class AppSuggestItem(
        val appInfo: AppInfo,
    ) : SearchItem(appInfo.id, APP_SUGGEST) {
        override val groupItem: String
            get() {
                return GROUP_APP
            }

        override fun isSame(other: SearchItem): Boolean {
            return super.isSame(other) && other is AppSuggestItem && other.appInfo.id == this.appInfo.id && other.appInfo.iconBitmap == this.appInfo.iconBitmap && other.appInfo.title == this.appInfo.title && other.appInfo.componentName == this.appInfo.componentName

        }
    }

    /**
     * The id is componentName.hashCode() widened to Long, so it stays in Int range and two AppInfo
     * with equal componentName get the same id; isSame still separates them by appInfo.id.
     */
    data class AppResultItem(
        val appInfo: AppInfo, val hasDivider: Boolean = true
    ) : SearchItem(appInfo.componentName.hashCode().toLong(), APP_RESULT) {
        override val groupItem: String
            get() {
                return GROUP_APP
            }

        override fun isSame(other: SearchItem): Boolean {
            // Unlike AppSuggestItem, this check also includes hasDivider.
            return super.isSame(other) && other is AppResultItem && other.appInfo.id == this.appInfo.id && other.appInfo.iconBitmap == this.appInfo.iconBitmap && other.appInfo.title == this.appInfo.title && other.appInfo.componentName == this.appInfo.componentName && this.hasDivider == other.hasDivider
        }
    }

    data class ContactResultItem(
        val idItem: Long,
        val contactItem: ContactModel,
        val hasDivider: Boolean = true,
    ) : SearchItem(idItem, CONTACT_RESULT) {
        override val groupItem: String
            get() {
                return GROUP_CONTACT
            }

        override fun isSame(other: SearchItem): Boolean {
            // Compares contactId, photoUrl, phoneNumber and title only; hasDivider is ignored.
            return super.isSame(other) && other is ContactResultItem && other.contactItem.contactId == this.contactItem.contactId && other.contactItem.photoUrl == this.contactItem.photoUrl && other.contactItem.phoneNumber == this.contactItem.phoneNumber && other.contactItem.title == this.contactItem.title
        }
    }

    data class FileResultItem(
        val idItem: Long,
        val fileInfo: FileInfo,
        val hasDivider: Boolean = true
    ) : SearchItem(idItem, FILE_RESULT) {
        override val groupItem: String
            get() {
                return GROUP_FILE
            }

        override fun isSame(other: SearchItem): Boolean {
            // Only folderPath and name are compared; other FileInfo fields and hasDivider are
            // ignored.
            return super.isSame(other) && other is FileResultItem && other.fileInfo.folderPath == this.fileInfo.folderPath && other.fileInfo.name == this.fileInfo.name
        }

    }


    data class GalleryRequestItem(
        val idItem: Long
    ) : SearchItem(idItem, GALLERY_REQUEST) {
        override val groupItem: String
            get() {
                return GROUP_GALLERY
            }

        /**
         * Checks only id and viewType, so two GalleryRequestItems with equal idItem always match.
         */
        override fun isSame(other: SearchItem): Boolean {
            return this.id == other.id && this.viewType == other.viewType
        }

    }

    data class GalleryResultItem(
        val idItem: Long,
        val itemIMG: ImageLabelResult,
    ) : SearchItem(idItem, GALLERY_RESULT) {
        override val groupItem: String
            get() {
                return GROUP_GALLERY
            }

        override fun isSame(other: SearchItem): Boolean {
            // itemIMG is compared with its own equality and then uri and labels are compared
            // explicitly as well.
            return super.isSame(other) && other is GalleryResultItem && this.itemIMG == other.itemIMG && this.itemIMG.uri == other.itemIMG.uri && this.itemIMG.labels == other.itemIMG.labels
        }
    }

    data class CalendarResultItem(
        val idItem: Long,
        val eve: EventDetail,
        val hasDivider: Boolean = true
    ) : SearchItem(idItem, CALENDAR_RESULT) {
        override val groupItem: String
            get() {
                return GROUP_CALENDAR
            }

        override fun isSame(other: SearchItem): Boolean {
            // Compares ten EventDetail fields one by one; hasDivider is not part of the check.
            return super.isSame(other) && other is CalendarResultItem && this.eve.id == other.eve.id && this.eve.title == other.eve.title && this.eve.description == other.eve.description && this.eve.location == other.eve.location && this.eve.calendarId == other.eve.calendarId && this.eve.dateStart == other.eve.dateStart && this.eve.dateEnd == other.eve.dateEnd && this.eve.timezone == other.eve.timezone && this.eve.allDay == other.eve.allDay && this.eve.rrule == other.eve.rrule
        }
    }

    /**
     * Base rule for every override: same id and same viewType; since each subclass has its own
     * viewType, passing it means other is the same subclass.
     */
    open fun isSame(other: SearchItem): Boolean {
        return id == other.id && viewType == other.viewType
    }

    /**
     * Most subclasses fix this in a getter; NativeItem and GroupTitleItem take it as a constructor
     * value.
     */
    abstract val groupItem: String
}
