package com.alretra.superboost.view.model;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

/** One page of the Super Boost dashboard's pager: its title, icon and fragment. */
public class TabItem {
    public final String title;
    public final Drawable icon;
    public final Fragment fragment;

    public TabItem(String title, Drawable icon, Fragment fragment) {
        this.title = title;
        this.icon = icon;
        this.fragment = fragment;
    }
}
