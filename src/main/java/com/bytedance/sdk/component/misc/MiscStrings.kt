/*
 * Groups more string constants as mutable static fields, exposed to Java through @JvmField on a
 * Kotlin object with no methods. Several entries are fragments meant to be joined with other text.
 * Some hold identical text under different names.
 */
package com.bytedance.sdk.component.misc

object MiscStrings {
    @JvmField var missingViewIdMessage: String = "Missing required view with ID: "
    /**
     * Starts with a space and an opening parenthesis, so appending it to "name" gives "name (".
     * The closing parenthesis has to be added by the caller.
     */
    @JvmField var openParenSeparator: String = " ("
    @JvmField var zeroString: String = "0"
    @JvmField var errorKey: String = "error"
    @JvmField var nat1Tag: String = "[Nat1]"
    /**
     * Opens a quoted name without closing it, so the caller must append the name, then a closing
     * quote and brace.
     */
    @JvmField var shapeGroupPrefix: String = "ShapeGroup{name='"
    @JvmField var decompressTag: String = "Decompress"
    @JvmField var sourceKey: String = "source"
    @JvmField var allowKey: String = "allow"
    @JvmField var singleQuote: String = "'"
    @JvmField var itKey: String = "it"
    @JvmField var emptyString: String = ""
    @JvmField var interRemoveLauncherKey: String = "inter_remove_launcher"
    @JvmField var contentAlignmentHorizontalKey: String = "content_alignment_horizontal"
    @JvmField var itemHeightKey: String = "item_height"
    @JvmField var defaultViewModelExtrasMessage: String = "requireActivity().defaultViewModelCreationExtras"
    @JvmField var realClientPackageKey: String = "realClientPackage"
    /**
     * Same text as coroutineResumeError and coroutineResumeWarning below. Each of the three is its
     * own field, so changing one does not change the others.
     */
    @JvmField var coroutineInvokeError: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var dependenciesV2Key: String = "dependencies_v2"
    @JvmField var variableNameKey: String = "variable_name"
    @JvmField var coroutineResumeError: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var downloadManagerTag: String = "DownloadManager"
    @JvmField var sslParametersError: String = "unable to set ssl parameters"
    /**
     * A comma-led label fragment, like sdCardAvailableLabel, for building a field list; appending
     * "9.99" gives ", price=9.99".
     */
    @JvmField var priceLabel: String = ", price="
    @JvmField var overlayOpacityKey: String = "overlay_opacity"
    @JvmField var bindingKey: String = "binding"
    @JvmField var setterParamMarker: String = "<set-?>"
    @JvmField var unknownValue: String = "unknown"
    @JvmField var coroutineResumeWarning: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var version4Prefix: String = "4."
    @JvmField var feedbackAlertNotifyMethod: String = "onFeedbackAlertStatusNotify"
    @JvmField var gestureAsvsEnabledKey: String = "gads:gestures:asvs:enabled"
    @JvmField var tagKey: String = "TAG"
    @JvmField var valueParamKey: String = "value"
    @JvmField var nextScheduleOverrideKey: String = "next_schedule_time_override"
    @JvmField var sdCardAvailableLabel: String = ", sdCardAvailable="
    @JvmField var providerNoDataMessage: String = "Content provider returned no data"
    @JvmField var nameKey: String = "name"
    @JvmField var shakeDetectorTag: String = "ShakeDetector"
    @JvmField var typeKey: String = "type"
    @JvmField var backgroundStrokeWidthKey: String = "backgroundStrokeWidth"
    @JvmField var toStringPlaceholder: String = "toString(...)"
    @JvmField var deviceModel: String = "SM-G610M"
}
