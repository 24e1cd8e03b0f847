/*
 * Holds twelve required descendants of a ConstraintLayout root inflated from R.layout.h0: a
 * MaterialCardView, six ImageViews and five TextViewCustomFont views. The root itself is exposed a
 * second time as containerLayout. inflate creates the tree and passes it to bind. bind finds the
 * views by ID in a fixed order and either returns a binding with every field non-null or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemeItemBinding2 implements ViewBinding {
   /**
    * Same object as containerLayout; bind sets both fields from the root view.
    */
   private final ConstraintLayout rootLayout;
   public final MaterialCardView cardView;
   public final ImageView firstImageView;
   public final TextViewCustomFont firstTextView;
   /**
    * Not found by ID: bind stores the cast root here, so changes made through this field affect
    * the view returned by getRoot.
    */
   public final ConstraintLayout containerLayout;
   public final ImageView secondImageView;
   public final ImageView thirdImageView;
   public final ImageView fourthImageView;
   public final ImageView fifthImageView;
   public final ImageView sixthImageView;
   public final TextViewCustomFont secondTextView;
   public final TextViewCustomFont thirdTextView;
   public final TextViewCustomFont fourthTextView;
   public final TextViewCustomFont fifthTextView;

   private ThemeItemBinding2(
      ConstraintLayout rootLayout,
      MaterialCardView cardView,
      ImageView firstImageView,
      TextViewCustomFont firstTextView,
      ConstraintLayout containerLayout,
      ImageView secondImageView,
      ImageView thirdImageView,
      ImageView fourthImageView,
      ImageView fifthImageView,
      ImageView sixthImageView,
      TextViewCustomFont secondTextView,
      TextViewCustomFont thirdTextView,
      TextViewCustomFont fourthTextView,
      TextViewCustomFont fifthTextView
   ) {
      this.rootLayout = rootLayout;
      this.cardView = cardView;
      this.firstImageView = firstImageView;
      this.firstTextView = firstTextView;
      this.containerLayout = containerLayout;
      this.secondImageView = secondImageView;
      this.thirdImageView = thirdImageView;
      this.fourthImageView = fourthImageView;
      this.fifthImageView = fifthImageView;
      this.sixthImageView = sixthImageView;
      this.secondTextView = secondTextView;
      this.thirdTextView = thirdTextView;
      this.fourthTextView = fourthTextView;
      this.fifthTextView = fifthTextView;
   }

   /**
    * id is reset before each lookup and every lookup depends on the previous one succeeding, so
    * the first missing view stops the chain with id naming it. Example: with R.id.d0, R.id.g0 and
    * R.id.K0 found but R.id.Q1 missing, the message names R.id.Q1, and by then the root has
    * already been cast.
    */
   public static ThemeItemBinding2 bind(View rootView) {
      int id = R.id.d0;
      MaterialCardView cardView = (MaterialCardView)ViewBindings.findChildViewById(rootView, id);
      if (cardView != null) {
         id = R.id.g0;
         ImageView firstImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (firstImageView != null) {
            id = R.id.K0;
            TextViewCustomFont firstTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
            // The root is cast mid-chain, after the first three lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException only when R.id.d0, R.id.g0 and R.id.K0
            // are all present; a missing one of those is reported first.
            if (firstTextView != null) {
               // The root view also serves as the container layout.
               ConstraintLayout containerLayout = (ConstraintLayout)rootView;
               id = R.id.Q1;
               ImageView secondImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (secondImageView != null) {
                  id = R.id.R1;
                  ImageView thirdImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                  if (thirdImageView != null) {
                     id = R.id.S1;
                     ImageView fourthImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                     if (fourthImageView != null) {
                        id = R.id.u2;
                        ImageView fifthImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (fifthImageView != null) {
                           id = R.id.c4;
                           ImageView sixthImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                           if (sixthImageView != null) {
                              id = R.id.d4;
                              TextViewCustomFont secondTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
                              if (secondTextView != null) {
                                 id = R.id.e4;
                                 TextViewCustomFont thirdTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
                                 if (thirdTextView != null) {
                                    id = R.id.T4;
                                    TextViewCustomFont fourthTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
                                    if (fourthTextView != null) {
                                       id = R.id.f5;
                                       TextViewCustomFont fifthTextView = (TextViewCustomFont)ViewBindings.findChildViewById(rootView, id);
                                       if (fifthTextView != null) {
                                          // containerLayout is passed twice, once as the root and
                                          // once for the container field.
                                          return new ThemeItemBinding2(
                                             containerLayout, cardView, firstImageView, firstTextView, containerLayout, secondImageView, thirdImageView, fourthImageView, fifthImageView, sixthImageView, secondTextView, thirdTextView, fourthTextView, fifthTextView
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
      }

      // Reached from any failed check; getResourceName maps the remembered ID to its resource name
      // for the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ThemeItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so bind gets the layout root; a non-null parent still shapes the
      // root's layout parameters.
      View view = inflater.inflate(R.layout.h0, parent, false);
      // parent must be non-null when attachToParent is true.
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   /**
    * Returns the same view as containerLayout.
    */
   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }
}
