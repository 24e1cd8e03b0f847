/*
 * Turns the root of R.layout.section_header into a binding whose two fields are themselves
 * bindings. It builds them by handing the found header and list views to HeaderBinding.bind and
 * RecyclerListBinding.bind. inflate produces the tree and defers to bind, which resolves R.id.d
 * before R.id.H1, so the header is bound before the list is even looked up. An absent view ends in
 * a NullPointerException that names its ID.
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

/**
 * Typed handles to the views of R.layout.section_header. The header and the list are included layouts, so they
 * are exposed as nested bindings.
 */
public final class SectionHeaderBinding implements ViewBinding {
  /**
   * Typed as a LinearLayout because bind casts the root view to this type; the layout's root must
   * match or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final HeaderBinding toolbar;

  @NonNull
  public final RecyclerListBinding content;

  private SectionHeaderBinding(@NonNull LinearLayout root, @NonNull HeaderBinding toolbar,
      @NonNull RecyclerListBinding content) {
    this.root = root;
    this.toolbar = toolbar;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.d;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      HeaderBinding binding_toolbar = HeaderBinding.bind(toolbar);

      id = R.id.H1;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The list binding is built from the subtree found under R.id.H1, not from rootView.
      RecyclerListBinding binding_content = RecyclerListBinding.bind(content);

      return new SectionHeaderBinding((LinearLayout) rootView, binding_toolbar, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
