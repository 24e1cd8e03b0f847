/*
 * Contract for a component that can consume a back press.
 */
package com.elsanor.iosgallery.lib.common

interface BackPressHandler {
    fun onBackPressed(): Boolean
}
