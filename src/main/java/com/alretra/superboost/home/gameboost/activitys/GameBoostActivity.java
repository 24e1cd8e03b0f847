/*
 * Shows a grid of apps whose boost state is 2, read through a CursorLoader, always followed by an
 * "add" tile that opens the edit screen. Tapping a game sets isBoosting, starts a blinking-text
 * timer and runs one chained animation: titles fade out, boost text fades in, then a 2-second
 * progress fill runs alongside four turns of the outer circle. A GameBoostBoostTask is executed in
 * parallel but never awaited; the animation's end alone launches the game and finishes the
 * activity. selectedItem carries the tapped app from the click to the animation callbacks.
 */
package com.alretra.superboost.home.gameboost.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alretra.dortanix.R;
import com.alretra.superboost.feature.gameboost.adapter.GameBoostAdapter;
import com.alretra.superboost.feature.gameboost.model.GameBoostApp;
import com.alretra.superboost.feature.gameboost.task.GameBoostBoostTask;
import com.alretra.superboost.feature.gameboost.util.AnimatorUtils;
import com.alretra.superboost.feature.gameboost.util.StringUtils;
import com.alretra.superboost.home.gameboost.data.database.AppRecordValues;
import com.alretra.superboost.view.ViewVisibilityUtils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tracking.AppTracker;

public class GameBoostActivity extends com.alretra.dortanix.activities.base.BaseActivity {
    ProgressBar progressBar;
    Animation rotateAnimation;
    ImageView outerCircle;
    ImageView innerCircle;
    GridViewWithHeaderAndFooter gridView;
    TextView boostingText;
    TextView centerTitle1;
    TextView centerTitle2;
    RelativeLayout shortcutButton;
    LayoutInflater inflater;
    private GameBoostAdapter adapter;
    private GameBoostApp selectedItem;
    private androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
            // State 2 is the value the edit screen treats as checked, so the grid shows exactly
            // the apps ticked there.
            return new androidx.loader.content.CursorLoader(GameBoostActivity.this, AppRecordValues.uriForBoostState(2),
                    null, null, null, null);
        }

        @Override
        public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
        }

        @Override
        public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
            ArrayList<GameBoostApp> apps = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {
                // The cursor is rewound before reading because a loader can deliver the same
                // cursor again with its position already moved.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    GameBoostApp record = AppRecordValues.fromCursor(cursor);
                    apps.add(record);
                }
            }

            // The add tile always goes last. An empty table therefore still yields one item, which
            // is why updateTitles tests for more than one.
            apps.add(GameBoostActivity.this.createAddItem());
            GameBoostActivity.this.adapter.setData(apps);
            GameBoostActivity.this.updateTitles();
        }
    };
    private ScheduledExecutorService executor;
    private Handler handler = new Handler();
    private boolean isBoosting = false;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // isBoosting is never cleared; the activity finishes when the boost ends, so any
            // further taps are ignored.
            if (!isBoosting) {
                GameBoostApp item = (GameBoostApp) gridView.getAdapter().getItem(position);
                if (item != null) {
                    if (item.addItem) {
                        GameBoostEditActivity.start(GameBoostActivity.this);
                    } else {
                        selectedItem = item;
                        isBoosting = true;
                        startBoostAnimation();
                        new GameBoostBoostTask(GameBoostActivity.this).execute(new Void[0]);
                    }
                }
            }
        }
    };
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Integer value = (Integer)animation.getAnimatedValue();
            progressBar.setProgress(value);
        }
    };
    private boolean animationStarted = false;
    private TypeEvaluator<Integer> evaluator = new TypeEvaluator<Integer>() {
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            // Returns the offset from the start rather than start plus offset. This equals the
            // value here only because the progress animator starts at 0, e.g. fraction 0.37 with
            // 0..100 gives round(37.0) = 37.
            return Math.round((float) (endValue - startValue) * fraction);
        }
    };

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameboost);
        AppTracker.attach(this);

        inflater = LayoutInflater.from(this);

        outerCircle = (ImageView) findViewById(R.id.game_boost_circle_outer);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.game_boost_grid_view);
        boostingText = (TextView) findViewById(R.id.game_boost_boosting_text);
        centerTitle1 = (TextView) findViewById(R.id.game_boost_center_title1);
        centerTitle2 = (TextView) findViewById(R.id.game_boost_center_title2);
        progressBar = (ProgressBar) findViewById(R.id.game_boost_progressbar);
        innerCircle = (ImageView) findViewById(R.id.game_boost_circle_inner);
        shortcutButton = (RelativeLayout) findViewById(R.id.game_boost_shortcut_button_base);

        shortcutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createShortcut();
            }
        });

        adapter = new GameBoostAdapter(this, null);
        gridView.setAdapter(adapter);
        setupGridListener();
        getSupportLoaderManager().initLoader(R.id.id_game, null, loaderCallbacks);
        startOuterRotation();
    }

    @Override
    public void onDestroy() {
        // Cleanup stops the loader, the idle rotation and the blink timer. Without shutdownNow the
        // timer would keep posting blinks to the handler after the activity is gone.
        getSupportLoaderManager().destroyLoader(R.id.id_game);
        outerCircle.clearAnimation();
        outerCircle.setAnimation(null);
        if (executor != null) {
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    private void startBoostAnimation() {
        startTextBlinking();

        // The idle view animation is cleared so the animator rotation in the third step can take
        // over the circle.
        innerCircle.setImageDrawable(selectedItem.icon);
        outerCircle.clearAnimation();
        outerCircle.setAnimation(null);

        AnimatorSet animatorSet = new AnimatorSet();
        // There are three sequential steps: a 200 ms fade-out, a 200 ms fade-in of boostingText
        // and centerTitle2, and a 2000 ms step. In that last step progress runs 0 to 100 while the
        // circle turns 0 to 1440 degrees, which is four turns. That gives about 2.4 seconds before
        // onAnimationEnd.
        animatorSet.playSequentially(new Animator[]{createFadeOutAnimator(),
                AnimatorUtils.together((Animator) AnimatorUtils.fadeIn(boostingText).setDuration(200),
                        (Animator) AnimatorUtils.fadeIn(centerTitle2).setDuration(200)),
                AnimatorUtils.together(createProgressAnimator(),
                        (Animator) AnimatorUtils.animateWithInterpolator(outerCircle,
                                new AccelerateDecelerateInterpolator(),
                                AnimatorUtils.rotationValues(0, 1440))
                                .setDuration(2000))});

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    // getLaunchIntentForPackage returns null for an app with no launcher entry.
                    // The catch lets finish still run in that case.
                    startActivity(getPackageManager()
                            .getLaunchIntentForPackage(selectedItem.packageName));
                } catch (NullPointerException nullPointerException) {
                    // Do nothing
                }
                finish();
            }
        });
        animatorSet.start();
    }

    private GameBoostApp createAddItem() {
        GameBoostApp record = new GameBoostApp();
        record.addItem = true;
        record.label = getString(R.string.gameboost_add_edit);
        record.icon = getResources().getDrawable(R.drawable.ic_gameboost_plus);
        return record;
    }

    private Intent createShortcutIntent() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setClassName(this, GameBoostPreShortcutActivity.class.getName());
        return intent;
    }

    @SuppressLint("WrongConstant")
    private void createShortcut() {
        String name = StringUtils.getString(this, R.string.gameboost_shortcut_name);
        sendBroadcast(buildShortcutIntent(name, createShortcutIntent()));

        Toast.makeText(this, StringUtils.getString(this, R.string.gameboost_shortcut_created),
                Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("WrongConstant")
    private Intent buildShortcutIntent(String name, Intent shortcutIntent) {
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // This key is the same string as Intent.EXTRA_SHORTCUT_ICON_RESOURCE.
        intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource
                .fromContext(this, R.drawable.game_launcher));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // The shortcut is requested through the launcher install-shortcut broadcast. Tapping it
        // would send a VIEW intent to GameBoostPreShortcutActivity.
        intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        return intent;
    }

    private android.animation.Animator createFadeOutAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{
                AnimatorUtils.fadeOut(centerTitle1).setDuration(200),
                AnimatorUtils.fadeOut(centerTitle2).setDuration(200)});

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // boostingText is made visible at alpha 0, so the next fade-in step alone controls
                // when it appears. centerTitle2 becomes the label plus "...", e.g. "Chess...".
                ViewVisibilityUtils.show(boostingText);
                ViewVisibilityUtils.show(progressBar);
                boostingText.setAlpha(0.0f);
                centerTitle1.setText("");
                centerTitle2.setText(selectedItem.label + "...");
            }
        });
        return animatorSet;
    }

    private android.animation.Animator createProgressAnimator() {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(new Object[]{Integer.valueOf(0), Integer.valueOf(100)});
        valueAnimator.setEvaluator(this.evaluator);
        valueAnimator.addUpdateListener(this.animatorUpdateListener);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(2000);
        return valueAnimator;
    }

    private void updateTitles() {
        // A count of 1 means only the add tile is present, so the titles prompt the user to add a
        // game.
        if (adapter != null && adapter.getCount() > 1) {
            centerTitle1.setText(StringUtils.getString(this, R.string.gameboost_top_boost));
            centerTitle2.setText(StringUtils.getString(this, R.string.gameboost_top_ready));
            return;
        }

        centerTitle1.setText(StringUtils.getString(this, R.string.gameboost_top_add));
        centerTitle2.setText(StringUtils.getString(this, R.string.gameboost_top_game));
    }

    private void setupGridListener() {
        gridView.setOnItemClickListener(itemClickListener);
    }

    private void startOuterRotation() {
        this.rotateAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.rotate_circle);
        this.outerCircle.setAnimation(this.rotateAnimation);
        this.outerCircle.startAnimation(this.rotateAnimation);
    }

    private void startTextBlinking() {
        // Blinks are scheduled with a 500 ms delay between runs, and each blink lasts 250 ms in
        // plus 250 ms out. Because run() only posts, blinks follow each other almost back to back.
        executor = Executors.newScheduledThreadPool(2);
        executor.scheduleWithFixedDelay(new Runnable() {
            @TargetApi(11)
            private void blinkText() {
                List<Animator> animations = new ArrayList<>();
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(boostingText, "alpha", 0.0f, 1.0f);
                fadeIn.setDuration(250);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(boostingText, "alpha", 1.0f, 0.0f);
                fadeOut.setDuration(250);
                animations.add(fadeIn);
                animations.add(fadeOut);
                AnimatorSet blinkAnimationSet = new AnimatorSet();
                blinkAnimationSet.playSequentially(animations);
                blinkAnimationSet.start();
            }

            @Override
            public void run() {
                // Animators must start on the main thread, so the pool thread only posts to the
                // handler. The handler was built on the main looper when the activity was
                // constructed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        blinkText();
                    }
                });
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes this screen; the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
