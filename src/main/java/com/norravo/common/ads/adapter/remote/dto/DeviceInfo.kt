package com.norravo.common.ads.adapter.remote.dto

/** Body of init_client; field names are the JSON names. */
data class DeviceInfo(
    val id: String,
    val platform_id: String,
    val model: String,
    val build: String,
    val sdk: String,
    val version: String,
    val sign: String,
    val time: Long,
    val init_credit: Int,
    val free_credit: Int,
    val ads_credit: Int,
    val app_id: String,
)
