/*
 * Full-size background layer that decodes a picture on a worker thread and darkens it with a
 * translucent overlay. The constructor starts the load. decodeBackground picks a source from the
 * preferences, either a saved image path or gallery path, or else the device wallpaper, and blurs
 * it when blur is enabled. The result is posted back to the UI thread, and showBitmap uses a
 * bundled drawable whenever the decode yields null. clearBackground hides the image, and setBgBlur
 * shows a caller-supplied bitmap in its place.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.controlcenter.R;
import com.example.controlcenter.util.ControlCenterPrefs;
import com.example.controlcenter.util.ControlCenterUtils;
import com.example.controlcenter.util.WallpaperUtils;

public class BlurBackgroundView extends RelativeLayout {
    private final ImageView imageView;

    public BlurBackgroundView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The decoded bitmap arrives through post, which runs only after this constructor returns
        // on the UI thread, so the image view is always added before showBitmap touches it.
        startLoading(context);
        addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = new View(context);
        // The overlay is added after the image view, so it draws on top of the picture.
        view.setBackgroundColor(Color.parseColor("#70000000"));
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // runs on UI thread — safe to update bitmap
    private void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.c0);
        }
    }

    private void loadAsync(Context context) {
        Bitmap bitmap = decodeBackground(context);
        // The decode runs on the worker thread, and post hands the result to the UI thread because
        // the ImageView may only be changed there.
        post(() -> showBitmap(bitmap));
    }

    // runs on background thread — heavy bitmap work
    private Bitmap decodeBackground(Context context) {
        boolean blur = ControlCenterPrefs.isBlurEnabled(context);
        int backgroundType = ControlCenterPrefs.getBackgroundType(context);
        String imagePath = ControlCenterPrefs.getImagePath(context);
        String galleryPath = ControlCenterPrefs.getGalleryPath(context);

        // If either custom path is set, only background type 3 (which uses imagePath) or type 4
        // (which uses galleryPath) picks a file, and the wallpaper is not tried. For example, type
        // 4 with an empty galleryPath returns null even when imagePath is set, and the bundled
        // drawable is then shown.
        if (!imagePath.isEmpty() || !galleryPath.isEmpty()) {
            String path = backgroundType == 3 ? imagePath : (backgroundType == 4 ? galleryPath : null);
            if (path == null || path.isEmpty()) return null;
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) return null;

            return blur ? ControlCenterUtils.blurBitmap(context, bitmap, 0.2f, 30) : bitmap;
        }

        // With no custom path, any wallpaper mode other than 1 also ends in the bundled drawable.
        if (ControlCenterPrefs.getWallpaperMode(context) != 1) return null;

        Bitmap wallpaper = WallpaperUtils.getWallpaper(context);
        if (wallpaper == null) {
            wallpaper = BitmapFactory.decodeResource(context.getResources(), R.drawable.c0);
        }
        // without blur the wallpaper is shown as it is
        return blur ? ControlCenterUtils.blurBitmap(context, wallpaper, 0.2f, 30) : wallpaper;
    }

    public void clearBackground() {
        // Resource id 0 removes the current drawable.
        imageView.setImageResource(0);
        imageView.setVisibility(GONE);
    }

    // kicks off background load
    public void startLoading(Context context) {
        new Thread(() -> loadAsync(context)).start();
    }

    public void setBgBlur(Bitmap bgBlur) {
        imageView.setVisibility(VISIBLE);
        imageView.setImageBitmap(bgBlur);
    }
}
