/*
 * Lists every app record, with boost-on apps first and then by name, as a multi-choice list in
 * which rows with boostState 2 are checked. A tap flips that record's boostState between 1 and 2
 * in memory only. The button starts a background thread that writes every record back to the
 * provider in one batch, then finishes the activity immediately. The button is animated in once it
 * is attached to a window.
 */
package com.alretra.superboost.home.gameboost.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alretra.dortanix.R;
import com.alretra.superboost.feature.gameboost.adapter.GameBoostEditAdapter;
import com.alretra.superboost.feature.gameboost.model.GameBoostApp;
import com.alretra.superboost.feature.gameboost.util.AnimatorUtils;
import com.alretra.superboost.home.gameboost.data.database.AppRecordValues;

import java.util.ArrayList;

import tracking.AppTracker;

public class GameBoostEditActivity extends AppCompatActivity {
    Button editButton;
    ListView listView;
    View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Posting defers the animation to a later loop pass, after attachment, so the button's
            // size can be read for the reveal.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    createEditAnimator().start();
                }
            });
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };
    private Handler handler = new Handler();
    private androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
            // Rows whose gameboost_on is above 1 sort first (true before false), and ties are
            // ordered by app_name.
            return new androidx.loader.content.CursorLoader(GameBoostEditActivity.this, AppRecordValues.CONTENT_URI, null, null, null,
                    "gameboost_on > 1 desc,app_name");
        }

        @Override
        public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
        }

        @Override
        public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
            // An empty or null cursor leaves the adapter's current data and check marks unchanged.
            if (cursor != null && cursor.getCount() > 0) {
                ArrayList<GameBoostApp> apps = new ArrayList<>();
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    apps.add(AppRecordValues.fromCursor(cursor));
                }

                ((GameBoostEditAdapter) listView.getAdapter()).setData(apps);
                // Checks are applied after setData so they match the new row positions.
                updateCheckedItems();
            }
        }
    };

    private void updateCheckedItems() {
        GameBoostEditAdapter adapter = (GameBoostEditAdapter) listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (isItemChecked(adapter.getItem(i))) {
                this.listView.setItemChecked(i, true);
            } else {
                // Unchecking explicitly clears marks left at those positions by an earlier load.
                this.listView.setItemChecked(i, false);
            }
        }
    }

    private void setupListView() {
        GameBoostEditAdapter adapter = new GameBoostEditAdapter(this, null);
        this.listView.setScrollingCacheEnabled(false);
        this.listView.setItemsCanFocus(false);
        // The list toggles a row's check on click, and the item
        // listener toggles boostState to match.
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        this.listView.setAdapter(adapter);
    }

    private static Intent createIntent(Context context) {
        return new Intent(context, GameBoostEditActivity.class);
    }

    private boolean isItemChecked(GameBoostApp data) {
        // Only 2 counts as checked; 1 or any other value shows unchecked.
        return data.boostState == 2;
    }

    private void saveSelection() {
        // The batch write runs on a worker thread because applyBatch is a provider call. The
        // activity has already finished by the time it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<GameBoostApp> data = ((GameBoostEditAdapter) listView.getAdapter()).getData();
                ContentResolver provider = GameBoostEditActivity.this.getContentResolver();
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                for (GameBoostApp data2 : data) {
                    // Every record gets an update at its package URI, whether or not it was
                    // toggled.
                    ContentProviderOperation operation = ContentProviderOperation
                            .newUpdate(AppRecordValues.uriForPackage(data2.packageName))
                            .withValues(AppRecordValues.toContentValues(data2))
                            .build();
                    operations.add(operation);
                }

                if (operations.size() > 0) {
                    try {
                        // The authority must match the provider behind AppRecordValues' URIs.
                        // Failures are only printed, so the closed screen gives no sign that a
                        // save was lost.
                        provider.applyBatch("com.alretra.superboost.apps.provider", operations);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (OperationApplicationException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    private android.animation.Animator createEditAnimator() {
        Animator animator;
        // Circular reveal needs API 21, so older devices get a plain fade-in.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            animator = AnimatorUtils.animate(editButton, AnimatorUtils.alphaValues(0.0f, 1.0f));
        } else {
            editButton.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    editButton.removeOnLayoutChangeListener(this);
                }
            });

            // A circular reveal can only start on an attached view; otherwise the fade is used.
            if (editButton.isAttachedToWindow()) {
                // The reveal grows from the bottom centre, e.g. a 300×120 button reveals from
                // (150, 120).
                animator = AnimatorUtils.circularReveal(editButton, editButton.getWidth() / 2, editButton.getHeight());
            } else {
                animator = AnimatorUtils.animate(editButton, AnimatorUtils.alphaValues(0.0f, 1.0f));
            }
        }
        animator.setDuration(500);
        animator.setStartDelay(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The text and colour are set as the animation starts, so the button first appears
                // already showing its final content.
                editButton.setText(getResources().getString(R.string.gameboost_edit_add_apps));
                editButton.setBackgroundColor(ContextCompat.getColor(GameBoostEditActivity.this, R.color.blue_default));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        return animator;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameboost_edit);
        AppTracker.attach(this);
        editButton = (Button) findViewById(R.id.game_boost_edit_button);
        listView = (ListView) findViewById(R.id.game_boost_edit_list_view);
        editButton.addOnAttachStateChangeListener(this.attachStateListener);
        setupListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                GameBoostEditAdapter adapter = (GameBoostEditAdapter) listView.getAdapter();
                int state = adapter.getItem(position).boostState;
                GameBoostApp data = adapter.getItem(position);
                // A state of 2 becomes 1, and anything else becomes 2. The ListView flips the
                // row's check itself in multiple-choice mode, so the two stay in step.
                if (state == 2) {
                    data.boostState = 1;
                } else {
                    data.boostState = 2;
                }
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();
                finish();
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The loader starts after onCreate has installed the adapter, which onLoadFinished casts
        // and fills.
        getSupportLoaderManager().initLoader(R.id.id_edit_game, null, this.loaderCallbacks);
    }
}
