/*
 * Runs the game boost shortcut screen, which lists saved games in a grid, counts up a memory
 * figure, and boosts and launches a tapped game. Two async tasks run one after the other to gather
 * app memory values, and their sum drives a one-second count-up of the available-size text. A
 * cursor loader fills the grid adapter and always adds an add-game tile at the end, which opens
 * the edit screen. Tapping a game sets the boosting flag, runs a boost task and plays a
 * fade-and-progress sequence; when it ends, the game's package is launched and the activity
 * finishes.
 */
package com.alretra.superboost.home.gameboost.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.alretra.dortanix.R;
import com.alretra.superboost.activity.SplashBoostActivity;
import com.alretra.superboost.feature.gameboost.adapter.GameBoostAppAdapter;
import com.alretra.superboost.feature.gameboost.model.GameBoostApp;
import com.alretra.superboost.feature.gameboost.task.GameBoostAppInfo;
import com.alretra.superboost.feature.gameboost.task.GameBoostBoostTask;
import com.alretra.superboost.feature.gameboost.task.GameBoostLoadAppsTask;
import com.alretra.superboost.feature.gameboost.task.GameBoostMemoryTask;
import com.alretra.superboost.feature.gameboost.util.AnimatorUtils;
import com.alretra.superboost.feature.gameboost.util.GameBoostMemoryUtils;
import com.alretra.superboost.home.gameboost.data.database.AppRecordValues;
import com.alretra.superboost.view.ViewVisibilityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GameBoostShortcutActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created only when the progress animation starts, so it stays null if no game is tapped;
     * onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduler;

    ImageView iconView;

    TextView title1Text;

    TextView title2Text;
    TextView memoryAvailableText;
    TextView availableSizeText;

    View thunderIcon;

    ProgressBar progressBar;
    ImageButton homeButton;
    GridView gridView;
    /**
     * Filled by splitSize in startMemoryCountAnimation: index 0 is the number counted up to, and
     * index 1 picks the unit label. It is null until that method runs.
     */
    private Integer[] memoryValues;
    private GameBoostAppAdapter appAdapter;
    /**
     * Sum of the values returned by GameBoostMemoryTask. It only grows, and is multiplied by 1024
     * before being split into a number and a unit.
     */
    private long totalMemory;
    private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Queries the saved app records for the value 2 passed to buildUri, with no
            // projection, selection or sort order.
            return new CursorLoader(GameBoostShortcutActivity.this,
                    AppRecordValues.buildUri(2), null, null, null, null);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            ArrayList<GameBoostApp> items = new ArrayList<>();
            if (data != null && data.getCount() > 0) {
                // Rewinds first, so every row is read even when the loader hands over a cursor
                // that has already been iterated.
                data.moveToPosition(-1);
                while (data.moveToNext()) {
                    items.add(AppRecordValues.fromCursor(data));
                }
            }
            // The add-game tile is appended last in every case, so a null or empty cursor still
            // gives a grid with one item.
            items.add(createAddGameItem());
            appAdapter.setItems(items);
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so tasks the scheduler posts
     * to it run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Set to true on the first game tap and never cleared, so later taps do nothing until the
     * activity finishes.
     */
    private boolean isBoosting = false;

    private ValueAnimator.AnimatorUpdateListener textUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Width 3 pads the number, so 7 is shown as "  7 " followed by the unit name chosen
            // from memoryValues[1].
            availableSizeText.setText(
                    String.format("%1$3d " + GameBoostMemoryUtils.getUnitName(GameBoostShortcutActivity.this, memoryValues[1]),
                            (Integer) animation.getAnimatedValue()));
        }
    };
    private ValueAnimator.AnimatorUpdateListener progressUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (Integer) animation.getAnimatedValue();
            progressBar.setProgress(value);
        }
    };

    /**
     * Scales the span by the fraction and rounds the result. Both animators start at 0, so going
     * from 0 to 100, a fraction of 0.25 gives 25.
     */
    private TypeEvaluator<Integer> evaluator = new TypeEvaluator<Integer>() {
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            return Math.round((endValue - startValue) * fraction);
        }
    };
    private GameBoostApp selectedItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameboost_shortcut);
        tracking.AppTracker.track(this);

        availableSizeText = (TextView) findViewById(R.id.gameboost_shortcut_available_size);
        memoryAvailableText = (TextView) findViewById(R.id.gameboost_shortcut_memory_available);
        thunderIcon = findViewById(R.id.gameboost_shortcut_icon_thunder);
        iconView = (ImageView) findViewById(R.id.gameboost_shortcut_icon);
        homeButton = (ImageButton) findViewById(R.id.gameboost_shortcut_home);
        gridView = (GridView) findViewById(R.id.gameboost_shortcut_gridview);
        progressBar = (ProgressBar) findViewById(R.id.gameboost_shortcut_progressbar);

        title1Text = (TextView) findViewById(R.id.gameboost_shortcut_title1);
        title2Text = (TextView) findViewById(R.id.gameboost_shortcut_title2);

        homeButton.setOnClickListener(this);

        // Starts the memory task chain; its results arrive later and only touch totalMemory and
        // the size text.
        loadApps();

        // The adapter must exist before initLoader below, because onLoadFinished writes its items
        // into it.
        appAdapter = new GameBoostAppAdapter(this, null);
        gridView.setAdapter(appAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isBoosting) {
                    GameBoostApp app = ((GameBoostAppAdapter) gridView.getAdapter()).getItem(position);
                    // The add tile opens the edit screen instead of starting a boost.
                    if (app.isAddButton) {
                        GameBoostEditActivity.start(GameBoostShortcutActivity.this);
                    } else {
                        selectedItem = app;
                        // The flag is raised before the animation and task start, so a quick
                        // second tap cannot begin another boost.
                        isBoosting = true;
                        animateBoostResult();
                        new GameBoostBoostTask(GameBoostShortcutActivity.this).execute();
                    }
                }
            }
        });

        getSupportLoaderManager()
                .initLoader(R.id.id_game, null, loaderCallbacks);

    }

    /**
     * Does nothing when no item is selected. The thunder icon and progress bar are shown at alpha
     * 0, so their fade-in starts from transparent instead of flashing.
     */
    private void animateBoostResult() {
        if (selectedItem != null) {
            ViewVisibilityUtils.show(thunderIcon);
            ViewVisibilityUtils.show(progressBar);
            thunderIcon.setAlpha(0f);
            progressBar.setAlpha(0f);
            iconView.setImageDrawable(selectedItem.icon);
            title1Text.setText(getString(R.string.gameboost_top_boosting));
            title2Text.setText(" " + selectedItem.name);
            AnimatorSet animatorSet = new AnimatorSet();
            // First plays the fades as one group: three views fade out over 100 ms while the icon
            // and bar fade in over 150 ms. After a 50 ms delay, the 2000 ms progress fill runs.
            animatorSet.playSequentially(
                    AnimatorUtils.together(
                            AnimatorUtils.fadeOut(homeButton)
                                    .setDuration(100),
                            AnimatorUtils.fadeOut(availableSizeText)
                                    .setDuration(100),
                            AnimatorUtils.fadeOut(memoryAvailableText)
                                    .setDuration(100),
                            AnimatorUtils.fadeIn(thunderIcon)
                                    .setDuration(150),
                            AnimatorUtils.fadeIn(progressBar)
                                    .setDuration(150)
                    ),
                    AnimatorUtils.withDelay(createProgressAnimator(), 50)
            );
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // The game is started through its package's launch intent, and the screen
                    // finishes whether or not that launch worked.
                    try {
                        startActivity(getPackageManager().
                                getLaunchIntentForPackage(selectedItem.packageName));
                    } catch (NullPointerException e) {
                    }
                    GameBoostShortcutActivity.this.finish();
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Marked as the add button so the click handler opens the edit screen; its empty name means no
     * label text.
     */
    private GameBoostApp createAddGameItem() {
        GameBoostApp addItem = new GameBoostApp();
        addItem.isAddButton = true;
        addItem.name = "";
        addItem.icon = getResources().getDrawable(R.drawable.btn_shortcut_addgame);
        return addItem;
    }

    /**
     * Needs the final totalMemory, so it is called only from the memory task's result. It counts
     * the text linearly from 0 to memoryValues[0] over one second, and memoryValues is set here
     * before the listener can read its unit.
     */
    private void startMemoryCountAnimation() {
        ValueAnimator valueAnimator = new ValueAnimator();
        // For example, a totalMemory of 512 is passed to splitSize as 524288.
        memoryValues = GameBoostMemoryUtils.splitSize(totalMemory * 1024);
        valueAnimator.setObjectValues(0, memoryValues[0]);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setEvaluator(evaluator);
        valueAnimator.addUpdateListener(textUpdateListener);
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

    private void loadApps() {
        new GameBoostLoadAppsTask(this) {
            @Override
            public void onPostExecute(ArrayList<GameBoostAppInfo> memoryApps) {
                super.onPostExecute(memoryApps);
                computeMemory(memoryApps);
            }
        }.execute();
    }

    /**
     * Adds every returned value to totalMemory, then starts the count-up once.
     */
    private void computeMemory(ArrayList<GameBoostAppInfo> memoryApps) {
        new GameBoostMemoryTask(this, memoryApps) {
            @Override
            public void onPostExecute(List<Integer> integers) {
                super.onPostExecute(integers);
                for (int i = 0; i < integers.size(); i++) {
                    totalMemory += integers.get(i);
                }
                startMemoryCountAnimation();
            }
        }.execute();
    }


    /**
     * Fills linearly from 0 to 100 over 2000 ms, about one percent every 20 ms; starting it also
     * starts the ticker.
     */
    private Animator createProgressAnimator() {
        ValueAnimator progressAnimator = new ValueAnimator();
        progressAnimator.setObjectValues(0, 100);
        progressAnimator.setEvaluator(evaluator);
        progressAnimator.addUpdateListener(progressUpdateListener);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(2000);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                startProgressTicker();
            }
        });
        return progressAnimator;
    }

    /**
     * A pool of two threads runs the task at once, then 600 ms after each run ends, until
     * onDestroy calls shutdownNow.
     */
    private void startProgressTicker() {
        scheduler = Executors.newScheduledThreadPool(2);
        long delay = 600;

        // Posts an empty task to the main thread at a fixed rate.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                GameBoostShortcutActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }, 0, delay, TimeUnit.MILLISECONDS);
    }


    /**
     * Only the home button is handled: it opens SplashBoostActivity and closes this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gameboost_shortcut_home:
                startActivity(new Intent(this, SplashBoostActivity.class));
                finish();
                break;
        }
    }

    /**
     * Destroys the loader and stops the scheduler; the null check covers the case where no boost
     * ever started.
     */
    @Override
    public void onDestroy() {
        getSupportLoaderManager()
                .destroyLoader(R.id.id_game);
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        super.onDestroy();
    }
}
