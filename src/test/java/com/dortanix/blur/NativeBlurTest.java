package com.dortanix.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The blur spreads colour across an edge, only in the rows it is given. */
@RunWith(RobolectricTestRunner.class)
public class NativeBlurTest {

    /** Left half black, right half white. */
    private Bitmap halves() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 40; x++) {
                bitmap.setPixel(x, y, x < 20 ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    @Test
    public void blursOnlyTheRowsAboveHeight() {
        Bitmap bitmap = halves();
        NativeBlur.f(bitmap, 5, 10);
        int blurred = bitmap.getPixel(19, 2);
        assertNotEquals(Color.BLACK, blurred);
        assertNotEquals(Color.WHITE, blurred);
        assertEquals(Color.BLACK, bitmap.getPixel(19, 15));
        assertEquals(Color.WHITE, bitmap.getPixel(20, 15));
    }

    @Test
    public void immutableBitmapIsLeftAlone() {
        Bitmap bitmap = halves().copy(Bitmap.Config.ARGB_8888, false);
        NativeBlur.f(bitmap, 5, bitmap.getHeight());
        assertEquals(Color.BLACK, bitmap.getPixel(19, 2));
    }

    @Test
    public void archiveSecretsOfTheNativeLibraryAreAbsent() {
        assertNull(NativeBlur.e());
        assertNull(NativeBlur.d());
    }
}
