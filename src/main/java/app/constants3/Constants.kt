/*
 * Holds string constants in one object. Each is a @JvmField var, so Java sees a plain public
 * static field, and any caller can reassign it at run time, changing the value for every later
 * reader. The values are keys, tags, messages, class and method names, a MIME type and a SQL
 * query. They share no state and need no call order.
 */
package app.constants3

object Constants {
    @JvmField var openSslProviderName = "org.apache.harmony.xnet.provider.jsse.OpenSSLProvider"
    /**
     * Ends in a space so the level value can be appended directly after it.
     */
    @JvmField var avcLevelErrorPrefix = "Unknown AVC level: "
    @JvmField var mraidPath = "/mraid"
    @JvmField var pbTag = "[PB]"
    @JvmField var tokenKey = "token"
    @JvmField var demographicClassName = "com.vungle.ads.fpd.Demographic"
    @JvmField var expressionContextKey = "expressionContext"
    @JvmField var nameKey = "name"
    @JvmField var appKey = "app"
    @JvmField var userPresentAction = "android.intent.action.USER_PRESENT"
    @JvmField var getBiddingTokenMethod = "getBiddingToken"
    @JvmField var cpuMinFrequencyKey = "cpu_min_frequency"
    @JvmField var translationZKey = "translationZ"
    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var vastVideoCreativeName = "VastVideoCreative"
    /**
     * Starts with a comma and space and ends with an equals sign, so it sits between a preceding
     * field and the value that follows it in a built string; placementIdSeparator follows the same
     * pattern but opens a single quote instead.
     */
    @JvmField var valueSeparator = ", value="
    @JvmField var legacyConditionalPropertiesError = "(legacy) Failed to get conditional properties; not connected to service"
    @JvmField var valuesLeftOverSuffix = " values left over."
    @JvmField var alphaKey = "alpha"
    @JvmField var backgroundShadowOffsetXKey = "background_shadow_offsetX"
    @JvmField var contextExtensionsName = "ContextExtentions"
    @JvmField var placementIdSeparator = ", placementId='"
    @JvmField var mediaPlayerWrapperName = "MediaPlayerWrapper"
    @JvmField var paymentRemoveAdsSaleStartKey = "payment_remove_ads_sale_start_ts"
    @JvmField var textDecorationNone = "TextDecoration.None"
    @JvmField var disableInterAdsKey = "disable_inter_ads_after_show_smart_suggestion"
    @JvmField var one = "1"
    @JvmField var decodeResourceCall = "decodeResource(...)"
    @JvmField var instanceIdNotPlayerMessage = "instanceId is not player"
    @JvmField var thisPlaceholder = "<this>"
    @JvmField var optedOutByTimeout = "opted_out_by_timeout"
    @JvmField var wrapReverseValue = "wrap_reverse"
    @JvmField var accessibilityKey = "accessibility"
    @JvmField var channelKey = "channel"
    @JvmField var bernoulliNumbersTitle = "Numeri di Bernoulli"
    @JvmField var zzOName = "zzO"
    @JvmField var lineKey = "line"
    @JvmField var facebookKey = "facebook"
    @JvmField var sourceKey = "_source"
    @JvmField var defaultValue = "DEFAULT"
    @JvmField var clickValue = "click"
    @JvmField var latencyKey = "latency"
    /**
     * Takes one positional parameter, the work name, and returns id and state for each workspec
     * row whose id is listed under that name in workname; if the name is absent it returns no
     * rows.
     */
    @JvmField var workSpecQuery = "SELECT id, state FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)"
    @JvmField var versionOne = "1.0"
    @JvmField var audioMpegMime = "audio/mpeg"
    @JvmField var samsungSm9350Model = "SM-G9350"
    @JvmField var pressStartActions = "press_start_actions"
    @JvmField var listenerKey = "listener"
    @JvmField var boldValue = "bold"
    @JvmField var resolverKey = "resolver"
    @JvmField var kValue = "k"
    @JvmField var getDictOptUrlMethod = "getDictOptUrl"
    @JvmField var zzoKey = "zzo"
    @JvmField var homeChatMicButton = "home_chat_btn_mic"
    /**
     * Ends in a space so the missing column name can be appended.
     */
    @JvmField var noSuchColumnPrefix = "No such column: "
    @JvmField var zero = "0"
    @JvmField var manualImpressionsError = "setManualImpressionsEnabled is not supported in Ad Manager AdView returned by AdLoader."
    @JvmField var mainKey = "main"
    @JvmField var emptyString = ""
}
