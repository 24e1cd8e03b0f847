package com.android.launcher3;

import android.graphics.Bitmap;

/** An item shown with its own icon (apps and shortcuts). */
public class ItemInfoWithIcon extends ItemInfo {

    public Bitmap iconBitmap;
}
