/*
 * Shows the notifications saved in the ForegroundNotificationManager database, lets the user open
 * them one by one or clear them all, and ends on a result screen of suggestion cards. onCreate
 * opens the database, builds the cards and binds the views. When cleaning is enabled in
 * CleanPreferences, it starts NSForegroundService and runs CleanTask, which reads the rows in the
 * background and then either fills the list through setupAdapter or plays the star animation
 * followed, three seconds later, by the no-junk result. Scrolling to the end of the list starts
 * LoadNotificationsTask for the next page. Clean All deletes every row and shows the result after
 * three seconds. Both result paths finish in runPostCleanAction, and onDestroy drops posted
 * callbacks, cancels animators and closes the database.
 */
package com.alretra.superboost.home.noticlean.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Utilities;
import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.dortanix.R;
import com.alretra.dortanix.activities.base.BaseActivity;
import com.alretra.dortanix.widget.TextViewCustomFont;
import com.alretra.superboost.adapters.CardAdapter;
import com.alretra.superboost.ads.AdManager;
import com.alretra.superboost.models.ResultCard;
import com.alretra.superboost.feature.noticlean.adapter.NotificationAdapter;
import com.alretra.superboost.feature.noticlean.model.NotificationItem;
import com.alretra.superboost.feature.noticlean.model.NotificationRecord;
import com.alretra.superboost.feature.noticlean.database.ForegroundNotificationManager;
import com.alretra.superboost.feature.noticlean.prefs.CleanPreferences;
import com.alretra.superboost.feature.noticlean.listener.EndlessScrollListener;
import com.alretra.superboost.utils.EventLogger;
import com.alretra.superboost.service.NSForegroundService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class NCleanActivity extends BaseActivity {
    /**
     * These are the result cards, built once by setupCards. The same list is given to CardAdapter,
     * which showCards attaches to the recycler.
     */
    private final ArrayList<Object> cards = new ArrayList<>();
    /**
     * When this is false, runPostCleanAction only shows the cards. When it is true, it also
     * increments the stored clean count.
     */
    private boolean cleanOnResume = false;
    private final View.OnClickListener cleanAllClickListener = new CleanAllClickListener();
    /**
     * The five screen states (scanning, main list, clean animation, star animation, result) are
     * switched only by toggling these layouts' visibility.
     */
    private LinearLayout mainLayout;
    private LinearLayout animationLayout;
    private LinearLayout starAnimationLayout;
    private LinearLayout resultLayout;
    private RelativeLayout scanningLayout;

    /**
     * Reads one page of "tbl_notification" starting at offset. Each record becomes a
     * NotificationItem whose app name is looked up from its package. A null or empty result gives
     * an empty list, so callers never receive null.
     */
    private List<NotificationItem> loadNotifications(int offset) {
        ArrayList<NotificationItem> list = new ArrayList<>();
        ArrayList<NotificationRecord> records = notificationDb.getRecords("tbl_notification", offset);
        if (records != null && records.size() > 0) {
            for (NotificationRecord record : records) {
                list.add(
                        new NotificationItem(
                                record.getId(),
                                record.getTitle(),
                                record.getPackageName(),
                                record.getContent(),
                                record.getPostTime(),
                                EventLogger.getAppName(this, record.getPackageName()),
                                record.getNotificationId()));
            }
        }
        return list;
    }

    private Context asContext() {
        return this;
    }

    // Setup Anim
    private void startStarAnimations() {
        View starOne = findViewById(R.id.starOne);
        View starTwo = findViewById(R.id.starTwo);
        View starThree = findViewById(R.id.starThree);
        // The different durations (1000, 900 and 800 ms) make the three stars pulse out of step.
        // Each animator repeats indefinitely until onDestroy cancels it.
        createFadeAnimator(starOne, 1000L).start();
        createFadeAnimator(starTwo, 900L).start();
        createFadeAnimator(starThree, 800L).start();
    }

    // Same as pressing back
    public void onBackClick(View v) {
        // Going through onBackPressed means the back button in the layout also cancels CleanTask.
        onBackPressed();
    }

    private NotificationAdapter notificationAdapter;
    /**
     * CleanTask fills this list and setupAdapter builds the adapter over it. onNotificationClick
     * uses list positions as indexes into it, and Clean All checks whether it is empty.
     */
    private List<NotificationItem> notificationItems;
    private TextViewCustomFont cleanedText;
    /**
     * The manager is opened in onCreate before any task reads from it, and closed in onDestroy.
     */
    private ForegroundNotificationManager notificationDb;
    /**
     * This handler runs the delayed steps: the no-junk result after the star animation and the
     * result screen after Clean All, each 3000 ms. onDestroy removes both.
     */
    private Handler handler;
    /**
     * This holds the most recent delayed or background action. runPostCleanAction replaces it with
     * the count-update runnable.
     */
    private Runnable pendingRunnable;
    private RecyclerView resultRecycler;
    private ListView endListView;
    private Button cleanAllButton;
    private CardAdapter cardAdapter;
    /**
     * Clean All does nothing while this is false. onCreate sets it from CleanPreferences and
     * onActivityResult from the "nsmanager" reply.
     */
    private boolean notificationsEnabled = false;
    private final Set<Animator> runningAnimators = new HashSet<>();
    private AsyncTask<Void, Void, Void> cleanTask;
    /**
     * CleanTask reads from this offset, which starts at 0. LoadNotificationsTask overwrites it
     * with the row count it was given.
     */
    private int loadOffset = 0;

    /**
     * Must run before CleanTask finishes, because its onPostExecute and setupAdapter use these
     * views. onCreate calls it before starting the task.
     */
    private void bindViews() {
        cleanedText = (TextViewCustomFont) findViewById(R.id.tvCleaned);
        scanningLayout = (RelativeLayout) findViewById(R.id.rlScanning);
        mainLayout = (LinearLayout) findViewById(R.id.llMain);
        animationLayout = (LinearLayout) findViewById(R.id.llAnimation);
        starAnimationLayout = (LinearLayout) findViewById(R.id.llStarAnimation);
        resultLayout = (LinearLayout) findViewById(R.id.llResult);
        endListView = (ListView) findViewById(R.id.endListView);
        cleanAllButton = findViewById(R.id.btnCleanAll);
        cleanAllButton.setOnClickListener(cleanAllClickListener);
    }

    private void loadMore() {
        // The adapter's current row count becomes the page start that LoadNotificationsTask stores
        // in loadOffset.
        new LoadNotificationsTask(this, notificationAdapter.getCount()).execute();
    }

    // Notification Item OnClick Event
    class NotificationItemClickListener implements AdapterView.OnItemClickListener {

        public final NCleanActivity activity;

        public NotificationItemClickListener(NCleanActivity mainActivity) {
            activity = mainActivity;
        }

        // Notification Item OnClick Event
        @Override
        public final void onItemClick(
                AdapterView<?> parent, View view, int position, long id) {
            activity.onNotificationClick(parent, view, position, id);
        }
    }

    /**
     * It first tries the PendingIntent that NSForegroundService kept for the row. If sending
     * succeeds, the method returns at once and the row stays in both the list and the database.
     * Otherwise it starts the package's launch activity if one exists, deletes the row by its id
     * and clears the listener's old key. Then, even if any of those steps threw, it removes the
     * row from the list, refreshes the adapter and starts the boost service.
     */
    public void onNotificationClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            int recordId = notificationItems.get(position).getId();
            // The service's map is keyed by the post time as a string; for example, a post time of
            // 42 looks up the key "42".
            long notifyId = notificationItems.get(position).getPostTime();
            String packageName = notificationItems.get(position).getPackageName();
            PendingIntent pendingIntent =
                    NSForegroundService.pendingIntents.get(String.valueOf(notifyId));
            if (pendingIntent != null) {
                try {
                    pendingIntent.send();
                    return;
                } catch (Exception e) {
                    // A failed send falls through to the launch-intent path below.
                    e.printStackTrace();
                }
            }

            Intent it = getPackageManager().getLaunchIntentForPackage(packageName);
            if (it != null) {
                startActivity(it);
            }

            notificationDb.delete("tbl_notification", "id", String.valueOf(recordId));

            NotificationListener.clearOldKey();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs outside the try, so the row leaves the list even when opening the app or
        // deleting it from the database failed.
        notificationItems.remove(position);
        notificationAdapter.notifyDataSetChanged();
        startBoostService();
    }

    /**
     * Builds the three result cards in display order. The list is only attached to the recycler
     * later, by showCards.
     */
    private void setupCards() {
        resultRecycler = (RecyclerView) findViewById(R.id.rvResult);
        ResultCard powerBoostCard =
                new ResultCard(
                        R.drawable.ic_card_powerboost,
                        getString(R.string.phone_boost),
                        getString(R.string.improve_phone_speed),
                        getString(R.string.boost),
                        1);
        cards.add(powerBoostCard);

        ResultCard junkCleanCard =
                new ResultCard(
                        R.drawable.ic_card_junkfiles,
                        getString(R.string.junk_clean),
                        getString(R.string.make_more_space),
                        getString(R.string.clean),
                        2);
        cards.add(junkCleanCard);

        ResultCard powerSavingCard =
                new ResultCard(
                        R.drawable.ic_card_powersacing,
                        getString(R.string.power_saving),
                        getString(R.string.optimize_battery_power),
                        getString(R.string.save),
                        3);
        cards.add(powerSavingCard);

        cardAdapter = new CardAdapter(cards, this);
    }

    @SuppressLint("WrongConstant")
    private void setupAdapter() {

        notificationAdapter =
                new NotificationAdapter(
                        this,
                        R.layout.activity_notification_row,
                        notificationItems);
        endListView.setAdapter(notificationAdapter);
        endListView.setOnScrollListener(new CardScrollListener());

        scanningLayout.setVisibility(View.GONE);
        cleanAllButton.setEnabled(true);
    }

    /**
     * Each onLoadMore from the base scroll listener starts one page load. The scroll position
     * arguments are not used.
     */
    public class CardScrollListener extends EndlessScrollListener {
        CardScrollListener() {
        }

        @Override
        public void onLoadMore(final AbsListView view, final int firstVisibleItem,
                      final int visibleItemCount, final int totalItemCount) {

            loadMore();
        }
    }

    /**
     * Holds only a weak reference, so a pending load does not keep a finished activity in memory.
     * Both phases return early if the activity is gone or finishing. Despite its name, pageSize is
     * the row count loadMore passed in.
     */
    public static class LoadNotificationsTask extends AsyncTask<Void, Void, List<NotificationItem>> {
        private final WeakReference<NCleanActivity> activityRef;
        private final int pageSize;

        LoadNotificationsTask(NCleanActivity activity, int size) {
            pageSize = size;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public List<NotificationItem> doInBackground(Void... params) {
            NCleanActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            activity.loadNotifications(activity.loadOffset);
            // The next page starts right after the rows already shown; for example, with 50 rows
            // shown it starts at row 50 (adding 50 more skipped a whole page).
            activity.loadOffset = pageSize;
            return activity.loadNotifications(activity.loadOffset);
        }

        @Override
        public void onPostExecute(List<NotificationItem> result) {
            NCleanActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The page is appended on the main thread, after the background read has finished.
            activity.notificationAdapter.addAll(result);
        }
    }

    /**
     * Builds the initial list. onPreExecute resets it, doInBackground reads the first page, and
     * onPostExecute shows either the list or the empty-state animation.
     */
    public static class CleanTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<NCleanActivity> activityRef;

        public CleanTask(NCleanActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPreExecute() {
            NCleanActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // A fresh list is created on the main thread before the background fill, so a rerun
            // does not append to rows from an earlier run.
            activity.notificationItems = new ArrayList<>();
        }

        @Override
        public Void doInBackground(Void... params) {
            NCleanActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            ArrayList<NotificationRecord> records =
                    activity.notificationDb.getRecords("tbl_notification", activity.loadOffset);
            if (records != null && records.size() > 0) {
                for (NotificationRecord record : records) {
                    // Checking once per record lets cancel(true) from cancelLoad or onCreate stop
                    // the fill early. Items added before the cancel stay in the list.
                    if (isCancelled()) {
                        return null;
                    }

                    activity.notificationItems.add(
                            new NotificationItem(
                                    record.getId(),
                                    record.getTitle(),
                                    record.getPackageName(),
                                    record.getContent(),
                                    record.getPostTime(),
                                    EventLogger.getAppName(activity, record.getPackageName()),
                                    record.getNotificationId()));
                }
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void result) {
            NCleanActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // An empty or null list leads to the star animation, and 3000 ms later to the no-junk
            // result.
            if (activity.notificationItems != null
                    && activity.notificationItems.size() > 0) {
                activity.setupAdapter();
            } else {
                activity.scanningLayout.setVisibility(View.GONE);
                activity.mainLayout.setVisibility(View.GONE);
                activity.animationLayout.setVisibility(View.GONE);
                activity.starAnimationLayout.setVisibility(View.VISIBLE);
                // Setup Star Anim
                activity.startStarAnimations();

                // Handle Anim
                activity.handler = new Handler();

                // The runnable is kept in pendingRunnable and posted on the activity's handler, so
                // onDestroy's removeCallbacksAndMessages drops it if the screen closes first.
                activity.pendingRunnable =
                        new Runnable() {
                            @Override
                            public void run() {
                                CleanTask.showNoJunk(activity);
                            }
                        };

                activity.handler.postDelayed(activity.pendingRunnable, 3000);
            }
        }

        @SuppressLint("WrongConstant")
        static void showNoJunk(NCleanActivity activity) {
            activity.starAnimationLayout.setVisibility(View.GONE);
            activity.mainLayout.setVisibility(View.GONE);
            activity.animationLayout.setVisibility(View.GONE);

            activity.resultLayout.setVisibility(View.VISIBLE);
            activity.applyStatusBarColor(Color.WHITE);

            // Text Clean Result
            activity.cleanedText.setText(
                    R.string.no_junk_notification);

            activity.runPostCleanAction();
        }
    }

    /**
     * Fades alpha from 0 to 1 over the given duration and restarts every cycle without limit. The
     * animator is registered in runningAnimators for onDestroy, but the caller must start it.
     */
    private ObjectAnimator createFadeAnimator(final View target, long duration) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        fade.setDuration(duration);
        fade.setRepeatMode(ObjectAnimator.RESTART);
        fade.setRepeatCount(ObjectAnimator.INFINITE);
        runningAnimators.add(fade);
        return fade;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to request 12 is handled. An "nsmanager" value of "1" shows the list
        // and allows Clean All, "0" hides the list and scanning view and blocks Clean All, and any
        // other value changes nothing. requireNonNull throws if the extra is absent.
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("nsmanager");
            if (Objects.requireNonNull(result).equals("1")) {
                endListView.setVisibility(View.VISIBLE);
                notificationsEnabled = true;
            } else if (result.equals("0")) {
                scanningLayout.setVisibility(View.GONE);
                endListView.setVisibility(View.GONE);
                notificationsEnabled = false;
            }
        }
    }

    private void cancelLoad() {
        if (cleanTask != null) {
            // Passing true interrupts the background thread. CleanTask also checks isCancelled
            // between records.
            cleanTask.cancel(true);
        }
    }

    private void startBoostService() {
        // The service is started only when app boost is enabled.
        if (!Utilities.isAppBoostEnable(this)) {
            return;
        }

        Intent intent = new Intent(this, NSForegroundService.class);
        intent.setAction("arytan.action.start");
        // From Android O onward a background app must use startForegroundService, and the service
        // then has to call startForeground shortly after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void showCards() {
        // The layout animation is set and scheduled before the adapter is attached, so the cards
        // animate as they are first laid out.
        resultRecycler.setLayoutAnimation(
                AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up));
        resultRecycler.scheduleLayoutAnimation();
        resultRecycler.setAdapter(cardAdapter);
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Ends both result paths. With cleanOnResume false it only shows the cards. Otherwise it
     * computes the next clean count, saves it on a new thread and decides whether to show the
     * cards.
     */
    private void runPostCleanAction() {
        if (!cleanOnResume) {
            showCards();
            return;
        }

        asContext();
        int nextCount = CleanPreferences.getInstance(this).getCleanCount() + 1;

        pendingRunnable = () -> runCleanPass(nextCount);
        new Thread(pendingRunnable).start();

        // For example, a count of 4 shows the cards here. A count of 1, 3 or 6 shows them only
        // when no network is available; with a network this method shows nothing.
        if (nextCount != 1 && nextCount % 3 != 0) {
            showCards();
            return;
        }

        if (!EventLogger.isNetworkAvailable(this)) {
            showCards();
        }
    }

    /**
     * Runs on the thread started in runPostCleanAction and stores the new count in
     * CleanPreferences.
     */
    public void runCleanPass(int nextCount) {
        asContext();
        CleanPreferences preferences = CleanPreferences.getInstance(this);
        preferences.setCleanCount(nextCount);
    }

    /**
     * Cancels CleanTask after the default back handling, so a pending scan stops touching the
     * views.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            cancelLoad();
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_manager);

        initWindow();
        // Set Status Bar Color
        setStatusBarColor(Color.parseColor("#65B3FE"));

        // Init DB
        asContext();
        // The preferences instance is created with this activity before the clean-enabled check
        // below reads it.
        CleanPreferences.getInstance(asContext());

        asContext();
        // open() is paired with close() in onDestroy. CleanTask, the paging task and row deletion
        // all use this same instance.
        ForegroundNotificationManager.getInstance(asContext()).open();
        notificationDb =
                ForegroundNotificationManager.getInstance(asContext());

        // Init Handler
        handler = new Handler();

        // Init Ad
        AdManager adManager = AdManager.getInstance();
        adManager.attach(this);
        adManager.loadAds(this);

        // Init Cards
        setupCards();

        // Init Views
        bindViews();
        // Row taps go through the wrapper listener to onNotificationClick.
        endListView.setOnItemClickListener(new NotificationItemClickListener(this));

        // Run Clean
        asContext();
        // When cleaning is enabled, the boost service starts and CleanTask begins the scan with
        // the list visible. When it is disabled, the list stays hidden, Clean All stays blocked,
        // and only the launch event is logged.
        if (CleanPreferences.getInstance(this).isCleanEnabled()) {
            startBoostService();
            if (cleanTask != null) {
                cleanTask.cancel(true);
            }

            cleanTask = new CleanTask(this);
            cleanTask.execute();
            endListView.setVisibility(View.VISIBLE);
            notificationsEnabled = true;
        } else {
            scanningLayout.setVisibility(View.GONE);
            endListView.setVisibility(View.GONE);
            notificationsEnabled = false;
            loadOffset = 0;
            String click = getIntent().getStringExtra("app_boot_click_event");

            // A missing or empty "app_boot_click_event" extra is logged with the default home
            // value.
            if (TextUtils.isEmpty(click)) {
                click = "notification_click_value_home";
            }
            Bundle notifyBundle = new Bundle();
            notifyBundle.putString("app_boot_click_event", click);
            EventLogger.logEvent(
                    "app_boot_click_event",
                    notifyBundle, asContext());
        }
    }

    // Activity Destroy event
    @Override
    public void onDestroy() {
        // Dropping queued runnables stops the 3000 ms steps from touching views after the activity
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Cancelling the animators stops the star animations, which repeat indefinitely and would
        // not stop on their own.
        for (Animator animator : runningAnimators) {
            animator.cancel();
        }
        runningAnimators.clear();
        asContext();
        ForegroundNotificationManager.getInstance(asContext()).close();

        super.onDestroy();
    }

    // Clean All button click event
    class CleanAllClickListener implements View.OnClickListener {

        // Clean All button OnClick event
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            // Nothing happens unless access is enabled and the list has at least one row.
            if (!notificationsEnabled) {
                return;
            }

            if (notificationItems == null || notificationItems.size() == 0) {
                return;
            }
            NotificationListener.clearOldKey();

            mainLayout.setVisibility(View.GONE);
            animationLayout.setVisibility(View.VISIBLE);
            // Every row is deleted immediately, before the 3000 ms animation. Only the switch to
            // the result screen waits for the handler.
            notificationDb.deleteAll("tbl_notification"); // Clean All notification

            pendingRunnable = () -> runAfterDelay();

            handler.postDelayed(pendingRunnable, 3000);
        }

        private void runAfterDelay() {
            finishCleaning();
        }

        @SuppressLint("WrongConstant")
        public void finishCleaning() {
            // Starts the boost service again once the rows are cleared, shows the result layout
            // with a white status bar, and continues with the same post-clean step as the no-junk
            // path.
            startBoostService();
            animationLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            applyStatusBarColor(Color.WHITE);
            runPostCleanAction();
        }
    }
}
