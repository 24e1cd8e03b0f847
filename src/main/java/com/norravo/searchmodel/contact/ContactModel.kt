/*
 * Immutable contact record of four nullable strings, compared and copied by value.
 */
package com.norravo.searchmodel.contact

data class ContactModel(
    val contactId: String?,
    val title: String?,
    val photoUrl: String?,
    val phoneNumber: String?
)
