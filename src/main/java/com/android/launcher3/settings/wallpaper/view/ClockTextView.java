/*
 * Clock text view that picks its typeface from a styled attribute and fades in or out when its
 * visibility changes. Fonts come from TypefaceCache: positions 1 to 5 select fixed font resources,
 * and any other position selects source_serif_pro. The constructor and setupFont use this same
 * mapping. Without attributes, or when reading them throws, sfpro_regular is used instead. The
 * fade animations are loaded at the end of the constructor and replayed by setVisibility.
 */
package com.android.launcher3.settings.wallpaper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.TypefaceCache;
import com.elsanor.dortanix.pro.R;

public class ClockTextView extends AppCompatTextView {
    public Context mContext;
    public Animation animFadeIn;
    public Animation animFadeOut;

    public ClockTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.mContext = context;
        if (attrs != null) {
            try {
                // Reads index 0 of TextViewCustomFont as the font position, defaulting to 0, which
                // falls to the default branch.
                TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextViewCustomFont);
                int position = array.getInt(0, 0);
                switch (position) {
                    case 1:
                        setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.lora_variable_font));
                        break;
                    case 2:
                        setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.mustica_pro));
                        break;
                    case 3:
                        setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.quicksand));
                        break;
                    case 4:
                        setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.blue_font));
                        break;
                    case 5:
                        setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.player_font));
                        break;
                    default:
                        setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.source_serif_pro));
                        break;
                }
                array.recycle();
            } catch (Exception e) {
                setTypeface(TypefaceCache.getInstance().loadTypeface(context, com.calranix.banner.R.font.sfpro_regular));
            }
        } else {
            setTypeface(TypefaceCache.getInstance().loadTypeface(context, com.calranix.banner.R.font.sfpro_regular));
        }
        this.animFadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        this.animFadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    }

    @Override
    public void setVisibility(int visibility) {
        // Animates only on a real change, so setting the current visibility again passes it to the
        // superclass without restarting a fade. Disabling on hide keeps the view from staying
        // enabled while INVISIBLE or GONE.
        if (getVisibility() != visibility) {
            if (visibility == VISIBLE) {
                setEnabled(true);
                // The animation fields stay null until the constructor's last lines, so these
                // checks cover calls made before then.
                if (this.animFadeIn != null) {
                    startAnimation(this.animFadeIn);
                }
            } else {
                setEnabled(false);
                if (this.animFadeOut != null) {
                    startAnimation(this.animFadeOut);
                }
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * Applies the constructor's position-to-font mapping at run time: 3 loads quicksand, while 0
     * or 7 load source_serif_pro.
     */
    public void setupFont(int fontPosition) {
        switch (fontPosition) {
            case 1:
                setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.lora_variable_font));
                break;
            case 2:
                setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.mustica_pro));
                break;
            case 3:
                setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.quicksand));
                break;
            case 4:
                setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.blue_font));
                break;
            case 5:
                setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.player_font));
                break;
            default:
                setTypeface(TypefaceCache.getInstance().loadTypeface(mContext, com.calranix.banner.R.font.source_serif_pro));
                break;
        }
    }
}
