/*
 * Drives a phone-boost screen: it starts a cache scan, shows memory use with a counting percentage
 * and a background colour shift, and lists scan items the user can tick. Scan results arrive as
 * EventBus events on the main thread; a finished scan flips the content card with two half
 * rotations to reveal the cleanable size. Item clicks keep the pending size and selected count on
 * the shared CacheManager instance, which the boost button reads. Pressing boost plays a one-time
 * Lottie overlay, then shows an interstitial ad if one was obtained, and opens the result screen
 * with the captured size and finishes.
 */
package com.alretra.superboost.home.phoneboost.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import ads.callbacks.AdDisplayCallback;
import ads3.AdManagerProvider;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.superboost.utils.EventLogger;
import com.alretra.superboost.feature.boost.CacheManager;
import com.alretra.superboost.feature.boost.adapter.ScanAdapter;
import com.alretra.superboost.feature.boost.model.ScanItem;
import com.alretra.superboost.feature.boost.model.ScanResult;
import com.alretra.superboost.feature.boost.util.FormatUtils;
import com.alretra.superboost.feature.boost.util.MemoryInfo;
import com.alretra.superboost.home.phoneboost.view.BackGroundChangeLayout;
import com.alretra.superboost.home.phoneboost.view.BlockRelativeLayout;
import com.alretra.superboost.home.phoneboost.view.Rotate3dAnimation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoostScanActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView boostList;
    private Button boostButton;
    private TextView usedPercentText;
    private TextView usedSizeText;
    private TextView cleanSizeText;
    private TextView flagSizeText;
    private ScanAdapter adapter;
    private RelativeLayout contentLayout;
    private BlockRelativeLayout cloudLayout;
    private Rotate3dAnimation rotateAnimation;
    private RelativeLayout firstPanel;
    private RelativeLayout secondPanel;
    /**
     * Last scan event received; stays null until the first event, and item clicks are ignored
     * while it is null.
     */
    private ScanResult scanResult;
    private BackGroundChangeLayout backgroundLayout;
    private LottieAnimationView boostAnimView;
    /**
     * Set on the first boost press; onDestroy releases the CacheManager only when this is true.
     */
    private boolean boostStarted;

    /**
     * Interstitial manager for the "app_boost" placement; when present, it decides when the result
     * screen opens after the boost animation.
     */
    private AdDisplayCallback boostAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.activity_boost_scan);
        initWindow();
        // Registering before initBackground starts the scan means a result posted right away still
        // reaches onScanCompleted.
        EventBus.getDefault().register(this);
        setStatusBarColor(ContextCompat.getColor(this, R.color.bg_boost));

        // initViews must run first because initBackground uses backgroundLayout, and
        // initBackground creates the adapter before it starts the scan that onScanCompleted fills.
        initViews();
        initBackground();

        boostAd = AdManagerProvider.getInstance().getShowInterManager("app_boost");
        boostAd.init(this, ids -> ids.accept(java.util.Collections.singletonList("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (boostStarted) {
            CacheManager.getInstance(this).release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanCompleted(final ScanResult result) {
        scanResult = result;
        // States 1 and 3 reload the list from CacheManager's scan items; any other state only
        // refreshes the existing rows and then, one second later, flips the card if there is
        // something to clean.
        if (result.state == 1 || result.state == 3) {
            adapter.updateItems(CacheManager.getInstance(this).getScanItems());
            boostList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            contentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long cleanableSize = CacheManager.getInstance(BoostScanActivity.this).getCleanableSize();
                    // With a cleanable size of zero the card never flips and the first panel stays
                    // shown.
                    if (cleanableSize > 0) {
                        // The size is split into two strings, the number and the unit, shown in
                        // separate views.
                        String[] sizeText = FormatUtils.formatSizeParts(cleanableSize);
                        cleanSizeText.setText(sizeText[0]);
                        flagSizeText.setText(sizeText[1]);
                        prepareRotateAnimation();
                        contentLayout.startAnimation(rotateAnimation);
                    }

                }
            }, 1000);
        }
    }

    private void initBackground() {
        adapter = new ScanAdapter();
        CacheManager.getInstance(this).startScan();
        // Read once here and captured by the listener below, so the final status-bar colour
        // matches the colour the background animated to.
        int usedPercent = MemoryInfo.getUsedPercent(this);

        backgroundLayout.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A non-null cloudLayout means the boost overlay has already started and set its
                // own status-bar colour, which this late callback must not overwrite.
                if (cloudLayout != null) {
                    return;
                }
                if (usedPercent >= 60 && usedPercent < 75) {
                    setStatusBarColor(ContextCompat.getColor(BoostScanActivity.this, R.color.risk));
                } else if (usedPercent >= 75) {
                    setStatusBarColor(ContextCompat.getColor(BoostScanActivity.this, R.color.danger));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Thresholds: below 60 nothing animates; 60 to 74 fades from safe to risk; 75 and up fades
        // to danger. For example, 72 percent gives a three-second fade to the risk colour.
        if (usedPercent >= 60 && usedPercent < 75) {
            backgroundLayout.animateColor(ContextCompat.getColor(this, R.color.safe), ContextCompat.getColor(this, R.color.risk), 3000);
        } else if (usedPercent >= 75) {
            backgroundLayout.animateColor(ContextCompat.getColor(this, R.color.safe), ContextCompat.getColor(this, R.color.danger), 3000);
        }
    }

    private void prepareRotateAnimation() {
        // Built only once, so its pivot is the content size at the first flip, such as 540 by 400
        // for a 1080 by 800 layout.
        if (rotateAnimation == null) {
            // First half of the flip: 0 to 90 degrees with acceleration, ending edge-on so the
            // panel swap is not seen.
            rotateAnimation = new Rotate3dAnimation(0, 90, contentLayout.getWidth() / 2, contentLayout.getHeight() / 2, 400, true);
            rotateAnimation.setDuration(400);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The swap happens while the card is edge-on, so the second panel appears to
                    // be the card's back face.
                    firstPanel.setVisibility(View.GONE);
                    secondPanel.setVisibility(View.VISIBLE);

                    // Second half: from 270 to 360 degrees with deceleration, continuing the turn
                    // in the same direction until the card faces the viewer again.
                    Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(270, 360, contentLayout.getWidth() / 2, contentLayout.getHeight() / 2, 400, false);
                    rotateAnimation.setDuration(400);
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setInterpolator(new DecelerateInterpolator());
                    contentLayout.startAnimation(rotateAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    private void scheduleButtonUpdate() {
        // After three seconds the button gets its size label and is enabled, whatever the scan
        // state is at that moment.
        boostList.postDelayed(this::updateButtonText, 3000);
    }

    private void initViews() {
        boostList = (ListView) findViewById(R.id.boost_list);
        backgroundLayout = (BackGroundChangeLayout) findViewById(R.id.booster_background);

        boostButton = (Button) findViewById(R.id.circularButton1);
        boostButton.setOnClickListener(this::onBoostClick);

        usedPercentText = (TextView) findViewById(R.id.used_present);
        usedSizeText = (TextView) findViewById(R.id.used_size_text);
        // Shows memory as "used/total", built from two separately formatted strings.
        usedSizeText.setText(MemoryInfo.getUsedSizeText(this) + "/" + MemoryInfo.getTotalSizeText(this));
        animateUsedPercent();

        contentLayout = (RelativeLayout) findViewById(R.id.boost_content);
        firstPanel = (RelativeLayout) findViewById(R.id.boost_rel_1);
        secondPanel = (RelativeLayout) findViewById(R.id.boost_rel_2);
        cleanSizeText = (TextView) findViewById(R.id.used_size);
        flagSizeText = (TextView) findViewById(R.id.flag_size);



        boostList.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        boostList.setOnItemClickListener(this);

        // The delayed button update is queued here, so the three seconds count from view setup,
        // not from the end of the scan.
        scheduleButtonUpdate();
        Bundle params = new Bundle();
        params.putString("app_boot_click_event", "boot_click_value_home");
        EventLogger.logEvent("app_boot_click_event", params, this);
    }

    private void updateButtonText() {
        // Shows "Boost <size>" when something is selected, otherwise the bare label.
        if (CacheManager.getInstance(this).pendingCleanSize > 0) {
            boostButton.setText(getString(R.string.boost) + " " + CacheManager.getInstance(this).formatSize(CacheManager.getInstance(this).pendingCleanSize));
        } else {
            boostButton.setText(getString(R.string.boost));
        }
        // The button is enabled even when nothing is selected, in which case a press goes straight
        // to the result screen with size zero.
        boostButton.setEnabled(true);
    }

    private void onBoostClick(View view) {
        boostStarted = true;
        // The pending size is read before resetAfterBoost runs, and the animation keeps its own
        // copy of it, so the reset does not change the size sent to the result screen.
        if (CacheManager.getInstance(this).pendingCleanSize > 0) {
            startBoostAnimation(CacheManager.getInstance(this).pendingCleanSize);
        } else {
            openResultActivity(0);
        }
        CacheManager.getInstance(this).resetAfterBoost();
    }

    private void animateUsedPercent() {
        // Counts from 0 to the current used percentage over 700 ms, for example 0 up to 68,
        // writing each step to the text.
        ValueAnimator usedValueAnimator = ValueAnimator.ofInt(0, MemoryInfo.getUsedPercent(this));
        usedValueAnimator.setDuration(700);
        usedValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        usedValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                usedPercentText.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        usedValueAnimator.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection is frozen while no scan result exists or while the state is 1.
        if (scanResult != null && scanResult.state != 1) {
            ScanItem item = (ScanItem) adapter.getItem(position);
            // A toggle moves the item's size in or out of the total: deselecting a 50 MB item from
            // a 120 MB total leaves 70 MB and one fewer selected.
            if (item.selected) {
                CacheManager.getInstance(this).pendingCleanSize -= item.size;
                CacheManager.getInstance(this).selectedCount--;
            } else {
                CacheManager.getInstance(this).pendingCleanSize += item.size;
                CacheManager.getInstance(this).selectedCount++;
            }
            item.selected = !item.selected;
            adapter.notifyDataSetChanged();
            // The button is enabled only while at least one item is selected, so deselecting the
            // last item disables it.
            boostButton.setEnabled(CacheManager.getInstance(this).selectedCount > 0);
            if (CacheManager.getInstance(this).pendingCleanSize > 0) {
                boostButton.setText(getString(R.string.boost) + " " + CacheManager.getInstance(this).formatSize(CacheManager.getInstance(this).pendingCleanSize));
            } else {
                boostButton.setText(getString(R.string.boost));
            }
        }
    }

    @SuppressLint("WrongConstant")
    private synchronized void startBoostAnimation(final long cleanSize) {
        // The null check on cloudLayout lets the overlay be built only once, even if boost is
        // pressed again before the screen closes.
        if (cloudLayout == null) {
            setStatusBarColor(ContextCompat.getColor(this, R.color.colorBoostAnim));
            boostButton.setVisibility(View.GONE);
            cloudLayout = (BlockRelativeLayout) findViewById(R.id.cloud);
            // Inflated without a parent and then added with match-parent params, so the animation
            // fills the cloud container.
            boostAnimView = (LottieAnimationView) LayoutInflater.from(this).inflate(R.layout.boost_anim_view, null);
            cloudLayout.addView(boostAnimView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            cloudLayout.setVisibility(View.VISIBLE);

            boostAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    // With an ad manager the result screen opens from the show callback; the
                    // finishing and destroyed checks keep a late callback from starting an
                    // activity from a closed screen.
                    if (boostAd != null) {
                        boostAd.show(BoostScanActivity.this, () -> openResult(cleanSize));
                    } else {
                        if (!BoostScanActivity.this.isFinishing()
                                && !BoostScanActivity.this.isDestroyed()) {
                            openResultActivity(cleanSize);
                        }
                    }
                }

                private void openResult(long cleanSize) {
                    if (!BoostScanActivity.this.isFinishing()
                            && !BoostScanActivity.this.isDestroyed()) {
                        openResultActivity(cleanSize);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * The size travels as the "clean_size" extra; finish removes this screen so back does not
     * return to a used scan.
     */
    private void openResultActivity(long cleanSize) {
        Intent intent = new Intent(this, BoostResultActivity.class);
        intent.putExtra("clean_size", cleanSize);
        startActivity(intent);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }
}
