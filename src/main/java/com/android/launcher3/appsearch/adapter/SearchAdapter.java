/*
 * Builds the search page as one RecyclerView of mixed rows: titles, a nested app grid, a nested
 * contact list, dividers, a native ad and option rows. The host supplies the row order through
 * bindData, and each BaseSearchItem's type chooses the holder that is created. The app and contact
 * contents are held in separate lists that addSearchData and addContactData update under a lock.
 * Each of these compares the new data with the current list and redraws only its own fixed row
 * position. Option rows and the contact permission flow report back through SearchCallback.
 * bindContacts reads the permission state that shouldUpdateContactData caches, so a contact update
 * has to run before the contact section can show a granted state.
 */
package com.android.launcher3.appsearch.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.norravo.common.launcher.ads.common.AdsUtil;
import com.android.launcher3.appsearch.model.BaseSearchItem;
import com.android.launcher3.appsearch.model.OptionModel;
import com.android.launcher3.appsearch.model.SearchAppModel;
import com.android.launcher3.appsearch.model.SearchContactModel;
import com.android.launcher3.appsearch.model.TitleModel;
import com.norravo.common.ads.adapter.config.AdManagerProvider;
import com.norravo.common.ads.adapter.nativead.FailedNativeType;
import com.norravo.common.ads.adapter.nativead.NativeConfig;
import com.norravo.common.ads.adapter.nativead.NativeType;
import com.norravo.searchmodel.contact.ContactModel;
import com.alretra.dortanix.R;
import com.quaravex.eventlog.lib.common.EventScreen;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements EventScreen {
    /**
     * Taken only by addContactData and addSearchData; bindData and the getters do not lock.
     */
    private final Object mLock = new Object();
    Launcher mLauncher;
    /**
     * The row list that drives item count and view types; its order decides which positions the
     * fixed notifyItemChanged calls refresh.
     */
    List<BaseSearchItem> mData = new ArrayList<>();
    List<ContactModel> mContact = new ArrayList<>();
    List<AppInfo> mAppSearchData = new ArrayList<>();

    int cellHeight;
    int iconSizePx;
    private final SearchCallback mSearchCallBack;
    private final boolean mIsNoAds;
    private final boolean mEnableNativeFullClick;
    /**
     * Null until the first contact update checks the permission; bindContacts treats null the same
     * as denied.
     */
    Boolean mCurrentContactPermission = null;

    public SearchAdapter(Launcher mLauncher, SearchCallback callback, boolean enableNativeFullClick) {
        mEnableNativeFullClick = enableNativeFullClick;
        this.mLauncher = mLauncher;
        mData.clear();
        cellHeight = this.mLauncher.getDeviceProfile().getCellHeight(0);
        iconSizePx = this.mLauncher.getDeviceProfile().getIconSizePx();
        this.mSearchCallBack = callback;
        // Read once, so the one-row shift used by the notify positions stays fixed for the
        // adapter's lifetime.
        this.mIsNoAds = AdsUtil.isPro();
    }

    @Override
    public Context getContext() {
        return mLauncher;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type feeds onCreateViewHolder's switch, so each type there needs a matching
        // model.
        return mData.get(position).getType();
    }

    @Override
    public String getScreen() {
        return "search_page";
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseSearchItem data = mData.get(position);
        // Each branch needs both the holder and the model to have the expected types; a mismatch
        // leaves the row as it was last bound.
        if (holder instanceof TitleViewHolder && data instanceof TitleModel) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.titleView.setText(((TitleModel) data).tittle);
        }

        if (holder instanceof AppViewHolder && data instanceof SearchAppModel) {
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            // Every app row binds the shared app list, not data carried by the row's model.
            appViewHolder.bindApps(mAppSearchData);
        }

        if (holder instanceof ContactSectionViewHolder && data instanceof SearchContactModel) {
            ContactSectionViewHolder contactViewHolder = (ContactSectionViewHolder) holder;
            contactViewHolder.bindContacts(mContact);
        }

        if (holder instanceof OptionViewHolder && data instanceof OptionModel) {
            OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            optionViewHolder.icon.setImageResource(((OptionModel) data).iconRes);
            optionViewHolder.title.setText(((OptionModel) data).title);

            // The listener is set again on every bind so that it holds this position's current
            // model.
            holder.itemView.setOnClickListener(view -> {
                int iconRes = ((OptionModel) data).iconRes;
                // The choice of search target is made from the icon resource alone; an icon
                // matching none of the three does nothing on tap.
                if (iconRes == R.drawable.store_icon) {
                    mSearchCallBack.searchOnStore();
                } else if (iconRes == R.drawable.safari_icon) {
                    mSearchCallBack.searchOnWeb();
                } else if (iconRes == R.drawable.maps_icon) {
                    mSearchCallBack.searchOnMap();
                }
            });
        }

        if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            adViewHolder.onBind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view types: 0 title, 1 apps, 2 contacts, 4 divider, 5 native ad, others option row
        switch (viewType) {
            case 0:
                View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_title_layout, parent, false);
                ViewGroup.LayoutParams params1 = titleView.getLayoutParams();
                // Width and height are forced only when the parent uses a grid layout manager;
                // other params are kept as inflated.
                if (params1 instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams gridParam = (GridLayoutManager.LayoutParams) params1;
                    gridParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    gridParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    titleView.setLayoutParams(gridParam);
                }
                return new TitleViewHolder(titleView);
            case 1:
                View appView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_app_layout, parent, false);
                ViewGroup.LayoutParams params2 = appView.getLayoutParams();
                if (params2 instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams gridParam = (GridLayoutManager.LayoutParams) params2;
                    gridParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    gridParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    appView.setLayoutParams(gridParam);
                }
                return new AppViewHolder(appView);
            case 2:
                View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_contact_layout, parent, false);
                ViewGroup.LayoutParams params3 = contactView.getLayoutParams();
                if (params3 instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams gridParam = (GridLayoutManager.LayoutParams) params3;
                    gridParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    gridParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contactView.setLayoutParams(gridParam);
                }
                return new ContactSectionViewHolder(contactView);
            case 5:
                // The ad row has no layout file: a bare FrameLayout is created, and its holder
                // sets the params.
                return new AdViewHolder(new FrameLayout(mLauncher));
            case 4:
                View divider = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_divider_layout, parent, false);
                ViewGroup.LayoutParams params4 = divider.getLayoutParams();
                if (params4 instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams gridParam = (GridLayoutManager.LayoutParams) params4;
                    gridParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    gridParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    divider.setLayoutParams(params4);
                }
                return new DividerViewHolder(divider);
            default:
                View optionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_option_layout, parent, false);
                ViewGroup.LayoutParams params5 = optionView.getLayoutParams();
                if (params5 instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams gridParam = (GridLayoutManager.LayoutParams) params5;
                    gridParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    gridParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    optionView.setLayoutParams(gridParam);
                }

                return new OptionViewHolder(optionView);
        }
    }

    /**
     * Reports a change when the sizes differ or when any index holds a different flattened
     * component name. For example, [A, B] against [A, C] returns true at index 1. A pair where
     * either item or its component is null is skipped and counts as equal.
     */
    private boolean shouldUpdateAppData(List<AppInfo> newData) {
        if (newData.size() != mAppSearchData.size()) {
            return true;
        }
        for (int i = 0; i < newData.size(); i++) {
            if (newData.get(i) != null && newData.get(i).getTargetComponent() != null && mAppSearchData.get(i) != null && mAppSearchData.get(i).getTargetComponent() != null) {
                if (!newData.get(i).getTargetComponent().flattenToString().equals(mAppSearchData.get(i).getTargetComponent().flattenToString())) {
                    return true;
                }
            }
        }
        return false;
    }

    // Also reports a change when the contacts permission state differs from the last check.
    private boolean shouldUpdateContactData(List<ContactModel> newData) {
        boolean isEqual = true;
        // The permission check runs before the size test so the cached state is updated on every
        // call, including calls that return early.
        boolean granted = ContextCompat.checkSelfPermission(mLauncher, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        // True when the permission is unchanged since the last call. On the first call the cache
        // is null, so this is false and an update is reported even when both lists are empty.
        boolean changePermission = Objects.equals(granted, mCurrentContactPermission);
        mCurrentContactPermission = granted;

        if (newData.size() != mContact.size()) {
            return true;
        }
        for (int i = 0; i < newData.size(); i++) {
            // Pairs with a null item or a null contact id are skipped, so they count as matching.
            if (newData.get(i) == null || newData.get(i).getContactId() == null || mContact.get(i) == null || mContact.get(i).getContactId() == null) {
                continue;
            }
            isEqual = newData.get(i).getContactId().equals(mContact.get(i).getContactId());
            if (!isEqual) {
                break;
            }
        }
        // Reports a change when the permission state moved or the first compared contact id
        // differs.
        return !changePermission || !isEqual;
    }

    public void addContactData(List<ContactModel> contact) {
        synchronized (mLock) {
            if (shouldUpdateContactData(contact)) {
                mContact.clear();
                mContact.addAll(contact);
                // The contact section is refreshed at position 4, or 5 when ads are shown, so the
                // rows passed to bindData must put it there.
                notifyItemChanged(mIsNoAds ? 4 : 5);
            }
        }
    }

    public void addSearchData(List<AppInfo> appInfo) {
        synchronized (mLock) {
            if (shouldUpdateAppData(appInfo)) {
                mAppSearchData.clear();
                mAppSearchData.addAll(appInfo);
                // The app grid is refreshed at position 1, or 2 when ads are shown, which matches
                // the extra row ahead of it in the ad layout.
                notifyItemChanged(mIsNoAds ? 1 : 2);
            }
        }
    }

    /**
     * Replaces only the row layout and redraws everything; the app and contact lists are kept and
     * bound again.
     */
    public void bindData(List<BaseSearchItem> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<AppInfo> getAppSearchData() {
        // Returns the adapter's own list, not a copy, so a caller's changes affect the next bind.
        return mAppSearchData;
    }

    public List<ContactModel> getContactData() {
        return mContact;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_name);
        }
    }

    class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        RecyclerView appList;
        TextView warningView;
        SuggestionAdapter suggestionAdapter;

        public AppViewHolder(View itemView) {
            super(itemView);
            DeviceProfile deviceProfile = mLauncher.getDeviceProfile();

            warningView = itemView.findViewById(R.id.app_warning);
            appList = itemView.findViewById(R.id.app_list);
            // One grid column for each launcher column from the device profile.
            appList.setLayoutManager(new GridLayoutManager(mLauncher, deviceProfile.getColumn()));
            suggestionAdapter = new SuggestionAdapter(mLauncher);
            appList.setAdapter(suggestionAdapter);

            // Corner radius scales with cell height: a 200 px cell gives a 48 px radius.
            Drawable back = Utilities.createRoundedBg(Color.parseColor("#4DCCCCCC"), cellHeight * 0.24f);
            appList.setBackground(back);

            // Bottom padding is 85% of the icon padding height, so 40 px becomes 34 px after int
            // truncation.
            int bottomPadding = (int) (deviceProfile.getIconPaddingHeight() * 0.85f);
            appList.setPadding(appList.getPaddingLeft(), appList.getPaddingTop(), appList.getPaddingRight(),
                    bottomPadding);
        }

        public void bindApps(List apps) {
            suggestionAdapter.setApps(apps);
            // An empty list hides the grid and shows the warning; INVISIBLE keeps the section's
            // height steady.
            appList.setVisibility(apps.size() == 0 ? View.INVISIBLE : View.VISIBLE);
            warningView.setVisibility(apps.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    class ContactSectionViewHolder extends RecyclerView.ViewHolder {
        RecyclerView contactList;
        TextView warningView;
        ContactAdapter contactAdapter;
        View allowPermissionView;

        public ContactSectionViewHolder(View itemView) {
            super(itemView);
            warningView = itemView.findViewById(R.id.text_warning);
            allowPermissionView = itemView.findViewById(R.id.allowPermission);
            contactList = itemView.findViewById(R.id.contact_list);
            contactList.setLayoutManager(new LinearLayoutManager(mLauncher, LinearLayoutManager.VERTICAL, false));
            contactAdapter = new ContactAdapter(mLauncher);
            contactList.setAdapter(contactAdapter);

            allowPermissionView.setOnClickListener(view -> requestContactPermission(mLauncher));
        }

        public void bindContacts(List<ContactModel> contacts) {
            // Uses the state cached by the last contact update rather than checking the permission
            // again here.
            boolean hasPermission = Boolean.TRUE.equals(mCurrentContactPermission);

            if (hasPermission) {
                allowPermissionView.setVisibility(View.GONE);
                // An empty list with permission shows the "no contact" text; the list view's
                // visibility is left as it was.
                if (contacts.isEmpty()) {
                    warningView.setVisibility(View.VISIBLE);
                    warningView.setTextColor(Color.WHITE);
                    warningView.setText(R.string.no_contact_found);
                } else {
                    contactList.setVisibility(View.VISIBLE);
                    warningView.setVisibility(View.GONE);
                }
            } else {
                // Without permission, the list and the warning are hidden and only the allow
                // button is shown.
                contactList.setVisibility(View.GONE);
                warningView.setVisibility(View.GONE);
                allowPermissionView.setVisibility(View.VISIBLE);
            }
            // The inner adapter receives the contacts in every case, including when they are
            // hidden.
            contactAdapter.setData(contacts);
        }

        void requestContactPermission(Launcher launcher) {
            pushActionEvent("click", "permission");
            Dexter.withContext(launcher)
                    .withPermission(Manifest.permission.READ_CONTACTS)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                            pushActionEvent("click", "grant");
                            // Asks the host to fetch contacts again; the new list then comes back
                            // through addContactData, which also records the granted state.
                            mSearchCallBack.reloadContact();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                            pushActionEvent("click", "deny");
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                            // When a rationale is due, opens this app's system settings page
                            // instead of asking again and cancels the pending request.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri packageUri = Uri.fromParts("package", launcher.getPackageName(), null);
                            intent.setData(packageUri);
                            launcher.startActivitySafely(warningView, intent, null);
                            permissionToken.cancelPermissionRequest();
                        }
                    }).check();
        }
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public OptionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.option_icon);
            title = itemView.findViewById(R.id.option_title);

            // Option icons are half the launcher icon size, so 120 px becomes 60 px.
            icon.getLayoutParams().width = iconSizePx / 2;
            icon.getLayoutParams().height = iconSizePx / 2;
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adContainer;

        public AdViewHolder(FrameLayout adContainer) {
            super(adContainer);
            this.adContainer = adContainer;

            // The dimension is applied as top and bottom padding only, with no side padding.
            int paddingHoz = mLauncher.getResources().getDimensionPixelSize(R.dimen.margin_16dp);
            adContainer.setPadding(0, paddingHoz, 0, paddingHoz);
            // Match-parent width with wrap-content height, since this container has no inflated
            // params.
            adContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void onBind() {
            // Fetches the cached native manager for "search-page" and fills this container again
            // on every bind.
            AdManagerProvider.getInstance().getCachedNativeManager("search-page")
                    .applyNative(adContainer, new NativeConfig.Builder()
                            .setBackgroundColor(Color.parseColor("#4DEEEEEE"))
                            .setDisableElevation(true)
                            .setIconSize(isNativeFullClick() ? ViewGroup.LayoutParams.MATCH_PARENT : mLauncher.getDeviceProfile().iconSizePx)
                            .setRatingBarColor(getContext().getColor(R.color.yellow))
                            .setMainTextColor(Color.WHITE)
                            .setSubTextColor(Color.WHITE)
                            .setType(isNativeFullClick() ? NativeType.SEARCH_FULL_CLICK : NativeType.SEARCH)
                            .setFailedType(FailedNativeType.SHOW_CROSS)
                            .build(),
                    "list"
            );
        }

    }

    private boolean isNativeFullClick() {
        // Fixed by the constructor argument; it chooses both the ad's icon size and its native
        // type.
        return mEnableNativeFullClick;
    }


    /**
     * Implemented by the host: the three search methods are called from option row taps, and
     * reloadContact is called after the contacts permission is granted.
     */
    public interface SearchCallback {
        void searchOnWeb();

        void searchOnMap();

        void searchOnStore();

        void reloadContact();
    }
}
