/*
 * Binds the chat result layout. inflate creates the view tree and forwards its root to bind. bind
 * resolves twenty child ids in order and wraps the included title bar in its own binding. Only
 * when every lookup succeeds does the private constructor store the views. The root
 * ConstraintLayout is reachable through getRoot, and each child is a public final field.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ChatResultBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final CardView cardView;

	@NonNull
	public final FrameLayout mainLayout;

	@NonNull
	public final ImageView avatar;

	@NonNull
	public final ImageView icBack;

	@NonNull
	public final ImageView icClose;

	@NonNull
	public final ImageView badge;

	@NonNull
	public final ImageView icShare;

	@NonNull
	public final ImageView icAction;

	@NonNull
	public final LottieAnimationView lottieLoading;

	@NonNull
	public final ShimmerFrameLayout content;

	@NonNull
	public final ConstraintLayout footer;

	@NonNull
	public final TextViewCustomFont bodyText;

	@NonNull
	public final TextViewCustomFont buttonText;

	/**
	 * Unlike the custom-font text fields around it, this one is declared as a plain TextView.
	 */
	@NonNull
	public final TextView udTime;

	@NonNull
	public final TextViewCustomFont resultText;

	@NonNull
	public final TextViewCustomFont resultName;

	@NonNull
	public final TextViewCustomFont resultTitle;

	/**
	 * This is the binding object for the included title bar, produced from the view with id
	 * titleBar, not the view itself.
	 */
	@NonNull
	public final LinearFontTextBinding titleBar;

	@NonNull
	public final ConstraintLayout headerLayout;

	/**
	 * The constructor is private, so the only route in is bind, which checks every argument for
	 * null first. It performs no work beyond assignment.
	 */
	private ChatResultBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
			@NonNull CardView cardView, @NonNull FrameLayout mainLayout, @NonNull ImageView avatar,
			@NonNull ImageView icBack, @NonNull ImageView icClose, @NonNull ImageView badge,
			@NonNull ImageView icShare, @NonNull ImageView icAction,
			@NonNull LottieAnimationView lottieLoading, @NonNull ShimmerFrameLayout content,
			@NonNull ConstraintLayout footer, @NonNull TextViewCustomFont bodyText,
			@NonNull TextViewCustomFont buttonText, @NonNull TextView udTime,
			@NonNull TextViewCustomFont resultText, @NonNull TextViewCustomFont resultName,
			@NonNull TextViewCustomFont resultTitle, @NonNull LinearFontTextBinding titleBar,
			@NonNull ConstraintLayout headerLayout) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.cardView = cardView;
		this.mainLayout = mainLayout;
		this.avatar = avatar;
		this.icBack = icBack;
		this.icClose = icClose;
		this.badge = badge;
		this.icShare = icShare;
		this.icAction = icAction;
		this.lottieLoading = lottieLoading;
		this.content = content;
		this.footer = footer;
		this.bodyText = bodyText;
		this.buttonText = buttonText;
		this.udTime = udTime;
		this.resultText = resultText;
		this.resultName = resultName;
		this.resultTitle = resultTitle;
		this.titleBar = titleBar;
		this.headerLayout = headerLayout;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ChatResultBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is used only for layout parameters here, with attachToRoot false. The
		// explicit addView below performs the attachment, and it requires a non-null parent
		// whenever attachToParent is true.
		View root = inflater.inflate(R.layout.ai_model_pagers_result, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ChatResultBinding bind(@NonNull View rootView) {
		// id sits outside the labelled block so the failure path can read the identifier that was
		// being looked up when a null came back.
		int id;
		// The order of these lookups decides which id is reported when several are missing: only
		// the first null is named, and nothing after it is searched.
		missingId: {
			id = R.id.contentLayout;
			ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = R.id.cardView;
			CardView cardView = ViewBindings.findChildViewById(rootView, id);
			if (cardView == null) {
				break missingId;
			}

			id = R.id.mainLayout;
			FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
			if (mainLayout == null) {
				break missingId;
			}

			id = R.id.avatar;
			ImageView avatar = ViewBindings.findChildViewById(rootView, id);
			if (avatar == null) {
				break missingId;
			}

			// From here the resource ids use snake_case. Each field is matched by the id constant
			// it is looked up with, not by its own name.
			id = R.id.ic_back;
			ImageView icBack = ViewBindings.findChildViewById(rootView, id);
			if (icBack == null) {
				break missingId;
			}

			id = R.id.ic_close;
			ImageView icClose = ViewBindings.findChildViewById(rootView, id);
			if (icClose == null) {
				break missingId;
			}

			id = R.id.badge;
			ImageView badge = ViewBindings.findChildViewById(rootView, id);
			if (badge == null) {
				break missingId;
			}

			id = R.id.ic_share;
			ImageView icShare = ViewBindings.findChildViewById(rootView, id);
			if (icShare == null) {
				break missingId;
			}

			id = R.id.ic_action;
			ImageView icAction = ViewBindings.findChildViewById(rootView, id);
			if (icAction == null) {
				break missingId;
			}

			id = R.id.lottieLoading;
			LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
			if (lottieLoading == null) {
				break missingId;
			}

			id = R.id.content;
			ShimmerFrameLayout content = ViewBindings.findChildViewById(rootView, id);
			if (content == null) {
				break missingId;
			}

			id = R.id.footer;
			ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
			if (footer == null) {
				break missingId;
			}

			id = R.id.bodyText;
			TextViewCustomFont bodyText = ViewBindings.findChildViewById(rootView, id);
			if (bodyText == null) {
				break missingId;
			}

			id = R.id.buttonText;
			TextViewCustomFont buttonText = ViewBindings.findChildViewById(rootView, id);
			if (buttonText == null) {
				break missingId;
			}

			id = R.id.ud_time;
			TextView udTime = ViewBindings.findChildViewById(rootView, id);
			if (udTime == null) {
				break missingId;
			}

			id = R.id.resultText;
			TextViewCustomFont resultText = ViewBindings.findChildViewById(rootView, id);
			if (resultText == null) {
				break missingId;
			}

			id = R.id.resultName;
			TextViewCustomFont resultName = ViewBindings.findChildViewById(rootView, id);
			if (resultName == null) {
				break missingId;
			}

			id = R.id.resultTitle;
			TextViewCustomFont resultTitle = ViewBindings.findChildViewById(rootView, id);
			if (resultTitle == null) {
				break missingId;
			}

			id = R.id.titleBar;
			// The title bar is located as a generic View because its structure is handled by the
			// nested binding's bind.
			View titleBar = ViewBindings.findChildViewById(rootView, id);
			if (titleBar == null) {
				break missingId;
			}
			// The nested bind runs before headerLayout is looked up. An exception from it
			// propagates out of bind directly instead of reaching the missing-id path.
			LinearFontTextBinding binding_titleBar = LinearFontTextBinding.bind(titleBar);

			id = R.id.headerLayout;
			// headerLayout is the final lookup, so reaching the constructor means all twenty ids
			// resolved.
			ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
			if (headerLayout == null) {
				break missingId;
			}

			// The root is cast, not looked up; a layout rooted in anything other than a
			// ConstraintLayout throws ClassCastException here.
			return new ChatResultBinding((ConstraintLayout) rootView, contentLayout, cardView,
					mainLayout, avatar, icBack, icClose, badge, icShare, icAction, lottieLoading,
					content, footer, bodyText, buttonText, udTime, resultText, resultName,
					resultTitle, binding_titleBar, headerLayout);
		}
		// The failing id is translated to its resource name so the exception text identifies the
		// view by name.
		String missingId = rootView.getResources().getResourceName(id);
		// No binding is produced on this path; a NullPointerException with the fixed prefix and
		// that name is thrown.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
