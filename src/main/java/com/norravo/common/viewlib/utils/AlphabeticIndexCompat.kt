package com.norravo.common.viewlib.utils

import android.content.Context
import android.icu.text.AlphabeticIndex
import java.util.Locale

/**
 * Section names of a list sorted by title, as LetterScrollerView shows them: the label of the
 * title's bucket in the device locale's alphabet (with the Latin one added). Titles outside every
 * bucket get their own first letter.
 */
class AlphabeticIndexCompat(context: Context) {
    private val index = AlphabeticIndex<Any>(context.resources.configuration.locales[0])
        .addLabels(Locale.ENGLISH)
        .buildImmutableIndex()

    fun computeSectionName(cs: CharSequence): String {
        val title = cs.toString().trim()
        if (title.isEmpty()) return ""
        val bucket = index.getBucket(index.getBucketIndex(title))
        return if (bucket.labelType == AlphabeticIndex.Bucket.LabelType.NORMAL) bucket.label
        else title.substring(0, title.offsetByCodePoints(0, 1)).uppercase()
    }
}
