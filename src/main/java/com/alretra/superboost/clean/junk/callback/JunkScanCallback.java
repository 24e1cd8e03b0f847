package com.alretra.superboost.clean.junk.callback;

import com.alretra.superboost.clean.junk.model.JunkItem;

import java.util.ArrayList;

/** Progress of a junk scan; called from the scan's background thread. */
public interface JunkScanCallback {
    void onItemScanned(JunkItem junkItem);

    void onScanComplete(ArrayList<JunkItem> junkItems);

    void onScanEnded();
}
