/*
 * Holds twenty-two required descendants of a ConstraintLayout root inflated from
 * R.layout.theme_detail2, including a NestedScrollView, two OrientationTouchRecyclerView lists, a
 * LottieAnimationView and two nested bindings, ThemeHeaderBinding and IconGroupBinding, built from
 * included views. inflate creates the view tree and passes it to bind. bind walks the IDs in one
 * fixed order, each step guarded by the previous null check, and either returns a binding whose
 * every field is non-null or throws a NullPointerException naming the first missing ID. Six fields
 * are typed only as View, so they offer no widget-specific methods.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.ads.adapter.billing.ui.view.OrientationTouchRecyclerView;
import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThemeDetailBinding2 implements ViewBinding {
   /**
    * The outer layout, returned by getRoot; it is not the constraintLayout field, which is looked
    * up among the root's descendants under R.id.A2.
    */
   private final ConstraintLayout rootLayout;
   public final LinearLayout firstLinearLayout;
   /**
    * firstView, secondView, thirdView and fourthView through sixthView stay plain View because
    * bind never casts them; any view type with the matching ID satisfies those lookups.
    */
   public final View firstView;
   public final View secondView;
   public final LinearLayout secondLinearLayout;
   public final View thirdView;
   /**
    * Nested binding from the view under R.id.m1; it is built as soon as that view is found, before
    * the remaining lookups.
    */
   public final ThemeHeaderBinding themeHeader;
   public final View fourthView;
   public final View fifthView;
   public final View sixthView;
   public final ImageView imageView;
   /**
    * The text fields here are AppCompatTextView, so the casts in bind accept that class or any
    * subclass.
    */
   public final AppCompatTextView firstTextView;
   public final ConstraintLayout constraintLayout;
   public final NestedScrollView scrollView;
   public final FrameLayout firstFrameLayout;
   public final FrameLayout secondFrameLayout;
   public final AppCompatTextView secondTextView;
   public final IconGroupBinding iconGroup;
   /**
    * Both lists are cast to OrientationTouchRecyclerView from R.id.S3 and R.id.Z3; a view of
    * another class under either ID fails the cast.
    */
   public final OrientationTouchRecyclerView firstRecyclerView;
   public final OrientationTouchRecyclerView secondRecyclerView;
   /**
    * Found under R.id.v4; bind only checks that it exists and does not load or start any
    * animation.
    */
   public final LottieAnimationView animationView;
   public final AppCompatTextView thirdTextView;
   public final AppCompatTextView fourthTextView;

   /**
    * Private, so the only way to obtain an instance is through bind, which has null-checked every
    * argument.
    */
   private ThemeDetailBinding2(
      ConstraintLayout rootLayout,
      LinearLayout firstLinearLayout,
      View firstView,
      View secondView,
      LinearLayout secondLinearLayout,
      View thirdView,
      ThemeHeaderBinding themeHeader,
      View fourthView,
      View fifthView,
      View sixthView,
      ImageView imageView,
      AppCompatTextView firstTextView,
      ConstraintLayout constraintLayout,
      NestedScrollView scrollView,
      FrameLayout firstFrameLayout,
      FrameLayout secondFrameLayout,
      AppCompatTextView secondTextView,
      IconGroupBinding iconGroup,
      OrientationTouchRecyclerView firstRecyclerView,
      OrientationTouchRecyclerView secondRecyclerView,
      LottieAnimationView animationView,
      AppCompatTextView thirdTextView,
      AppCompatTextView fourthTextView
   ) {
      this.rootLayout = rootLayout;
      this.firstLinearLayout = firstLinearLayout;
      this.firstView = firstView;
      this.secondView = secondView;
      this.secondLinearLayout = secondLinearLayout;
      this.thirdView = thirdView;
      this.themeHeader = themeHeader;
      this.fourthView = fourthView;
      this.fifthView = fifthView;
      this.sixthView = sixthView;
      this.imageView = imageView;
      this.firstTextView = firstTextView;
      this.constraintLayout = constraintLayout;
      this.scrollView = scrollView;
      this.firstFrameLayout = firstFrameLayout;
      this.secondFrameLayout = secondFrameLayout;
      this.secondTextView = secondTextView;
      this.iconGroup = iconGroup;
      this.firstRecyclerView = firstRecyclerView;
      this.secondRecyclerView = secondRecyclerView;
      this.animationView = animationView;
      this.thirdTextView = thirdTextView;
      this.fourthTextView = fourthTextView;
   }

   /**
    * The 22 lookups form a chain of nested ifs: id is reassigned just before each lookup, so a
    * null result leaves id naming the missing view and skips every later lookup. Example: with
    * every view up to R.id.y2 found but R.id.A2 absent, neither the scroll view nor the icon group
    * is ever searched and the message names R.id.A2.
    */
   public static ThemeDetailBinding2 bind(View rootView) {
      int id = R.id.s;
      LinearLayout firstLinearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout != null) {
         id = R.id.y;
         // Plain View lookup with no cast, so only the presence of the ID is checked.
         View firstView = ViewBindings.findChildViewById(rootView, id);
         if (firstView != null) {
            id = R.id.B0;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView != null) {
               id = R.id.N0;
               LinearLayout secondLinearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
               if (secondLinearLayout != null) {
                  id = R.id.c1;
                  View thirdView = ViewBindings.findChildViewById(rootView, id);
                  if (thirdView != null) {
                     id = R.id.m1;
                     // Kept as View and passed to ThemeHeaderBinding.bind; the result becomes the
                     // themeHeader field.
                     View themeHeaderView = ViewBindings.findChildViewById(rootView, id);
                     if (themeHeaderView != null) {
                        ThemeHeaderBinding themeHeader = ThemeHeaderBinding.bind(themeHeaderView);
                        id = R.id.G1;
                        View fourthView = ViewBindings.findChildViewById(rootView, id);
                        if (fourthView != null) {
                           id = R.id.H1;
                           View fifthView = ViewBindings.findChildViewById(rootView, id);
                           if (fifthView != null) {
                              id = R.id.I1;
                              View sixthView = ViewBindings.findChildViewById(rootView, id);
                              if (sixthView != null) {
                                 id = R.id.N1;
                                 ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                 if (imageView != null) {
                                    id = R.id.y2;
                                    // R.id.y2 is cast to AppCompatTextView here, while
                                    // BottomBarBinding and TabBarBinding2 cast the same ID to
                                    // TextViewCustomFont; each class checks the ID only against
                                    // its own inflated tree.
                                    AppCompatTextView firstTextView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                    if (firstTextView != null) {
                                       id = R.id.A2;
                                       // A descendant under R.id.A2, not the root, because
                                       // findChildViewById searches the root's children.
                                       ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                       if (constraintLayout != null) {
                                          id = R.id.q3;
                                          // As with every cast lookup, a view of the wrong type
                                          // under R.id.q3 fails with ClassCastException rather
                                          // than the missing-view message.
                                          NestedScrollView scrollView = (NestedScrollView)ViewBindings.findChildViewById(rootView, id);
                                          if (scrollView != null) {
                                             id = R.id.r3;
                                             FrameLayout firstFrameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                             if (firstFrameLayout != null) {
                                                id = R.id.s3;
                                                FrameLayout secondFrameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                                if (secondFrameLayout != null) {
                                                   id = R.id.z3;
                                                   AppCompatTextView secondTextView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                   if (secondTextView != null) {
                                                      id = R.id.P3;
                                                      // Looked up as View and handed to
                                                      // IconGroupBinding.bind; SearchBinding uses the same
                                                      // ID R.id.P3 for its icon group.
                                                      View iconGroupView = ViewBindings.findChildViewById(rootView, id);
                                                      if (iconGroupView != null) {
                                                         IconGroupBinding iconGroup = IconGroupBinding.bind(iconGroupView);
                                                         id = R.id.S3;
                                                         OrientationTouchRecyclerView firstRecyclerView = (OrientationTouchRecyclerView)ViewBindings.findChildViewById(rootView, id);
                                                         if (firstRecyclerView != null) {
                                                            id = R.id.Z3;
                                                            OrientationTouchRecyclerView secondRecyclerView = (OrientationTouchRecyclerView)ViewBindings.findChildViewById(rootView, id);
                                                            if (secondRecyclerView != null) {
                                                               id = R.id.v4;
                                                               LottieAnimationView animationView = (LottieAnimationView)ViewBindings.findChildViewById(rootView, id);
                                                               if (animationView != null) {
                                                                  id = R.id.D4;
                                                                  AppCompatTextView thirdTextView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                  if (thirdTextView != null) {
                                                                     id = R.id.E4;
                                                                     AppCompatTextView fourthTextView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                     if (fourthTextView != null) {
                                                                        // rootView is cast to ConstraintLayout only after
                                                                        // all 22 views are found, so an unsuitable root is
                                                                        // reported by ClassCastException, not by the
                                                                        // missing-view message.
                                                                        return new ThemeDetailBinding2(
                                                                           (ConstraintLayout)rootView,
                                                                           firstLinearLayout,
                                                                           firstView,
                                                                           secondView,
                                                                           secondLinearLayout,
                                                                           thirdView,
                                                                           themeHeader,
                                                                           fourthView,
                                                                           fifthView,
                                                                           sixthView,
                                                                           imageView,
                                                                           firstTextView,
                                                                           constraintLayout,
                                                                           scrollView,
                                                                           firstFrameLayout,
                                                                           secondFrameLayout,
                                                                           secondTextView,
                                                                           iconGroup,
                                                                           firstRecyclerView,
                                                                           secondRecyclerView,
                                                                           animationView,
                                                                           thirdTextView,
                                                                           fourthTextView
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

      // Reached from any failed null check; getResourceName converts the remembered ID into a
      // resource name for the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ThemeDetailBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false so bind receives the layout root rather than the parent; parent
      // still shapes the root's layout parameters.
      View view = inflater.inflate(R.layout.theme_detail2, parent, false);
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   /**
    * Returns the outer root, not the inner constraintLayout field.
    */
   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }
}
