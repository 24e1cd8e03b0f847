/*
 * Single-method callback invoked to proceed to a next action.
 */
package com.norravo.common.ads.adapter.base;

public interface NextActionListener {
    void onNextAction();
}
