package constants

object Constants {
    const val newItemsKey = "newItems"
    const val exceptionHandlerMessage = "Successfully configured exception handler."
    const val dataKey = "data"
    const val startValueKey = "start_value"
    const val codeKey = "code"
    const val pauseIconKey = "pause_icon"
    const val vttMimeType = "text/vtt"
    const val bytesKey = "bytes"
    const val samsungBrand = "Samsung"
    /**
     * Kept as a String so the leading zero survives. As an Int it would read 6002022.
     */
    const val versionCode = "06002022"
    const val htmlResourceKey = "htmlResource"
    /**
     * The escaped \$ puts a literal $ in the name, the JVM separator for nested class names.
     */
    const val onCloseListenerName = "ClientCall\$Listener.onClose"
    const val metricsDataLridKey = "metrics_data_lrid"
    const val javascriptKey = "javascript"
    const val forSeparator = " for "
    const val impTypeKey = "imp_type"
    /**
     * Plain val, not const: it is read at run time through the object and cannot be used in
     * annotations.
     */
    val keyName = "key"
    val rotationDegreesKey = "documentRotationSuggestionDegrees"
    const val envKey = "env"
    const val classNameKey = "className"
    /**
     * Arguments fill the slots in order: a %s, then two values printed to nine decimals, e.g. 0.5
     * as 0.500000000.
     */
    const val deadlineExceededMessage =
        "ClientCall started after %s deadline was exceeded %.9f seconds ago. Name resolution delay %.9f seconds."
    const val dirManagerName = "MBridgeDirManager"
    const val itKey = "it"
    const val colorKey = "color"
    const val intType = "INT"
    const val lifecycleKey = "lifecycle"
    const val deviceBrandKey = "deviceBrand"
    const val imageInfoKey = "imageInfo"
    const val apiKeyKey = "apikey"
    const val optUrlMethodName = "getOptUrlFromArray"
    const val utf8Charset = "utf-8"
    const val emptyString = ""
    const val emptyAdUnitIdMessage = "Ad unit id must be a non-empty string"
    const val symlinkDeleteErrorPrefix = "Could not delete existing symlink "
    const val markupFetchFailurePrefix = "handleMarkupFetchFailure "
    const val typeSubtypeGroupExpression = "typeSubtype.group(2)"
    const val id3MimeType = "application/id3"
    const val romKey = "rom"
    const val produceStateTraceName = "androidx.compose.runtime.produceState (ProduceState.kt:135)"
    const val durationKey = "duration"
    const val transparentImageViewName = "ivTranparent"
    const val pageSizePragma = "PRAGMA page_size"
    const val encodedValue = "G1O+5tqulLBNCxZxcYiJSAGrazgAMWmQ49z8g8PEPhhOgnBizp9p2UWwJMiSx+ju"
    const val downloadCallbacksKey = "download_callbacks"
    const val ratioKey = "ratio"
    /**
     * Here \$ is the regex end anchor. The whole input must be one or more ASCII letters, digits
     * or spaces, so empty input fails.
     */
    const val alphanumericPattern = "^[a-zA-Z0-9 ]+\$"
    const val hsnKey = "hsn"
    const val viewabilityNoParentMessage = "Viewability view doesn't have any parent. Skip removing"
    const val mutateVariableName = "mutateVariable"
    const val appearanceModelKey = "appearanceModel"
    const val psKey = "PS"
    const val closingParenthesis = ")"
    const val rewardVideoManagerName = "RewardVideoRefactorManager"
    const val lrKey = "lr"
    const val kSerializerCastMessage =
        "null cannot be cast to non-null type kotlinx.serialization.KSerializer<T of kotlinx.serialization.internal.Platform_commonKt.cast>"
}
