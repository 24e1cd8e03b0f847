/*
 * Binds a screen layout built from a scroll view, a custom-font text view, a frame layout, a
 * recycler view and three included sub-layouts, each wrapped by its own nested binding. inflate
 * creates the tree from R.layout.list_screen and calls bind. bind resolves the children in a fixed
 * order and throws a NullPointerException naming the first missing id. The nested bindings are
 * created in the middle of that sequence, so a failure inside one of them stops binding before the
 * recycler view is looked up.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

/**
 * Binds layout R.layout.list_screen. All seven child fields and the root are non-null after bind.
 */
public final class ListScreenBinding implements androidx.viewbinding.ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ScrollView scrollView;

   @NonNull
   public final TextViewCustomFont textView;

   @NonNull
   public final FrameLayout frameLayout;

   /**
    * This is the binding of the sub-layout under R.id.v3, not a view; its own fields reach the
    * inner views.
    */
   @NonNull
   public final ItemImageFontBinding itemImageFont;

   @NonNull
   public final ItemFontPickerBinding itemFontPicker;

   @NonNull
   public final IconGroupBinding iconGroup;

   @NonNull
   public final RecyclerView recyclerView;

   private ListScreenBinding(
           @NonNull ConstraintLayout rootView,
           @NonNull ScrollView scrollView,
           @NonNull TextViewCustomFont textView,
           @NonNull FrameLayout frameLayout,
           @NonNull ItemImageFontBinding itemImageFont,
           @NonNull ItemFontPickerBinding itemFontPicker,
           @NonNull IconGroupBinding iconGroup,
           @NonNull RecyclerView recyclerView
   ) {
      this.rootView = rootView;
      this.scrollView = scrollView;
      this.textView = textView;
      this.frameLayout = frameLayout;
      this.itemImageFont = itemImageFont;
      this.itemFontPicker = itemFontPicker;
      this.iconGroup = iconGroup;
      this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent is not passed on, so the call returns the screen's own root; any parent
      // still lends its layout params before the manual addView.
      View view = inflater.inflate(R.layout.list_screen, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   @NonNull
   public static ListScreenBinding bind(@NonNull View rootView) {
      int id;
      // id is reassigned before every lookup, so the error path always knows which one failed.
      missingId: {
         id = R.id.p1;
         ScrollView scrollView = ((ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (scrollView == null) {
            break missingId;
         }

         id = R.id.v1;
         TextViewCustomFont textView = ((TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (textView == null) {
            break missingId;
         }

         // AnimatedListBinding reads this same id as its second frame layout; lookups are scoped
         // to rootView, so the two layouts do not clash.
         id = R.id.s3;
         FrameLayout frameLayout = ((FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (frameLayout == null) {
            break missingId;
         }

         id = R.id.v3;
         // Fetched as a plain View because only the nested binding needs its concrete type.
         View itemImageFontView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (itemImageFontView == null) {
            break missingId;
         }
         // Called only after the null check, so this nested bind is never given null from here;
         // whatever it throws propagates.
         ItemImageFontBinding itemImageFont = ItemImageFontBinding.bind(itemImageFontView);

         id = R.id.w3;
         View itemFontPickerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (itemFontPickerView == null) {
            break missingId;
         }
         ItemFontPickerBinding itemFontPicker = ItemFontPickerBinding.bind(itemFontPickerView);

         id = R.id.P3;
         View iconGroupView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
         if (iconGroupView == null) {
            break missingId;
         }
         IconGroupBinding iconGroup = IconGroupBinding.bind(iconGroupView);

         id = R.id.U3;
         RecyclerView recyclerView = ((RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id));
         if (recyclerView == null) {
            break missingId;
         }

         // The root is cast here, after all lookups; a root that is not a ConstraintLayout fails
         // with ClassCastException.
         return new ListScreenBinding(
                 (ConstraintLayout) rootView,
                 scrollView,
                 textView,
                 frameLayout,
                 itemImageFont,
                 itemFontPicker,
                 iconGroup,
                 recyclerView
         );
      }

      // Reached only through a break, with id naming the first child not found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
