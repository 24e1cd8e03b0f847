/*
 * Gives typed access to the views of the blur overlay layout. inflate builds the view tree and
 * hands its root to bind, which finds the blur layer, subtitle and title inside it and stops at
 * the first one that is absent. The resulting object keeps those three views plus the root
 * FrameLayout, which getRoot returns.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class BlurOverlayBinding implements ViewBinding {
	@NonNull
	private final FrameLayout rootView;

	@NonNull
	public final OneShotBlurConstraintLayout blurLayer;

	@NonNull
	public final TextViewCustomFont subtitle;

	@NonNull
	public final TextViewCustomFont title;

	private BlurOverlayBinding(@NonNull FrameLayout rootView,
			@NonNull OneShotBlurConstraintLayout blurLayer, @NonNull TextViewCustomFont subtitle,
			@NonNull TextViewCustomFont title) {
		this.rootView = rootView;
		this.blurLayer = blurLayer;
		this.subtitle = subtitle;
		this.title = title;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BlurOverlayBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing the parent with attachToRoot false still lets it supply layout parameters for
		// the root. Attaching is done by hand below, so a true attachToParent needs a non-null
		// parent.
		View root = inflater.inflate(R.layout.ai_model_pagers_blur_overlay, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BlurOverlayBinding bind(@NonNull View rootView) {
		int id;
		// Any failed lookup breaks straight to the error path below this labelled block. At that
		// point id still holds the identifier last tried, so the message names the first view that
		// is missing.
		missingId: {
			id = R.id.blurLayer;
			OneShotBlurConstraintLayout blurLayer = ViewBindings.findChildViewById(rootView, id);
			if (blurLayer == null) {
				break missingId;
			}

			id = R.id.subtitle;
			TextViewCustomFont subtitle = ViewBindings.findChildViewById(rootView, id);
			if (subtitle == null) {
				break missingId;
			}

			id = R.id.title;
			TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// The root is cast, not searched for, so a layout whose root is not a FrameLayout
			// throws ClassCastException here.
			return new BlurOverlayBinding((FrameLayout) rootView, blurLayer, subtitle, title);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
