/*
 * Binds R.layout.scroll_settings, a LinearLayout root that holds an included header, three
 * FrameLayouts, two LinearLayouts, a SafeScrollView and five custom-font text views. inflate
 * builds the tree and passes its root to bind, which looks up each ID in field order and wraps the
 * header in HeaderBinding. Eleven of the twelve lookups are required, and any failure aborts with
 * a NullPointerException naming that ID. The R.id.z0 lookup is optional, so firstLinear is the
 * only field that can be null.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.settings.custom.SafeScrollView;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ScrollSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final HeaderBinding toolbar;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  /**
   * Callers must null-check this field before use; every other field is non-null once bind
   * returns.
   */
  @Nullable
  public final LinearLayout firstLinear;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final LinearLayout secondLinear;

  @NonNull
  public final SafeScrollView scrollView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont itemText;

  @NonNull
  public final TextViewCustomFont valueText;

  @NonNull
  public final TextViewCustomFont footerText;

  /**
   * Takes every view already resolved. Being private, it can be called only from bind, which
   * enforces the non-null fields.
   */
  private ScrollSettingsBinding(@NonNull LinearLayout root, @NonNull HeaderBinding toolbar,
      @NonNull FrameLayout firstFrame, @NonNull FrameLayout secondFrame,
      @Nullable LinearLayout firstLinear, @NonNull FrameLayout thirdFrame,
      @NonNull LinearLayout secondLinear, @NonNull SafeScrollView scrollView,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull TextViewCustomFont itemText, @NonNull TextViewCustomFont valueText,
      @NonNull TextViewCustomFont footerText) {
    this.root = root;
    this.toolbar = toolbar;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.firstLinear = firstLinear;
    this.thirdFrame = thirdFrame;
    this.secondLinear = secondLinear;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.itemText = itemText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScrollSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false makes inflate return the layout's own root rather
    // than the parent, which bind requires.
    View root = inflater.inflate(R.layout.scroll_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollSettingsBinding bind(@NonNull View rootView) {
    // Tracks the ID of the required lookup in progress. The optional R.id.z0 lookup never assigns
    // it, so a null firstLinear never reaches the error path.
    int id;
    missingId: {
      id = R.id.d;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The header is bound immediately, before any other ID is checked, so it is handled first
      // whatever else is missing.
      HeaderBinding binding_toolbar = HeaderBinding.bind(toolbar);

      id = R.id.z;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.A;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      // Optional view: not checked, may be null.
      LinearLayout firstLinear = ViewBindings.findChildViewById(rootView, R.id.z0);

      // id is reset here, so a failure from this point on names R.id.h3 or a later ID, never the
      // optional one above.
      id = R.id.h3;
      FrameLayout thirdFrame = ViewBindings.findChildViewById(rootView, id);
      if (thirdFrame == null) {
        break missingId;
      }

      id = R.id.j3;
      LinearLayout secondLinear = ViewBindings.findChildViewById(rootView, id);
      if (secondLinear == null) {
        break missingId;
      }

      id = R.id.F3;
      SafeScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The five text views are checked in ID order; if several are missing, only the first of
      // them appears in the message.
      id = R.id.H3;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.I3;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.J3;
      TextViewCustomFont itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.K3;
      TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.L3;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // firstLinear may be null here. The cast requires the root of R.layout.scroll_settings to be a
      // LinearLayout.
      return new ScrollSettingsBinding((LinearLayout) rootView, binding_toolbar, firstFrame, secondFrame, firstLinear,
          thirdFrame, secondLinear, scrollView, titleText, subtitleText, itemText, valueText,
          footerText);
    }
    // getResourceName gives the full package:type/entry form of the ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
