/*
 * Binds a section layout whose root ConstraintLayout holds a nested settings screen, a title text
 * and a divider view. inflate builds R.layout.K and passes its root to bind. bind resolves the
 * nested screen through SettingsScreenBinding and the other children by id.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ContentSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingsScreenBinding header;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final View dividerView;

  private ContentSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingsScreenBinding header, @NonNull ConstraintLayout contentLayout,
      @NonNull TextViewCustomFont titleText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.header = header;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false takes layout params from parent but still returns the
    // layout's own root, which is the view bind needs.
    View root = inflater.inflate(R.layout.K, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSectionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.x2;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding receives the view found at R.id.x2, and anything it throws propagates
      // out of this method unchanged.
      SettingsScreenBinding binding_header = SettingsScreenBinding.bind(header);

      // contentLayout is not looked up: it is the root itself, so contentLayout and getRoot()
      // return the same object. This cast runs before the F4 lookup, so a root of another type
      // fails with ClassCastException even when children are absent.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.F4;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.a5;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new ContentSectionBinding((ConstraintLayout) rootView, binding_header, contentLayout,
          titleText, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
