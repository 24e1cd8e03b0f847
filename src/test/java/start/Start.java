package start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start, with Robolectric as the Android host: the Application is created from the
 * manifest, then the launcher icon's activity and the HOME activity are launched as Android
 * launches them, every activity they start is followed, and a PNG of each opened screen is written
 * to target/start/. The user backend, the weather servers (new and old API) and the event log's server are their stand-ins on 127.0.0.1. Run it with the README's start command; -Dopen=<activity class or URI> opens
 * that instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final int MAX_SCREENS = 12;
    private final File out = new File("target/start");

    @Test
    public void start() throws Exception {
        // The servers the app talks to, as their stand-ins on 127.0.0.1.
        // The theme store's content server and the user backend share that base URL: the content
        // stand-in answers its calls and hands the others on to the user-backend stand-in.
        com.norravo.ralvetra.stub.ContentServer content = new com.norravo.ralvetra.stub.ContentServer();
        content.forward = standin.UserBackendServer.start();
        com.norravo.common.ads.adapter.remote.RemoteConstants.INSTANCE
                .setCHAT_SERVER_DOMAIN(content.start());
        com.android.launcher3.feature.weather.WeatherRepository.setServerUrl(standin.WeatherServer.start());
        lock.screen.core.task.WallpaperApi.baseUrl = standin.LockWallpaperServer.start();
        com.norravo.bottompagelib.api.GameClient.BASE_URL = standin.GamesServer.start();
        com.quaravex.eventlog.lib.service.TrackingService.API_URL = com.quaravex.eventlog.stub.EventServer.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("START application " + app.getClass().getName() + " created");
        // The host's part: Android creates the manifest's providers at the start, and androidx.startup's
        // InitializationProvider (merged from the libraries) initializes WorkManager, the process
        // lifecycle and EmojiCompat; the launcher's LauncherApps lists this app's icon entries.
        // Robolectric has run the Application's onCreate first (a device creates the providers before it), and
        // its check-in reminder has made WorkManager from the Application's configuration: the initializer takes
        // that one, as it would have made it.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        testenv.LaunchableAppsKt.addOwnLauncherEntries(app);
        out.mkdirs();
        testenv.OldWeatherKt.useOldWeatherServer(); // the old weather API and its key list
        List<Intent> first = new ArrayList<>();
        String open = System.getProperty("open", "");
        if (!open.isEmpty()) {
            Intent intent = open.contains(":")
                    ? new Intent(Intent.ACTION_VIEW, Uri.parse(open)).setPackage(app.getPackageName())
                    : new Intent().setClassName(app, open);
            first.add(intent);
        } else {
            first.add(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, com.android.launcher3.SplashActivity.class.getName()));
            first.add(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .setPackage(app.getPackageName()));
        }
        int screens = 0;
        for (Intent intent : first) {
            Intent next = resolve(app, intent);
            while (next != null && screens < MAX_SCREENS) {
                Activity activity = open(next);
                if (activity == null) break;
                screens++;
                next = nextStarted(app);
            }
        }
        System.out.println("START " + screens + " screen(s) opened; pictures in " + out.getAbsolutePath());
    }

    /** What the last screen started; a splash moves on only once its config fetch and ad steps end (up to ~15 s). */
    private Intent nextStarted(Application app) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        while (next == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = Shadows.shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    private Intent resolve(Application app, Intent intent) {
        if (intent.getComponent() != null) return intent;
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            System.out.println("START nothing in the manifest answers " + intent);
            return null;
        }
        ResolveInfo info = found.get(0);
        return new Intent(intent).setComponent(
                new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }

    private Activity open(Intent intent) {
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("START " + name + " is not in the build yet");
            return null;
        }
        try {
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("START opened " + name);
            picture(activity, name);
            return activity;
        } catch (Throwable e) {
            System.out.println("START " + name + " failed to open: " + e);
            e.printStackTrace(System.out);
            return null;
        }
    }

    private void picture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(out, name.substring(name.lastIndexOf('.') + 1) + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("START picture " + file.getPath());
    }
}
