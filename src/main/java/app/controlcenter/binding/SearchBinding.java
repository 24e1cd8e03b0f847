/*
 * Binds cc_controller_search, whose root is a FrameLayout, to nine children found by id. inflate
 * creates the tree, optionally attaches it, and passes it to bind. bind looks the children up in a
 * fixed order and returns an unchanging binding, or throws naming the first id it could not find.
 * No public field refers to the root; it is reachable only through getRoot. Several fields use
 * custom view classes, so the layout must declare exactly those classes (or subclasses) under the
 * matching ids.
 */
package app.controlcenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.ExtendedEditText;
import com.elsanor.controlcenter.phone.ios.R;
import com.elsanor.controlcenter.phone.ios.custom.KeyboardDismissingRecyclerView;
import com.example.controlcenter.controlcenter.custom.LinearGradient;
import com.example.controlcenter.controlcenter.custom.OneShotBlurControl;
import com.example.controlcenter.custom.TextViewCustomFont;

/**
 * View binding for R.layout.cc_controller_search
 */
public final class SearchBinding implements ViewBinding {
  /**
   * Declared as FrameLayout, and getRoot returns that type, so callers can use FrameLayout methods
   * without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurControl blurControl;

  @NonNull
  public final ExtendedEditText edtSearch;

  @NonNull
  public final TextViewCustomFont emptyText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearGradient gradientOverlay;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Typed as KeyboardDismissingRecyclerView, so the view under R.id.o1 must be that class or a
   * subclass; a plain RecyclerView there makes bind throw ClassCastException.
   */
  @NonNull
  public final KeyboardDismissingRecyclerView resultList;

  @NonNull
  public final AppCompatImageView clearButton;

  @NonNull
  public final AppCompatTextView tvSearch;

  /**
   * Private; bind is the only caller and passes only views it has found non-null.
   */
  private SearchBinding(@NonNull FrameLayout rootView, @NonNull OneShotBlurControl blurControl,
      @NonNull ExtendedEditText edtSearch, @NonNull TextViewCustomFont emptyText,
      @NonNull ImageView searchIcon, @NonNull LinearGradient gradientOverlay,
      @NonNull ProgressBar loadingView, @NonNull KeyboardDismissingRecyclerView resultList,
      @NonNull AppCompatImageView clearButton, @NonNull AppCompatTextView tvSearch) {
    this.rootView = rootView;
    this.blurControl = blurControl;
    this.edtSearch = edtSearch;
    this.emptyText = emptyText;
    this.searchIcon = searchIcon;
    this.gradientOverlay = gradientOverlay;
    this.loadingView = loadingView;
    this.resultList = resultList;
    this.clearButton = clearButton;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate variant here, so callers without a parent pass null and false;
   * passing true with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_controller_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks out with id set to the failing lookup; getting through all nine
    // checks returns from inside the block.
    missingId: {
      id = R.id.D;
      OneShotBlurControl blurControl = ViewBindings.findChildViewById(rootView, id);
      if (blurControl == null) {
        break missingId;
      }

      id = R.id.Y;
      ExtendedEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.Z;
      TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.B0;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.R0;
      // The type here is the imported custom LinearGradient view, not
      // android.graphics.LinearGradient; the import decides which class the cast checks.
      LinearGradient gradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.a1;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.o1;
      KeyboardDismissingRecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.j2;
      AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.k2;
      AppCompatTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all nine lookups, so a root of another type
      // throws ClassCastException at this point.
      return new SearchBinding((FrameLayout) rootView, blurControl, edtSearch, emptyText,
          searchIcon, gradientOverlay, loadingView, resultList, clearButton, tvSearch);
    }
    // Converts the failing id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
