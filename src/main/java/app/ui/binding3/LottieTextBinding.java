/*
 * Binds an existing ConstraintLayout root holding a Lottie animation view and two plain TextViews,
 * found under ids R1, a3 and j3. bind looks them up in that order and calls the constructor only
 * when all three are present. The constructor stores the third view in the countText field. Any
 * missing child ends binding with a NullPointerException naming that id.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elsanor.common.ai_lib.R;

public final class LottieTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the view looked up under R.id.j3, which reaches the constructor as the messageText
   * parameter.
   */
  @NonNull
  public final TextView countText;

  private LottieTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView titleText,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.titleText = titleText;
    // The constructor parameter is named messageText while the field is countText; both refer to
    // the same R.id.j3 view.
    this.countText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.R1;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.a3;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Last lookup, so it runs only when R.id.R1 and R.id.a3 were both found.
      id = R.id.j3;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The ConstraintLayout cast is applied after all three children are found, so a wrong root
      // class throws ClassCastException here.
      return new LottieTextBinding((ConstraintLayout) rootView, animationView, titleText,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
