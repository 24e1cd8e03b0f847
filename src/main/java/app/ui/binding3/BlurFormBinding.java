/*
 * Binds layout blur_form: a FrameLayout root holding a blur container, custom-font title, subtitle
 * and action texts, a plain TextView and a row container. inflate creates the tree without
 * attaching it, optionally adds it to parent, and passes it to bind. bind resolves the six
 * children in a fixed order and builds the binding only once every one is found. On the first
 * missing id it throws a NullPointerException naming that id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

/**
 * View binding for com.elsanor.common.ai_lib.R.layout.blur_form
 */
public final class BlurFormBinding implements ViewBinding {
  /**
   * The FrameLayout cast in bind is applied to the whole root, so any root class other than
   * FrameLayout fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont actionText;

  @NonNull
  public final LinearLayout buttonRow;

  private BlurFormBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull TextViewCustomFont titleText,
      @NonNull TextView messageText, @NonNull TextViewCustomFont subtitleText,
      @NonNull TextViewCustomFont actionText, @NonNull LinearLayout buttonRow) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
    this.buttonRow = buttonRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can give the root matching layout params; false keeps
    // the view detached until the explicit addView.
    View root = inflater.inflate(R.layout.blur_form, parent, false);
    // With attachToParent true and a null parent, this call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: j, G, W, X, b3, o4. A failure at any step skips the later
    // lookups and jumps past the return.
    missingId: {
      id = R.id.j;
      OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      id = R.id.G;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.W;
      // Unlike its neighbours, this child is typed as a plain TextView. The view under R.id.W must
      // be assignable to TextView, or the cast throws ClassCastException.
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.X;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.b3;
      TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.o4;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, which is what lets every public field
      // be marked NonNull.
      return new BlurFormBinding((FrameLayout) rootView, blurLayout, titleText, messageText,
          subtitleText, actionText, buttonRow);
    }
    // Example: if R.id.b3 has no view, id is still R.id.b3 at this point, and its resource name
    // ends the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
