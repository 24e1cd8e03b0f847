/*
 * Declares the three search actions the adapter wires to its options row.
 */
package com.android.launcher3.appsearch.v2.ui.adapter

interface OptionsCallback {
    fun searchOnWeb()
    fun searchOnStore()
    fun searchOnMap()
}
