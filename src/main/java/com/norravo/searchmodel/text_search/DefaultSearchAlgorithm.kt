/*
 * Finds entities whose text has a word starting with the query, compared by a collator that
 * ignores case and accents. Items are built from the entities on construction or in updateData.
 * doSearch scans them, yielding after each item, posts the matched entities to the callback on the
 * main thread and returns them. matches tries each start position, isBreak decides whether a word
 * begins there, and TextMatcher compares the query with the substring of the same length.
 */
package com.norravo.searchmodel.text_search

import android.os.Handler
import android.os.Looper
import com.norravo.searchmodel.base.SearchAlgorithm
import com.norravo.searchmodel.woker.SearchWorker
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.yield

class DefaultSearchAlgorithm(
    data: List<DefaultSearchEntity>,
    val callback: DefaultSearchResultCallback,
) : SearchAlgorithm<DefaultSearchEntity>() {
    /**
     * Assigning this directly does not rebuild dataToSearch; updateData changes both together.
     */
    var data = data
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        // Registers a new instance under threadName and returns the same builder so calls can
        // chain.
        fun addSearchThread(
            searchWorkerBuilder: SearchWorker.Builder,
            threadName: String,
            dataToSearch: List<DefaultSearchEntity>,
            callback: DefaultSearchResultCallback
        ): SearchWorker.Builder {
            searchWorkerBuilder.addSearchThread(
                threadName,
                DefaultSearchAlgorithm(dataToSearch, callback)
            )
            return searchWorkerBuilder
        }

        fun updateDataToSearch(
            searchWorker: SearchWorker,
            threadName: String,
            dataToSearch: List<DefaultSearchEntity>
        ) {
            // Null when nothing is registered under threadName, and then nothing changes; an
            // algorithm of another type under that name throws ClassCastException.
            val searchAlgorithm = searchWorker.getSearchAlgorithm(threadName) as DefaultSearchAlgorithm?
            if (searchAlgorithm != null) {
                searchAlgorithm.updateData(dataToSearch)
            }
        }
    }

    /**
     * Searches read only this list, so it must be rebuilt whenever data changes.
     */
    private var dataToSearch: List<DefaultSearchItem> = data.mapNotNull { it.toSearchItem() }

    private class TextMatcher {
        /**
         * PRIMARY strength makes case and accent differences compare equal, e.g. "Café" and
         * "cafe".
         */
        private val collator: Collator = Collator.getInstance().apply {
            strength = Collator.PRIMARY
            decomposition = Collator.CANONICAL_DECOMPOSITION
        }

        private val sentinel: Char = '\uFFFF'

        // Equal, or sorts between the query and the query followed by the highest char: a prefix match.
        fun matchesWord(query: String, s: String): Boolean {
            val result = collator.compare(query, s)
            return when (result) {
                -1 -> collator.compare(query + sentinel, s) > -1
                else -> result == 0
            }
        }
    }

    private suspend fun getItemMatchResult(
        dataToSearch: List<DefaultSearchItem>,
        query: String
    ): List<DefaultSearchItem> {
        // Only the query is lowercased; the collator already ignores case in the text.
        val loweredQuery = query.lowercase(Locale.getDefault())
        val matched = ArrayList<DefaultSearchItem>()
        val matcher = TextMatcher()
        for (item in dataToSearch) {
            if (matches(item, loweredQuery, matcher)) {
                matched.add(item)
            }
            // Suspends after every item so a long scan can be cancelled and does not hold the
            // dispatcher.
            yield()
        }
        return matched
    }

    private fun matches(
        data: DefaultSearchItem,
        query: String,
        matcher: TextMatcher
    ): Boolean {
        val queryLen = query.length
        val textToSearch = data.textToSearch
        val textLen = textToSearch.length
        // An empty query, or text shorter than the query, never matches.
        if (textLen < queryLen || queryLen <= 0) {
            return false
        }

        var prevType = Character.UNASSIGNED.toInt()
        var thisType = Character.getType(textToSearch.codePointAt(0))

        // E.g. text "Hello World" (11) and query "wor" (3): starts run 0 to 8; at 6 the space
        // before "W" marks a break, and "Wor" matches.
        val lastValidStart = textLen - queryLen

        for (i in 0..lastValidStart) {
            val nextType = if (i < textLen - 1) {
                Character.getType(textToSearch.codePointAt(i + 1))
            } else {
                Character.UNASSIGNED.toInt()
            }

            if (isBreak(thisType, prevType, nextType)) {
                val word = textToSearch.substring(i, i + queryLen)
                if (matcher.matchesWord(query, word)) {
                    return true
                }

            }
            prevType = thisType
            thisType = nextType
        }
        return false
    }

    // Whether a word starts at the current character, judged by the Unicode categories around it.
    private fun isBreak(
        thisType: Int,
        prevType: Int,
        nextType: Int
    ): Boolean {
        when (prevType) {
            Character.UNASSIGNED.toInt(),
            Character.SPACE_SEPARATOR.toInt(),
            Character.LINE_SEPARATOR.toInt(),
            Character.PARAGRAPH_SEPARATOR.toInt() -> {
                return true
            }
        }

        when (thisType) {
            // Uppercase starts a word after a non-uppercase char, as "B" in "fooBar", or when
            // another uppercase char follows.
            Character.UPPERCASE_LETTER.toInt() -> {
                if (nextType == Character.UPPERCASE_LETTER.toInt()) {
                    return true
                }
                if (prevType != Character.UPPERCASE_LETTER.toInt()) {
                    return true
                }
            }

            Character.TITLECASE_LETTER.toInt() -> {
                if (prevType != Character.UPPERCASE_LETTER.toInt()) {
                    return true
                }
            }

            Character.LOWERCASE_LETTER.toInt() -> {
                // Categories 1 to 5 are the letter kinds, so a lowercase letter starts a word
                // unless a letter precedes it, e.g. "d" in "3d".
                if (prevType > Character.OTHER_LETTER.toInt() || prevType <= Character.UNASSIGNED.toInt()) {
                    return true
                }
            }

            Character.DECIMAL_DIGIT_NUMBER.toInt(),
            Character.LETTER_NUMBER.toInt(),
            Character.OTHER_NUMBER.toInt() -> {
                // A run of numbers counts as one word starting at its first char, e.g. "1" in
                // "abc123".
                if (prevType != Character.DECIMAL_DIGIT_NUMBER.toInt() &&
                    prevType != Character.LETTER_NUMBER.toInt() &&
                    prevType != Character.OTHER_NUMBER.toInt()
                ) {
                    return true
                }
            }

            Character.DASH_PUNCTUATION.toInt(),
            Character.OTHER_PUNCTUATION.toInt(),
            Character.MATH_SYMBOL.toInt(),
            Character.CURRENCY_SYMBOL.toInt() -> {
                return true
            }
        }
        return false
    }

    private fun updateData(data: List<DefaultSearchEntity>) {
        this.data = data
        this.dataToSearch = data.mapNotNull { it.toSearchItem() }
    }

    override suspend fun doSearch(query: String): List<DefaultSearchEntity> {
        val result = getItemMatchResult(dataToSearch, query).map { it.entity }
        // Posted rather than called, so the callback runs later on the main thread while the list
        // is returned now.
        handler.post {
            callback.onResult(result)
        }
        return result
    }
}
