/*
 * Binds layout blur_two_font: a FrameLayout root, a blur container and two custom-font text views,
 * each in a final field. inflate creates the tree and passes it to bind. bind resolves the three
 * children in order h, W2, l3 and builds the binding only when all are present. It throws a
 * NullPointerException naming the first id with no view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

/**
 * View binding for com.elsanor.common.ai_lib.R.layout.blur_two_font
 */
public final class BlurTwoFontBinding implements ViewBinding {
  /**
   * getRoot returns this root. bind casts it to FrameLayout only after all three children are
   * found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  private BlurTwoFontBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull TextViewCustomFont titleText,
      @NonNull TextViewCustomFont subtitleText) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurTwoFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params sized for parent without attaching
    // it; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.blur_two_font, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurTwoFontBinding bind(@NonNull View rootView) {
    int id;
    // The blur container here is looked up under R.id.h, not R.id.j as in the other blur bindings.
    // A layout built for those bindings would fail at this first step.
    missingId: {
      id = R.id.h;
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = R.id.W2;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.l3;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Every child has been found by this point, so the three-field binding is fully populated.
      return new BlurTwoFontBinding((FrameLayout) rootView, blurLayout, titleText, subtitleText);
    }
    // Example: if R.id.l3 is absent, id still holds R.id.l3 and its resource name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
