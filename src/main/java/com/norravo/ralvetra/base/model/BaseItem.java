package com.norravo.ralvetra.base.model;

/**
 * An item of the theme-store lists: its id, its view type, and whether another item shows the same
 * content (the paging adapters' diff callback asks).
 */
public interface BaseItem {
    int getId();

    int getType();

    boolean isSame(BaseItem other);
}
