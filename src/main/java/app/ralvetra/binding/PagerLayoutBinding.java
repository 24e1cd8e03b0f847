/*
 * Binds the largest layout among these classes: a ConstraintLayout root with fifteen children,
 * among them text, images, frames, a ViewPager2 and three nested sections. inflate builds
 * R.layout.q and calls bind, which resolves each id in constructor order. Three ids, w3, P3 and
 * X3, are first found as plain views and then wrapped by ItemFontPickerBinding.bind or
 * IconGroupBinding.bind, so those sections are bound through their own classes. The first id that
 * cannot be found ends binding with an exception that names it.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class PagerLayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind casts the given view to ConstraintLayout only after all fifteen
     * children have been found.
     */
    private final ConstraintLayout rootView;

    public final TextViewCustomFont titleText;

    public final LinearLayout container;

    public final ImageView imageOne;

    public final ImageView imageTwo;

    public final ImageView imageThree;

    /**
     * frameOne, frameTwo and frameThree are found by C0, o1 and W2; W2 is the same id
     * HomeScreenBinding uses for its frameContainer.
     */
    public final FrameLayout frameOne;

    public final FrameLayout frameTwo;

    public final TextViewCustomFont subtitleText;

    public final FrameLayout frameThree;

    /**
     * Built by ItemFontPickerBinding.bind from the view with id R.id.w3; RecyclerLayoutBinding
     * binds the same id the same way.
     */
    public final ItemFontPickerBinding headerBinding;

    public final TextViewCustomFont footerText;

    /**
     * Built from R.id.P3, while secondSection is built from R.id.X3; these are two separate
     * IconGroupBinding instances from different views, even though they share one type.
     */
    public final IconGroupBinding firstSection;

    public final IconGroupBinding secondSection;

    /**
     * Found by R.id.z5; bind does not attach an adapter, so the caller must do it before pages
     * appear.
     */
    public final ViewPager2 viewPager;

    /**
     * Found by R.id.A5, the same id FrameContentBinding uses for a LinearLayout; each bind
     * searches only under its own root, so the two types do not meet.
     */
    public final TextViewCustomFont pageText;

    private PagerLayoutBinding(
            ConstraintLayout rootView,
            TextViewCustomFont titleText,
            LinearLayout container,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            FrameLayout frameOne,
            FrameLayout frameTwo,
            TextViewCustomFont subtitleText,
            FrameLayout frameThree,
            ItemFontPickerBinding headerBinding,
            TextViewCustomFont footerText,
            IconGroupBinding firstSection,
            IconGroupBinding secondSection,
            ViewPager2 viewPager,
            TextViewCustomFont pageText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.container = container;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.subtitleText = subtitleText;
        this.frameThree = frameThree;
        this.headerBinding = headerBinding;
        this.footerText = footerText;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.viewPager = viewPager;
        this.pageText = pageText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with a null parent and no attaching, so the root gets no layout params from a
     * parent.
     */
    public static PagerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PagerLayoutBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only feeds layout params into the inflater; nothing is attached at this point.
        View root = inflater.inflate(R.layout.q, parent, false);
        // A true flag with a null parent would call addView on null; the one-argument overload
        // always passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PagerLayoutBinding bind(View rootView) {
        int id;
        // Lookups run g, s, L, M, S, C0, o1, x2, W2, w3, z3, P3, X3, z5, A5, and id is written
        // before each search. A break therefore reports the earliest missing view; if z3 and z5
        // are both gone, z3 is named and the IconGroupBinding sections after it are never built.
        missingId:
        {
            id = R.id.g;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.s;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.L;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.M;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.S;
            ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.C0;
            FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) {
                break missingId;
            }

            id = R.id.o1;
            FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }

            id = R.id.x2;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.W2;
            FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
            if (frameThree == null) {
                break missingId;
            }

            id = R.id.w3;
            // Kept as a plain View because it is only the holder passed to
            // ItemFontPickerBinding.bind on the next line.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind always receives a view that was
            // found.
            ItemFontPickerBinding headerBinding = ItemFontPickerBinding.bind(headerView);

            id = R.id.z3;
            TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.P3;
            View firstSectionView = ViewBindings.findChildViewById(rootView, id);
            if (firstSectionView == null) {
                break missingId;
            }
            // Built before X3 is searched; if X3 is then missing, this binding is thrown away
            // along with everything else.
            IconGroupBinding firstSection = IconGroupBinding.bind(firstSectionView);

            id = R.id.X3;
            View secondSectionView = ViewBindings.findChildViewById(rootView, id);
            if (secondSectionView == null) {
                break missingId;
            }
            IconGroupBinding secondSection = IconGroupBinding.bind(secondSectionView);

            id = R.id.z5;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.A5;
            TextViewCustomFont pageText = ViewBindings.findChildViewById(rootView, id);
            if (pageText == null) {
                break missingId;
            }

            return new PagerLayoutBinding(
                    (ConstraintLayout) rootView,
                    titleText,
                    container,
                    imageOne,
                    imageTwo,
                    imageThree,
                    frameOne,
                    frameTwo,
                    subtitleText,
                    frameThree,
                    headerBinding,
                    footerText,
                    firstSection,
                    secondSection,
                    viewPager,
                    pageText);
        }
        // id still holds the value of the lookup that failed; the nested bind calls do not route
        // their errors through here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
