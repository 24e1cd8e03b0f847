/*
 * Declares a private log tag string for this package file.
 */
package com.norravo.ralvetra.wallpaper_pack.view.view

private const val TAG = "GridSpacingItemDecoration"
