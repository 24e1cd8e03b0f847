/*
 * Receives the ranked contact list from a finished contact search.
 */
package com.norravo.searchmodel.contact

interface ContactSearchResultCallback {
    fun onResult(result: List<ContactModel>)
}
