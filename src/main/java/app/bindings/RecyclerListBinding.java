/*
 * Inflates or wraps a layout whose root is itself a RecyclerView. bind does no child lookup and
 * exposes the root both as getRoot and as the list field.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elsanor.iosgallery.lib.R;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private RecyclerListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; the view is attached below if requested.
    View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message "rootView" if no view is passed in.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list, so both fields refer to the same object; a root of another type throws
    // ClassCastException here.
    RecyclerView list = (RecyclerView) rootView;

    return new RecyclerListBinding((RecyclerView) rootView, list);
  }
}
