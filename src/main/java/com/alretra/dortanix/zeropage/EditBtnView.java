/*
 * Text button labelled with action_edit that opens WidgetActivity when tapped. Every constructor
 * runs initView to apply its font, background, padding, text and LinearLayout margins.
 * updateColorBg later switches between the light and dark styling.
 */
package com.alretra.dortanix.zeropage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.WidgetActivity;

public class EditBtnView extends AppCompatTextView {
  public EditBtnView(Context context) {
    super(context);

    initView(context);
  }

  public EditBtnView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initView(context);
  }

  public EditBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initView(context);
  }

  /**
   * Loads the font from the app's assets and applies edit_text_padding to the left and right only.
   * Text is black, 12sp, so it scales with the user's font size setting. The view gets
   * wrap-content LinearLayout params with equal top and bottom margins. The click listener starts
   * WidgetActivity from the context the view was built with.
   */
  public void initView(Context context) {
    setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SFProTextLight.otf"));
    setBackgroundResource(R.drawable.circle_background);
    int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.edit_text_padding);
    setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
    setGravity(Gravity.CENTER);
    setText(R.string.action_edit);
    setTextColor(Color.BLACK);
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    int marginTopBottom = getResources().getDimensionPixelSize(R.dimen.edit_margin_top_bottom);
    params.topMargin = marginTopBottom;
    params.bottomMargin = marginTopBottom;
    setLayoutParams(params);
    setOnClickListener(v -> context.startActivity(new Intent(context, WidgetActivity.class)));
  }

  /**
   * When dark, selects the dark background with white text; otherwise it restores the same light
   * background and black text that initView set.
   */
  public void updateColorBg(boolean isDark) {
    if (isDark) {
      setBackgroundResource(R.drawable.circle_background_dark);
      setTextColor(Color.WHITE);
    } else {
      setBackgroundResource(R.drawable.circle_background);
      setTextColor(Color.BLACK);
    }
  }
}
