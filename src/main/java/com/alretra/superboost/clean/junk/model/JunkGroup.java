package com.alretra.superboost.clean.junk.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** A section of the junk list (system cache, obsolete APKs, ads junk, logs); selected by default. */
public class JunkGroup {
    public String name;
    public long size;
    public boolean selected = true;
    public Drawable icon;
    public ArrayList<JunkItem> items;
}
