/*
 * Three kinds of search option an ItemOptionsModel can carry.
 */
package com.android.launcher3.appsearch.v2.service.model

enum class TypeOptions {
    WEB_SEARCH,
    MAP_SEARCH,
    STORE_SEARCH
}
