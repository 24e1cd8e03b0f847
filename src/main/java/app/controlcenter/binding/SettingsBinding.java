/*
 * Binds the settings layout: text views, frame layouts, a divider and a ScrollView, plus six
 * included sections that each get their own binding object. inflate builds R.layout.settings, may
 * add it to a parent, and passes the root to bind. bind walks the ids in a fixed order. For each
 * include it finds the view and binds it right away, so nested binding is interleaved with the
 * outer lookups. The first missing id ends the walk with a NullPointerException naming it.
 */
package app.controlcenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.controlcenter.phone.ios.R;
import com.example.controlcenter.custom.TextViewCustomFont;

public final class SettingsBinding implements ViewBinding {

    /**
     * Filled from R.id.container_layout.
     */
    public final FrameLayout containerLayout;

    /**
     * sectionOne to sectionFive and switchSection are child bindings. Each is built from the view
     * found under its own id (section_one to section_five, and switch_section).
     */
    public final SectionFiveBinding sectionFive;

    public final SectionFourBinding sectionFour;

    public final SectionOneBinding sectionOne;

    public final SectionThreeBinding sectionThree;

    public final SectionTwoBinding sectionTwo;

    public final ScrollView scrollView;

    /**
     * A SwitchTextBinding, so its switchView and titleText are reached through this field.
     */
    public final SwitchTextBinding switchSection;

    /**
     * Filled from R.id.value_text.
     */
    public final TextViewCustomFont valueText;

    private final ConstraintLayout rootView;

    /**
     * Filled from R.id.divider_view. It is looked up as a plain View, so any view type in the
     * layout passes.
     */
    public final View dividerView;

    /**
     * Filled from R.id.footer_label, not from an id matching the field name.
     */
    public final TextViewCustomFont footerText;

    public final TextViewCustomFont hintText;

    public final FrameLayout leftLayout;

    public final FrameLayout rightLayout;

    public final TextViewCustomFont subtitleText;

    /**
     * A plain TextView, while subtitleText, valueText, footerText and hintText are cast to
     * TextViewCustomFont. If the layout changes one of these types, the matching cast in bind
     * throws ClassCastException.
     */
    public final TextView titleText;

    public final TextView statusText;

    /**
     * The parameters follow the same order as the lookups in bind, with the root first. Three
     * FrameLayouts and four TextViewCustomFont views share types, so a swap among them still
     * compiles but puts views in the wrong fields.
     */
    private SettingsBinding(ConstraintLayout constraintLayout, TextView textView, FrameLayout frameLayout, FrameLayout frameLayout2, TextViewCustomFont textViewCustomFont, View view, FrameLayout frameLayout3, TextViewCustomFont textViewCustomFont2, SectionOneBinding sectionOneBinding, SectionTwoBinding sectionTwoBinding, SectionThreeBinding sectionThreeBinding, SwitchTextBinding switchTextBinding, SectionFourBinding sectionFourBinding, SectionFiveBinding sectionFiveBinding, ScrollView scrollView, TextViewCustomFont textViewCustomFont3, TextViewCustomFont textViewCustomFont4, TextView textView2) {
        this.rootView = constraintLayout;
        this.titleText = textView;
        this.leftLayout = frameLayout;
        this.rightLayout = frameLayout2;
        this.valueText = textViewCustomFont;
        this.dividerView = view;
        this.containerLayout = frameLayout3;
        this.subtitleText = textViewCustomFont2;
        this.sectionOne = sectionOneBinding;
        this.sectionTwo = sectionTwoBinding;
        this.sectionThree = sectionThreeBinding;
        this.switchSection = switchTextBinding;
        this.sectionFour = sectionFourBinding;
        this.sectionFive = sectionFiveBinding;
        this.scrollView = scrollView;
        this.footerText = textViewCustomFont3;
        this.hintText = textViewCustomFont4;
        this.statusText = textView2;
    }

    /**
     * i is set before each lookup, so on a null result it names the id that was missing. Example:
     * if every view is present except status_text, the walk reaches the last check with i equal to
     * R.id.status_text, skips the return, and the message ends with that resource name.
     */
    public static SettingsBinding bind(View view) {
        int i = R.id.title_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.left_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = R.id.right_layout;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout2 != null) {
                    i = R.id.value_text;
                    TextViewCustomFont textViewCustomFont = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                    if (textViewCustomFont != null) {
                        i = R.id.divider_view;
                        View dividerView = ViewBindings.findChildViewById(view, i);
                        if (dividerView != null) {
                            i = R.id.container_layout;
                            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                            if (frameLayout3 != null) {
                                i = R.id.subtitle_text;
                                TextViewCustomFont textViewCustomFont2 = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                                if (textViewCustomFont2 != null) {
                                    i = R.id.section_one;
                                    // The include is found as a plain View. SectionOneBinding.bind
                                    // runs immediately, before section_two is looked up, so any
                                    // exception it raises leaves this method before later ids are
                                    // checked.
                                    View sectionOneView = ViewBindings.findChildViewById(view, i);
                                    if (sectionOneView != null) {
                                        SectionOneBinding sectionOneBindingBind = SectionOneBinding.bind(sectionOneView);
                                        i = R.id.section_two;
                                        View sectionTwoView = ViewBindings.findChildViewById(view, i);
                                        if (sectionTwoView != null) {
                                            SectionTwoBinding sectionTwoBindingBind = SectionTwoBinding.bind(sectionTwoView);
                                            i = R.id.section_three;
                                            View sectionThreeView = ViewBindings.findChildViewById(view, i);
                                            if (sectionThreeView != null) {
                                                SectionThreeBinding sectionThreeBindingBind = SectionThreeBinding.bind(sectionThreeView);
                                                i = R.id.switch_section;
                                                View switchSectionView = ViewBindings.findChildViewById(view, i);
                                                if (switchSectionView != null) {
                                                    // SwitchTextBinding.bind casts this view to
                                                    // ConstraintLayout and needs switch_view and
                                                    // switch_title inside it. If either is missing, its
                                                    // exception names that inner id, not switch_section.
                                                    SwitchTextBinding switchTextBindingBind = SwitchTextBinding.bind(switchSectionView);
                                                    i = R.id.section_four;
                                                    View sectionFourView = ViewBindings.findChildViewById(view, i);
                                                    if (sectionFourView != null) {
                                                        SectionFourBinding sectionFourBindingBind = SectionFourBinding.bind(sectionFourView);
                                                        i = R.id.section_five;
                                                        View sectionFiveView = ViewBindings.findChildViewById(view, i);
                                                        if (sectionFiveView != null) {
                                                            SectionFiveBinding sectionFiveBindingBind = SectionFiveBinding.bind(sectionFiveView);
                                                            i = R.id.scroll_view;
                                                            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                                                            if (scrollView != null) {
                                                                i = R.id.footer_label;
                                                                TextViewCustomFont textViewCustomFont3 = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                                                                if (textViewCustomFont3 != null) {
                                                                    i = R.id.hint_text;
                                                                    TextViewCustomFont textViewCustomFont4 = (TextViewCustomFont) ViewBindings.findChildViewById(view, i);
                                                                    if (textViewCustomFont4 != null) {
                                                                        i = R.id.status_text;
                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                        if (textView2 != null) {
                                                                            // The root is cast to ConstraintLayout only here,
                                                                            // after all lookups and child bindings have
                                                                            // succeeded.
                                                                            return new SettingsBinding((ConstraintLayout) view, textView, frameLayout, frameLayout2, textViewCustomFont, dividerView, frameLayout3, textViewCustomFont2, sectionOneBindingBind, sectionTwoBindingBind, sectionThreeBindingBind, switchTextBindingBind, sectionFourBindingBind, sectionFiveBindingBind, scrollView, textViewCustomFont3, textViewCustomFont4, textView2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * z is the attach flag. viewGroup is passed to the inflater with attachToRoot false, so it
     * only supplies LayoutParams. The view is added by hand when z is true, and a null viewGroup
     * with z true throws at addView. bind runs after the add, so a missing id throws with the view
     * already attached.
     */
    public static SettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.settings, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * Returns the view passed to bind, cast to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
