/*
 * Draws a bitmap image clipped to rounded corners, with the corner radius taken from the
 * small_icon_round_corner dimension. onDraw builds a view-sized offscreen bitmap and paints an
 * opaque rounded rectangle into it as a mask. It then draws the image through that mask with
 * SRC_IN and copies the result onto the view canvas. Drawables that are not bitmaps fall back to
 * normal ImageView drawing, without rounding.
 */
package com.alretra.dortanix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alretra.dortanix.R;

public class RoundedImageView extends AppCompatImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        int w = getWidth();
        int h = getHeight();
        // Before layout the size is zero, and Bitmap.createBitmap rejects a zero width or height,
        // so nothing is drawn yet.
        if(w == 0 || h ==0) return;

        if (drawable instanceof BitmapDrawable) {
            Bitmap fullSizeBitmap = ((BitmapDrawable) drawable).getBitmap();
            Bitmap sourceBitmap;
            // The image is scaled to exactly w×h, ignoring aspect ratio, only when it is larger
            // than the view in either dimension; e.g. 200×150 in a 100×100 view becomes 100×100,
            // while an 80×80 image is used unscaled.
            if (w >= fullSizeBitmap.getWidth() && h >= fullSizeBitmap.getHeight()) {
                sourceBitmap = fullSizeBitmap;
            } else {
                sourceBitmap = Bitmap.createScaledBitmap(fullSizeBitmap, w, h, true);
            }
            int round = getResources().getDimensionPixelSize(R.dimen.small_icon_round_corner);
            Bitmap roundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas(roundBitmap);
            Rect rect = new Rect(0, 0, w, h);
            final RectF rectF = new RectF(rect);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xffffffff);
            paint.setStyle(Paint.Style.FILL);
            newCanvas.drawARGB(0, 0, 0, 0);
            newCanvas.drawRoundRect(rectF, round, round, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            newCanvas.drawBitmap(sourceBitmap, rect, rect, paint);
            canvas.drawBitmap(roundBitmap, 0, 0, null);
        } else {
            super.onDraw(canvas);
        }
    }
}
