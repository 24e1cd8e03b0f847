/*
 * Binds the image history popup. inflate builds the layout with an optional parent. bind checks
 * the blur layout, the report text and the delete text in turn before building the binding, and
 * fails with the id of the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

/** Views of R.layout.popup_image_history_menu: the image history's report / delete menu on a blur. */
public final class PopupImageHistoryMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurLayout;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvDelete;

  private PopupImageHistoryMenuBinding(@NonNull FrameLayout rootView, @NonNull OneShotBlurConstraintLayout blurLayout,
      @NonNull TextView tvReport, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.tvReport = tvReport;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true the popup is added to parent, and the binding still wraps the
   * FrameLayout root.
   */
  @NonNull
  public static PopupImageHistoryMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_image_history_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupImageHistoryMenuBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches the root's children and their descendants, not the
    // root itself. id is updated before each lookup, so a failure reports that lookup's id. With
    // blur_layout missing, report and delete are never searched.
    int id = R.id.blur_layout;
    OneShotBlurConstraintLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
    if (blurLayout != null) {
      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport != null) {
        id = R.id.tv_delete;
        TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
        if (tvDelete != null) {
          return new PopupImageHistoryMenuBinding((FrameLayout) rootView, blurLayout, tvReport, tvDelete);
        }
      }
    }
    // The exception message carries the full resource name of the missing id, taken from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
