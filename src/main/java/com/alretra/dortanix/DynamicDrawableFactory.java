/*
 * A DrawableFactory subclass that takes a Context it does not store and leaves icon creation to
 * DrawableFactory.newIcon unchanged.
 */
package com.alretra.dortanix;

import android.content.Context;
import android.graphics.Bitmap;

import com.alretra.launcher3.FastBitmapDrawable;
import com.android.launcher3.ItemInfo;
import com.alretra.launcher3.graphics.DrawableFactory;

public class DynamicDrawableFactory extends DrawableFactory {

    public DynamicDrawableFactory(Context context) {
    }

    @Override
    public FastBitmapDrawable newIcon(Bitmap icon, ItemInfo info) {
        return super.newIcon(icon, info);
    }

}
