/*
 * Binds the view pager layout, holding a custom-font title and subtitle, a CardView, a
 * GlassConstraintLayout and a ViewPager2 under a FrameLayout root. inflate calls inflateAndAttach
 * with no parent. inflateAndAttach inflates the layout, adds it to the container when asked, and
 * passes the root to bind. bind looks up all five children in order and throws a
 * NullPointerException naming the first one not found, so a returned binding always has every
 * field set.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.GlassConstraintLayout;

/**
 * Type-safe binding for layout/menu_item_viewpager.xml — ViewPager with card header and glass layout.
 */
public final class PagerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextViewCustomFont titleText;
    @NonNull
    public final CardView card;
    @NonNull
    public final GlassConstraintLayout glassLayout;
    @NonNull
    public final TextViewCustomFont subtitleText;
    /**
     * This binding sets no adapter; the pager is handed back as inflated.
     */
    @NonNull
    public final ViewPager2 pager;

    private PagerBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull TextViewCustomFont titleText,
            @NonNull CardView card,
            @NonNull GlassConstraintLayout glassLayout,
            @NonNull TextViewCustomFont subtitleText,
            @NonNull ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.card = card;
        this.glassLayout = glassLayout;
        this.subtitleText = subtitleText;
        this.pager = pager;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached root whose layout params come only from the layout itself.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static PagerBinding inflateAndAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToParent) {
        // The third argument is false so that the return value is the inflated root even when a
        // container is given.
        View root = inflater.inflate(R.layout.menu_item_viewpager, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerBinding bind(@NonNull View rootView) {
        // id is assigned inside every lookup call so the failure branch can name the resource
        // being resolved.
        int id;
        // The title is found under pager_title; the subtitle below uses subtitleText.
        TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id = R.id.pager_title);
        if (titleText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        CardView card = ViewBindings.findChildViewById(rootView, id = R.id.card);
        if (card == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // The typed assignment casts the found view to GlassConstraintLayout from launcher3.views.
        GlassConstraintLayout glassLayout = ViewBindings.findChildViewById(rootView, id = R.id.glassLayout);
        if (glassLayout == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id = R.id.subtitleText);
        if (subtitleText == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // Checked last, so a missing pager is reported only after the other four lookups pass.
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, id = R.id.pager);
        if (pager == null) {
            String resName = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + resName);
        }
        // Cast to FrameLayout; a root of another type throws ClassCastException here.
        return new PagerBinding((FrameLayout) rootView, titleText, card, glassLayout, subtitleText, pager);
    }
}
