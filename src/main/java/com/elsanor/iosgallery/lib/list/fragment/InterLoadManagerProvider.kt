/*
 * Returns the interLoadManager of AdManagerProvider's shared instance, looked up again on each
 * call rather than kept.
 */
package com.elsanor.iosgallery.lib.list.fragment

import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.inter.InterLoadManager

internal object InterLoadManagerProvider : () -> InterLoadManager {
    override fun invoke(): InterLoadManager = AdManagerProvider.getInstance().interLoadManager
}
