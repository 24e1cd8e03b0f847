/*
 * Base class for model update tasks. init stores the app state, model, snapshot, icon provider and
 * executor, and run then calls the subclass's bindItems only when the model is loaded. Results
 * reach the UI through postCallback, which records the model's callbacks at post time. On the
 * executor, the task runs only if those callbacks are still current. init must come before run or
 * any post, because both read the stored model and executor.
 */
package app.launcher.model;

import android.os.UserHandle;

import com.android.launcher3.AppIconProvider;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.util.ItemMatcher;
import com.android.launcher3.util.MultiHashMap;
import com.android.launcher3.widget.WidgetSection;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class ModelTask implements LauncherModel.ModelUpdateTask {
    protected LauncherAppState context;
    private ModelSnapshot snapshot;
    private AppIconProvider dataProvider;
    protected LauncherModel model;
    private Executor executor;

    // Runs the task only if the callbacks are still the model's current ones
    private void runIfCurrent(LauncherModel.Callbacks owner, final LauncherModel.CallbackTask callback) {
        LauncherModel.Callbacks currentCallback = this.model.getCallback();

        // A null or replaced callback set means the requesting UI is no longer the model's current
        // one, so the task is dropped without notice.
        if (owner == currentCallback && currentCallback != null) {
            callback.execute(owner);
        }
    }

    public void bindSettings(ModelSnapshot currentScreen) {
        // clone() is called now, on the calling thread, and its result is what the posted task
        // binds.
        final MultiHashMap settings = currentScreen.deepShortcutMap.clone();
        postCallback(new LauncherModel.CallbackTask() {
            @Override
            public void execute(LauncherModel.Callbacks callbacks) {
                callbacks.bindDeepShortcutMap(settings);
            }
        });
    }

    public void bindRemovedItems(final ArrayList removedItems, final UserHandle owner) {
        // An empty list posts nothing.
        if (!removedItems.isEmpty()) {
            postCallback(new LauncherModel.CallbackTask() {
                @Override
                public void execute(LauncherModel.Callbacks callbacks) {
                    callbacks.bindItemsRemoved(removedItems, owner);
                }
            });
        }
    }

    public void bindWidgets(final ModelSnapshot currentScreen) {
        // Sections are built now, while posting, rather than when the callback runs.
        final ArrayList<WidgetSection> widgets = currentScreen.widgetsModel.getSections(context.getContext());
        postCallback(new LauncherModel.CallbackTask() {
            @Override
            public void execute(LauncherModel.Callbacks callbacks) {
                callbacks.bindAllWidgets(widgets);
            }
        });
    }

    public void bindUpdatedItem(final ItemMatcher info) {
        // Matching items are deleted from the database before the UI is told to remove them.
        getScreenInfo().deleteItemsFromDatabase(info);
        postCallback(new LauncherModel.CallbackTask() {
            @Override
            public void execute(LauncherModel.Callbacks callbacks) {
                callbacks.bindWorkspaceComponentsRemoved(info);
            }
        });
    }

    public ModelWriter getScreenInfo() {
        return this.model.getWriter(false, false);
    }

    public abstract void bindItems(LauncherAppState launcherAppState, ModelSnapshot readOnlyModelSnapshot, AppIconProvider appIconProvider);

    public final void postCallback(final LauncherModel.CallbackTask callback) {
        // The owner is captured before queuing, so runIfCurrent can tell whether the callbacks
        // changed while the task waited.
        final LauncherModel.Callbacks owner = this.model.getCallback();
        this.executor.execute(() -> ModelTask.this.runIfCurrent(owner, callback));
    }

    @Override
    public final void run() {
        // When the model is not loaded, nothing is bound or written.
        if (this.model.isModelLoaded()) {
            bindItems(this.context, this.snapshot, this.dataProvider);
        }
    }

    @Override
    public void init(LauncherAppState context2, LauncherModel model2, ModelSnapshot currentScreen, AppIconProvider dataModel, Executor executor2) {
        this.context = context2;
        this.model = model2;
        this.snapshot = currentScreen;
        this.dataProvider = dataModel;
        this.executor = executor2;
    }
}
