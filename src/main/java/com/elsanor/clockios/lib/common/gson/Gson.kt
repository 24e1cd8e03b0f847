/*
 * Builds one shared Gson that stores each TimerState subclass as a flat JSON object tagged with
 * its class name, and rebuilds it from that tag.
 */
package com.elsanor.clockios.lib.common.gson

import com.elsanor.clockios.lib.timer.models.TimerState
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.JsonSerializer

/**
 * TimerState is sealed: each state is written with a "type" field naming its class, and read back
 * by it (an unknown type reads as Idle).
 */
private val timerStateSerializer = JsonSerializer<TimerState> { src, _, _ ->
    JsonObject().apply {
        // For example, Running(duration = 60000, tick = 45000) becomes
        // {"type":"Running","duration":60000,"tick":45000}; Idle, Finished and Recent carry only
        // the type.
        addProperty("type", src.javaClass.simpleName)
        when (src) {
            is TimerState.Running -> { addProperty("duration", src.duration); addProperty("tick", src.tick) }
            is TimerState.Paused -> { addProperty("duration", src.duration); addProperty("tick", src.tick) }
            else -> {}
        }
    }
}

private val timerStateDeserializer = JsonDeserializer<TimerState> { json, _, _ ->
    val jsonObject = json.asJsonObject
    // A missing or unknown type yields Idle; Running or Paused without duration or tick throws.
    when (jsonObject.get("type")?.asString) {
        "Running" -> TimerState.Running(jsonObject.get("duration").asLong, jsonObject.get("tick").asLong)
        "Paused" -> TimerState.Paused(jsonObject.get("duration").asLong, jsonObject.get("tick").asLong)
        "Finished" -> TimerState.Finished
        "Recent" -> TimerState.Recent
        else -> TimerState.Idle
    }
}

private val clockGson: Gson by lazy {
    // Registered as type-hierarchy adapters so that Running, Paused and the state objects all use
    // them, not only values declared as TimerState.
    GsonBuilder()
        .registerTypeHierarchyAdapter(TimerState::class.java, timerStateSerializer)
        .registerTypeHierarchyAdapter(TimerState::class.java, timerStateDeserializer)
        .create()
}

fun getGson(): Gson = clockGson
