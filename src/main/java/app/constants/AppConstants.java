/*
 * Gathers string literals used elsewhere as keys, messages, paths, query fragments and separators
 * into public static fields of one class, so callers read them by field name. No method works on
 * them here; each value is only held until it is read.
 */
package app.constants;

/**
 * Every member is static, so the values are read without creating an object.
 */
public class AppConstants {
    /**
     * Declared on its own, but like the fields below it is neither final nor private, so any code
     * can reassign it at run time and every later reader sees the new value.
     */
    public static String videoMimeType = "V_MPEG4/ISO/AVC";
    /**
     * One declaration sets up all the fields below in order. activityKey and activityName hold the
     * same text, so checking input against either gives the same result, and mimeTypeLikeQuery
     * carries a ? placeholder that the caller must bind before the query runs.
     */
    public static String
            subCaKey = "sub_ca",
            barcodeInitError = "Failed to init barcode scanner.",
            installLabel = "Install",
            activityKey = "activity",
            elevationKey = "elevation",
            doNotDismissKey = "DO_NOT_DISMISS",
            translucentBlack = "#60000000",
            adLoadFailedMessage = "Calling back ad load failed with error code: ",
            declaredTypeParamsKey = "klass.declaredTypeParameters",
            superCallGetTopError = "Super calls with default arguments not supported in this target, function: getTop",
            bindPlayStoreOverlayPath = "/bindPlayStoreOverlay",
            mimeTypeLikeQuery = "mime_type LIKE ?",
            unknownMethodTypeError = "Unknown method type.",
            installAppKey = "install_app",
            overlayColorKey = "overlay_color",
            mediaPlayerVolumeKey = "mediaPlayerVolume",
            channelCountKey = "channel-count",
            placementTypeKey = "placementType",
            contextKey = "context",
            extensionFieldReadError = "Error reading extension field",
            animationOutKey = "animation_out",
            visibilityActionKey = "visibility_action",
            bindTimeoutMessage = "Timed out while binding",
            elapsedTimeVariableKey = "elapsedTimeVariable",
            muteButtonKey = "mute_button",
            javaVmVersionKey = "java.vm.version",
            tabSeparator = "\t",
            addElementSuperCallError = "Super calls with default arguments not supported in this target, function: addElement",
            imageLoaderKey = "imageLoader",
            clickKey = "click",
            showAdKey = "show_ad",
            activityName = "activity",
            adiffKey = "adiff",
            ruLocaleCode = "ru",
            dataKey = "data",
            customRefDataKey = "customRefData",
            overKey = "over",
            vbriSizeMismatchError = "VBRI data size mismatch: ",
            templateConfigFileName = "template_config.json",
            encodedBlob = "ZGx4dQ==",
            doubletapActionsKey = "doubletap_actions",
            templateKey = "template",
            separatorDash = " - ",
            adNetStatusPlaceholder = "@gw_adnetstatus@",
            prefixKey = "prefix",
            underscore = "_",
            videoType = "VIDEO";
}
