/*
 * Keeps named SearchThreads and sends queries to one of them or to all, and stops one or all. The
 * Builder only registers threads and hands back the worker.
 */
package com.norravo.searchmodel.woker

import com.norravo.searchmodel.base.SearchAlgorithm

class SearchWorker {
    private val searchThreadMap = HashMap<String, SearchThread<*>>()

    fun<T> addSearchThread(threadName: String, searchAlgorithm: SearchAlgorithm<T>) {
        // Registering a name that is already used replaces its thread, but the old thread is not
        // stopped.
        searchThreadMap[threadName] = SearchThread(searchAlgorithm)
    }

    fun doSearch(threadName: String, query: String) {
        searchThreadMap[threadName]?.doSearch(query)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getSearchAlgorithm(threadName: String): T? {
        return searchThreadMap[threadName]?.searchAlgorithm as? T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getSearchThread(threadName: String): SearchThread<T>? {
        return searchThreadMap[threadName] as? SearchThread<T>
    }

    fun stopAllThread() {
        searchThreadMap.values.forEach { it.stop() }
    }

    fun stopThread(threadName: String) {
        searchThreadMap[threadName]?.stop()
    }

    /**
     * Each thread receives the same query and cancels its own search that was still running.
     */
    fun doSearch(query: String) {
        searchThreadMap.values.forEach { it.doSearch(query) }
    }

    class Builder{

        private val searchWorker = SearchWorker()

        fun<T> addSearchThread(threadName: String, searchAlgorithm: SearchAlgorithm<T>): Builder {
            searchWorker.addSearchThread(threadName, searchAlgorithm)
            return this
        }

        /**
         * The same instance is returned on every call, so adding threads through the builder
         * afterwards also changes workers already built.
         */
        fun build(): SearchWorker {
            return searchWorker
        }
    }
}
