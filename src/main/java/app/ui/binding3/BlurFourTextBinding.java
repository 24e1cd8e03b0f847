/*
 * Binds layout i into a FrameLayout root, a blur container, four custom-font text views and a row
 * container, each stored in a final field. inflate creates the tree and hands it to bind, which
 * looks up the six children by id in a fixed order. The binding is constructed only after every
 * lookup succeeds. The first child not found ends binding with a NullPointerException naming that
 * id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

/**
 * View binding for com.elsanor.common.ai_lib.R.layout.f
 */
public final class BlurFourTextBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the supplied root to FrameLayout, so a root of any other
   * class is rejected with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont priceText;

  @NonNull
  public final TextViewCustomFont actionText;

  @NonNull
  public final LinearLayout buttonRow;

  private BlurFourTextBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurLayout, @NonNull TextViewCustomFont titleText,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont priceText,
      @NonNull TextViewCustomFont actionText, @NonNull LinearLayout buttonRow) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.actionText = actionText;
    this.buttonRow = buttonRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurFourTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater uses parent only for layout params. Attaching
    // happens in the next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.i, parent, false);
    // The parent argument is not null-checked before addView, so a true attachToParent needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurFourTextBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress. A break from any step carries that id to
    // the error path below the block.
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
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.X;
      TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Only this step differs in id from BlurFontListBinding's bind, which reads the action text
      // from R.id.u2 instead.
      id = R.id.e0;
      TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.o4;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // Reached only after all six lookups have returned non-null. The root cast happens last,
      // after the children have been checked.
      return new BlurFourTextBinding((FrameLayout) rootView, blurLayout, titleText, subtitleText,
          priceText, actionText, buttonRow);
    }
    // getResourceName yields the package-qualified name of the failing id. That name is appended
    // to the fixed prefix of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
