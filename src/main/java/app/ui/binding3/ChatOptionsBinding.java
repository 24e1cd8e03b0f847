/*
 * Binds the chat options layout. inflate builds the view tree from its layout resource and passes
 * the root to bind. bind resolves nineteen child ids in a fixed order and wraps the two included
 * sections, title bar and bottom bar, in their own binding objects. Every lookup must succeed
 * before the private constructor runs, so a finished instance holds no null view. The root
 * ConstraintLayout stays private behind getRoot, while each located child is a public final field.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ChatOptionsBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final FrameLayout mainLayout;

	@NonNull
	public final ImageView avatar;

	@NonNull
	public final ImageView badge;

	@NonNull
	public final LinearLayout actionsLayout;

	@NonNull
	public final LinearLayout optionsLayout;

	@NonNull
	public final LottieAnimationView lottieLoading;

	@NonNull
	public final ShimmerFrameLayout content;

	@NonNull
	public final ConstraintLayout footer;

	@NonNull
	public final TextViewCustomFont bodyText;

	@NonNull
	public final TextViewCustomFont gifTextView;

	@NonNull
	public final TextViewCustomFont buttonText;

	@NonNull
	public final TextViewCustomFont titleTest;

	/**
	 * This field is typed as a plain TextView, unlike the neighbouring text fields, so only
	 * standard TextView methods are available through it.
	 */
	@NonNull
	public final TextView udTime;

	@NonNull
	public final TextViewCustomFont udName;

	@NonNull
	public final TextViewCustomFont udTitle;

	/**
	 * This field holds the nested binding built from the view with id titleBar, not that view
	 * itself.
	 */
	@NonNull
	public final LinearFontTextBinding titleBar;

	@NonNull
	public final ConstraintLayout headerLayout;

	/**
	 * Like titleBar, this is the nested binding made from the bottomBar view rather than the raw
	 * view.
	 */
	@NonNull
	public final LinearFontBinding bottomBar;

	/**
	 * The constructor is private so instances come only from bind, where every argument has
	 * already passed its null check. It only stores the references.
	 */
	private ChatOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
			@NonNull FrameLayout mainLayout, @NonNull ImageView avatar, @NonNull ImageView badge,
			@NonNull LinearLayout actionsLayout, @NonNull LinearLayout optionsLayout,
			@NonNull LottieAnimationView lottieLoading, @NonNull ShimmerFrameLayout content,
			@NonNull ConstraintLayout footer, @NonNull TextViewCustomFont bodyText,
			@NonNull TextViewCustomFont gifTextView, @NonNull TextViewCustomFont buttonText,
			@NonNull TextViewCustomFont titleTest, @NonNull TextView udTime,
			@NonNull TextViewCustomFont udName, @NonNull TextViewCustomFont udTitle,
			@NonNull LinearFontTextBinding titleBar, @NonNull ConstraintLayout headerLayout,
			@NonNull LinearFontBinding bottomBar) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.mainLayout = mainLayout;
		this.avatar = avatar;
		this.badge = badge;
		this.actionsLayout = actionsLayout;
		this.optionsLayout = optionsLayout;
		this.lottieLoading = lottieLoading;
		this.content = content;
		this.footer = footer;
		this.bodyText = bodyText;
		this.gifTextView = gifTextView;
		this.buttonText = buttonText;
		this.titleTest = titleTest;
		this.udTime = udTime;
		this.udName = udName;
		this.udTitle = udTitle;
		this.titleBar = titleBar;
		this.headerLayout = headerLayout;
		this.bottomBar = bottomBar;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ChatOptionsBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent, when given, supplies layout parameters while attachToRoot stays false.
		// Adding the view happens separately so bind always gets the layout's own root. With
		// attachToParent true, a null parent fails at addView.
		View root = inflater.inflate(R.layout.ai_model_pagers_options, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ChatOptionsBinding bind(@NonNull View rootView) {
		// id is declared outside the labelled block so the code after the block can still read
		// which identifier failed.
		int id;
		// Each null result breaks out of this block and skips the constructor. Later lookups are
		// not attempted once one fails.
		missingId: {
			id = R.id.contentLayout;
			ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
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

			id = R.id.badge;
			ImageView badge = ViewBindings.findChildViewById(rootView, id);
			if (badge == null) {
				break missingId;
			}

			id = R.id.actionsLayout;
			LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
			if (actionsLayout == null) {
				break missingId;
			}

			id = R.id.optionsLayout;
			LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
			if (optionsLayout == null) {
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

			id = R.id.gifTextView;
			TextViewCustomFont gifTextView = ViewBindings.findChildViewById(rootView, id);
			if (gifTextView == null) {
				break missingId;
			}

			id = R.id.buttonText;
			TextViewCustomFont buttonText = ViewBindings.findChildViewById(rootView, id);
			if (buttonText == null) {
				break missingId;
			}

			id = R.id.titleTest;
			TextViewCustomFont titleTest = ViewBindings.findChildViewById(rootView, id);
			if (titleTest == null) {
				break missingId;
			}

			id = R.id.ud_time;
			TextView udTime = ViewBindings.findChildViewById(rootView, id);
			if (udTime == null) {
				break missingId;
			}

			id = R.id.ud_name;
			TextViewCustomFont udName = ViewBindings.findChildViewById(rootView, id);
			if (udName == null) {
				break missingId;
			}

			id = R.id.ud_title;
			TextViewCustomFont udTitle = ViewBindings.findChildViewById(rootView, id);
			if (udTitle == null) {
				break missingId;
			}

			id = R.id.titleBar;
			// The included section is fetched as a generic View, because its concrete type is
			// handled by the nested binding's own bind.
			View titleBar = ViewBindings.findChildViewById(rootView, id);
			if (titleBar == null) {
				break missingId;
			}
			// The nested bind runs before the headerLayout lookup. Any exception thrown inside
			// that call leaves bind at once, before later ids are checked, and is not reported
			// through the missing-id message below.
			LinearFontTextBinding binding_titleBar = LinearFontTextBinding.bind(titleBar);

			id = R.id.headerLayout;
			ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
			if (headerLayout == null) {
				break missingId;
			}

			id = R.id.bottomBar;
			View bottomBar = ViewBindings.findChildViewById(rootView, id);
			if (bottomBar == null) {
				break missingId;
			}
			// bottomBar is the last lookup, so its nested binding is built only after every other
			// child has been found.
			LinearFontBinding binding_bottomBar = LinearFontBinding.bind(bottomBar);

			// The root is cast rather than looked up. If the layout's root is not a
			// ConstraintLayout, this throws ClassCastException even though every lookup succeeded.
			return new ChatOptionsBinding((ConstraintLayout) rootView, contentLayout, mainLayout,
					avatar, badge, actionsLayout, optionsLayout, lottieLoading, content, footer,
					bodyText, gifTextView, buttonText, titleTest, udTime, udName, udTitle,
					binding_titleBar, headerLayout, binding_bottomBar);
		}
		// getResourceName turns the numeric id into its resource name, so a missing footer, for
		// example, is reported by name rather than as a bare integer.
		String missingId = rootView.getResources().getResourceName(id);
		// On this path no binding is returned. The caller receives a NullPointerException carrying
		// the fixed prefix followed by that name.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
