/*
 * Returns a new ProButtonManagerImpl on each call, so managers never share a held button.
 */
package com.norravo.common.launcher.ads.cross

import com.norravo.common.ads.adapter.cross.ProButtonManager
import com.norravo.common.ads.adapter.cross.ProButtonProvider

class ProButtonProviderImpl : ProButtonProvider {
    override fun provideProButtonManager(): ProButtonManager {
        return ProButtonManagerImpl()
    }
}
