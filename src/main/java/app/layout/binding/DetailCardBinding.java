/*
 * Binds a ConstraintLayout-rooted layout with eight required children: two image views, two plain
 * views and four custom-font text views. inflate creates the tree and delegates to bind. bind
 * resolves each child by ID in turn and builds the holder only once all eight are found. The first
 * absent child stops the lookup with a NullPointerException naming it.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class DetailCardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont footerText;

  @NonNull
  public final TextViewCustomFont valueText;

  /**
   * Arguments arrive in bind's lookup order, which differs from field order. Four parameters are
   * TextViewCustomFont and two are plain View, so a reordered call still compiles while wiring,
   * say, titleText to the subtitle view.
   */
  private DetailCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionImage,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull ImageView imageView, @NonNull View divider,
      @NonNull TextViewCustomFont valueText, @NonNull View separator,
      @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.imageView = imageView;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.separator = separator;
    this.titleText = titleText;
    this.footerText = footerText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the returned view is the layout itself, not parent, yet it
    // still gets layout params generated from parent.
    View root = inflater.inflate(R.layout.u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    // Lookups run from actionImage to footerText, and id is reassigned before each one, so a break
    // leaves it on the failing view. If the first five resolve and valueText is absent, id holds
    // the valueText ID when the block exits.
    missingId: {
      id = R.id.d;
      ImageView actionImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.n;
      TextViewCustomFont titleText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.s;
      TextViewCustomFont subtitleText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.t;
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.u;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.v;
      TextViewCustomFont valueText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.w;
      View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.t0;
      TextViewCustomFont footerText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only after all children resolve, so a root of another type surfaces as
      // ClassCastException rather than as the missing-view message.
      return new DetailCardBinding((ConstraintLayout) rootView, actionImage, titleText,
          subtitleText, imageView, divider, valueText, separator, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
