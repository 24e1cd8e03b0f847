/*
 * Raised when the first page gets no response or fails.
 */
package com.norravo.ralvetra.base.source

object ServerException : Exception()
