/*
 * Binds the chat_screen layout to typed references, covering its text, input field, images,
 * containers, loading and shimmer views, two lists and five included sub-layouts. inflate builds
 * the tree, optionally adds it to the parent and calls bind. bind checks twenty-two required IDs
 * in a fixed order, recording each before the search, and throws with the resource name of the
 * first one missing. Each include is bound through its own binding class as soon as its root is
 * found. The last_view lookup is the only optional one: it is done after every required check and
 * may leave its field null.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.LoadingView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.elsanor.common.ai_lib.customView.TextInputCustom;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ChatScreenBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it was given to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleFont;

  /**
   * Filled from the screen_constraint ID.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final TextInputCustom inputCustom;

  /**
   * Found by the frame_container ID under the root; it is not the root, which is a
   * ConstraintLayout.
   */
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * The four image fields come from the screen_first_image through screen_fourth_image IDs, in
   * that order.
   */
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final LinearLayout firstLinear;

  @NonNull
  public final LinearLayout secondLinear;

  @NonNull
  public final LinearLayout thirdLinear;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Nested binding for the include under image_row_include, built by ImageRowBinding.bind.
   */
  @NonNull
  public final ImageRowBinding includeBinding;

  @NonNull
  public final TextViewCustomFont firstFont;

  @NonNull
  public final TextViewCustomFont secondFont;

  /**
   * The four include bindings come from first_include through fourth_include, each built by a
   * different binding class.
   */
  @NonNull
  public final TextOnlyBinding firstInclude;

  @NonNull
  public final LinearFontTextBinding secondInclude;

  @NonNull
  public final LottieTextBinding thirdInclude;

  @NonNull
  public final LinearFontBinding fourthInclude;

  /**
   * Null when no child with the last_view ID is found; callers must check it before use, while
   * bind guarantees every other field is non-null.
   */
  @Nullable
  public final View lastView;

  private ChatScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleFont, @NonNull ConstraintLayout constraintContainer,
      @NonNull TextInputCustom inputCustom, @NonNull FrameLayout frameContainer,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull LinearLayout firstLinear,
      @NonNull LinearLayout secondLinear, @NonNull LinearLayout thirdLinear,
      @NonNull LoadingView loadingView, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull ImageRowBinding includeBinding, @NonNull TextViewCustomFont firstFont,
      @NonNull TextViewCustomFont secondFont, @NonNull TextOnlyBinding firstInclude,
      @NonNull LinearFontTextBinding secondInclude, @NonNull LottieTextBinding thirdInclude,
      @NonNull LinearFontBinding fourthInclude, @Nullable View lastView) {
    this.rootView = rootView;
    this.titleFont = titleFont;
    this.constraintContainer = constraintContainer;
    this.inputCustom = inputCustom;
    this.frameContainer = frameContainer;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.firstLinear = firstLinear;
    this.secondLinear = secondLinear;
    this.thirdLinear = thirdLinear;
    this.loadingView = loadingView;
    this.firstList = firstList;
    this.secondList = secondList;
    this.shimmerLayout = shimmerLayout;
    this.includeBinding = includeBinding;
    this.firstFont = firstFont;
    this.secondFont = secondFont;
    this.firstInclude = firstInclude;
    this.secondInclude = secondInclude;
    this.thirdInclude = thirdInclude;
    this.fourthInclude = fourthInclude;
    this.lastView = lastView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent's layout parameters can apply without adding the view yet;
    // addView below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatScreenBinding bind(@NonNull View rootView) {
    int id;
    // Every required step assigns id before searching, so a break leaves id holding the failed ID.
    // For example, if second_list is absent, id holds second_list and the shimmer, include and
    // font lookups never run.
    missingId: {
      id = R.id.title_font;
      TextViewCustomFont titleFont = ViewBindings.findChildViewById(rootView, id);
      if (titleFont == null) {
        break missingId;
      }

      id = R.id.screen_constraint;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.input_custom;
      TextInputCustom inputCustom = ViewBindings.findChildViewById(rootView, id);
      if (inputCustom == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.screen_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.screen_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.screen_third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.screen_fourth_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.first_linear;
      LinearLayout firstLinear = ViewBindings.findChildViewById(rootView, id);
      if (firstLinear == null) {
        break missingId;
      }

      id = R.id.second_linear;
      LinearLayout secondLinear = ViewBindings.findChildViewById(rootView, id);
      if (secondLinear == null) {
        break missingId;
      }

      id = R.id.third_linear;
      LinearLayout thirdLinear = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinear == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.image_row_include;
      View includeBinding = ViewBindings.findChildViewById(rootView, id);
      if (includeBinding == null) {
        break missingId;
      }
      // ImageRowBinding.bind runs as soon as the include is found, so a view missing inside it
      // throws from there and not from the handler at the end of this method.
      ImageRowBinding binding_includeBinding = ImageRowBinding.bind(includeBinding);

      id = R.id.first_font;
      TextViewCustomFont firstFont = ViewBindings.findChildViewById(rootView, id);
      if (firstFont == null) {
        break missingId;
      }

      id = R.id.second_font;
      TextViewCustomFont secondFont = ViewBindings.findChildViewById(rootView, id);
      if (secondFont == null) {
        break missingId;
      }

      id = R.id.first_include;
      View firstInclude = ViewBindings.findChildViewById(rootView, id);
      if (firstInclude == null) {
        break missingId;
      }
      // The four includes below follow the same order: find the include root, break if it is
      // absent, then bind it with its own class.
      TextOnlyBinding binding_firstInclude = TextOnlyBinding.bind(firstInclude);

      id = R.id.second_include;
      View secondInclude = ViewBindings.findChildViewById(rootView, id);
      if (secondInclude == null) {
        break missingId;
      }
      LinearFontTextBinding binding_secondInclude = LinearFontTextBinding.bind(secondInclude);

      id = R.id.third_include;
      View thirdInclude = ViewBindings.findChildViewById(rootView, id);
      if (thirdInclude == null) {
        break missingId;
      }
      LottieTextBinding binding_thirdInclude = LottieTextBinding.bind(thirdInclude);

      id = R.id.fourth_include;
      View fourthInclude = ViewBindings.findChildViewById(rootView, id);
      if (fourthInclude == null) {
        break missingId;
      }
      // This is the last required step; the optional lookup that follows neither sets id nor
      // breaks.
      LinearFontBinding binding_fourthInclude = LinearFontBinding.bind(fourthInclude);

      // Optional view: may be absent from some layout variants
      View lastView = ViewBindings.findChildViewById(rootView, R.id.last_view);

      // lastView is passed as found, possibly null, and the cast of the root runs only here, after
      // every required lookup has succeeded.
      return new ChatScreenBinding((ConstraintLayout) rootView, titleFont, constraintContainer,
          inputCustom, frameContainer, firstImage, secondImage, thirdImage, fourthImage,
          firstLinear, secondLinear, thirdLinear, loadingView, firstList, secondList,
          shimmerLayout, binding_includeBinding, firstFont, secondFont, binding_firstInclude,
          binding_secondInclude, binding_thirdInclude, binding_fourthInclude, lastView);
    }
    // Only a break reaches this line; getResourceName turns the recorded ID into a
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
