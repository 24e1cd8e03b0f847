/*
 * Binds a LinearLayout root from R.layout.settings_scroll_panel that contains two included
 * sections. The header under id d is bound through HeaderBinding.bind, and the body under id j is
 * bound through SwitchCardBinding.bind. Neither section is exposed as a raw View, so callers reach
 * their children through the nested bindings.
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

public final class ScrollPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final SwitchCardBinding body;

  private ScrollPanelBinding(@NonNull LinearLayout rootView, @NonNull HeaderBinding header,
      @NonNull SwitchCardBinding body) {
    this.rootView = rootView;
    this.header = header;
    this.body = body;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_scroll_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollPanelBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.d;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is fully bound, including its own lookups, before the body id j is checked. A
      // missing view inside the header is reported instead of a missing body.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.j;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      SwitchCardBinding binding_body = SwitchCardBinding.bind(body);

      // Both nested bindings have succeeded by this point. The root is then cast to LinearLayout
      // without a check.
      return new ScrollPanelBinding((LinearLayout) rootView, binding_header, binding_body);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
