/*
 * Next-action callback that takes a boolean flag, plus a reload-if-needed hook.
 */
package com.norravo.common.ads.adapter.base;

public interface ReapplyNextActionListener {
    void onNextAction(boolean b);
    void reloadAdsIfNeed();
}
