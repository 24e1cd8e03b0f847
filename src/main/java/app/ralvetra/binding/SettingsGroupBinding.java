/*
 * Exposes four SettingsItem children of an already inflated LinearLayout-rooted view. There is no
 * inflate method, so callers inflate the layout and pass its root to bind. bind checks the four
 * ids in order and constructs the binding only when each one resolves.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.util.SettingsItem;

public final class SettingsGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsItem itemOne;

  @NonNull
  public final SettingsItem itemTwo;

  @NonNull
  public final SettingsItem itemThree;

  @NonNull
  public final SettingsItem itemFour;

  private SettingsGroupBinding(@NonNull LinearLayout rootView, @NonNull SettingsItem itemOne,
      @NonNull SettingsItem itemTwo, @NonNull SettingsItem itemThree,
      @NonNull SettingsItem itemFour) {
    this.rootView = rootView;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Ids are tried as d3, e3, f3, g3. Example: if itemOne and itemTwo are found but R.id.f3 is
   * missing, id is R.id.f3 when the block exits and g3 is skipped. The exception message then
   * names f3's entry.
   */
  @NonNull
  public static SettingsGroupBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view
    int id;
    missingId: {
      id = R.id.d3;
      SettingsItem itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.e3;
      SettingsItem itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.f3;
      SettingsItem itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.g3;
      SettingsItem itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new SettingsGroupBinding((LinearLayout) rootView, itemOne, itemTwo, itemThree,
          itemFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
