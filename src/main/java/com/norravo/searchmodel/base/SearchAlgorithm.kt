/*
 * Base for searches that take a query string and suspend until they return an optional result
 * list.
 */
package com.norravo.searchmodel.base

abstract class SearchAlgorithm<T> {
    abstract suspend fun doSearch(query: String): List<T>?
}
