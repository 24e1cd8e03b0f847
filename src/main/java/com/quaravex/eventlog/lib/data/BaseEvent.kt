package com.quaravex.eventlog.lib.data

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.quaravex.eventlog.lib.common.EventConfig
import com.quaravex.eventlog.lib.database.EventDataSource
import com.quaravex.eventlog.lib.models.TrackingEvent
import org.json.JSONObject
import java.security.MessageDigest

/**
 * An event name with its parameters. push sends it to Firebase Analytics and to the pushers
 * registered in EventConfig, and, when quaravex tracking is on, stores it in the local event
 * database until SyncEventWorker uploads it.
 */
open class BaseEvent {

    var eventName: String = ""
        protected set

    val bundle: Bundle = Bundle()

    /**
     * A null context or an event without a name is dropped. Analytics failures are only logged.
     */
    open fun push(context: Context?) {
        if (context == null || eventName.isEmpty()) return
        val appContext = context.applicationContext ?: context
        val config = EventConfig.getInstance()
        val activeDay = activeDay(appContext)
        bundle.putString("active_day", activeDay.toString())
        if (config.logCatEvent()) {
            Log.d(TAG, "$eventName: $bundle")
        }
        // Analytics never stops the event: a failing or absent Firebase is only logged, and the
        // event still reaches the pushers and the local log.
        try {
            FirebaseAnalytics.getInstance(appContext).logEvent(eventName, bundle)
        } catch (e: Exception) {
            Log.e(TAG, "push $eventName: ", e)
        } catch (e: LinkageError) {
            Log.e(TAG, "push $eventName: ", e)
        }
        config.customPush(appContext, eventName, bundle)
        if (config.isQuaravexTracking) {
            EventDataSource.getInstance(appContext).updateTrackingEvent(toTrackingEvent(activeDay))
        }
    }

    fun log(context: Context?) {
        push(context)
    }

    /**
     * The row stored for this event. Screen, action and ad columns are filled from the parameters
     * that the event types set; every parameter also goes into eventParams as JSON.
     */
    fun toTrackingEvent(activeDay: Int): TrackingEvent {
        val event = TrackingEvent()
        event.eventName = eventName
        event.eventTime = System.currentTimeMillis()
        event.activeDay = activeDay
        event.screen = bundle.getString("screen")
        event.screenName = bundle.getString("screen_name")
        event.actionScreen = bundle.getString("action_screen")
        event.actionType = bundle.getString("action_type")
        event.actionName = bundle.getString("action_name")
        // Only ad events carry an ad unit id; a payment event's placement is not an ad place.
        if (bundle.containsKey("ad_unit_id")) {
            event.adPlace = bundle.getString("placement")
            event.adType = bundle.getString("ad_format")
            event.adEvent = eventName
            event.adUnitId = bundle.getString("ad_unit_id")
        }
        val params = JSONObject()
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            params.put(key, JSONObject.wrap(bundle.get(key)))
        }
        event.eventParams = params.toString()
        // Null until EventConfig.init has built the device info on its disk thread.
        EventConfig.getInstance().eventInfo?.applyTo(event)
        event.hash = md5("${event.deviceId}|${event.eventName}|${event.eventTime}|${event.eventParams}")
        return event
    }

    companion object {
        private const val TAG = "BaseEvent"

        /**
         * Whole days since the first install: 36 hours gives 1.
         */
        fun activeDay(context: Context): Int =
            ((System.currentTimeMillis() - EventConfig.getFirstInstallTime(context)) / 86_400_000L).toInt()

        private fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}
