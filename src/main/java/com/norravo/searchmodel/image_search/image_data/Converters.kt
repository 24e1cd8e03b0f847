/*
 * Room type converters that store LabelImageModel lists and Int-to-Int maps as JSON text through
 * one shared Gson; each pair converts in both directions.
 */
package com.norravo.searchmodel.image_search.image_data

import androidx.room.TypeConverter
import com.norravo.searchmodel.image_search.LabelImageModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class Converters {

    private val gson = Gson()

    @TypeConverter
    fun fromLabelList(labels: List<LabelImageModel>): String {
        return gson.toJson(labels)
    }

    @TypeConverter
    fun toLabelList(labelsString: String): List<LabelImageModel> {
        // The TypeToken keeps the generic type that erasure drops, so elements parse as
        // LabelImageModel.
        val labelListType: Type = object : TypeToken<List<LabelImageModel>>() {}.type
        return gson.fromJson(labelsString, labelListType)
    }

    @TypeConverter
    fun fromMapToString(map: Map<Int, Int>): String {
        return gson.toJson(map)
    }

    @TypeConverter
    fun fromStringToMap(value: String): Map<Int, Int> {
        // JSON keys are strings, so {1=3} is stored as {"1":3}; this type lets Gson parse the keys
        // back to Int.
        val mapType = object : TypeToken<Map<Int, Int>>() {}.type
        return gson.fromJson(value, mapType)
    }
}
