/*
 * Runs the launcher's search page: a text field in a floating panel, a suggestion list shown while
 * there are no results, and a result list shown once results arrive. Each edit goes through the
 * text watcher into appSearchList.updateQuery. The list reports back through updateSelectedResult,
 * which picks the first app result, shows its title as an inline label and swaps which over-scroll
 * container is visible. Keyboard insets from setImeInsets and from the insets animation callback
 * lift the panel by translationY, while setInsets lays out margins, paddings and gradients.
 * bindViews fills the view fields, so nearly every other method depends on it having run in
 * onFinishInflate. searchShown, set by onSearchOpened and cleared by onSearchClosed, gates all
 * keyboard-offset handling.
 */
package com.android.launcher3.appsearch;

import com.norravo.searchmodel.contact.ContactModel;

import ads.nativead.NativeAd2;
import com.norravo.common.ads.adapter.nativead.NativeMediaType;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.StateManager;
import com.android.launcher3.BlurExtendedEditText;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherRootView;
import com.android.launcher3.LauncherState;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.AppInfo;
import com.android.launcher3.ads.AdsPolicy;
import com.android.launcher3.ads.NativeAdsConfig;
import com.android.launcher3.allapps.AllAppsStore;
import com.android.launcher3.appsearch.v2.ui.AppSearchListView;
import com.android.launcher3.appsearch.v2.ui.SuggestContentListView;
import com.android.launcher3.dialog.BasePermissionFloatingDialog;
import com.android.launcher3.Utilities;
import com.android.launcher3.InsetAwareView;
import com.android.launcher3.util.DeviceTier;
import com.android.launcher3.util.DeviceTierUtils;
import com.android.launcher3.views.GradientView;
import com.android.launcher3.views.ScrimView;
import com.android.launcher3.views.BitmapUtils;
import com.android.launcher3.settings.search.SearchSettingActivity;
import com.norravo.searchmodel.scanner.ScannerActivity;
import com.norravo.searchmodel.utils.SearchUtils;
import com.quaravex.eventlog.lib.common.EventScreen;
import com.quaravex.eventlog.lib.data.EventFactory;

import ads3.AdManagerProvider;
import ads3.AppConfig;
import overscroll.OverScrollListener;
import app.wallpaper4.WallpaperHelper;
import com.android.launcher3.appsearch.v2.ui.adapter.SuggestViewHolder;
import launcher.events.EventLogHelper;
import adload.LoadCallback;
import com.android.launcher3.appsearch.v2.service.model.SearchItem;
import app.imagepicker.DisplayUtils;

import java.util.List;

public class AppSearchContainerView extends FrameLayout implements
        AllAppsStore.OnAppsUpdatedListener, DeviceProfile.OnDeviceProfileChangeListener, InsetAwareView,

        EventScreen, WallpaperHelper.Listener, LauncherRootView.Child, ScrimView.Scrimmable {
    // States of the IME insets animation, as reported by the insets animation callback
    private static final int IME_ANIM_NONE = 0;
    private static final int IME_ANIM_START = 1;
    private static final int IME_ANIM_RUNNING = 2;
    private static final int IME_ANIM_STAY = 3;
    /**
     * These public view fields are assigned only in bindViews, so they stay null until
     * onFinishInflate has run; bindViews assigns them again on each device profile change.
     */
    public SuggestContentListView suggestList;
    public OverScrollLayout resultOverScroll;
    public OverScrollLayout suggestOverScroll;
    public BlurExtendedEditText searchEditText;
    public View panelView;
    public GradientView topGradient;
    public GradientView bottomGradient;
    public View searchBarView;
    /**
     * Moves NONE to START in onPrepare, then RUNNING in onStart, STAY on each onProgress frame,
     * and back to NONE in onEnd. setImeInsets only compares it with IME_ANIM_NONE, to decide
     * whether the panel margins should be realigned outside an animation.
     */
    private int overlayState = IME_ANIM_NONE;
    /**
     * The first app hit of the latest result list, launched by a tap on the label or by the
     * keyboard search action. Every call of setSuggestionText(null) clears it.
     */
    private AppInfo selectedResult;
    private ContactModel contactInfo;
    private Launcher launcher;
    private TextView suggestionLabel;
    private AppSearchListView appSearchList;
    /**
     * One instance is shared by both lists, so starting a drag on either list hides the keyboard.
     * bindViews removes it before adding it so a repeated bindViews does not register it twice.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                searchEditText.hideKeyboard();
            }
        }
    };
    /**
     * True between onSearchOpened (in ALL_APPS) and onSearchClosed. setImeInsets and the
     * animation's onProgress ignore insets while it is false, and onSearchOpened uses it so focus
     * is requested only on the first open.
     */
    private boolean searchShown;
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Jumps back to the top so the results for the new query are seen from their first
            // item.
            appSearchList.scrollToPosition(0);
            String query = s.toString();
            // An empty query hides the label and clears selectedResult. Otherwise the label is
            // placed again against the new text width, still using the app chosen from the
            // previous results, until updateSelectedResult replaces it.
            if (s.toString().isEmpty()) {
                setSuggestionText(null);
            } else {
                setSuggestionText(selectedResult != null ? selectedResult.title.toString()
                        : null);
            }
            appSearchList.updateQuery(query);
            updateClearVisibility();

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A second 1000-character cap alongside the LengthFilter set in bindViews. The watcher
            // is detached around the delete, because the delete would otherwise call this method
            // again from inside itself.
            if (s.length() > 1000) {
                searchEditText.removeTextChangedListener(this);
                s.delete(1000, s.length());
                searchEditText.addTextChangedListener(this);
            }
        }
    };
    /**
     * Last nonzero keyboard inset bottom recorded by setImeInsets. alignPanelToRect divides by it,
     * and it falls back to 800 while still 0 so the ratio stays finite.
     */
    private int imeHeight = 0;
    /**
     * Cleared on each open in ALL_APPS and set after one holder refresh on close, so
     * onSearchClosed refreshes the native holder at most once per open and close cycle.
     */
    private boolean suggestionsLoaded;
    private AdManagerProvider searchModel;
    /**
     * Starts at 0, the value of View.VISIBLE, so a first callback that reports VISIBLE counts as
     * no change and does not refresh.
     */
    private int lastVisibility;
    /**
     * Makes sure the observer in observeSearchState is registered only once for the life of this
     * view.
     */
    private boolean searchStateObserved;
    private ImageView scannerButton;
    private ImageView settingsButton;
    private ImageView micButton;

    /**
     * Registers itself with the launcher first. The state listener runs only later, after
     * inflation has assigned searchEditText. Clearing focus after each completed transition goes
     * through onFocusChanged into setTypingState(false), which hides the keyboard and drops the
     * panel.
     */
    public AppSearchContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
        launcher.setSearchContainer(this);
        initState();
        launcher.getStateManager().addStateListener(new StateManager.StateListener() {
            @Override
            public void onStateTransitionStart(LauncherState toState) {

            }

            @Override
            public void onStateTransitionComplete(LauncherState finalState) {

                searchEditText.clearFocus();
            }

            @Override
            public void onStateTransitionCancelled(LauncherState finalState) {

            }
        });
    }

    /**
     * Lifts the panel by the part of the keyboard that lies above the bottom system inset. For
     * example, ime 900 and inset 120 give 780, which goes through Utilities.limit with 0 and is
     * negated into translationY. alignToPanel also recomputes the side margins for the new height.
     * The blur is refreshed after the move.
     */
    private void applyImeOffset(int imeInsetBottom, boolean alignToPanel) {
        int offset = -Utilities.limit(imeInsetBottom - launcher.getDeviceProfile().getInsets().bottom, 0);
        panelView.setTranslationY(offset);
        if (alignToPanel) {
            alignPanelToRect(launcher.getDeviceProfile().getInsets());
        }
        searchEditText.refreshBlur();
    }

    private void initState() {
    }

    /**
     * Chooses one of two icon and colour sets, depending on whether the field's blur drawer holds
     * a bitmap. With a bitmap it uses white text and the dark icons; without one it uses the _2
     * icons and the theme text colours. updateBlurBackground calls it last so the icons follow the
     * blur state.
     */
    private void updateThemeColors() {
        if (searchEditText.getBlurDrawer().getBlurBitmap() != null) {
            searchEditText.setClearIcon(ContextCompat
                    .getDrawable(launcher, R.drawable.ic_search_clear_dark));
            scannerButton.setImageResource(R.drawable.scan_dark);
            settingsButton.setImageResource(R.drawable.ic_search_setting_dark);
            micButton.setImageResource(R.drawable.ic_search_mic_dark);
            searchEditText.setHintTextColor(0x99FFFFFF);
            searchEditText.setTextColor(0xFFFFFFFF);
            suggestionLabel.setTextColor(0xFFFFFFFF);
            suggestionLabel.setBackgroundResource(R.drawable.round_rectangle_suggest_dark);
        } else {
            searchEditText.setClearIcon(ContextCompat
                    .getDrawable(launcher, R.drawable.ic_search_clear_dark_2));
            scannerButton.setImageResource(R.drawable.scan_dark_2);
            settingsButton.setImageResource(R.drawable.ic_search_setting_dark_2);
            micButton.setImageResource(R.drawable.ic_search_mic_dark_2);
            searchEditText.setHintTextColor(launcher.getColor(R.color.label_color));
            searchEditText.setTextColor(launcher.getColor(R.color.primary_text));
            suggestionLabel.setTextColor(launcher.getColor(R.color.primary_text));
            suggestionLabel.setBackgroundResource(R.drawable.round_rectangle_suggest_dark_2);
        }
    }

    /**
     * Runs only on HIGH_END devices. The side margins centre the panel in the width left after the
     * insets: availableWidth 1080, no insets and panelWidth 900 give 90 on each side. They then
     * shrink as the panel rises: translation -400 with imeHeight 800 and an 8dp panelSpace of 24px
     * removes 12px. Each result goes through Utilities.limit with panelSpace.
     */
    private void alignPanelToRect(Rect insets) {
        if (DeviceTierUtils.getTier(launcher) == DeviceTier.HIGH_END) {
            DeviceProfile dp = launcher.getDeviceProfile();
            int panelWidth = dp.edgeSpacing * Utilities.getSpacing(dp.inv.numColumns, 4);
            int leftLeftRight = (int) (insets.left + (dp.availableWidth - (insets.left + insets.right) - panelWidth) * .5f);
            int rightLeftRight = (int) (insets.right + (dp.availableWidth - (insets.left + insets.right) - panelWidth) * .5f);
            int panelSpace = DisplayUtils.dipIntToPx(8, getContext());
            if (imeHeight == 0) {
                imeHeight = 800;
            }
            int spaceOffset = (int) (Math.abs(this.panelView.getTranslationY()) / imeHeight * panelSpace);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.panelView.getLayoutParams();
            lp.leftMargin = Utilities.limit(leftLeftRight - spaceOffset, panelSpace);
            lp.rightMargin = Utilities.limit(rightLeftRight - spaceOffset, panelSpace);
            this.panelView.setLayoutParams(lp);
        }
    }

    /**
     * The native ad holder is looked for at adapter position 1 when the "s_app_suggestion"
     * preference is true (the default), and at 0 otherwise. A position that is not laid out gives
     * a null holder, and then nothing is bound.
     */
    private void notifySuggestionHolder() {
        if (!AdsPolicy.shouldShowNativeAds(launcher, "search_page")) {
            return;
        }
        if (suggestList.getAdapter() == null || suggestList.getAdapter().getItemCount() == 0)
            return;
        int searchSuggestPos = Utilities.getPrefs(launcher)
                .getBoolean("s_app_suggestion", true) ? 1 : 0;

        RecyclerView.ViewHolder viewHolder =
                suggestList.findViewHolderForAdapterPosition(searchSuggestPos);
        if (viewHolder instanceof SuggestViewHolder.NativeFrameViewHolder) {
            ((SuggestViewHolder.NativeFrameViewHolder) viewHolder).applyNativeAds();
        }
    }

    /**
     * Only when the search queue is disabled: this loads the cached manager under "search-page"
     * and binds the holder after a successful load, unless ads are forced off.
     */
    private void registerSearchCallback() {
        if (!NativeAdsConfig.isSearchQueueEnabled()) {
            NativeAd2 searchNative = searchModel.getCachedNativeManager("search-page");
            searchNative.load(NativeMediaType.ALL, new LoadCallback() {
                @Override
                public void onLoaded(boolean isSuccess) {
                    if (isSuccess && !NativeAdsConfig.isForcedOff()) {
                        notifySuggestionHolder();
                    }
                }
            });
        }
    }

    /**
     * Order matters: searchEditText must be found before rebindTextWatcher and the focus, editor
     * and blur setup, and searchModel is set here before any ad call. onDeviceProfileChanged runs
     * this again, so each listener is either replaced by a setter or removed before it is added.
     */
    private void bindViews() {
        searchBarView = findViewById(R.id.searchBarView);
        scannerButton = findViewById(R.id.search_scanner);
        settingsButton = findViewById(R.id.search_setting);
        micButton = findViewById(R.id.search_mic);
        suggestList = findViewById(R.id.app_suggestion_layout);
        suggestOverScroll = findViewById(R.id.suggestOverScroll);
        resultOverScroll = findViewById(R.id.resultOverScroll);
        topGradient = findViewById(R.id.topGradient);
        topGradient.setBlurFilter(launcher.getColor(R.color.lightness_threshold_RGB_dark_mode));
        bottomGradient = findViewById(R.id.bottomGradient);
        bottomGradient.setBlurFilter(launcher.getColor(R.color.lightness_threshold_RGB_dark_mode));
        appSearchList = findViewById(R.id.appSearchList);
        appSearchList.setResultListener(this::updateSelectedResult);
        searchEditText = findViewById(R.id.search_box_input);
        // Same 1000 limit that afterTextChanged enforces.
        searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        suggestionLabel = findViewById(R.id.suggestionLabel);
        suggestionLabel.setOnClickListener(this::launchSelectedResult);
        searchModel = AdManagerProvider.getInstance();
        rebindTextWatcher();
        panelView = findViewById(R.id.panelView);
        panelView.setElevation(getResources().getDimensionPixelSize(R.dimen.spacing_8dp));
        // Pill-shaped outline: the corner radius is half the height, so a 56px-high panel gets
        // 28px corners. Together with the elevation, this shapes the panel's shadow.
        panelView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (outline == null || view == null) return;
                outline.setRoundRect(0, 0,
                        view.getWidth(),
                        view.getHeight(),
                        view.getHeight() / 2f);
            }
        });

        searchEditText.setOnFocusChangeListener(this::onFocusChanged);
        // The blur tint is black_900 composited over the lightness threshold colour.
        searchEditText.getBlurDrawer().setBlurColor(ColorUtils.compositeColors(launcher.getColor(R.color.black_900),
                launcher.getColor(R.color.lightness_threshold_RGB)));

        // A tap counts only when the field is empty and no suggestion child lies under the finger.
        // It then clears focus and returns to NORMAL, consuming the tap; any other tap passes
        // through.
        final GestureDetector gestureDetector = new GestureDetector(launcher, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (android.text.TextUtils.isEmpty(searchEditText.getText()) && suggestList.findChildViewUnder(e.getX(), e.getY()) == null) {

                    searchEditText.clearFocus();

                    launcher.getStateManager().goToState(LauncherState.NORMAL);
                    return true;
                }
                return false;
            }
        });

        searchEditText.setOnEditorActionListener(this::onEditorAction);

        // The suggestion list feeds the detector but always returns false, so the list still
        // scrolls and handles item clicks itself. The container's own listener returns the
        // detector's result.
        suggestList.setOnTouchListener((v, event) -> onSuggestTouch(gestureDetector, v, event));

        setOnTouchListener((v, event) -> onContainerTouch(gestureDetector, v, event));
        // Shared by both over-scroll containers. Pulling past the end either focuses the field or,
        // if it is already focused, shows the keyboard again.
        OverScrollListener overScrollListener = new OverScrollListener() {
            @Override
            public void onOverScrollStart() {
            }

            @Override
            public void onOverScrollEnd() {
            }

            @Override
            public void onOverScrollTriggered() {
                if (searchEditText.isFocused()) {
                    searchEditText.showKeyboard();
                } else {
                    searchEditText.requestFocus();
                }
            }

            @Override
            public void onOverScrollCancel() {
            }
        };
        resultOverScroll.setOnOverScrollListener(overScrollListener);
        suggestOverScroll.setOnOverScrollListener(overScrollListener);

        suggestList.removeOnScrollListener(scrollListener);
        suggestList.addOnScrollListener(scrollListener);
        appSearchList.removeOnScrollListener(scrollListener);
        appSearchList.addOnScrollListener(scrollListener);
        AppConfig appConfig = AppConfig.getInstance();
        // Search in the suggestion list is turned off when the remote "disable_discovery_add_data"
        // flag is true.
        suggestList.setSearchEnabled(!appConfig.getBoolean("disable_discovery_add_data"));
    }

    /**
     * Walks up through the parents. The view counts as visible only if it and every View ancestor
     * are VISIBLE with alpha above 0. The walk stops at the first parent that is not a View.
     */
    private boolean isViewVisible(View view) {
        boolean selfVisible = view.getVisibility() == View.VISIBLE && view.getAlpha() > 0.0f;

        if (view.getParent() instanceof View && view.getParent() != null) {
            return selfVisible && isViewVisible((View) view.getParent());
        } else {
            return selfVisible;
        }
    }

    /**
     * A null list means there are no query results: the suggestions are shown and the ad holder is
     * refreshed. Any non-null list, even an empty one, shows the result container instead. The
     * first AppResultItem wins, so [contact, app A, app B] selects A.
     */
    private void updateSelectedResult(List<SearchItem> latestResults) {
        selectedResult = null;
        if (latestResults != null) {
            for (SearchItem item : latestResults) {
                if (item instanceof SearchItem.AppResultItem) {
                    selectedResult = ((SearchItem.AppResultItem) item).getAppInfo();
                    break;
                }
            }
        }
        if (selectedResult != null) {
            setSuggestionText(selectedResult.title.toString());
        } else {
            setSuggestionText(null);
        }
        resultOverScroll.setVisibility(latestResults == null ? GONE : VISIBLE);
        suggestOverScroll.setVisibility(latestResults == null ? VISIBLE : GONE);
        if (latestResults == null) {
            notifySuggestionHolder();
        }
    }

    private void onFocusChanged(View v, boolean gainedFocus) {
        setTypingState(gainedFocus);
    }

    /**
     * Handles only the keyboard's search action. If a result was launched, the action is consumed.
     * Otherwise the query is recorded and false is returned, so the default action handling still
     * runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }

        if (launchSelectedResult(v)) {
            return true;
        }
        SearchUtils.recordSearch(v.getText().toString());
        return false;
    }

    private static boolean onSuggestTouch(GestureDetector detector, View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }

    private static boolean onContainerTouch(GestureDetector detector, View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    /**
     * The emitted value is ignored; every emission only re-registers the load callback.
     */
    private void onSearchEnabledChanged(boolean enabled) {
        registerSearchCallback();
    }

    /**
     * Uses the launcher as the owner of the observation, and is reached through the 500 ms retry
     * in refreshSearchIfReady.
     */
    private void observeSearchState() {
        if (searchStateObserved) {
            return;
        }
        searchStateObserved = true;
        searchModel.getNativeFullManagerForState().observe(launcher, this::onSearchEnabledChanged);
    }

    private static void onFileAccess() {
    }

    /**
     * Posted from onSearchOpened, so focus, the keyboard and the scroll reset happen on a later
     * turn of the message loop, not inside the open call.
     */
    private void focusSearchInput() {
        searchEditText.requestFocus();
        searchEditText.showKeyboard();
        suggestList.scrollToPosition(0);
    }

    /**
     * Suppresses the next resume ad, then starts the settings screen in a cleared new task. Any
     * exception is swallowed, so a failed start leaves the search page as it was.
     */
    private void openSearchSettings(View v) {
        try {
            AdManagerProvider.getInstance().getResumeAdsManager().suppressNextAd();
            Intent intent = new Intent(launcher, SearchSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launcher.startActivitySafely(v, intent, null);
        } catch (Exception e) {

        }
    }

    /**
     * Passed to showPermissionDialog as its first callback; it opens this app's system settings
     * page.
     */
    private void onCameraPermissionDenied(Void value) {
        Utilities.openAppSettings(launcher);
    }

    private static void onCameraPermissionAccepted(Void value) {
    }

    /**
     * Stops unless native ads are allowed on "search_page" and the launcher reports search as
     * available. If the state manager already reports success, the load callback is registered
     * now; otherwise observation starts after 500 ms.
     */
    private void refreshSearchIfReady() {
        if (!AdsPolicy.shouldShowNativeAds(launcher, "search_page")) {
            return;
        }
        if (!launcher.isSearchAvailable()) {
            return;
        }
        if (searchModel.getNativeFullManagerForState().isSuccess()) {
            registerSearchCallback();
        } else {
            postDelayed(this::observeSearchState, 500);
        }
    }

    /**
     * The click event is logged on every call, even when nothing is launched. An app is started by
     * its explicit component, and the click is recorded. A contact is opened as a view of the
     * contact URI with its id appended, for example id 42 gives CONTENT_URI/42. A failure is
     * logged and false is returned.
     */
    private boolean launchSelectedResult(View v) {

        EventLogHelper.sendLauncherEvent(this, "click_app_result", getScreen());
        if (selectedResult != null) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(selectedResult.componentName);
            launcher.startActivitySafely(v, intent, null);

            SearchUtils.recordAppClick(selectedResult.componentName);
            return true;
        } else if (contactInfo != null) {
            try {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                launcher.startActivity(intent.setData(Uri.withAppendedPath(
                        ContactsContract.Contacts.CONTENT_URI,
                        String.valueOf(contactInfo.getContactId()))));
                return true;
            } catch (Exception e) {
                Log.e("actionCall", e.toString());
            }
        }
        return false;
    }

    private void bindSettingsButton() {
        settingsButton.setOnClickListener(this::openSearchSettings);
    }

    /**
     * Removing before adding keeps exactly one registration, so a repeated bind cannot run
     * updateQuery twice per keystroke.
     */
    private void rebindTextWatcher() {
        searchEditText.removeTextChangedListener(textWatcher);
        searchEditText.addTextChangedListener(textWatcher);
    }

    /**
     * The scanner and settings buttons are shown only while the field is empty and are gone while
     * text is typed.
     */
    private void updateClearVisibility() {
        boolean empty = TextUtils.isEmpty(searchEditText.getText());
        if (empty) {
            scannerButton.setVisibility(VISIBLE);
            settingsButton.setVisibility(VISIBLE);
        } else {
            scannerButton.setVisibility(GONE);
            settingsButton.setVisibility(GONE);
        }
    }

    /**
     * With the queue enabled, the ad holder is refreshed once per open and close cycle, guarded by
     * suggestionsLoaded. Clearing the text also clears the focus.
     */
    public void onSearchClosed() {
        searchShown = false;
        clearSearchText();
        if (NativeAdsConfig.isSearchQueueEnabled()
                && !suggestionsLoaded) {
            notifySuggestionHolder();
            suggestionsLoaded = true;
        }
    }

    @Override
    public void onBlurredBitmapChanged(Bitmap newBlurredSystemWallpaper) {
        if (searchEditText != null) {
            updateBlurBackground(true);
        }

    }

    /**
     * Places the label right after the typed text: text width plus start padding plus 8dp. It is
     * shown only if that start point is less than the field width minus 16dp. For example, 200 +
     * 40 + 24 gives 264, which is below 900 - 48 = 852, so the label sits at margin 264. A null
     * label also clears both launch targets.
     */
    public void setSuggestionText(String labelSuggestion) {
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) suggestionLabel.getLayoutParams();
        if (labelSuggestion == null) {
            suggestionLabel.setVisibility(GONE);
            selectedResult = null;
            contactInfo = null;
        } else {

            int measuredWidth = (int) searchEditText.getTextWidth()
                    + searchEditText.getPaddingStart()
                    + getResources().getDimensionPixelSize(R.dimen.spacing_8dp);

            if (measuredWidth < (searchEditText.getMeasuredWidth()
                    - getResources().getDimensionPixelSize(R.dimen.spacing_16dp))) {

                lp.leftMargin = measuredWidth;
                suggestionLabel.setVisibility(VISIBLE);
                suggestionLabel.setText(labelSuggestion);
            } else {

                suggestionLabel.setVisibility(GONE);
            }
        }
    }

    /**
     * The launcher's blurred wallpaper wins when it is present. Without it, and with blur on and
     * no bitmap yet, a snapshot of wallpaperSource is scaled to 12% of the available size
     * (1080x2340 gives 129x280). With blur off, the bitmap is dropped. reset=true discards the
     * current bitmap first, so it is rebuilt.
     */
    public void updateBlurBackground(boolean reset) {

        if (searchEditText == null) return;
        if (reset) {
            searchEditText.getBlurDrawer().setBlurBitmap(null);
        }
        if (launcher.wallpaperHelper.getBlurredBitmap() == null) {
            if (searchEditText.getBlurDrawer().getBlurBitmap() == null
                    && Utilities.isBlurEnabled(launcher)) {
                Bitmap newWallpaper = BitmapUtils.getSnapshot(launcher.wallpaperSource);
                if (newWallpaper != null) {
                    Bitmap bitmapBlur = Bitmap.createScaledBitmap(newWallpaper, (int) (launcher.getDeviceProfile().availableWidth * .12f), (int) (launcher.getDeviceProfile().availableHeight * .12f), false);
                    searchEditText.getBlurDrawer().setBlurBitmap(bitmapBlur);
                }
            } else if (!Utilities.isBlurEnabled(launcher)) {
                searchEditText.getBlurDrawer().setBlurBitmap(null);
            }
        } else {
            if (searchEditText.getBlurDrawer().getBlurBitmap() == null) {
                searchEditText.getBlurDrawer().setBlurBitmap(launcher.wallpaperHelper.getBlurredBitmap());
            }
        }
        updateThemeColors();
    }

    /**
     * Clears the text and the label offset and hides the results. The suggestions are shown again
     * only when in ALL_APPS. bindViews then runs again to redo lookups, listeners and blur tint
     * for the new profile, before the lists are reset and the blur is rebuilt.
     */
    @Override
    public void onDeviceProfileChanged(DeviceProfile dp) {
        searchEditText.setText("");
        ((ViewGroup.MarginLayoutParams) suggestionLabel.getLayoutParams()).leftMargin = 0;
        resultOverScroll.setVisibility(GONE);
        if (launcher.isInState(LauncherState.ALL_APPS)) {
            suggestOverScroll.setVisibility(VISIBLE);
        }

        initState();
        bindViews();
        appSearchList.reset();
        suggestList.refreshList();
        updateBlurBackground(true);
    }

    public void hideGradients() {
        if (topGradient != null) {
            topGradient.setVisible(false);
        }
        if (bottomGradient != null) {
            bottomGradient.setVisible(false);
        }
    }

    /**
     * In ALL_APPS, while the suggestion list can still scroll down, search cannot be dismissed.
     * Otherwise it can be dismissed only when the field is empty.
     */
    public boolean canDismissSearch() {
        if (launcher.isInState(LauncherState.ALL_APPS) && suggestList.canScrollVertically(1)) {
            return false;
        }
        return android.text.TextUtils.isEmpty(searchEditText.getText());
    }

    /**
     * True while results are showing or the field holds focus.
     */
    public boolean isSearchVisible() {
        return resultOverScroll.getVisibility() == VISIBLE
                || searchEditText.isFocused();
    }

    public boolean isSearchActive() {
        return searchShown;
    }

    @Override
    public void onWallpaperBitmapChanged(Bitmap newWallpaper) {
    }

    public AppSearchListView getAppSearchListView() {
        return appSearchList;
    }

    /**
     * Also used as the overlay name in event logging.
     */
    @Override
    public String getScreen() {
        return "search_page";
    }

    @Override
    public void onBlurBitmaps(Bitmap newBlurredSystemWallpaper, Bitmap newWallpaper) {
        // With reset false an existing blur bitmap is kept; only a missing one is filled from the
        // new blurred wallpaper.
        updateBlurBackground(false);
    }

    /**
     * The callback is installed only when SHOW_IME_INSETS is set. Mode 0 is DISPATCH_MODE_STOP, so
     * the animation is not passed on to the panel's children.
     */
    public void attachToRoot(LauncherRootView rootView) {
        if (Utilities.SHOW_IME_INSETS) {
            ViewCompat.setWindowInsetsAnimationCallback(panelView, new WindowInsetsAnimationCompat.Callback(0) {
                @Override
                public void onEnd(@NonNull WindowInsetsAnimationCompat animation) {
                    super.onEnd(animation);
                    overlayState = IME_ANIM_NONE;
                }

                @Override
                public void onPrepare(@NonNull WindowInsetsAnimationCompat animation) {
                    super.onPrepare(animation);
                    overlayState = IME_ANIM_START;
                }

                @NonNull
                @Override
                public WindowInsetsCompat onProgress(
                        @NonNull WindowInsetsCompat insets,
                        @NonNull List<WindowInsetsAnimationCompat> runningAnimations) {

                    // Each animation frame moves the panel with the keyboard's current bottom
                    // inset while search is shown. The insets are returned unchanged.
                    if (!isSearchActive()) {
                        return insets;
                    }

                    overlayState = IME_ANIM_STAY;

                    int imeInsetBottom = insets.getInsets(
                            WindowInsetsCompat.Type.ime()
                    ).bottom;

                    applyImeOffset(imeInsetBottom, true);
                    return insets;
                }

                @NonNull
                @Override
                public WindowInsetsAnimationCompat.BoundsCompat onStart(@NonNull WindowInsetsAnimationCompat animation,
                                  @NonNull WindowInsetsAnimationCompat.BoundsCompat bounds) {

                    overlayState = IME_ANIM_RUNNING;
                    return super.onStart(animation, bounds);
                }
            });
        }
        rootView.addChild(this);
    }

    @Override
    public void onAppsUpdated() {
        // Reads the launcher's apps again and re-runs the current query so results reflect
        // installed, removed, hidden or renamed apps. Failures are logged and not rethrown.
        try {
            appSearchList.reset();
            if (searchEditText != null && searchEditText.getText() != null) {
                String query = searchEditText.getText().toString();
                appSearchList.updateQuery(query);
            }

        } catch (Exception e) {
            android.util.Log.e("AppSearchContainerView", "onAppsUpdated: ", e);
        }
    }

    /**
     * The setup-search entry is shown unless the "show_setup_search" preference is false; it
     * defaults to true.
     */
    public void refreshSettings(Context context) {
        boolean isSearchAvailable = Utilities.isSearchAvailable(context);
        suggestList.setDiscoveryEnabled(isSearchAvailable);
        boolean show = Utilities.getPrefs(context).getBoolean("show_setup_search", true);
        suggestList.setShowSetupSearch(show);
    }

    /**
     * Back works in two steps: a non-empty field is cleared first, and only an empty field loses
     * focus and returns to NORMAL. Animation is skipped if the launcher is already animating to
     * normal.
     */
    public void collapseSearch() {
        boolean empty = TextUtils.isEmpty(searchEditText.getText());
        if (!empty) {
            clearSearchText();
        } else {
            searchEditText.clearFocus();
            if (launcher.isAnimatingToNormal()) {
                launcher.getStateManager().goToState(LauncherState.NORMAL, false);
            } else {

                launcher.getStateManager().goToState(LauncherState.NORMAL);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the wallpaper helper only calls back
        // while the view is attached. The blur is rebuilt on each attach.
        launcher.wallpaperHelper.addListener(this);
        if (searchEditText != null) {
            updateBlurBackground(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        launcher.wallpaperHelper.removeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must run first, because every following line uses the fields it assigns.
        bindViews();
        appSearchList.setFileAccessCallback(AppSearchContainerView::onFileAccess);
        refreshSettings(getContext());
        scannerButton.setOnClickListener(this::onScannerClick);
        updateClearVisibility();
        bindSettingsButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In ALL_APPS every touch that reaches this view is consumed, so it does not fall through
        // to views beneath.
        if (launcher.isInState(LauncherState.ALL_APPS)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only real changes count. A change to VISIBLE while in ALL_APPS triggers a refresh of the
        // native ad state.
        if (lastVisibility != visibility) {
            lastVisibility = visibility;
            if (visibility == VISIBLE && launcher.isInState(LauncherState.ALL_APPS)) {
                refreshSearchIfReady();
            }
        }
    }

    public void handleBackPress() {
        collapseSearch();
    }

    public void onSearchOpened() {
        // Ignored outside ALL_APPS. Permissions are checked again on each open, so the result list
        // knows whether calendar and contact results may be read.
        if (launcher.isInState(LauncherState.ALL_APPS)) {
            suggestionsLoaded = false;
            refreshSearchIfReady();
            EventFactory.buttonClick().setOverlayName(getScreen())
                    .setButtonName("app_state")
                    .setScreenName("launcher")
                    .build(launcher);

            if (!searchShown) {

                post(this::focusSearchInput);
            }
            searchShown = true;
            topGradient.setVisible(false);
            bottomGradient.setVisible(false);
            refreshSettings(getContext());
            appSearchList.setCalendarAccess(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED);
            appSearchList.setContactsAccess(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
            if (suggestList.getAppUsageViewShown()) {
                EventFactory.buttonClick().setScreenName("launcher").setButtonName("view")
                        .setOverlayName("hint_app_usage").build(getContext());
            }
        }
    }

    /**
     * Losing focus hides the keyboard and resets the panel offset to 0 with realigned margins.
     * Gaining focus logs a typing event and shows the keyboard.
     */
    public void setTypingState(boolean isTyping) {
        if (!isTyping) {
            searchEditText.hideKeyboard();
            applyImeOffset(0, true);
        } else {
            pushActionEvent("click", "search_typing");
            searchEditText.showKeyboard();
        }
    }

    @Override
    public void setImeInsets(Rect insets) {
        // Ignored unless search is shown. With SHOW_IME_INSETS, a nonzero bottom is recorded as
        // imeHeight, and the margins are realigned only when no insets animation is running,
        // because onProgress already realigns them each frame.
        if (!isSearchActive()) return;

        if (Utilities.SHOW_IME_INSETS) {
            if (insets.bottom > 0) {
                imeHeight = insets.bottom;
            }
            applyImeOffset(insets.bottom, overlayState == IME_ANIM_NONE);
        } else {

            if (overlayState == IME_ANIM_NONE) {
                applyImeOffset(insets.bottom, true);
            }
        }
    }

    /**
     * Top gradient height is searchBarHeight, with the fade starting at two thirds. The bottom
     * gradient covers the bottom inset plus 8dp plus twice 48dp. Both lists reach panelSpace past
     * the panel on each side and get bottom padding of the inset plus 70dp. The panel sits
     * panelSpace above the bottom inset, and its margins shrink by |translationY| / 600 of
     * panelSpace.
     */
    @Override
    public void setInsets(Rect insets) {

        DeviceProfile dp = launcher.getDeviceProfile();

        int topHeightInset = dp.searchBarHeight;
        int panelWidth = dp.edgeSpacing * Utilities.getSpacing(dp.inv.numColumns, 4);
        int leftLeftRight = (int) (insets.left + (dp.availableWidth - (insets.left + insets.right) - panelWidth) * .5f);
        int rightLeftRight = (int) (insets.right + (dp.availableWidth - (insets.left + insets.right) - panelWidth) * .5f);
        int panelSpace = DisplayUtils.dipIntToPx(8, getContext());
        int contentOffset = DisplayUtils.dipIntToPx(48, getContext());

        ViewGroup.LayoutParams topParams = topGradient.getLayoutParams();
        topParams.height = topHeightInset;
        topGradient.setGradient(topHeightInset - topHeightInset / 3, 0, 0, GradientView.Edge.BOTTOM);
        topGradient.setLayoutParams(topParams);

        ViewGroup.LayoutParams bottomParams = bottomGradient.getLayoutParams();
        bottomParams.height = insets.bottom + panelSpace + contentOffset + contentOffset;
        bottomGradient.setGradient(0, 0, 0, GradientView.Edge.TOP);
        bottomGradient.setLayoutParams(bottomParams);

        ViewGroup.MarginLayoutParams slp = (ViewGroup.MarginLayoutParams) suggestList.getLayoutParams();
        slp.leftMargin = leftLeftRight - panelSpace;
        slp.rightMargin = rightLeftRight - panelSpace;
        suggestList.setLayoutParams(slp);
        suggestList.setPadding(0, topHeightInset, 0, insets.bottom + DisplayUtils.dipIntToPx(70, getContext()));

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) appSearchList.getLayoutParams();
        lp.leftMargin = leftLeftRight - panelSpace;
        lp.rightMargin = rightLeftRight - panelSpace;
        appSearchList.setLayoutParams(lp);
        appSearchList.setPadding(0, topHeightInset, 0, insets.bottom + DisplayUtils.dipIntToPx(70, getContext()));

        int spaceOffset = (int) (Math.abs(this.panelView.getTranslationY()) / 600f * panelSpace);
        ViewGroup.MarginLayoutParams lpPanel = (ViewGroup.MarginLayoutParams) panelView.getLayoutParams();
        lpPanel.leftMargin = Utilities.limit(leftLeftRight - spaceOffset, panelSpace);
        lpPanel.rightMargin = Utilities.limit(rightLeftRight - spaceOffset, panelSpace);
        lpPanel.bottomMargin = insets.bottom + panelSpace;
        this.panelView.setLayoutParams(lpPanel);

        InsettableFrameLayout.dispatchInsets(this, insets);
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        // Moving the container changes the backdrop behind the field, so the blur is redrawn, but
        // only while the field and all its ancestors are visible.
        if (isViewVisible(searchEditText)) {
            searchEditText.refreshBlur();
        }
    }

    /**
     * Without a camera a toast is shown and nothing else happens. With the permission granted, the
     * scanner starts in a cleared task after suppressing the next resume ad. Otherwise the
     * permission is requested with code 20.
     */
    public void onScannerClick(View v) {
        EventLogHelper.sendLauncherEvent(this, "open_scanner", getScreen());
        ScannerActivity.Companion companion = ScannerActivity.Companion;
        boolean cameraAvailable = companion.hasCamera(launcher);
        if (!cameraAvailable) {
            Toast.makeText(launcher, "No camera available", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean camera = ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (camera) {
            AdManagerProvider.getInstance().getResumeAdsManager().suppressNextAd();
            Intent intent = new Intent(v.getContext(), ScannerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launcher.startActivitySafely(v, intent, null);
        } else {
            Launcher.getLauncher(v.getContext())
                    .requestPermissions(new String[]{Manifest.permission.CAMERA}, 20);
        }
    }

    public void clearSearchText() {
        // Through the watcher, the empty text hides the label and clears selectedResult. Clearing
        // focus goes through setTypingState(false), which hides the keyboard and drops the panel.
        searchEditText.setText("");
        searchEditText.clearFocus();
        ((ViewGroup.MarginLayoutParams) suggestionLabel.getLayoutParams()).leftMargin = 0;
    }

    public void requestCameraPermission() {
        // useCustomDialogs picks the floating dialog, whose accept action opens app settings, or
        // the standard dialog with settings and "not now" actions.
        if (LauncherAppState.getInstance(launcher).useCustomDialogs) {
            BasePermissionFloatingDialog.Companion companion = BasePermissionFloatingDialog.Companion;
            BasePermissionFloatingDialog floatingDialog = companion.inflate(LayoutInflater.from(getContext()));
            floatingDialog.setTag("camera_permission");

            String camera_permission;
            String camera_permission_content;
            String setting;
            camera_permission = getContext().getString(R.string.camera_permission);
            camera_permission_content = getContext().getString(R.string.camera_permission_scanner_message);
            setting = getContext().getString(R.string.setting);

            floatingDialog.setContent(R.drawable.ic_camera, camera_permission, camera_permission_content, setting, true, true);
            floatingDialog.setOnActionComplete(new BasePermissionFloatingDialog.ActionCompleteListener() {
                @Override
                public void onAccept() {
                    super.onAccept();
                    Utilities.openAppSettings(launcher);
                }
            });
            floatingDialog.show();
        } else {
            Utilities.showPermissionDialog(
                    launcher,
                    getContext().getString(R.string.camera_permission),
                    getContext().getString(R.string.camera_permission_scanner_message),
                    getContext().getString(R.string.setting),
                    getContext().getString(R.string.no_not_now),
                    "camera_permission",
                    this::onCameraPermissionDenied,
                    AppSearchContainerView::onCameraPermissionAccepted
            );
        }
    }

    public void requestContactPermission() {
        // Same two dialog paths as requestCameraPermission, using the contact strings, icon and
        // tag.
        if (LauncherAppState.getInstance(launcher).useCustomDialogs) {
            BasePermissionFloatingDialog.Companion companion = BasePermissionFloatingDialog.Companion;
            BasePermissionFloatingDialog floatingDialog = companion.inflate(LayoutInflater.from(getContext()));
            floatingDialog.setTag("contact_permission");

            String contact_permission;
            String contact_permission_content;
            String setting;
            contact_permission = getContext().getString(R.string.contact_permission);
            contact_permission_content = getContext().getString(R.string.contact_permission_scanner_message);
            setting = getContext().getString(R.string.setting);

            floatingDialog.setContent(R.drawable.ic_contact, contact_permission, contact_permission_content, setting, true, true);
            floatingDialog.setOnActionComplete(new BasePermissionFloatingDialog.ActionCompleteListener() {
                @Override
                public void onAccept() {
                    super.onAccept();
                    Utilities.openAppSettings(launcher);
                }
            });
            floatingDialog.show();
        } else {
            Utilities.showPermissionDialog(
                    launcher,
                    getContext().getString(R.string.contact_permission),
                    getContext().getString(R.string.contact_permission_scanner_message),
                    getContext().getString(R.string.setting),
                    getContext().getString(R.string.no_not_now),
                    "contact_permission",
                    this::onContactPermissionDenied,
                    AppSearchContainerView::onContactPermissionAccepted
            );
        }
    }

    private static void onContactPermissionAccepted(Void aVoid) {
    }

    /**
     * Passed to showPermissionDialog as its first callback; like the camera one, it opens this
     * app's system settings page.
     */
    private void onContactPermissionDenied(Void aVoid) {
        Utilities.openAppSettings(launcher);
    }
}
