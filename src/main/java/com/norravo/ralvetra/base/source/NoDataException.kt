/*
 * Raised for a successful first page that has no items.
 */
package com.norravo.ralvetra.base.source

class NoDataException(msg: String = "") : Exception(msg)
