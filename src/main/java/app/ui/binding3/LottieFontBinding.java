/*
 * Binds an existing view tree holding a Lottie animation view and two custom-font texts, found
 * under ids c, d and e. bind searches for them in that order and builds the binding only when all
 * three are found. On the first missing one it throws a NullPointerException with that id's
 * resource name. The root is kept as a plain View, so bind accepts any root class without a cast.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class LottieFontBinding implements ViewBinding {
  /**
   * Typed as View, not a layout subclass, so getRoot offers no layout-specific methods and bind
   * never casts the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  private LottieFontBinding(@NonNull View rootView, @NonNull LottieAnimationView animationView,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieFontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The declared type fixes the cast. A view under R.id.c that is not a LottieAnimationView
      // throws ClassCastException.
      id = R.id.c;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.d;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.e;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView is passed through as given. Every child has been found before this line is
      // reached.
      return new LottieFontBinding(rootView, animationView, titleText, subtitleText);
    }
    // Example: if R.id.d has no view, id still holds R.id.d here and its name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
