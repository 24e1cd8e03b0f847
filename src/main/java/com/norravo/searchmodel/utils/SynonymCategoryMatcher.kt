/*
 * Maps free text to categories by finding every synonym keyword in it. The constructor inverts the
 * category-to-keywords map and compiles a single case-insensitive alternation of all keywords;
 * each search looks up every match in the inverted map.
 */
package com.norravo.searchmodel.utils

class SynonymCategoryMatcher(synonymsMap: Map<String, List<String>>) {
    private val keywordToCategories: Map<String, Set<String>>
    private val pattern: Regex

    init {
        val map = mutableMapOf<String, MutableSet<String>>()
        synonymsMap.forEach { (category, keywords) ->
            for (kw in keywords) {
                // A keyword listed under several categories gathers all of them in its set.
                map.getOrPut(kw.lowercase()) { mutableSetOf() }.add(category)
            }
        }
        keywordToCategories = map
        // Longest keywords come first, so at any position the longer one wins; with "new" and "new
        // york", the text "new york" matches "new york".
        val joined = keywordToCategories.keys
            .sortedByDescending { it.length }
            .joinToString("|") { Regex.escape(it) }
        pattern = Regex(joined, RegexOption.IGNORE_CASE)
    }

    /**
     * The set drops repeated categories and keeps them in the order they were first found.
     */
    fun findMatchingCategories(input: String): List<String> {
        val results = mutableSetOf<String>()
        val lowerInput = input.lowercase()
        pattern.findAll(lowerInput).forEach { match ->
            val kw = match.value.lowercase()
            keywordToCategories[kw]?.let { results.addAll(it) }
        }
        return results.toList()
    }
}
