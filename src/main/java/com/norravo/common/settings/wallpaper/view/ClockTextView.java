/*
 * Text view for the clock digits that picks its typeface from a small integer index, either from a
 * layout attribute when inflated or later through setupFont. Each font is loaded through the
 * shared TypefaceCache. It also fades itself in or out whenever its visibility actually changes,
 * using the two platform fade animations loaded at construction.
 */
package com.norravo.common.settings.wallpaper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.norravo.common.settings.R;

import app.util.TypefaceCache;

public class ClockTextView extends AppCompatTextView {

    /**
     * Loaded at the end of the constructor, so both are null until then; setVisibility checks for
     * that.
     */
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    /**
     * Kept so setupFont can load fonts after construction; it is the same context passed to the
     * constructor.
     */
    public Context context;

    public ClockTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.context = context;

        if (attrs != null) {
            try {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.b0);
                // Indices 1 to 6 each select one font. Any other value, including the 0 returned
                // when the attribute is absent, takes the default branch. For example, an
                // attribute value of 3 loads R.font.f.
                switch (a.getInt(R.styleable.c0, 0)) {
                    case 2:
                        this.setTypeface(TypefaceCache.getInstance().loadTypeface(this.context, R.font.d));
                        break;
                    case 3:
                        this.setTypeface(TypefaceCache.getInstance().loadTypeface(this.context, R.font.f));
                        break;
                    case 4:
                        this.setTypeface(TypefaceCache.getInstance().loadTypeface(this.context, R.font.a));
                        break;
                    case 1:
                        this.setTypeface(TypefaceCache.getInstance().loadTypeface(this.context, R.font.c));
                        break;
                    case 5:
                        this.setTypeface(TypefaceCache.getInstance().loadTypeface(this.context, R.font.e));
                        break;
                    case 6:
                        this.setTypeface(TypefaceCache.getInstance().loadTypeface(this.context, R.font.b));
                        break;
                    default:
                        this.setTypeface(TypefaceCache.getInstance().loadTypeface(this.context, R.font.k));
                        break;
                }
                a.recycle();
            } catch (Exception e) {
                // Any failure while reading attributes or loading a font falls back to R.font.g,
                // which is a different font from the default branch above.
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.g));
            }
        } else {
            // Without attributes, the same fallback font as the failure path is used.
            this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.g));
        }

        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

    }

    @Override
    public void setVisibility(int visibility) {
        // Animation and enabled state change only on a real transition, so setting the same
        // visibility twice does not replay a fade; the super call below still runs every time.
        if (getVisibility() != visibility) {
            if (visibility == VISIBLE) {
                setEnabled(true);
                if (fadeInAnimation != null)
                    startAnimation(fadeInAnimation);
            } else {
                // Both INVISIBLE and GONE count as hidden here, so either one disables the view
                // and fades it out.
                setEnabled(false);
                if (fadeOutAnimation != null)
                    startAnimation(fadeOutAnimation);
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * Uses the same index-to-font mapping as the constructor, so 6 loads R.font.b and an unknown
     * index loads R.font.k. There is no catch and no R.font.g fallback around the load.
     */
    public void setupFont(int font){
        switch (font) {
            case 2:
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.d));
                break;
            case 3:
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.f));
                break;
            case 4:
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.a));
                break;
            case 1:
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.c));
                break;
            case 5:
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.e));
                break;
            case 6:
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.b));
                break;
            default:
                this.setTypeface(TypefaceCache.getInstance().loadTypeface(context, R.font.k));
                break;
        }
    }
}
