/*
 * Wraps a settings layout that holds a header and six CheckedSettingsItem rows, so each child is
 * reached through a typed field instead of repeated lookups. inflate builds the view tree from
 * R.layout.b0 and hands its root to bind. bind resolves the header through HeaderBinding and each
 * row by id, then passes them all to the private constructor. Every field is final, so one
 * instance stays tied to one view tree for its whole life.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.settings.custom.CheckedSettingsItem;

import app.strings.AppStrings;

public final class CheckedSettingsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final CheckedSettingsItem itemFive;

  @NonNull
  public final CheckedSettingsItem itemFour;

  @NonNull
  public final CheckedSettingsItem itemOne;

  @NonNull
  public final CheckedSettingsItem itemSix;

  @NonNull
  public final CheckedSettingsItem itemThree;

  @NonNull
  public final CheckedSettingsItem itemTwo;

  /**
   * Parameters follow field order, not lookup order. All six items share one type, so swapping two
   * arguments still compiles but wires rows to the wrong fields.
   */
  private CheckedSettingsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderBinding header, @NonNull CheckedSettingsItem itemFive,
      @NonNull CheckedSettingsItem itemFour, @NonNull CheckedSettingsItem itemOne,
      @NonNull CheckedSettingsItem itemSix, @NonNull CheckedSettingsItem itemThree,
      @NonNull CheckedSettingsItem itemTwo) {
    this.rootView = rootView;
    this.header = header;
    this.itemFive = itemFive;
    this.itemFour = itemFour;
    this.itemOne = itemOne;
    this.itemSix = itemSix;
    this.itemThree = itemThree;
    this.itemTwo = itemTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckedSettingsListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the returned
    // view as the layout root. Attaching here would return the parent instead, and bind would then
    // search for ids in the wrong tree.
    View root = inflater.inflate(R.layout.b0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckedSettingsListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.d;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates before any item is looked up.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.t1;
      CheckedSettingsItem itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.x1;
      CheckedSettingsItem itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.S2;
      CheckedSettingsItem itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.d4;
      CheckedSettingsItem itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.v4;
      CheckedSettingsItem itemFive = ViewBindings.findChildViewById(rootView, id);
      if (itemFive == null) {
        break missingId;
      }

      id = R.id.P4;
      CheckedSettingsItem itemSix = ViewBindings.findChildViewById(rootView, id);
      if (itemSix == null) {
        break missingId;
      }

      return new CheckedSettingsListBinding((ConstraintLayout) rootView, binding_header, itemFive,
          itemFour, itemOne, itemSix, itemThree, itemTwo);
    }
    // Example: if neither R.id.t1 nor R.id.x1 is present, the break happens at t1, so the message
    // carries t1's resource name. The prefix comes from AppStrings rather than a literal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(AppStrings.exceptionMessagePrefix.concat(missingId));
  }
}
