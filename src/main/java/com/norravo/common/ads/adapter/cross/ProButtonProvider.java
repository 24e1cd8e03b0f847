/*
 * Factory contract through which a ProButtonManager is obtained.
 */
package com.norravo.common.ads.adapter.cross;

public interface ProButtonProvider {
    ProButtonManager provideProButtonManager();
}
