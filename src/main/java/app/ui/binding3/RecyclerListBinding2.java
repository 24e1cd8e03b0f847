/*
 * Binds the recycler_list2 layout, a FrameLayout root that wraps one RecyclerView, either by
 * inflating it or by binding an existing tree.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the id list; bind gives a binding only when this view exists.
   */
  @NonNull
  public final RecyclerView list;

  private RecyclerListBinding2(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; with attachToParent true it must be non-null, since
    // the view is then added with addView.
    View root = inflater.inflate(R.layout.recycler_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    // With one required child no labeled block is needed; the single null check throws at once,
    // naming the list id.
    int id = R.id.list;
    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
    if (list == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The FrameLayout cast runs only after the RecyclerView was found, so a missing list is
    // reported before a wrong root type.
    return new RecyclerListBinding2((FrameLayout) rootView, list);
  }
}
