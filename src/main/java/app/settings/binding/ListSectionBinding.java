/*
 * Binds R.layout.list_section, a LinearLayout root holding two included layouts, and exposes each
 * one as its own nested binding rather than a raw view. bind finds the header under R.id.d and the
 * tab block under R.id.Y3, and hands each found view to HeaderBinding.bind or
 * SwitchSettingsBinding.bind. If either view is absent, bind throws naming the first missing ID.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;

public final class ListSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final HeaderBinding toolbar;

  @NonNull
  public final SwitchSettingsBinding tabs;

  private ListSectionBinding(@NonNull LinearLayout root, @NonNull HeaderBinding toolbar,
      @NonNull SwitchSettingsBinding tabs) {
    this.root = root;
    this.toolbar = toolbar;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent is dereferenced, so a caller that attaches must pass a
   * non-null parent. The one-argument overload passes null and false.
   */
  @NonNull
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.d;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      HeaderBinding binding_toolbar = HeaderBinding.bind(toolbar);

      id = R.id.Y3;
      View tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }
      SwitchSettingsBinding binding_tabs = SwitchSettingsBinding.bind(tabs);

      return new ListSectionBinding((LinearLayout) rootView, binding_toolbar, binding_tabs);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name, in
    // the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
