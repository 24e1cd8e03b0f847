/*
 * Hands out a new inert ProButtonManager on every call rather than sharing one instance.
 */
package com.norravo.common.ads.adapter.cross;

public class EmptyProButtonProvider implements ProButtonProvider{
    @Override
    public ProButtonManager provideProButtonManager() {
        return new EmptyProButtonManager();
    }
}
