/*
 * Holds fixed text values as read-only properties of a singleton object. None of the values is
 * computed, and the object does nothing beyond exposing them.
 */
package app.constants5

object StringConstants {
    val tagName = "tag"
    val centerName = "center"
    val boolListPackedName = "BOOL_LIST_PACKED"
    /**
     * This message ends in ", " as a separator. playbackCompleteError likewise ends in "; " and
     * readInvalidResultMessage ends in ": ".
     */
    val videoPrepareWarning = "DefaultVideoPlayer: Media player's prepare async method called in wrong state, "
    val adapterName = "adapter"
    val dataName = "data"
    val splashWriggleTextResource = "tt_splash_wriggle_top_text"
    val sessionStartLogMessage = "Successfully logged Session Start event."
    val idName = "id"
    val scrollDeltaSeparator = ", dy="
    val thisReceiverName = "<this>"
    val playbackCompleteError =
        "SDK encountered unexpected error in handling the media playback complete event; "
    val dynamicMaskCastError = "null cannot be cast to non-null type com.yandex.div.core.util.mask.BaseInputMask.MaskChar.Dynamic"
    val keepAliveTimeMessage = "keepalive time nanos"
    /**
     * The backslash escapes a literal closing brace, which is needed where this text is compiled
     * as a regex pattern.
     */
    val closingBraceRegex = "\\}"
    val viewName = "view"
    val contentLengthHeader = "Content-Length"
    val meteringRepeatingName = "MeteringRepeating"
    val kiName = "KI"
    val itName = "it"
    val otherName = "other"
    val resumeOrderError = "call to 'resume' before 'invoke' with coroutine"
    val cidName = "cid"
    val iconClickHandResource = "mbridge_icon_click_hand"
    val uName = "u"
    val entriesPrefix = "entries="
    val trailingName = "Trailing"
    val viewModelStoreExpression = "requireActivity().viewModelStore"
    val wrapContentValue = "wrap_content"
    val emptyString = ""
    val blankText = ""
    val readInvalidResultMessage = "#read(byte[]) returned invalid result: "
    val fontFeatureSettingsName = "font_feature_settings"
    val starResourceName = "mbridge_video_common_full_star"
    /**
     * Matches a whole string such as "rgba(255,0,0,0.5)" with four groups: three components of one
     * to three digits each, and an alpha that may be empty. A space after any comma makes the
     * match fail.
     */
    val rgbaColorPattern = "^rgba\\((\\d{1,3}),(\\d{1,3}),(\\d{1,3}),(\\d*\\.?\\d*?)\\)$"
    val viewStubParentError = "ViewStub must have a non-null ViewGroup viewParent"
    val startCodecName = "startCodec"
    val valueName = "value"
    val planarConfigName = "PlanarConfiguration"
    val valueCountCondition = "valueCount <= 0"
}
