/*
 * Mirrors one Android media session, plus screen, charging, location, power-save and volume
 * events, onto a floating control-centre panel held in a MainViewController. startSessionTracking
 * fetches the active sessions and listens for changes; each change goes through
 * updatePendingSessions, which waits one second before refreshActiveMedia picks a controller,
 * registers the callback on it and pushes metadata and playback state to the view. A one-second
 * progress loop runs on the main handler while the session plays and the screen is on. onCreate
 * should run before onStartCommand or show, because it creates the TorchController handed to every
 * new panel; otherwise the panel receives null. activeController, isScreenOnStatus and
 * controlPanel are shared by the handler tasks, the receiver, the observer and the coroutine
 * scope.
 */
package mediacontrol

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings

import app.control.MainViewController
import app.control.TorchController
import app.control.ValueCallback

import analytics.MainThreadHelper

import com.example.controlcenter.R
import com.example.controlcenter.util.AccessUtils
import com.example.controlcenter.util.ControlCenterPrefs
import com.example.controlcenter.util.NotificationUtils
import com.example.controlcenter.util.showToastSafely

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class MediaControlService(private val context: Context) : VisibilityMode {

    /**
     * Every posted task (progress loop, debounced refresh, orientation check) runs on the main
     * thread through this handler, and onDestroy drops them all at once with
     * removeCallbacksAndMessages(null).
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * The single session the panel shows; callback is registered on it only after
     * refreshActiveMedia settles on it, and it is cleared when that session is destroyed.
     */
    private var activeController: MediaController? = null
    private var mediaSessionManager: MediaSessionManager? = null
    /**
     * Latest non-empty session list, kept until the debounced refreshActiveMedia reads it.
     */
    private var pendingControllers: List<MediaController>? = null
    private var controlPanel: MainViewController? = null
    /**
     * Set in onCreate and passed into every MainViewController built later, so panels built before
     * onCreate receive null.
     */
    private var settingsListener: TorchController? = null
    private lateinit var controlMainReceiver: ControlEventReceiver
    private lateinit var volumeContentObserver: VolumeObserver
    /**
     * Gates every view update and the progress loop; set true in onCreate, then flipped by the
     * SCREEN_ON and SCREEN_OFF broadcasts.
     */
    private var isScreenOnStatus = false
    /**
     * Written only from listener callbacks, so the initial fetch in startSessionTracking leaves it
     * false.
     */
    private var hasActiveSessions = false
    /**
     * Last known orientation; orientationCheck compares it with the current configuration and then
     * overwrites it.
     */
    private var orientation: Int = context.resources.configuration.orientation
    private var audioManager: AudioManager? = null
    /**
     * Work launched here runs on the IO dispatcher; onDestroy cancels the scope, after which new
     * launches do nothing.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    // Lắng nghe thay đổi danh sách phiên media đang hoạt động
    private val onActiveSessionsChangedListener = MediaSessionManager.OnActiveSessionsChangedListener { list ->
        onActiveSessions(list)
    }

    // Cập nhật tiến trình phát mỗi giây khi màn hình bật và đang phát
    private val setProgressTask: Runnable = object : Runnable {
        // Reposts itself only while the session reports STATE_PLAYING and the screen is on.
        // Any other state, a missing controller or screen off ends the one-second loop until
        // something posts it again.
        override fun run() {
            // Any exception from the controller ends the loop silently until something posts the
            // task again.
            try {
                val controller = activeController
                val playbackState = controller?.playbackState
                if (controller != null && playbackState != null && isScreenOnStatus) {
                    if (playbackState.state == PlaybackState.STATE_PLAYING) {
                        // The next tick is queued before the view update, so it is already
                        // scheduled when the update runs.
                        handler.postDelayed(this, 1000)
                        updatePlaybackState(playbackState)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Runs one second after the last session-list change and rebuilds the choice of
     * activeController from pendingControllers.
     */
    private val refreshActiveMedia = Runnable {
        // With no stored list the loop is skipped, nothing becomes active and the panel's media
        // info is reset below.
        val list = pendingControllers ?: emptyList()

        // Ngắt kết nối hiện tại trước khi đổi
        activeController?.unregisterCallback(callback)
        // Unregistering first and clearing the choice stops the old session from driving callback
        // while a new one is picked.
        setActiveController(null)

        // Each usable controller is offered in turn. A playing one always replaces the current
        // choice. A non-playing one is taken only when nothing is active yet. With two playing
        // sessions, the later one in the list wins. If nothing is playing, the first usable entry
        // is kept.
        for (controller in list) {
            try {
                // Sessions without a playback state are skipped.
                val playbackState: PlaybackState = controller.playbackState ?: continue
                val state = playbackState.state

                if (state == -1 || state == PlaybackState.STATE_ERROR) {
                    continue
                }

                // Trace for [A paused, B playing, C paused]: A is taken because nothing is active,
                // B replaces it because it plays, C keeps B, so B ends active.
                var currentController: MediaController? = controller
                val current = activeController

                if ((current != null) && (state != PlaybackState.STATE_PLAYING)) {
                    currentController = current
                }
                setActiveController(currentController)

            } catch (e: Exception) {
            }
        }

        val newController = activeController
        val playbackState = newController?.playbackState
        val metadata = newController?.metadata

        if (newController != null) {
            // The callback is registered on the final choice only, so just one session feeds
            // updates.
            newController.registerCallback(callback)

            // Without metadata nothing is pushed, not even the playback state, and the progress
            // loop is not started.
            if (metadata != null) {
                updateMetadata(metadata)

                if (playbackState != null) {
                    if (playbackState.state == PlaybackState.STATE_PLAYING) {
                        // Bắt đầu chạy thanh progress
                        handler.removeCallbacks(setProgressTask)
                        handler.post(setProgressTask)
                    }

                    updatePlaybackState(playbackState)
                }
            }
        } else {
            // The reset runs only when the panel is allowed to show.
            if (canShowPanel()) {
                controlPanel?.controlCenterView?.resetMediaInfo()
            }
        }
    }

    /**
     * Receives commands from the panel view: string actions for play/pause, next and previous, and
     * a position for seeking.
     */
    private val mediaActionHandler = object : ValueCallback {
        override fun onText(action: String) {
            val activeController: MediaController? = this@MediaControlService.activeController
            val playbackState = activeController?.playbackState
            if (activeController != null && playbackState != null) {
                when (action) {
                    "data_play" -> {
                        // The button toggles between playing and paused; other states such as
                        // buffering or stopped are ignored.
                        if (playbackState.state == PlaybackState.STATE_PLAYING) {
                            activeController.transportControls?.pause()
                        } else if (playbackState.state == PlaybackState.STATE_PAUSED) {
                            activeController.transportControls?.play()
                        }
                    }
                    "data_nex" -> {
                        activeController.transportControls?.skipToNext()
                    }
                    "data_pre" -> {
                        activeController.transportControls?.skipToPrevious()
                    }
                }
            }
        }

        // The value is passed straight to seekTo, which takes a position in milliseconds.
        override fun onTimeout(start: Long) {
            val controller = activeController
            if (controller != null) {
                val transportControls = controller.transportControls
                transportControls?.seekTo(start)
            }
        }
    }

    /**
     * The boolean reported by the TorchController callback, routed here through dispatchSetting,
     * is forwarded to the view's updateTorchState.
     */
    private fun applyPanelFlag(isBatterySaver: Boolean) {
        val controlCenterView = controlPanel?.controlCenterView
        controlCenterView?.updateTorchState(isBatterySaver)
    }

    private fun dispatchSetting(listener: Boolean) {
        applyPanelFlag(listener)
    }

    fun setControlPanel(mainViewController: MainViewController?) {
        controlPanel = mainViewController
    }

    /**
     * Removes the views, destroys the controller and drops the reference so later calls see no
     * panel.
     */
    private fun removeControlPanel() {
        if (controlPanel != null) {
            controlPanel?.controlCenterView?.removeAllViews()
            controlPanel?.destroy()
            controlPanel = null
        }
    }

    /**
     * Runs only while mediaSessionManager is null, so repeated calls are harmless and a failed
     * attempt can be retried from show, onStartCommand or id 20.
     */
    private fun startSessionTracking() {
        if (mediaSessionManager == null) {
            val systemService = context.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
            mediaSessionManager = systemService
            // getActiveSessions needs the app's notification listener component; without listener
            // access it throws, and the catch resets the manager so tracking can be retried.
            val componentName = ComponentName(context, ServiceNameProvider.listenerClass())
            try {
                // The initial list goes through the same one-second debounce and is dropped if
                // canShowPanel is false at that moment.
                updatePendingSessions(systemService.getActiveSessions(componentName))
                systemService.addOnActiveSessionsChangedListener(this.onActiveSessionsChangedListener, componentName)
            } catch (e: Exception) {
                mediaSessionManager = null
            }
        }
    }

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }

    /**
     * Returns false while audioManager is still null, that is before onCreate.
     */
    private fun isA2dpOn(): Boolean {
        return audioManager?.isBluetoothA2dpOn == true
    }

    private fun isWiredHeadsetOn(): Boolean {
        return audioManager?.isWiredHeadsetOn == true
    }

    /**
     * A null list is ignored; an empty one only clears hasActiveSessions, because
     * updatePendingSessions drops empty lists.
     */
    private fun onActiveSessions(controllers: List<MediaController>?) {
        if (controllers != null) {
            hasActiveSessions = controllers.isNotEmpty()
            updatePendingSessions(controllers)
        }
    }

    /**
     * Each accepted call restarts the timer; three changes 300 ms apart give one refresh, one
     * second after the last change.
     */
    private fun updatePendingSessions(controllers: List<MediaController>?) {
        if (canShowPanel()) {
            if (controllers != null && controllers.isNotEmpty()) {
                pendingControllers = controllers
                handler.removeCallbacks(refreshActiveMedia)
                handler.postDelayed(refreshActiveMedia, 1000)
            }
        }
    }

    // Kiểm tra thiết bị âm thanh (Bluetooth/tai nghe) trong giới hạn 5 giây
    private fun launchDelayedRefresh(playbackState: PlaybackState?) {
        // A null panel or playback state skips the audio-output check entirely.
        if (controlPanel != null && playbackState != null) {
            scope.launch {
                withTimeout(5000) {
                    try {
                        // Both audio queries run as children of the IO coroutine, and their
                        // results are applied to the view on the main thread.
                        val a2dpDeferred = async { isA2dpOn() }
                        val headsetDeferred = async { isWiredHeadsetOn() }

                        val isA2dpOn = a2dpDeferred.await()
                        val isHeadsetOn = headsetDeferred.await()

                        withContext(Dispatchers.Main) {
                            controlPanel?.controlCenterView?.updateAudioOutput(isA2dpOn, isHeadsetOn)
                        }
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            context.showToastSafely(context.getString(R.string.audio_device_check_failed))
                        }
                    }
                }
            }
        }
    }

    /**
     * When the stored running flag is false, the flag is set and the panel is rebuilt before the
     * command id is handled; a null intent or a missing extra matches no branch.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) {
        val isHooked = ControlCenterPrefs.isServiceRunning(context)
        if (!isHooked) {
            ControlCenterPrefs.setServiceRunning(context, true)
            if (controlPanel != null) {
                controlPanel?.controlCenterView?.removeAllViews()
                controlPanel?.hideEdgeHandle()
            }
            setControlPanel(null)
            setControlPanel(MainViewController(context, mediaActionHandler, settingsListener))
            startSessionTracking()
        }
        val id = intent?.getIntExtra("data_id_notification", -1)

        when (id) {
            11 -> {
                // The edge handle is shown only when the control centre is enabled, the
                // notification listener is enabled and access is granted; otherwise it is hidden
                // and pending updates are cleared.
                if (ControlCenterPrefs.isControlCenterEnabled(context) && NotificationUtils.isNotificationListenerEnabled(context) && AccessUtils.isAccessGranted(context)) {
                    if (controlPanel != null) {
                        controlPanel?.hideEdgeHandle()
                        // Hiding before showing means the handle is redisplayed even if it was
                        // already visible.
                        controlPanel?.showEdgeHandle()
                        if (ControlCenterPrefs.isPendingWallpaperReload(context)) {
                            // The reload flag is cleared before the load starts, so one pending
                            // reload is done once.
                            ControlCenterPrefs.setPendingWallpaperReload(context, false)
                            controlPanel?.loadWallpaperAsync()
                        }
                        // Either pending flag marks the panel; neither flag is cleared here.
                        if (ControlCenterPrefs.hasPendingPanelUpdate(context) || ControlCenterPrefs.hasPendingLayoutUpdate(context)) {
                            controlPanel?.markPendingUpdate()
                        }
                    }
                } else {
                    // Nếu người dùng tắt quyền hoặc tắt Switch -> Ẩn Edge Handle
                    if (controlPanel != null) {
                        controlPanel?.hideEdgeHandle()
                        controlPanel?.clearPendingUpdate()
                    }
                }
            }
            104 -> {
                if (controlPanel != null) {
                    handler.removeCallbacks(orientationCheck)
                    // Same debounce as scheduleOrientationCheck: repeated requests within 200 ms
                    // lead to one check.
                    handler.postDelayed(orientationCheck, 200)
                }
            }
            /** Di chuyển Handle */
            10, 18 -> {
                if (controlPanel != null) {
                    controlPanel?.updateLayoutParams()
                }
            }
            /** Ẩn Handle */
            101, 21 -> {
                if (controlPanel != null) {
                    controlPanel?.setHandleVisible(false)
                }
            }
            /** Hiện Handle */
            102, 22 -> {
                if (controlPanel != null) {
                    controlPanel?.setHandleVisible(true)
                }
            }
            24, 23, 16 -> {
                if (controlPanel != null) {
                    controlPanel?.loadWallpaperAsync()
                }
            }
            33 -> {
                MainThreadHelper.onResume()
            }
            19 -> {
                if (controlPanel != null) {
                    controlPanel?.setSwipeEnabled(false)
                }
            }
            13 -> {
                if (controlPanel != null) {
                    controlPanel?.checkAutoShow()
                }
            }
            14 -> {
                if (controlPanel != null) {
                    controlPanel?.refreshPanels()
                }
            }
            /** Cập nhật lại thông tin Media */
            20 -> {
                // Only has an effect when mediaSessionManager is null, after a failed start or
                // after onDestroy.
                startSessionTracking()
            }
        }
    }

    /**
     * Clearing the running flag makes the next onStartCommand rebuild the panel and restart
     * tracking.
     */
    override fun hide() {
        val mainViewController = controlPanel
        if (mainViewController != null) {
            mainViewController.hideEdgeHandle()
            mainViewController.hideControlCenter()
            mainViewController.clearPendingUpdate()
            val controlCenterView = mainViewController.controlCenterView
            if (controlCenterView != null) {
                controlCenterView.removeAllViews()
            }
        }
        ControlCenterPrefs.setServiceRunning(context, false)
    }

    fun setPowerSaveMode(isPowerSaveMode: Boolean) {
        val mainViewController = controlPanel
        if (mainViewController != null) {
            val controlCenterView = mainViewController.controlCenterView
            // The same power-save value is sent to two separate view methods.
            controlCenterView?.updatePowerSaveMode(isPowerSaveMode)
            mainViewController.controlCenterView?.setBatterySaveMode(isPowerSaveMode)
        }
    }

    override fun show() {
        // The panel is rebuilt here only when the running flag is already set, and this method
        // never changes that flag.
        if (ControlCenterPrefs.isServiceRunning(context)) {
            val existingPanel = controlPanel
            if (existingPanel != null) {
                existingPanel.controlCenterView?.removeAllViews()
                existingPanel.hideEdgeHandle()
            }
            controlPanel = null
            setControlPanel(MainViewController(context, mediaActionHandler, settingsListener))
            startSessionTracking()
        }
        if (ControlCenterPrefs.isControlCenterEnabled(context) && NotificationUtils.isNotificationListenerEnabled(context) && AccessUtils.isAccessGranted(context)) {
            if (controlPanel != null) {
                controlPanel?.hideEdgeHandle()
                controlPanel?.showEdgeHandle()
                if (ControlCenterPrefs.isPendingWallpaperReload(context)) {
                    ControlCenterPrefs.setPendingWallpaperReload(context, false)
                    controlPanel?.loadWallpaperAsync()
                }
            }
        }
        // A ChangeListener with no overridden methods is passed on each call.
        MainThreadHelper.addListener(object : MainThreadHelper.ChangeListener {})
    }

    override fun onCreate() {
        isScreenOnStatus = true
        settingsListener = TorchController(context) { dispatchSetting(it) }
        controlMainReceiver = ControlEventReceiver()
        val createFilter = createFilter()
        // The flag-taking overload exists from API 33 (TIRAMISU); older releases use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(controlMainReceiver, createFilter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(controlMainReceiver, createFilter)
        }
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        volumeContentObserver = VolumeObserver(handler)
        // The observer watches the whole Settings.System tree with descendants, so any
        // system-setting change triggers a music-volume read.
        context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, volumeContentObserver)
    }

    override fun onDestroy() {
        // Coroutines and queued handler tasks are stopped first, so none of them touches the panel
        // after it is destroyed.
        scope.cancel()
        handler.removeCallbacksAndMessages(null)
        if (mediaSessionManager != null) {
            mediaSessionManager?.removeOnActiveSessionsChangedListener(onActiveSessionsChangedListener)
            mediaSessionManager = null
            if (activeController != null) {
                activeController?.unregisterCallback(callback)
                activeController = null
            }
        }
        // Unregistering is wrapped because it throws if the receiver was never registered or the
        // lateinit field was never set.
        try {
            context.unregisterReceiver(controlMainReceiver)
        } catch (_: Exception) {}
        ControlCenterPrefs.setServiceRunning(context, false)
        try {
            context.contentResolver.unregisterContentObserver(volumeContentObserver)
        } catch (_: Exception) {}
        removeControlPanel()
        MainThreadHelper.onPause()
    }

    /**
     * Requires an existing panel, granted access and the enabled preference; the media and refresh
     * paths check it before touching the view.
     */
    fun canShowPanel(): Boolean {
        return controlPanel != null && AccessUtils.isAccessGranted(context) && ControlCenterPrefs.isControlCenterEnabled(context)
    }

    fun scheduleOrientationCheck() {
        if (controlPanel != null) {
            handler.removeCallbacks(orientationCheck)
            handler.postDelayed(orientationCheck, 200)
        }
    }

    /**
     * Compares the stored orientation with the current configuration and rebuilds the panel only
     * on a change, for example portrait stored and landscape now; the current value is stored in
     * every case.
     */
    private val orientationCheck = object : Runnable {
        override fun run() {
            val current = context.resources.configuration.orientation
            if (orientation != current && controlPanel != null) {
                // Ẩn Handle và CC
                controlPanel?.hideControlCenter()
                controlPanel?.hideEdgeHandle()
                // Hủy View cũ
                removeControlPanel()
                // Khởi tạo lại với cấu hình mới
                setControlPanel(MainViewController(context, mediaActionHandler, settingsListener))
                // Hiện lại handle nếu cần
                if (ControlCenterPrefs.isControlCenterEnabled(context)) {
                    controlPanel?.updateOrientation(true)
                    controlPanel?.showEdgeHandle()
                }
            }
            setOrientation(current)
        }
    }

    /**
     * Updates the view only when the panel can show, the screen is on and a controller is active;
     * the controller's package name is passed so the view can show the media source.
     */
    fun updateMetadata(metadata: MediaMetadata?) {
        val mainViewController = controlPanel
        val controller = activeController
        if (mainViewController != null && canShowPanel() && isScreenOnStatus && metadata != null && controller != null) {
            val controlCenterView = mainViewController.controlCenterView
            controlCenterView?.updateMetadata(metadata, controller)
            mainViewController.controlCenterView?.updateMediaSource(context, controller.packageName)
        }
    }

    /**
     * The volume comes from the controller's playbackInfo; if any step throws, the update is
     * retried with volume 0 under the same gates, minus the playbackInfo check.
     */
    fun updatePlaybackState(playbackState: PlaybackState?) {
        try {
            val mainViewController = controlPanel
            val controller = activeController
            if (mainViewController != null && canShowPanel() && isScreenOnStatus && controller != null && playbackState != null && controller.playbackInfo != null) {
                mainViewController.controlCenterView?.updatePlaybackState(playbackState, controller.playbackInfo!!.currentVolume)
            }
        } catch (_: Exception) {
            val mainViewController2 = controlPanel
            val controller2 = activeController
            if (mainViewController2 != null && canShowPanel() && isScreenOnStatus && controller2 != null && playbackState != null) {
                mainViewController2.controlCenterView?.updatePlaybackState(playbackState, 0)
            }
        }
    }

    /**
     * Registered only on the current activeController, and forwards its metadata, playback and
     * teardown events to the panel.
     */
    private val callback = object : MediaController.Callback() {
        override fun onMetadataChanged(t: MediaMetadata?) {
            super.onMetadataChanged(t)
            if (t != null && activeController != null) {
                updateMetadata(t)
            }
        }

        override fun onPlaybackStateChanged(t: PlaybackState?) {
            super.onPlaybackStateChanged(t)
            if (t != null && activeController != null) {
                updatePlaybackState(t)
                if (isScreenOnStatus) {
                    val state = t.state
                    // 3 is PlaybackState.STATE_PLAYING; a playing state with the screen on
                    // restarts the progress loop.
                    if (state == 3) {
                        handler.removeCallbacks(setProgressTask)
                        handler.post(setProgressTask)
                    }
                }
            }
        }

        // Drops the destroyed session so later updates see no controller, and resets the media
        // info when the panel can show.
        override fun onSessionDestroyed() {
            super.onSessionDestroyed()
            if (activeController != null) {
                activeController?.unregisterCallback(this)
                setActiveController(null)
                if (canShowPanel()) {
                    controlPanel?.controlCenterView?.resetMediaInfo()
                }
            }
        }
    }

    fun setActiveController(controller: MediaController?) {
        activeController = controller
    }

    /**
     * Handles the actions from createFilter; the media refresh on SCREEN_ON runs only when access
     * is granted.
     */
    private inner class ControlEventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null) {
                when (action) {
                    "android.intent.action.SCREEN_ON" -> {
                        // The flag is set first so the updates below pass the isScreenOnStatus
                        // gate.
                        setScreenOn(true)
                        if (AccessUtils.isAccessGranted(context)) {
                            val controller = activeController
                            if (controller != null && controller.playbackState != null) {
                                val playbackState = controller.playbackState
                                val state = playbackState?.state
                                if (state == 3) {
                                    handler.removeCallbacks(setProgressTask)
                                    handler.post(setProgressTask)
                                    launchDelayedRefresh(controller.playbackState)
                                }
                                val controller2 = activeController
                                if (controller2 != null && controller2.metadata != null) {
                                    updateMetadata(controller.metadata)
                                }
                                if (controller2 != null && controller2.playbackState != null) {
                                    updatePlaybackState(controller.playbackState)
                                    launchDelayedRefresh(controller.playbackState)
                                }
                            }
                            if (controlPanel != null) {
                                controlPanel?.checkAutoShow()
                                // Resets the media info when no session is active, so stale media
                                // info is not left on the panel.
                                if (activeController == null) {
                                    controlPanel?.controlCenterView?.resetMediaInfo()
                                }
                            }
                        }
                    }
                    "android.intent.action.CONFIGURATION_CHANGED" -> {
                    }
                    "android.intent.action.SCREEN_OFF" -> {
                        setScreenOn(false)
                        if (canShowPanel()) {
                            // When the screen turns off, the panel's gesture is cancelled through
                            // cancelGesture, as long as the panel can show.
                            controlPanel?.cancelGesture()
                        }
                    }
                    "android.intent.action.ACTION_POWER_CONNECTED" -> {
                        controlPanel?.controlCenterView?.updateChargingState(true)
                    }
                    "android.intent.action.ACTION_POWER_DISCONNECTED" -> {
                        controlPanel?.controlCenterView?.updateChargingState(false)
                    }
                    "android.location.PROVIDERS_CHANGED" -> {
                        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        // Only the GPS provider decides the location state shown.
                        val locationOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        controlPanel?.controlCenterView?.updateLocationState(locationOn)
                    }
                    "android.os.action.POWER_SAVE_MODE_CHANGED" -> {
                        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                        setPowerSaveMode(powerManager.isPowerSaveMode)
                    }
                    else -> {
                        if (canShowPanel() && ControlCenterPrefs.getWallpaperMode(context) == 1) {
                            controlPanel?.loadWallpaperAsync()
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered in onCreate; each action listed here has a matching branch in
     * ControlEventReceiver.
     */
    private fun createFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.SCREEN_ON")
        intentFilter.addAction("android.intent.action.SCREEN_OFF")
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED")
        intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED")
        intentFilter.addAction("android.location.PROVIDERS_CHANGED")
        intentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED")
        intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED")
        return intentFilter
    }

    fun setScreenOn(isScreenOnStatus: Boolean) {
        this.isScreenOnStatus = isScreenOnStatus
    }

    /**
     * Constructed with the main handler, so onChange runs on the main thread and reads the music
     * stream volume on every change it receives.
     */
    private inner class VolumeObserver constructor(handler: Handler?) : ContentObserver(handler) {
        private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        override fun onChange(selfChange: Boolean) {
            val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (controlPanel != null) {
                controlPanel?.controlCenterView?.updateVolume(streamVolume)
            }
        }
    }
}
