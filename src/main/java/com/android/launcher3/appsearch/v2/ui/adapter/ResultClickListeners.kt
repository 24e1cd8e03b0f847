package com.android.launcher3.appsearch.v2.ui.adapter

import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.android.launcher3.appsearch.v2.service.model.TypeOptions

/** A search-option row's tap: runs the search the option names (web, map or store). */
class OptionsHolderBindClickListener(
    private val item: SearchItem.SearchOptionsItem,
    private val holder: BaseViewHolder.OptionsHolder,
    private val onWebSearch: () -> Unit,
    private val onMapSearch: () -> Unit,
    private val onStoreSearch: () -> Unit,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val type = item.itemOptionsModel.type
        when (type) {
            TypeOptions.WEB_SEARCH -> onWebSearch()
            TypeOptions.MAP_SEARCH -> onMapSearch()
            TypeOptions.STORE_SEARCH -> onStoreSearch()
        }
        holder.eventScreen.pushActionEvent("click", "click_search_option_${type.name.lowercase()}")
    }
}

/** The contact row's call button: opens the dialer with the contact's number filled in. */
class ContactCallClickListener(
    private val item: SearchItem.ContactResultItem,
    private val holder: BaseViewHolder.ContactResultHolder,
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.eventScreen.pushActionEvent("click", "call")
        startOrLog(view, Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (item.contactItem.phoneNumber ?: ""))))
    }
}

/** The contact row's message button: opens a new SMS to the contact's number. */
class ContactSmsClickListener(
    private val item: SearchItem.ContactResultItem,
    private val holder: BaseViewHolder.ContactResultHolder,
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.eventScreen.pushActionEvent("click", "sms")
        startOrLog(view, Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + (item.contactItem.phoneNumber ?: ""))))
    }
}

/** A tap on the rest of the contact row: opens the contact's own entry in the contacts app. */
class ContactItemClickListener(
    private val item: SearchItem.ContactResultItem,
    private val holder: BaseViewHolder.ContactResultHolder,
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.eventScreen.pushActionEvent("click", "click_contact_result")
        startOrLog(
            view,
            Intent(
                Intent.ACTION_VIEW,
                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, item.contactItem.contactId.toString())
            )
        )
    }
}

/** Like the older contact list: a missing handler is logged, not thrown. */
private fun startOrLog(view: View, intent: Intent) {
    try {
        view.context.startActivity(intent)
    } catch (e: Exception) {
        Log.e("SearchResultClick", e.toString())
    }
}
