/*
 * Lists only the locked apps from the shared repository with the same label search as the all-apps
 * list, and tapping a row toggles that app's lock through the repository. Repository data-change
 * callbacks reload the whole locked list. Per-app toggle callbacks instead add or remove a single
 * row, depending on the app's new locked state. The fragment is registered with the repository
 * from onCreate until onDestroy.
 */
package com.alretra.applockfingerprint.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.applockfingerprint.adapter.LockAppAdapter;
import com.alretra.applockfingerprint.data.AppRepository;
import com.alretra.applockfingerprint.model.AppInfo2;
import com.alretra.dortanix.R;

import java.util.ArrayList;
import java.util.List;

public class LockFragment extends Fragment implements LockAppAdapter.LockAppAdapterListener, AppRepository.AppDataListener {
    private AppRepository repository;
    private List<AppInfo2> appList;
    private LockAppAdapter adapter;
    private InputMethodManager inputMethodManager;
    private EditText searchEditText;

    /**
     * Case-insensitive substring match on the label that returns a new list, e.g. "MAIL" becomes
     * "mail" and keeps a label such as "Webmail".
     */
    private static List<AppInfo2> filterApps(List<AppInfo2> appList, String filterText) {
        filterText = filterText.toLowerCase();
        List<AppInfo2> filteredList = new ArrayList<>();
        if (filterText.isEmpty()) {
            // No filter text, so return a copy of the full list
            filteredList.addAll(appList);
            return filteredList;
        }
        for (AppInfo2 app : appList) {
            // Convert the app label to lowercase for case-insensitive matching
            String label = app.getLabel().toLowerCase();

            // Check if the filter text is a substring of the app label
            if (label.contains(filterText)) {
                filteredList.add(app);
            }
        }

        return filteredList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = AppRepository.getInstance(getContext());
        appList = repository.getLockedApps();

        // Built once here, so the adapter outlives view recreation and is reattached in
        // onCreateView.
        adapter = new LockAppAdapter(getContext(),this,this.appList);

        // Register this fragment as a listener for app data changes
        repository.addListener(this);
        // Get the InputMethodManager
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle data) {
        View parent = inflater.inflate(R.layout.fragment_lock, container,  false);
        // Find the RecyclerView and set its layout manager
        final RecyclerView recyclerView = parent.findViewById(R.id.recycle_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Find the search EditText and set a TextWatcher to filter the app list
        searchEditText = parent.findViewById(R.id.searchView);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // The locked list is fetched again on every edit, so apps locked or unlocked since
                // the last edit are included.
                appList = repository.getLockedApps(); // get locked apps

                if (!text.isEmpty()) {
                    List<AppInfo2> filteredList = filterApps(appList, editable.toString());
                    adapter.setData(filteredList);// update data
                    // Filtered results jump back to the top; clearing the text shows the full
                    // locked list without moving the scroll position.
                    recyclerView.scrollToPosition(0);
                } else {
                    adapter.setData(appList);// update data
                }
            }
        });

        // Set the RecyclerView's adapter to display the app list
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(0);

        // Hides the keyboard on any touch but returns false, so the list still scrolls and handles
        // taps.
        recyclerView.setOnTouchListener((view, event) -> {
            return hideKeyboardOnTouch(view, event);
        });

        return parent;
    }

    private boolean hideKeyboardOnTouch(View view, MotionEvent event) {
        searchEditText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister this fragment as a listener when the fragment is destroyed
        repository.removeListener(this);
    }

    /**
     * Replaces the whole adapter data with a fresh locked list from the repository.
     */
    @Override
    public void onDataChanged() {
        appList = repository.getLockedApps();
        adapter.setData(appList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAppSelected(AppInfo2 app) {
        // Toggles immediately, with no permission check.
        repository.toggleLock(getContext(), app);
    }

    @Override
    public void onAppToggled(AppInfo2 app) {
        // The app's new state decides the change: now locked adds its row, now unlocked removes
        // it.
        if (app.isLocked()) {
            adapter.addApp(app);
        } else {
            adapter.removeApp(app);
        }
    }
}
