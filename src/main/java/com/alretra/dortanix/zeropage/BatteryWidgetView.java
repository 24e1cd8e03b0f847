/*
 * Shows a battery image produced by BatteryUtils and redraws it whenever the system broadcasts a
 * battery change. initView inflates the layout and creates the receiver. The view registers that
 * receiver when attached to a window and unregisters it when detached, so initView must have run
 * before attachment.
 */
package com.alretra.dortanix.zeropage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.baterywidget.BatteryUtils;
import com.alretra.dortanix.widget.BlurConstraintLayoutWidget;

public class BatteryWidgetView extends BlurConstraintLayoutWidget implements View.OnClickListener {
    private BroadcastReceiver mReceiver;
    private ImageView mImage;

    public BatteryWidgetView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        setupType(1);
        try {
            // Clears earlier children and detaches from any old parent so that repeated initView
            // calls don't stack inflated layouts; any failure here is ignored.
            removeAllViews();
            if(getParent()!=null)((ViewGroup)getParent()).removeView(this);
        } catch(Throwable ignored) {}

        LayoutInflater.from(mContext).inflate(R.layout.battery_widget_view, this, true);
        mImage = findViewById(R.id.battery_image);
        loadData();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        };
        updateBg();
    }

    private void loadData(){
        Bitmap bateryBitmap = BatteryUtils.getBatteryBitmap(mContext);
        mImage.setImageBitmap(bateryBitmap);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerBattery();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration made in onAttachedToWindow.
        mContext.unregisterReceiver(mReceiver);
    }

    private void registerBattery(){
        // ACTION_BATTERY_CHANGED is sticky, so registering also delivers the current state at once
        // and triggers a fresh loadData.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mContext.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onClick(View view) {

    }
}
