package app.analytics.flow

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.quaravex.eventlog.lib.data.EventFactory

/**
 * BackgroundObserver: Theo dõi sự kiện chuyển từ foreground sang background
 * (khi người dùng thoát khỏi ứng dụng – máy lock, thu nhỏ app...).
 */
object BackgroundObserver : DefaultLifecycleObserver {

    /**
     * Stays null until register is called. Before that, logScreenExit does nothing.
     */
    private var appContext: Context? = null

    /**
     * Đăng ký ProcessLifecycleOwner để theo dõi vòng đời của app.
     */
    fun register(context: Context) {
        appContext = context
        // The process-level owner reports stop for the whole app, not for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Log sự kiện gửi khi user rời khỏi màn hình (vào background).
     */
    fun logScreenExit() {
        appContext?.let { ctx ->
            EventFactory.screenExit()
                .setPrevScreenName(ScreenTracker.currentScreen)
                .setPrevScreenDuration(System.currentTimeMillis() - ScreenTracker.resumeTime)
                .build(ctx)
        }
    }

    /** The app comes to the foreground: the exit that follows is measured from here. */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        ScreenTracker.resumeTime = System.currentTimeMillis()
    }

    /** Khi app chuyển sang background (stopped trạng thái).
     * Gửi sự kiện ScreenExit để đo thời gian sử dụng.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The order matters. The exit is logged while the old screen is still current. Only after
        // that is the screen replaced by "moveToBackground" and backgroundTime stamped.
        logScreenExit()
        ScreenTracker.recordScreen("moveToBackground")
        ScreenTracker.backgroundTime = System.currentTimeMillis()
    }
}
