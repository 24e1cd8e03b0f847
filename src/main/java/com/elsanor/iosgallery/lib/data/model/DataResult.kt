/*
 * Wraps an outcome as either a success value or a failure exception.
 */
package com.elsanor.iosgallery.lib.data.model

sealed class DataResult<Data>(private val data: Data? = null) {
    class Failed<Data>(val exception: Exception) : DataResult<Data>()
    class Success<Data>(data: Data) : DataResult<Data>(data)
}
