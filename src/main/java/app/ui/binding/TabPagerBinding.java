/*
 * Binds a layout rooted at a ConstraintLayout with header and body containers, a tab strip, a
 * ViewPager2 and several icon, text and FrameLayout views. inflate builds the tree from one layout
 * resource and passes it to bind. bind finds eleven required children by ID in order and throws on
 * the first one missing, plus one banner container that is allowed to be null. The root is exposed
 * twice, through getRoot and the contentRoot field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.ads.adapter.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab Pager Binding
 */
public final class TabPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout headerContainer;

    @NonNull
    public final ConstraintLayout bodyContainer;

    /**
     * Typed as a plain View, so any view class under this ID is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final FrameLayout iconContainer;

    @NonNull
    public final ImageView iconImage;

    /**
     * Not looked up: bind passes the root itself here, so contentRoot and getRoot() return the
     * same object.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

    /**
     * The only field that can be null, because bind stores whatever the lookup returned without
     * checking it; callers must test it before use.
     */
    @Nullable
    public final FrameLayout bannerContainer;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final ViewPager2 pager;

    /**
     * Receives the root twice, as root and as contentRoot. bannerContainer is the only argument
     * allowed to be null.
     */
    private TabPagerBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout headerContainer,
            @NonNull ConstraintLayout bodyContainer, @NonNull View divider, @NonNull FrameLayout adContainer,
            @NonNull AppCompatImageView closeIcon, @NonNull FrameLayout iconContainer,
            @NonNull ImageView iconImage, @NonNull ConstraintLayout contentRoot,
            @Nullable FrameLayout bannerContainer, @NonNull TabLayout tabs,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
            @NonNull ViewPager2 pager) {
        this.root = root;
        this.headerContainer = headerContainer;
        this.bodyContainer = bodyContainer;
        this.divider = divider;
        this.adContainer = adContainer;
        this.closeIcon = closeIcon;
        this.iconContainer = iconContainer;
        this.iconImage = iconImage;
        this.contentRoot = contentRoot;
        this.bannerContainer = bannerContainer;
        this.tabs = tabs;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller adds the returned root to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching makes the inflater return the layout root, which bind needs.
        // It is added to parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_payment_ai, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the last required ID tried. The banner lookup below passes its ID directly and
        // never sets id, and it has no null check, so a missing banner never reaches the error
        // path.
        missingId: {
            id = R.id.Z;
            ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.c0;
            ConstraintLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
            if (bodyContainer == null) {
                break missingId;
            }

            id = R.id.v0;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.G0;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.T0;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // Uses the same ID constants as NativeAdBinding2's icon container and icon image.
            id = R.id.B1;
            FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }

            id = R.id.C1;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // Optional view: may be absent in some layout variants
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, R.id.E1);

            id = R.id.N2;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.T2;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.U2;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.D4;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The argument order must match the constructor: rootView goes in first and ninth
            // position. bannerContainer may be null here, while every other child was checked
            // above.
            return new TabPagerBinding((ConstraintLayout) rootView, headerContainer, bodyContainer, divider,
                    adContainer, closeIcon, iconContainer, iconImage, (ConstraintLayout) rootView, bannerContainer,
                    tabs, titleText, subtitleText, pager);
        }
        // Reached only through a break. It reports the resource name of the first required ID that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
