/*
 * Binds the ads_theme_peview layout, whose only required child is the ad_frame container,
 * inflating the layout on request and throwing with the resource name when that view is missing.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class AdsThemePeviewBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final FrameLayout adFrame;

    private AdsThemePeviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adFrame) {
        this.rootView = rootView;
        this.adFrame = adFrame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdsThemePeviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdsThemePeviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the layout root. Attaching happens separately,
        // and only when asked, on a parent that must then be non-null.
        View root = inflater.inflate(R.layout.ads_theme_peview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdsThemePeviewBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break here can only mean ad_frame is missing, and id already
        // holds its identifier.
        missingId: {
            id = R.id.ad_frame;
            FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new AdsThemePeviewBinding((ConstraintLayout) rootView, adFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
