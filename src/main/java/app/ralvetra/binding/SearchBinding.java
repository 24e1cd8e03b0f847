/*
 * Binds a ConstraintLayout-rooted layout from R.layout.search and exposes eleven required
 * descendants, among them an EditText, a RecyclerView and two nested bindings,
 * ItemFontPickerBinding and IconGroupBinding, built from included views. Both inflate overloads
 * end in bind. bind looks the views up by ID in a fixed order and either returns a complete
 * binding or throws a NullPointerException naming the first ID that was not found.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBinding implements ViewBinding {
   private final ConstraintLayout rootLayout;
   public final EditText editText;
   public final TextViewCustomFont firstTextView;
   public final ImageView firstImageView;
   public final ImageView secondImageView;
   public final LinearLayout linearLayout;
   public final FrameLayout frameLayout;
   /**
    * Nested binding built from the view under R.id.w3; it is created before the remaining lookups
    * run.
    */
   public final ItemFontPickerBinding fontPicker;
   /**
    * Nested binding from the view under R.id.P3, the same ID ThemeDetailBinding2 uses for its
    * IconGroupBinding.
    */
   public final IconGroupBinding iconGroup;
   public final RecyclerView recyclerView;
   public final TextViewCustomFont secondTextView;
   public final TextViewCustomFont thirdTextView;

   private SearchBinding(
      ConstraintLayout rootLayout,
      EditText editText,
      TextViewCustomFont firstTextView,
      ImageView firstImageView,
      ImageView secondImageView,
      LinearLayout linearLayout,
      FrameLayout frameLayout,
      ItemFontPickerBinding fontPicker,
      IconGroupBinding iconGroup,
      RecyclerView recyclerView,
      TextViewCustomFont secondTextView,
      TextViewCustomFont thirdTextView
   ) {
      this.rootLayout = rootLayout;
      this.editText = editText;
      this.firstTextView = firstTextView;
      this.firstImageView = firstImageView;
      this.secondImageView = secondImageView;
      this.linearLayout = linearLayout;
      this.frameLayout = frameLayout;
      this.fontPicker = fontPicker;
      this.iconGroup = iconGroup;
      this.recyclerView = recyclerView;
      this.secondTextView = secondTextView;
      this.thirdTextView = thirdTextView;
   }

   /**
    * id is reassigned before every lookup and each lookup sits inside the previous null check, so
    * the first null ends the search with id naming that view. Example: with R.id.k1 through
    * R.id.T2 present but R.id.s3 absent, neither nested binding is built and the message names
    * R.id.s3.
    */
   public static SearchBinding bind(View rootView) {
      int id = R.id.k1;
      EditText editText = (EditText)ViewBindings.findChildViewById(rootView, id);
      if (editText != null) {
         id = R.id.n1;
         TextViewCustomFont firstTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
         if (firstTextView != null) {
            id = R.id.t2;
            ImageView firstImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (firstImageView != null) {
               id = R.id.v2;
               ImageView secondImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (secondImageView != null) {
                  id = R.id.T2;
                  LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                  if (linearLayout != null) {
                     id = R.id.s3;
                     FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                     if (frameLayout != null) {
                        id = R.id.w3;
                        // Fetched as a plain View because it is passed to
                        // ItemFontPickerBinding.bind rather than cast to a widget type.
                        View fontPickerView = ViewBindings.findChildViewById(rootView, id);
                        if (fontPickerView != null) {
                           ItemFontPickerBinding fontPicker = ItemFontPickerBinding.bind(fontPickerView);
                           id = R.id.P3;
                           View iconGroupView = ViewBindings.findChildViewById(rootView, id);
                           if (iconGroupView != null) {
                              IconGroupBinding iconGroup = IconGroupBinding.bind(iconGroupView);
                              id = R.id.U3;
                              RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                              if (recyclerView != null) {
                                 id = R.id.P4;
                                 TextViewCustomFont secondTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
                                 if (secondTextView != null) {
                                    id = R.id.Q4;
                                    TextViewCustomFont thirdTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
                                    if (thirdTextView != null) {
                                       // The root is cast to ConstraintLayout only here, so a root
                                       // of another type fails with ClassCastException after every
                                       // lookup has passed.
                                       return new SearchBinding(
                                          (ConstraintLayout)rootView, editText, firstTextView, firstImageView, secondImageView, linearLayout, frameLayout, fontPicker, iconGroup, recyclerView, secondTextView, thirdTextView
                                       );
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * No parent is given, so LayoutInflater creates the root without parent layout parameters and
    * nothing is attached.
    */
   public static SearchBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static SearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false so the returned view is the layout root; the manual attach
      // below requires parent to be non-null when attachToParent is true.
      View view = inflater.inflate(R.layout.search, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }
}
