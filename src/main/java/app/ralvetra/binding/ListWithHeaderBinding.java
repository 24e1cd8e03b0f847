/*
 * Binds a ConstraintLayout root with an included picker sub-layout and a recycler view. inflate
 * creates the tree and calls bind. bind resolves the included layout first and then the list,
 * throwing on the first missing id.
 */
package app.ralvetra.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.ralvetra.R;

public final class ListWithHeaderBinding implements androidx.viewbinding.ViewBinding {
   @androidx.annotation.NonNull
   private final ConstraintLayout rootView;

   @androidx.annotation.NonNull
   public final RecyclerView recyclerView;

   @androidx.annotation.NonNull
   public final ItemFontPickerBinding itemFontPicker;

   private ListWithHeaderBinding(
           @androidx.annotation.NonNull ConstraintLayout rootView,
           @androidx.annotation.NonNull RecyclerView recyclerView,
           @androidx.annotation.NonNull ItemFontPickerBinding itemFontPicker
   ) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
      this.itemFontPicker = itemFontPicker;
   }

   @Override
   @androidx.annotation.NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @androidx.annotation.NonNull
   public static ListWithHeaderBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
      // Attach is false so the inflated root, not the parent, is returned and bound.
      android.view.View root = inflater.inflate(R.layout.R, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @androidx.annotation.NonNull
   public static ListWithHeaderBinding bind(@androidx.annotation.NonNull View rootView) {
      int id;
      missingId: {
         // The included layout is looked up before the recycler view, the reverse of the field
         // order, so when both are missing the message names R.id.w3.
         id = R.id.w3;
         View itemFontPickerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (itemFontPickerView == null) {
            break missingId;
         }
         // The nested bind runs before the recycler view lookup; if it throws, R.id.T3 is never
         // checked.
         ItemFontPickerBinding itemFontPicker = ItemFontPickerBinding.bind(itemFontPickerView);

         id = R.id.T3;
         RecyclerView recyclerView = ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (recyclerView == null) {
            break missingId;
         }

         // Constructor order differs from lookup order: the recycler view comes first, then the
         // picker binding.
         return new ListWithHeaderBinding(
                 (ConstraintLayout) rootView, recyclerView, itemFontPicker
         );
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
