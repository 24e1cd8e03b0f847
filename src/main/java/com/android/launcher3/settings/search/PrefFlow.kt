package com.android.launcher3.settings.search

import android.content.SharedPreferences

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

//Chuyển đổi các sự kiện OnSharedPreferenceChangeListener thành một Kotlin Flow
//Mỗi khi giá trị của key được lưu vào SharedPreferences thay đổi, hàm lắng nghe sự kiện và gửi giá trị mới qua Flow.
fun SharedPreferences.booleanFlow(key: String, defaultValue: Boolean = false):
        Flow<Boolean> =
    callbackFlow {
        fun sendIfKeyChanged(
            key: String,
            channel: ProducerScope<Boolean>,
            sharedPreferences: SharedPreferences,
            defaultValue: Boolean,
            sharedPrefs: SharedPreferences?,
            triggeredKey: String?
        ) {
            // The listener fires for every key; a different or null key sends nothing.
            if (triggeredKey == key) {
                channel.trySend(sharedPreferences.getBoolean(key, defaultValue))
            }
        }
        // Emit the current value first so a collector has one before any change.
        trySend(getBoolean(key, defaultValue))
        val prefListener =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPrefs, triggeredKey ->
                sendIfKeyChanged(key, this, this@booleanFlow, defaultValue, sharedPrefs, triggeredKey)
            }
        registerOnSharedPreferenceChangeListener(prefListener)
        // The flow stays open until collection ends, then the listener is unregistered.
        awaitClose { unregisterOnSharedPreferenceChangeListener(prefListener) }
    }
