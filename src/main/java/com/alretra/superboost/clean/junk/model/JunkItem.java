package com.alretra.superboost.clean.junk.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One entry of the junk list: a file (path), an app's cache (packageName), or a parent whose
 * subItems are the files under it. New items are ticked and shown.
 */
public class JunkItem {
    public String title;
    public long size;
    public Drawable icon;
    public String packageName;
    public String path;
    public boolean checked = true;
    /** True for an entry listed under a parent in the flat list. */
    public boolean isChild;
    public boolean visible = true;
    public ArrayList<JunkItem> subItems;
}
