/*
 * Binds R.layout.k, a LinearLayout root with an included header, a ConstraintLayout container,
 * four custom-font text views and an OsSwitchView. The inflate overloads create the tree and
 * delegate to bind, which resolves seven IDs in declaration order and turns the header view into a
 * HeaderBinding. bind returns only when all seven views are present. The first absent ID stops the
 * walk and is reported by resource name in a NullPointerException.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSwitchView;
import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class SwitchSettingsBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final HeaderBinding toolbar;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont summaryText;

  @NonNull
  public final TextViewCustomFont valueText;

  @NonNull
  public final OsSwitchView switchView;

  @NonNull
  public final TextViewCustomFont footerText;

  /**
   * Private, so every instance comes from bind with all seven views found and non-null.
   */
  private SwitchSettingsBinding2(@NonNull LinearLayout root, @NonNull HeaderBinding toolbar,
      @NonNull ConstraintLayout containerLayout, @NonNull TextViewCustomFont titleText,
      @NonNull TextViewCustomFont summaryText, @NonNull TextViewCustomFont valueText,
      @NonNull OsSwitchView switchView, @NonNull TextViewCustomFont footerText) {
    this.root = root;
    this.toolbar = toolbar;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.valueText = valueText;
    this.switchView = switchView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwitchSettingsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller adds the returned root
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchSettingsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root for bind
    // instead of the parent.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSettingsBinding2 bind(@NonNull View rootView) {
    // Updated before each required lookup, so after a break it names exactly the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.d;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The header is bound before the container and text views are looked up, so it is handled
      // first.
      HeaderBinding binding_toolbar = HeaderBinding.bind(toolbar);

      id = R.id.u0;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.N0;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.s3;
      TextViewCustomFont summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.i4;
      TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The local is typed OsSwitchView, so a view of another class under this ID fails the cast
      // on assignment with ClassCastException rather than reaching the null check.
      id = R.id.n4;
      OsSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.A4;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout requires R.layout.k to have a LinearLayout root.
      return new SwitchSettingsBinding2((LinearLayout) rootView, binding_toolbar, containerLayout, titleText,
          summaryText, valueText, switchView, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
