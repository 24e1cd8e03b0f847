/*
 * Binds the R.layout.l layout: a ConstraintLayout root with two images, two divider views, three
 * custom-font texts and a switch view. inflate creates it detached, optionally adds it to the
 * parent, and delegates to bind. bind walks eight ids in a fixed order, stops at the first one
 * missing, and throws with its resource name. Only a complete set reaches the constructor, and
 * callers then read the views from its public final fields.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.IOSSwitchView;
import com.elsanor.clockios.lib.R;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextViewCustomFont captionFont;

  /**
   * Both dividers are held as plain View because bind applies no cast to them. Any view type with
   * the matching id satisfies the lookup.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewCustomFont subtitleFont;

  @NonNull
  public final IOSSwitchView toggleSwitch;

  @NonNull
  public final TextViewCustomFont titleFont;

  /**
   * bind looks up views in the order icon, top divider, caption, bottom divider, switch, title,
   * subtitle, arrow, but passes them in this signature's order. The two ImageViews, the two Views
   * and the three texts share types, so a positional slip compiles and crosses the fields.
   */
  private SwitchRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowImage,
      @NonNull TextViewCustomFont captionFont, @NonNull View dividerBottom,
      @NonNull View dividerTop, @NonNull ImageView iconImage,
      @NonNull TextViewCustomFont subtitleFont, @NonNull IOSSwitchView toggleSwitch,
      @NonNull TextViewCustomFont titleFont) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.captionFont = captionFont;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.iconImage = iconImage;
    this.subtitleFont = subtitleFont;
    this.toggleSwitch = toggleSwitch;
    this.titleFont = titleFont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attaching is split out so the value handed to bind is always the inflated root. Attaching
    // during inflation would instead return the parent.
    View root = inflater.inflate(R.layout.l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The icon is checked first, so a row missing every child reports R.id.t and performs none
      // of the later lookups.
      id = R.id.t;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.u;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.v;
      TextViewCustomFont captionFont = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (captionFont == null) {
        break missingId;
      }

      id = R.id.w;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.C;
      // The switch view has to be of the library's switch type. A different widget with R.id.C
      // fails the cast with ClassCastException rather than being reported as missing.
      IOSSwitchView toggleSwitch = (IOSSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.G;
      TextViewCustomFont titleFont = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleFont == null) {
        break missingId;
      }

      id = R.id.L;
      TextViewCustomFont subtitleFont = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (subtitleFont == null) {
        break missingId;
      }

      id = R.id.S;
      ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // rootView is cast last, so a root that is not a ConstraintLayout only fails after every
      // child has been found.
      return new SwitchRowBinding((ConstraintLayout) rootView, arrowImage, captionFont,
          dividerBottom, dividerTop, iconImage, subtitleFont, toggleSwitch, titleFont);
    }
    // id still holds the value assigned just before the failing lookup, so the name identifies
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
