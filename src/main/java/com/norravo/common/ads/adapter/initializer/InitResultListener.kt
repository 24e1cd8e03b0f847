/*
 * Single-method callback that receives whether an initialization succeeded.
 */
package com.norravo.common.ads.adapter.initializer

interface InitResultListener {
    fun onInitDone(success: Boolean)
}
