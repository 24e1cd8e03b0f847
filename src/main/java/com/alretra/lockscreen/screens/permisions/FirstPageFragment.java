/*
 * Shows the consent page, the first step of the flow: the user must tick a checkbox before the
 * start button moves the host activity to the wallpaper page. The policy line is built from two
 * string resources, the second underlined and tinted. Tapping that line opens the policy page in a
 * viewer app.
 */
package com.alretra.lockscreen.screens.permisions;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alretra.dortanix.R;

public class FirstPageFragment extends Fragment {


    private CheckBox checkBox;
    private TextView policyText;

    /**
     * With the box unticked, a toast asks for consent and the page stays. The instanceof check
     * also skips the call when the fragment is detached and getActivity returns null.
     */
    private void onStartClick(View v){
        if (checkBox.isChecked()){
            FragmentActivity activity = getActivity();
            if (activity instanceof AppPermissionActivity) {
                ((AppPermissionActivity) activity).showWallpaperPage();
            }
        } else {
            Toast.makeText(getContext(), R.string.check_policy, Toast.LENGTH_SHORT).show();
        }
    }

    private void onPolicyClick(View v){
        openPolicy();
    }

    /**
     * The arguments bundle is empty, since the page needs no input.
     */
    public static FirstPageFragment newInstance() {
        FirstPageFragment fragment = new FirstPageFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any failure to start a viewer, such as no app handling the web address, is printed and the
     * page stays.
     */
    private void openPolicy(){
        try {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("https://launcher.example/policy.html"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_first_page, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up in onViewCreated, so these fields are valid only while the view
        // exists.
        checkBox = view.findViewById(R.id.check_box);
        policyText = view.findViewById(R.id.policy_tv);

        view.findViewById(R.id.start_launcher_btn)
                .setOnClickListener(this::onStartClick);

        String firstText = getString(R.string.term_of_policy_first);
        String lastText = getString(R.string.term_of_policy_last);
        // Each span covers its whole string from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps a span
        // from spreading onto text appended at either end, such as the joining space.
        SpannableString firstSpannableString = new SpannableString(firstText);
        firstSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.Black)), 0, firstSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString lastSpannableString = new SpannableString(lastText);
        lastSpannableString.setSpan(new UnderlineSpan(), 0, lastSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.term_color)), 0, lastSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Produces the first text, a plain space, then the styled last text.
        spannableStringBuilder.append(firstSpannableString).append(" ").append(lastSpannableString);

        policyText.setText(spannableStringBuilder);
        // The whole text view takes the click, not only the underlined part.
        policyText.setOnClickListener(this::onPolicyClick);
    }
}
