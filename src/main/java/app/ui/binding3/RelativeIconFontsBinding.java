/*
 * Binds layout relative_icon_fonts: a RelativeLayout root with an ImageView and five custom-font
 * text views, each in a final field. inflate creates the tree and delegates to bind. bind looks up
 * the six children by id in a fixed order and calls the private constructor only when all are
 * present. A missing child ends binding with a NullPointerException that names the first absent
 * id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

/**
 * View binding for com.elsanor.common.ai_lib.R.layout.relative_icon_fonts
 */
public final class RelativeIconFontsBinding implements ViewBinding {
  /**
   * bind casts the supplied root to RelativeLayout after the child lookups, so a root of another
   * class throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont priceText;

  @NonNull
  public final TextViewCustomFont actionText;

  @NonNull
  public final TextViewCustomFont footerText;

  private RelativeIconFontsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull TextViewCustomFont priceText, @NonNull TextViewCustomFont actionText,
      @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.actionText = actionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeIconFontsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater pick fitting layout params; false leaves attaching to the step
    // below.
    View root = inflater.inflate(R.layout.relative_icon_fonts, parent, false);
    // When attachToParent is true, a null parent makes addView throw, since it is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeIconFontsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order f1, s3, J3, X3, Y3, a4. The first one to return null skips the rest
    // and jumps to the error path.
    missingId: {
      id = R.id.f1;
      // The found view must be an ImageView. Any other class throws ClassCastException instead of
      // the missing-id error.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.s3;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.J3;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.X3;
      TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.Y3;
      TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.a4;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Only reached with all six children non-null, so every public field of the new binding is
      // set.
      return new RelativeIconFontsBinding((RelativeLayout) rootView, iconView, titleText,
          subtitleText, priceText, actionText, footerText);
    }
    // Example: if R.id.X3 is missing, id still holds R.id.X3 here and its package-qualified name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
