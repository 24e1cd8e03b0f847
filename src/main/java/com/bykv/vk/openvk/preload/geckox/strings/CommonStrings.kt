/*
 * Holds a flat set of named string constants, each exposed to Java as a public static field
 * through @JvmField on the object. Each field is a var, so any caller can reassign it at run time,
 * and every later reader in the process sees the new text. The object has no methods of its own.
 */
package com.bykv.vk.openvk.preload.geckox.strings

object CommonStrings {
    @JvmField var createTablesMessage: String = "Create tables"
    @JvmField var geckoDebugTag: String = "gecko-debug-tag"
    @JvmField var inchUnit: String = "[inch]"
    @JvmField var zzfKey: String = "zzf"
    @JvmField var sdcardRemainderKey: String = "sdcard_remainder"
    /**
     * Format template with two %s slots, filled in order with the rollout id and then the affected
     * keys. String.format with fewer arguments throws MissingFormatArgumentException.
     */
    @JvmField var rolloutMultipleKeysWarning: String = "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s"
    @JvmField var utf8Charset: String = "UTF-8"
    @JvmField var videoFeedsPlayerTag: String = "VideoFeedsPlayer"
    @JvmField var fromIdeSource: String = "FROM_IDE"
    /**
     * Begins with a closing parenthesis, so it reads correctly only when appended after text that
     * opened one.
     */
    @JvmField var intConversionSuffix: String = ") into an int"
    @JvmField var underscoreSeparator: String = "_"
    @JvmField var fillTypeKey: String = "fillType"
    @JvmField var transitionChangeKey: String = "transition_change"
    @JvmField var trailersLabel: String = "Trailers"
    @JvmField var iapClickPaymentEvent: String = "paymentEvent(PaymentEventName.IAP_CLICK)"
    @JvmField var eTagKey: String = "e_tag"
    @JvmField var sessionIdKey: String = "session_id"
    @JvmField var expressionKey: String = "expression"
    @JvmField var backgroundTag: String = "BG"
    @JvmField var valueLabel: String = "value"
    @JvmField var subscriptionLauncherPrefix: String = "subscriptionLauncher: "
    @JvmField var coroutineResumeError: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var jsEngineLoadFailure: String = "loadNewJavascriptEngine (failure): Lock released"
    @JvmField var sfixed64Type: String = "SFIXED64"
    /**
     * Holds the same text as valueLabel but is a separate field, so reassigning one leaves the
     * other unchanged.
     */
    @JvmField var valueKey: String = "value"
    @JvmField var dNullMessage: String = "d is null"
    @JvmField var scalarType: String = "SCALAR"
    @JvmField var feedbackKey: String = "feedback"
    /**
     * Two %s slots, filled as element name and then id; the arguments "view" and "7" give <view
     * id="7">.
     */
    @JvmField var xmlElementFormat: String = "<%s id=\"%s\">"
    @JvmField var trackActiveViewPath: String = "/trackActiveViewUnit"
    @JvmField var colonSeparator: String = ":"
    @JvmField var adViewKey: String = "adView"
    @JvmField var rewardSettingError: String = "Get Reward Setting error, plz try again later."
    @JvmField var fqNameKey: String = "fqName"
    @JvmField var faceMeshDetectionMode: String = "AGGREGATED_ON_DEVICE_FACE_MESH_DETECTION"
    @JvmField var verificationParamsKey: String = "verification_parameters"
    @JvmField var iconKey: String = "icon"
    @JvmField var callbackKey: String = "callBack"
    @JvmField var billingClientTag: String = "BillingClient"
    @JvmField var sourceNullMessage: String = "source == null"
    @JvmField var jTypeCode: String = "J"
    /**
     * Closes one quoted value and opens another, so it must sit between two quoted parts, as in
     * name="f"; filename="a.txt".
     */
    @JvmField var filenameHeaderPart: String = "\"; filename=\""
    @JvmField var audioPlugStateExtra: String = "android.media.extra.AUDIO_PLUG_STATE"
    @JvmField var foregroundKey: String = "foreground"
    @JvmField var adGetSignalsFailed: String = "AdGetSignalsFailed"
    @JvmField var getIntErrorPrefix: String = "getInt error: "
    @JvmField var packageNameKey: String = "packageName"
    @JvmField var renderStyleKey: String = "render_style"
    @JvmField var openvinoProvidersLibrary: String = "onnxruntime_providers_openvino"
    @JvmField var cacheSizeKey: String = "cache_size"
    @JvmField var contextKey: String = "context"
}
