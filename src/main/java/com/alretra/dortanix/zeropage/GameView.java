/*
 * Shows up to four suggested apps in a four-column grid on the zero page. The list comes from the
 * JSON array under the remote config key ads_json. Gson parses it into AdsItem objects, which go
 * to GameViewAdapter, and an analytics impression event is then logged. Construction inflates the
 * layout and loads the list once. After that, a broadcast with ACTION_RELOAD reloads it, but only
 * while the view is attached, because the receiver is registered on attach and unregistered on
 * detach.
 */
package com.alretra.dortanix.zeropage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.AppPrefs;
import com.alretra.dortanix.R;
import com.alretra.dortanix.ads.AdsItem;
import com.alretra.dortanix.widget.BlurConstraintLayoutWidget;
import com.alretra.dortanix.zeropage.controller.GameViewAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GameView extends BlurConstraintLayoutWidget {


    private RecyclerView mRecycle;
    private TextView mTitle;
    private GameViewAdapter gameViewAdapter;
    private final String ACTION_RELOAD ="com.alretra.dortanix.reloadgameitem";
    private BroadcastReceiver mReceiver;
    private Context mContext;
    private PackageManager mManager;

    /**
     * Items handed to the adapter; cleared and refilled on every load and capped at four.
     */
    private List<AdsItem> mItems = new ArrayList<>();

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mManager = context.getPackageManager();
        setupType(1);
        initView();

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        };
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package has that name, which maps to
     * false.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void loadData(){
        // Cleared before parsing, so an empty result below leaves mItems empty while the adapter
        // keeps whatever it was last given.
        mItems.clear();

        String json = AppPrefs.getInstance().getConfig().getString("ads_json");
        Gson gson = new Gson();
        Type resultType = new TypeToken<ArrayList<AdsItem>>() {
        }.getType();

        ArrayList<AdsItem> items = gson.fromJson(json, resultType);
        // Gson returns null for a null or empty JSON string, so both a missing config value and an
        // empty array end the load here.
        if(items == null || items.size() == 0) {
            return;
        }

        // First pass keeps, in JSON order, up to four items whose get_link is not an installed
        // package.
        for (AdsItem item : items) {
            if (mItems.size() >= 4) break;

            if (!isPackageInstalled(item.get_link, mManager)) {
                mItems.add(item);
            }
        }

        // Second pass fills up to four with the remaining items, installed or not. E.g. six items,
        // two not installed: the first pass adds those two and this pass adds the first two
        // installed ones in list order.
        if (mItems.size() < 4) {
            for (AdsItem item : items) {
                if (mItems.contains(item)) continue;

                if (mItems.size() >= 4) break;

                mItems.add(item);
            }
        }

        gameViewAdapter.setData(mItems);

        Bundle bundle = new Bundle();
        for(AdsItem item :mItems) {
            bundle.putString("GameName", item.name);
        }
        FirebaseAnalytics.getInstance(mContext).logEvent("Moregame_Impression", bundle);
    }

    public void initView() {
        try {
            removeAllViews();
            if (getParent() != null) {
                ViewGroup parent = (ViewGroup) getParent();
                parent.removeView(this);
            }
        } catch (Throwable error) {
        }

        LayoutInflater.from(mContext)
                .inflate(R.layout.game_view_layout, this, true);

        mRecycle = findViewById(R.id.suggestion_one);
        mTitle = findViewById(R.id.title);
        // Four columns match the four-item cap in loadData.
        mRecycle.setLayoutManager(new GridLayoutManager(mContext, 4));
        gameViewAdapter = new GameViewAdapter(mContext);
        mRecycle.setAdapter(gameViewAdapter);


        loadData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();


        mContext.registerReceiver(mReceiver, new IntentFilter(ACTION_RELOAD));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mContext.unregisterReceiver(mReceiver);

    }

    @Override
    public void updateBg(){
        super.updateBg();

        // Title and adapter text follow the isDark flag kept by the superclass.
        mTitle.setTextColor(isDark ? Color.WHITE : Color.BLACK);
        gameViewAdapter.updateTextColor(isDark);
    }
}
