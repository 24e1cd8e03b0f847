/*
 * Binds a LinearLayout root from R.layout.settings_panel2 that holds a header, bound by
 * HeaderBinding.bind, and an item list under id i5, bound by CheckedItemsBinding.bind. The root is
 * also exposed a second time as container. Only inflate with an explicit parent is offered, and it
 * creates the root and calls bind.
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

public final class SettingsPanelBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final CheckedItemsBinding items;

  /**
   * Refers to the same LinearLayout as getRoot(); it is not a separate child view.
   */
  @NonNull
  public final LinearLayout container;

  private SettingsPanelBinding2(@NonNull LinearLayout rootView, @NonNull HeaderBinding header,
      @NonNull CheckedItemsBinding items, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.header = header;
    this.items = items;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not parent, is returned. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.settings_panel2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding2 bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.d;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.i5;
      View items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }
      // CheckedItemsBinding.bind checks nine more ids inside items. Any of them missing is
      // reported by its own id, not by i5.
      CheckedItemsBinding binding_items = CheckedItemsBinding.bind(items);

      // container is not looked up, because it is the root itself. This step cannot fail and adds
      // no id to the missing-view message.
      LinearLayout container = (LinearLayout) rootView;

      // The cast appears twice but yields one object, so rootView, container and getRoot() are
      // identical.
      return new SettingsPanelBinding2((LinearLayout) rootView, binding_header, binding_items,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
