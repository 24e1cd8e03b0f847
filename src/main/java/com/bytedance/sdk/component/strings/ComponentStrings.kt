/*
 * Collects string constants as @JvmField properties on a Kotlin object, so Java sees each one as a
 * public static field that can be reassigned at run time. Kotlin infers each field's type as
 * String from its literal, because no type is written. Several entries are keys or fragments meant
 * to be joined with other text.
 */
package com.bytedance.sdk.component.strings

object ComponentStrings {
    @JvmField var blankValue = ""
    @JvmField var emptyString2 = ""
    @JvmField var cachedSettingsMessage = "Returning cached settings."
    @JvmField var gpuInfoKey = "gpuInfo"
    @JvmField var isPremiumLabel = ", isPremium="
    @JvmField var invalidPayloadError = "INVALID_PAYLOD"
    @JvmField var cloudTextCreateType = "CLOUD_TEXT_CREATE"
    @JvmField var listenerGarbageCollectedError = "Listener was garbage collected.Unable to give callback"
    @JvmField var twoString = "2"
    @JvmField var inputKey = "input"
    @JvmField var liftoffMissingPlacementError = "Failed to load waterfall rewarded ad from Liftoff Monetize. Missing or Invalid Placement ID configured for this ad source instance in the AdMob or Ad Manager UI."
    @JvmField var skipTimeKey = "flb_skiptime"
    @JvmField var networkNameKey = "networkName"
    @JvmField var languageSelectedKey = "language_selected"
    @JvmField var loadDictionaryErrorCodeKey = "loadDictionaryErrorCode"
    @JvmField var toDoubleSuffix = ".toDouble()"
    /**
     * Packs space, double quote, single quote, less-than, greater-than and hash into one string,
     * so a caller can test a single character with indexOf or contains.
     */
    @JvmField var unsafeUrlChars = " \"'<>#"
    @JvmField var sambaTag = "Samba"
    @JvmField var wfrParam = "wfr=1"
    @JvmField var coroutineInvokeWarning = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var itemHeightLabel = "item_height"
    @JvmField var parameterKey = "parameter"
    @JvmField var valueKeyAlt = "value"
    /**
     * Hex RGB colour whose channels 0x00, 0x42 and 0xa9 are red 0, green 66 and blue 169.
     */
    @JvmField var blueColorHex = "#0042a9"
    @JvmField var extensionsKey = "extensions"
    @JvmField var noActivityStartedMessage = "No Activities were started for result for "
    @JvmField var capabilitiesKey = "capabilities"
    /**
     * SimpleDateFormat pattern: full weekday name, then two-digit day, then full month name, so
     * day 5 prints as 05 between the two names.
     */
    @JvmField var dateFormatPattern = "EEEE, dd MMMM"
    @JvmField var mediaViewClickableSwitchId = "video_play_page.media_view_clickable_switch"
    @JvmField var onMediaDownloadedCallback = "onMediaDownloaded"
    @JvmField var nextPageAlphaKey = "next_page_alpha"
    @JvmField var noopDelegateError = "NOP delegate should never be called"
    @JvmField var p1Key = "p1"
    @JvmField var mpegDashEventScheme = "urn:mpeg:dash:event:2012"
    @JvmField var interstitialType = "interstitial"
    @JvmField var onPausePrefix = "onPause: "
    @JvmField var systemIndexLoadError = "Unable to load the system index"
    @JvmField var umpConfigureFormEvent = "UMP_configureFormWithAppAssets"
    /**
     * IANA time-zone ID, accepted by TimeZone.getTimeZone and ZoneId.of.
     */
    @JvmField var saoPauloTimeZone = "America/Sao_Paulo"
    @JvmField var offlineUtilsParamsPrefix = "OfflineUtilsParams{activity="
    @JvmField var getMethod = "GET"
    @JvmField var mediaLoadFailureMessage = "Failed to load media data due to video view load failure."
    @JvmField var placementIdKey = "placementId"
    @JvmField var envKey = "env"
    @JvmField var locationLabel = ", location="
}
