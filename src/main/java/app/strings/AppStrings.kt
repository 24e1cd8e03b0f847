/*
 * Holds shared string constants as JVM static fields on a single object, so Java callers read them
 * directly without getters. Every field is a var, so any code can reassign one at run time, and
 * every later reader then sees the new text.
 */
package app.strings

object AppStrings {
    @JvmField var castErrorMessage = "null cannot be cast to non-null type com.vungle.ads.internal.BannerAdInternal"
    @JvmField var bidReplaceCampaignKey = "bid_replace_campaign"
    @JvmField var grayColorHex = "#666666"
    @JvmField var svgHeightError = "Invalid <svg> element. height cannot be negative"
    /**
     * Starts with a comma and a space so it can follow an earlier field in a line of text.
     */
    @JvmField var bitrateSeparator = ", bitrate="
    @JvmField var itemKey = "item"
    @JvmField var mapTypeName = "Map"
    @JvmField var rootKey = "root"
    @JvmField var pipelineAccelerationEvent = "PIPELINE_ACCELERATION_ANALYTICS"
    /**
     * Ends with a colon and a space so a view ID can be appended.
     */
    @JvmField var missingViewIdMessage = "Missing required view with ID: "
    @JvmField var exceptionMessagePrefix = "Exception getting view signals. "
    /** Between the file and the method in AppLogger's tags ("File.kt#method at line 12"). */
    @JvmField var tagSeparator = "#"
    @JvmField var httpGetMethod = "GET"
    @JvmField var indexKey = "index"
    @JvmField var showInAppDialogExtra = "extra_show_in_app_dialog"
    @JvmField var backgroundCornerRadiusAttr = "backgroundCornerRadius"
    /**
     * The escaped dollar makes the value this$0, the JVM's name for an inner class's reference to
     * its outer instance.
     */
    @JvmField var outerThisField = "this\$0"
    @JvmField var cookieDomainPrefix = "; domain="
    @JvmField var windowVisibilityLogPrefix = "onWindowVisibilityChanged: "
    @JvmField var dspHtmlErrorUrlKey = "dsp_html_error_url"
    /**
     * Holds the same text as coroutineResumeMessage but is a separate field, so reassigning one
     * leaves the other unchanged.
     */
    @JvmField var resumeBeforeInvokeMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var paramsNullMessage = "params is null"
    @JvmField var propHelperTag = "TTPropHelper"
    @JvmField var downloadTimeoutKey = "downloadTimeout"
    @JvmField var statusKey = "status"
    @JvmField var nativeAdViewDelegateName = "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate"
    @JvmField var listSeparator = ", "
    @JvmField var screenServiceName = "com.google.app_measurement.screen_service"
    @JvmField var coroutineResumeMessage = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var languageCodePrefix = "languageCode_"
    @JvmField var bindingKey = "binding"
    @JvmField var gdprManagerTag = "GdprManager"
    @JvmField var longitudeJsonPrefix = "{longitude="
    @JvmField var recentAdsLabel = "RECENT ADS"
    @JvmField var resourceNameKey = "resource_name"
    @JvmField var interAdsPoolTag = "InterAdsPool"
    @JvmField var loopStartedLog = "Starte Berechnungsschleife."
    @JvmField var amazonAdIdError = "Couldn't fetch Amazon Advertising ID (Ad-Tracking is limited!)"
    /**
     * The escaped dollars make the value $this$function.
     */
    @JvmField var functionParamName = "\$this\$function"
    @JvmField var idKey = "id"
    @JvmField var checkFailedMessage = "Check failed."
    @JvmField var contentRangePattern = "bytes (\\d+)-(\\d+)/(?:\\d+|\\*)"
    @JvmField var inSeparator = " in "
    @JvmField var doneStatus = "done"
    @JvmField var dash = "-"
    @JvmField var appVersionKey = "appVersion"
    @JvmField var credentialsKey = "credentials"
    @JvmField var fragmentManagerTag = "FragmentManager"
    @JvmField var versionKey = "version"
    @JvmField var emptyString = ""
    @JvmField var currencyKey = "currency"
    @JvmField var unknownValue = "unknown"
    @JvmField var eac3Mime = "audio/eac3"
    @JvmField var warnLevel = "WARN"
    @JvmField var variableTriggersKey = "variable_triggers"
}
