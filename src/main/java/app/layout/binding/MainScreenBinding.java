/*
 * Binds the main_screen layout's eleven views under a ConstraintLayout root: three FrameLayouts, a
 * RelativeLayout row, an image, a RecyclerView, a search field and two title/subtitle pairs, one
 * as plain TextViews and one as custom-font texts. inflate creates the tree and delegates to bind.
 * bind walks the ids in a fixed order, stops at the first absent view and throws its name, and
 * otherwise passes every view to the private constructor.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.ExtendedEditText;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RelativeLayout actionRow;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ExtendedEditText searchField;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextViewCustomFont subtitleFont;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextViewCustomFont titleFont;

  /**
   * Arguments are matched by position, and several share a type: three FrameLayouts, two TextViews
   * and two custom-font texts. The call at the end of bind must keep this order, because a swap
   * compiles but wires the wrong view to a field.
   */
  private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bottomFrame,
      @NonNull FrameLayout contentFrame, @NonNull RelativeLayout actionRow,
      @NonNull ImageView iconImage, @NonNull RecyclerView itemList,
      @NonNull ExtendedEditText searchField, @NonNull TextView subtitleLabel,
      @NonNull TextViewCustomFont subtitleFont, @NonNull FrameLayout topFrame,
      @NonNull TextView titleLabel, @NonNull TextViewCustomFont titleFont) {
    this.rootView = rootView;
    this.bottomFrame = bottomFrame;
    this.contentFrame = contentFrame;
    this.actionRow = actionRow;
    this.iconImage = iconImage;
    this.itemList = itemList;
    this.searchField = searchField;
    this.subtitleLabel = subtitleLabel;
    this.subtitleFont = subtitleFont;
    this.topFrame = topFrame;
    this.titleLabel = titleLabel;
    this.titleFont = titleFont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The root is created detached and attached afterwards only when attachToParent is true. The
    // value passed to bind is therefore always the layout's own root.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in id order, not field order, and the message names whichever missing view
      // comes first. For example, with both the search field and the list absent, R.id.z is
      // reported because it precedes R.id.k0.
      id = R.id.a;
      FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.b;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.z;
      // The search field must be the extended edit-text type. A plain EditText with this id would
      // pass the lookup and then fail the cast with ClassCastException.
      ExtendedEditText searchField = (ExtendedEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.E;
      FrameLayout topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.I;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.j0;
      RelativeLayout actionRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.k0;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.y0;
      // A cast to TextView also accepts any subclass, so this slot does not require a particular
      // text class. Only a view that is not a TextView fails.
      TextView subtitleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.z0;
      TextViewCustomFont subtitleFont = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (subtitleFont == null) {
        break missingId;
      }

      // The title and subtitle are each looked up twice under different ids, once as a plain
      // TextView and once as a custom-font text. All four must be present.
      id = R.id.B0;
      TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.C0;
      TextViewCustomFont titleFont = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleFont == null) {
        break missingId;
      }

      // rootView is cast only here, so a root that is not a ConstraintLayout passes every lookup
      // and then fails with ClassCastException rather than with the missing-view message.
      return new MainScreenBinding((ConstraintLayout) rootView, bottomFrame, contentFrame,
          actionRow, iconImage, itemList, searchField, subtitleLabel, subtitleFont, topFrame,
          titleLabel, titleFont);
    }
    // The name comes from the id left in place by the last assignment before the break, which is
    // the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
