/*
 * Searches the device contacts for a query, scores each contact by how its name or phone numbers
 * match, and delivers the ranked list both as the return value and to a callback on the main
 * thread. doSearch makes one filter query over contacts, then one phone query per returned
 * contact, keeps contacts with a positive score, and sorts starred ones first. The companion
 * helper builds an instance and registers it with a SearchWorker.Builder under a thread name.
 */
package com.norravo.searchmodel.contact

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import com.norravo.searchmodel.base.SearchAlgorithm
import com.norravo.searchmodel.woker.SearchWorker
import kotlinx.coroutines.yield

class ContactSearchAlgorithm(
    private val context: Context,
    private val limit: Int,
    private val callback: ContactSearchResultCallback
) : SearchAlgorithm<ContactModel>() {

    /**
     * Bound to the main looper, so the callback runs on the UI thread whichever thread doSearch
     * runs on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override suspend fun doSearch(query: String): List<ContactModel> {
        // A blank query returns at once, without querying the provider or calling the callback.
        if (query.isBlank()) return emptyList()

        val lowerQuery = query.trim().lowercase()
        // Extract digits for phone matching
        val queryDigits = lowerQuery.filter { it.isDigit() }

        // Each entry holds the contact, its best score and its starred flag, which the sort below
        // uses.
        val matchedContacts = mutableListOf<Triple<ContactModel, Int, Boolean>>()

        val projection = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_URI,
            ContactsContract.Contacts.STARRED
        )

        // The untrimmed query is the filter path segment, so the provider picks the candidate rows
        // and the scoring below drops any that don't match the trimmed lowercase text or its
        // digits.
        val encodedQuery = Uri.encode(query)
        val uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, encodedQuery)

        var contactCursor: Cursor? = null
        try {
            contactCursor = context.contentResolver.query(uri, projection, null, null, null)
            contactCursor?.use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                    val name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                    val photoUri = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI))
                    // STARRED returns 0 or 1
                    val isFav = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.STARRED)) == 1

                    // Rows without a usable name are skipped before their phone numbers are
                    // fetched.
                    if (name.isNullOrBlank()) continue

                    // Fetch phone numbers for this contact
                    var phones: List<String> = emptyList()
                    // Runs one extra query per contact, collecting the non-null numbers in
                    // provider order.
                    context.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(id),
                        null
                    )?.use { phoneCursor ->
                        val phoneList = mutableListOf<String>()
                        while (phoneCursor.moveToNext()) {
                            val number = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            if (number != null) phoneList.add(number)
                        }
                        phones = phoneList
                    }

                    // Stays the first number unless a phone outscores the name match.
                    var primaryPhone = phones.firstOrNull()
                    var score = 0
                    val lowerName = name.lowercase()

                    // Scoring Name
                    if (lowerName.startsWith(lowerQuery)) {
                        score = 100
                    } else if (lowerName.contains(lowerQuery)) {
                        score = 50
                    }

                    // Scoring Phone
                    if (queryDigits.isNotEmpty()) {
                        for (phone in phones) {
                            val phoneDigits = phone.filter { it.isDigit() }
                            var phoneScore = 0
                            if (phoneDigits.startsWith(queryDigits)) {
                                phoneScore = 80
                            } else if (phoneDigits.contains(queryDigits)) {
                                phoneScore = 40
                            }
                            
                            // Strict comparison means a name prefix match (100) is never replaced,
                            // and among phones the first with the top score wins. For example,
                            // query "55" and phone "+1 555-0100" give digits "15550100", which
                            // contains "55", so the score becomes 40 and that number is shown.
                            if (phoneScore > score) {
                                score = phoneScore
                                primaryPhone = phone // Use the matching phone number
                            }
                        }
                    }

                    if (score > 0) {
                        matchedContacts.add(
                            Triple(ContactModel(id, name, photoUri, primaryPhone), score, isFav)
                        )
                    }

                    // The cap is applied in cursor order before sorting, so with a limit of 5 the
                    // first five matching rows are kept, not the five best scored.
                    if (limit > 0 && matchedContacts.size >= limit) {
                        break
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure ends the scan, and the contacts matched so far are still sorted and
            // delivered.
            e.printStackTrace()
        } finally {
            contactCursor?.close()
        }

        // Suspension point, so a cancelled search stops before sorting.
        yield()

        // Sort by preference: Favorites first, then by score descending
        val sortedResults = matchedContacts.sortedWith(
            compareByDescending<Triple<ContactModel, Int, Boolean>> { it.third } // isFav
                .thenByDescending { it.second } // score
        ).map { it.first }

        val finalResults = if (limit > 0) sortedResults.take(limit) else sortedResults

        yield()
        // Posted asynchronously, so the method returns before the callback runs.
        mainHandler.post {
            callback.onResult(finalResults)
        }
        return finalResults
    }

    companion object {
        /**
         * Returns the same builder, so registrations can be chained.
         */
        fun addSearchThread(
            builder: SearchWorker.Builder,
            context: Context,
            threadName: String,
            limit: Int,
            callback: ContactSearchResultCallback
        ): SearchWorker.Builder {
            val algorithm = ContactSearchAlgorithm(context, limit, callback)
            builder.addSearchThread(threadName, algorithm)
            return builder
        }
    }
}
