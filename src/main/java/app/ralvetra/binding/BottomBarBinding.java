/*
 * Exposes eleven required descendants of a ConstraintLayout root inflated from R.layout.l, one of
 * them wrapped in its own IconGroupBinding. inflate builds the view tree and passes it to bind.
 * bind looks each view up by ID in a fixed order, then either returns a binding whose every field
 * is non-null or throws a NullPointerException naming the first missing ID. The binding only holds
 * references and does not change any view.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.IOSTabView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomBarBinding implements ViewBinding {
   /**
    * Root of the bound layout, kept private and returned by getRoot; it is the view passed to
    * bind, cast to ConstraintLayout.
    */
   private final ConstraintLayout rootLayout;
   public final TextViewCustomFont firstTextView;
   public final TextViewCustomFont secondTextView;
   public final TextViewCustomFont thirdTextView;
   public final LinearLayout linearLayout;
   public final FrameLayout firstFrameLayout;
   public final FrameLayout secondFrameLayout;
   public final TextViewCustomFont fourthTextView;
   /**
    * Nested binding built from the view under R.id.U2, so that view's children are reached through
    * this object.
    */
   public final IconGroupBinding iconGroup;
   public final FrameLayout thirdFrameLayout;
   public final TextViewCustomFont fifthTextView;
   /**
    * Found under R.id.y4; TabBarBinding2 looks up the same ID with the same type.
    */
   public final IOSTabView tabView;

   /**
    * Private, so instances come only from bind, which has null-checked every argument first.
    */
   private BottomBarBinding(
      ConstraintLayout rootLayout,
      TextViewCustomFont firstTextView,
      TextViewCustomFont secondTextView,
      TextViewCustomFont thirdTextView,
      LinearLayout linearLayout,
      FrameLayout firstFrameLayout,
      FrameLayout secondFrameLayout,
      TextViewCustomFont fourthTextView,
      IconGroupBinding iconGroup,
      FrameLayout thirdFrameLayout,
      TextViewCustomFont fifthTextView,
      IOSTabView tabView
   ) {
      this.rootLayout = rootLayout;
      this.firstTextView = firstTextView;
      this.secondTextView = secondTextView;
      this.thirdTextView = thirdTextView;
      this.linearLayout = linearLayout;
      this.firstFrameLayout = firstFrameLayout;
      this.secondFrameLayout = secondFrameLayout;
      this.fourthTextView = fourthTextView;
      this.iconGroup = iconGroup;
      this.thirdFrameLayout = thirdFrameLayout;
      this.fifthTextView = fifthTextView;
      this.tabView = tabView;
   }

   /**
    * Each lookup runs only if the previous one found its view, and id is overwritten just before
    * each lookup, so a missing view leaves id holding its ID and skips all later lookups. Example:
    * with R.id.o and R.id.p found but R.id.q absent, the message names R.id.q and R.id.s onward
    * are never searched.
    */
   public static BottomBarBinding bind(View rootView) {
      int id = R.id.o;
      TextViewCustomFont firstTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
      if (firstTextView != null) {
         id = R.id.p;
         TextViewCustomFont secondTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
         if (secondTextView != null) {
            id = R.id.q;
            TextViewCustomFont thirdTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView != null) {
               id = R.id.s;
               LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
               if (linearLayout != null) {
                  id = R.id.X;
                  FrameLayout firstFrameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                  if (firstFrameLayout != null) {
                     id = R.id.C1;
                     FrameLayout secondFrameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                     if (secondFrameLayout != null) {
                        id = R.id.y2;
                        TextViewCustomFont fourthTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
                        if (fourthTextView != null) {
                           id = R.id.U2;
                           // Kept as a plain View because it is handed to IconGroupBinding.bind
                           // instead of being cast.
                           View iconGroupView = ViewBindings.findChildViewById(rootView, id);
                           if (iconGroupView != null) {
                              IconGroupBinding iconGroup = IconGroupBinding.bind(iconGroupView);
                              id = R.id.V2;
                              FrameLayout thirdFrameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                              if (thirdFrameLayout != null) {
                                 id = R.id.z3;
                                 TextViewCustomFont fifthTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
                                 if (fifthTextView != null) {
                                    id = R.id.y4;
                                    IOSTabView tabView = (IOSTabView)ViewBindings.findChildViewById(rootView, id);
                                    if (tabView != null) {
                                       // The root is cast only after all eleven lookups succeed,
                                       // so a root of another type fails with ClassCastException,
                                       // not the missing-view message.
                                       return new BottomBarBinding(
                                          (ConstraintLayout)rootView, firstTextView, secondTextView, thirdTextView, linearLayout, firstFrameLayout, secondFrameLayout, fourthTextView, iconGroup, thirdFrameLayout, fifthTextView, tabView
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

      // getResourceName turns the remembered numeric ID into its resource name for the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static BottomBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating unattached keeps the returned view as the layout root, which bind needs; parent
      // still shapes the root's layout parameters.
      View view = inflater.inflate(R.layout.l, parent, false);
      // parent must be non-null when attachToParent is true, since addView is called on it.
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
