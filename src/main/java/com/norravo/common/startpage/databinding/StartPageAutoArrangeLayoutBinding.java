/*
 * Binds the start_page_auto_arrange_layout views: an IOSSwitchView toggle, a Lottie animation, a
 * label, a description, a LinearLayout setting row and a background image, all under a
 * ConstraintLayout root. inflate creates the view tree and hands its root to bind; bind can also
 * be called directly on a view tree that is already inflated. bind resolves the six children one
 * by one and either returns a binding with every field set or throws naming the first missing id.
 * The fields are final and set only in the private constructor, so a binding never changes after
 * bind returns it.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.IOSSwitchView;

public final class StartPageAutoArrangeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root like the other fields; the shown code does not fix whether it lies
   * inside settingItem.
   */
  @NonNull
  public final IOSSwitchView autoArrangeSwitch;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final TextViewCustomFont pageDescription;

  @NonNull
  public final TextViewCustomFont pageLabel;

  @NonNull
  public final LinearLayout settingItem;

  @NonNull
  public final ImageView startPageImageBackground;

  private StartPageAutoArrangeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull IOSSwitchView autoArrangeSwitch, @NonNull LottieAnimationView lottieAnim,
      @NonNull TextViewCustomFont pageDescription, @NonNull TextViewCustomFont pageLabel,
      @NonNull LinearLayout settingItem, @NonNull ImageView startPageImageBackground) {
    this.rootView = rootView;
    this.autoArrangeSwitch = autoArrangeSwitch;
    this.lottieAnim = lottieAnim;
    this.pageDescription = pageDescription;
    this.pageLabel = pageLabel;
    this.settingItem = settingItem;
    this.startPageImageBackground = startPageImageBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPageAutoArrangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartPageAutoArrangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself; a non-null parent is
    // still used for layout params. The root is attached by hand afterwards, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.start_page_auto_arrange_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPageAutoArrangeLayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Every lookup assigns id before it searches, so when a lookup returns null the break carries
    // that id out of the block. Order matters for the report: if both lottie_anim and setting_item
    // are missing, only R.id.lottie_anim is named, because it is checked second and setting_item
    // fifth.
    missingId: {
      id = R.id.auto_arrange_switch;
      IOSSwitchView autoArrangeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoArrangeSwitch == null) {
        break missingId;
      }

      id = R.id.lottie_anim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.page_description;
      TextViewCustomFont pageDescription = ViewBindings.findChildViewById(rootView, id);
      if (pageDescription == null) {
        break missingId;
      }

      id = R.id.page_label;
      TextViewCustomFont pageLabel = ViewBindings.findChildViewById(rootView, id);
      if (pageLabel == null) {
        break missingId;
      }

      id = R.id.setting_item;
      LinearLayout settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      id = R.id.start_page_image_background;
      ImageView startPageImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (startPageImageBackground == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException even though all six children were found.
      return new StartPageAutoArrangeLayoutBinding((ConstraintLayout) rootView, autoArrangeSwitch,
          lottieAnim, pageDescription, pageLabel, settingItem, startPageImageBackground);
    }
    // Runs only after a break; getResourceName converts the stored id to package:type/entry text,
    // so the exception identifies the missing view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
