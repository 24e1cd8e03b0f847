/*
 * Shows a vertical list of app-promotion rows built from a JSON array of BannerItem, taken from
 * the remote config key banner_data or passed in directly. The constructors resolve the row layout
 * and view ids from XML attributes, falling back to the bundled banner_item ids. bindData inflates
 * one row per complete item and loads its icon with Glide. A tap logs banner_click, then opens the
 * installed app or shows a BannerDialog, and then notifies the callback.
 */
package com.calranix.banner.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.calranix.banner.R;
import com.calranix.banner.dialog.BannerDialog;
import com.calranix.banner.event.LogEventManager;
import com.calranix.banner.models.BannerItem;
import com.calranix.banner.util.AppConfigs;
import com.calranix.banner.util.ItemCallback;
import com.calranix.banner.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CustomBanner extends LinearLayout {
    private static final String TAG = "CustomBanner";
    @LayoutRes
    private int mItemLayout;

    @IdRes
    private int mIconId;

    @IdRes
    private int mTextId;

    @IdRes
    private int mDividerId;

    /**
     * When true, bindData hides the divider of the last row it added.
     */
    private boolean mRemoveBottomDivider;

    private ItemCallback mItemCallback;


    public CustomBanner(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    public CustomBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public CustomBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Every path assigns all five fields; attrs is null for the single-argument constructor.
     */
    private void initViews(@NonNull Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomViewItem);


            // Lấy giá trị layout
            if (ta.hasValue(R.styleable.CustomViewItem_itemLayout)) {
                // A custom layout must contain views with the configured text and icon ids, since
                // bindData uses them without null checks.
                mItemLayout = ta.getResourceId(R.styleable.CustomViewItem_itemLayout, R.layout.banner_item);
            } else {
                mItemLayout = R.layout.banner_item;
            }

            // Lấy giá trị iconId
            if (ta.hasValue(R.styleable.CustomViewItem_iconId)) {
                mIconId = ta.getResourceId(R.styleable.CustomViewItem_iconId, R.id.settings_icon);
            } else {
                mIconId = R.id.settings_icon;
            }

            // Lấy giá trị textId
            if (ta.hasValue(R.styleable.CustomViewItem_textId)) {
                mTextId = ta.getResourceId(R.styleable.CustomViewItem_textId, R.id.settings_text);
            } else {
                mTextId = R.id.settings_text;
            }

            // Lấy giá trị dividerId
            if (ta.hasValue(R.styleable.CustomViewItem_dividerId)) {
                mDividerId = ta.getResourceId(R.styleable.CustomViewItem_dividerId, R.id.divider_line);
            } else {
                mDividerId = R.id.divider_line;
            }


            // Lấy giá trị removeBottomDivider
            if (ta.hasValue(R.styleable.CustomViewItem_removeBottomDivider)) {
                mRemoveBottomDivider = ta.getBoolean(R.styleable.CustomViewItem_removeBottomDivider, false);
            } else {
                mRemoveBottomDivider = false;
            }

            // Giải phóng TypedArray
            ta.recycle();
        } else {
            // Giá trị mặc định nếu attrs null
            mItemLayout = R.layout.banner_item;
            mIconId = R.id.settings_icon;
            mTextId = R.id.settings_text;
            mDividerId = R.id.divider_line;
            mRemoveBottomDivider = false;
        }

        // Cấu hình vertical layout
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Existing rows are cleared first, so null or an empty list leaves the banner empty.
     */
    public void bindData(ArrayList<BannerItem> data) {
        this.removeAllViews();
        if (data == null || data.isEmpty()) {
            return;
        }
        // Declared outside the loop, so after it ends it holds the last row actually added, which
        // the divider step below relies on.
        View itemView = null;
        for (BannerItem item : data) {
            // Incomplete items are skipped silently; an empty packageName still gets a row, but
            // tapping it does nothing.
            if (item != null && item.appLink != null && item.appName != null && item.packageName != null) {
                // Inflate layout từ XML
                itemView = LayoutInflater.from(getContext()).inflate(mItemLayout, this, false);

                // Tìm các view

                TextView txtName = itemView.findViewById(mTextId);
                ImageView icon = itemView.findViewById(mIconId);

                // Đặt dữ liệu
                txtName.setText(item.appName);
                // Load ảnh từ URL bằng Glide
                Glide.with(getContext())
                        .load(item.appLink)
                        .into(icon);


                // Xử lý sự kiện click
                itemView.setOnClickListener(v -> {
                    String pkg = item.packageName;
                    if (!TextUtils.isEmpty(pkg)) {
                        LogEventManager.logBannerCrossEvent(getContext(), "banner_click", pkg);
                        // For an app that is not installed, the dialog gets the same callback so
                        // that clicks inside it can be reported.
                        if (Utils.isAppInstalled(getContext(), item.packageName)) {
                            Utils.openAppPackage(getContext(), item.packageName);
                        } else {
                            new BannerDialog(getContext()).setupItems(item, mItemCallback);
                        }

                        // Runs in both branches, after the launch or the dialog setup.
                        if (mItemCallback != null) {
                            mItemCallback.onItemClick(item.packageName);
                        }

                    }

                });

                // Thêm view vào banner
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The row was inflated without attaching, so these params set its size: full
                // width, height from content.
                this.addView(itemView, params);

            }
        }

        // With three valid items, the third row's divider is hidden; if no item passed the filter,
        // itemView is null and nothing is hidden.
        if (mRemoveBottomDivider && itemView != null) {
            itemView.findViewById(mDividerId).setVisibility(GONE);
        }
    }

    /**
     * An empty string, which the getter returns when config is unavailable, makes loadData return
     * false and keep the current rows.
     */
    public boolean loaData() {
        String dataString = AppConfigs.getInstance().getString("banner_data", "");

        return loadData(dataString);
    }

    /**
     * Returns true whenever the parsed list is non-empty, even if bindData skipped every item; any
     * exception thrown while parsing or binding is logged and gives false.
     */
    public boolean loadData(String dataString) {
        if (dataString != null && !dataString.isEmpty()) {
            try {
                ArrayList<BannerItem> data = new Gson().fromJson(dataString, new TypeToken<ArrayList<BannerItem>>() {
                }.getType());
                bindData(data);
                return !data.isEmpty();
            } catch (Exception ex) {
                Log.e(TAG, "loadData: ", ex);
            }
        }

        return false;

    }


    /**
     * The callback is read at tap time, so it also applies to rows that are already bound.
     */
    public void setItemCallback(ItemCallback mItemCallback) {
        this.mItemCallback = mItemCallback;
    }
}
