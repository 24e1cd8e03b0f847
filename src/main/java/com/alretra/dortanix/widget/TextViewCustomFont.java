/*
 * A text view that loads its typeface from app assets according to a layout attribute, and that
 * fades itself in or out when its visibility changes. The fade animations are loaded once in the
 * constructor and reused by setVisibility.
 */
package com.alretra.dortanix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import com.alretra.dortanix.R;

public class TextViewCustomFont extends AppCompatTextView {

    public Animation animFadeIn, animFadeOut;

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs, 0);


        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewCustomFont);
            // Attribute index 0 of the styleable selects the font: 0 regular, 1 light, 2
            // ultralight, any other value medium; when the attribute is missing the default 0
            // picks regular.
            int fontType = a.getInt(0, 0);

            Typeface typeface;
            switch (fontType) {
                case 0:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SFRegular.otf");
                    break;
                case 1:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf");
                    break;
                case 2:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextUltralight.otf");
                    break;
                default:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextMedium.otf");
                    break;
            }
            setTypeface(typeface);
            a.recycle();
        } else {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFRegular.otf"));
        }

        animFadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        animFadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

    }


    @Override
    public void setVisibility(int visibility) {
        // The enabled state and animation change only on a real transition: VISIBLE enables and
        // fades in, while INVISIBLE or GONE disables and fades out; repeating the current value
        // only reaches super.
        if (getVisibility() != visibility) {
            if (visibility == VISIBLE) {
                setEnabled(true);
                // The animation fields stay null until the constructor has finished.
                if(animFadeIn != null){
                    startAnimation(animFadeIn);
                }
            } else {
                setEnabled(false);
                if(animFadeOut != null) {
                    startAnimation(animFadeOut);
                }
            }
        }
        super.setVisibility(visibility);
    }
}
