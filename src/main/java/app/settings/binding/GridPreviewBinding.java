/*
 * Binds R.layout.l to typed handles for an included header, a grid preview, a LinearLayout, a
 * scroll bar and a tab view under a ConstraintLayout root. inflate builds the tree and forwards
 * its root to bind. bind looks up each ID in a fixed order, wraps the header view in
 * HeaderBinding, and returns only when all five lookups succeed. The first missing view stops the
 * lookup and becomes a NullPointerException that names its ID.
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

import com.norravo.common.osview.view.ScrollBarView;
import com.norravo.common.settings.R;
import com.norravo.common.settings.grid.GridPreviewView;
import com.norravo.ralvetra.view.IOSTabView;

public final class GridPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Nested binding for the included header view found under R.id.c, not the raw view itself.
   */
  @NonNull
  public final HeaderBinding toolbar;

  @NonNull
  public final GridPreviewView gridPreview;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollBarView scrollBar;

  @NonNull
  public final IOSTabView tabView;

  private GridPreviewBinding(@NonNull ConstraintLayout root, @NonNull HeaderBinding toolbar,
      @NonNull GridPreviewView gridPreview, @NonNull LinearLayout contentLayout,
      @NonNull ScrollBarView scrollBar, @NonNull IOSTabView tabView) {
    this.root = root;
    this.toolbar = toolbar;
    this.gridPreview = gridPreview;
    this.contentLayout = contentLayout;
    this.scrollBar = scrollBar;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GridPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridPreviewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. After a break it still names the lookup that failed,
    // which is the ID the error message reports.
    int id;
    missingId: {
      id = R.id.c;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The header is bound as soon as it is found, before the remaining IDs are checked.
      HeaderBinding binding_toolbar = HeaderBinding.bind(toolbar);

      id = R.id.F1;
      GridPreviewView gridPreview = ViewBindings.findChildViewById(rootView, id);
      if (gridPreview == null) {
        break missingId;
      }

      id = R.id.G1;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.D3;
      ScrollBarView scrollBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar == null) {
        break missingId;
      }

      id = R.id.p4;
      IOSTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // The cast assumes the inflated layout's root is a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new GridPreviewBinding((ConstraintLayout) rootView, binding_toolbar, gridPreview, contentLayout,
          scrollBar, tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
