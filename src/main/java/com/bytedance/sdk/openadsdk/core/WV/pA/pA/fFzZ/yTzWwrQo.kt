/*
 * Another constants-only object: it holds keys, log messages, separators and message fragments,
 * and the compiler inlines each one at its point of use. Several entries are pieces meant to be
 * joined, such as separators or text that starts with a comma.
 */
package com.bytedance.sdk.openadsdk.core.WV.pA.pA.fFzZ

object yTzWwrQo {
    const val AMVJroQnC = "downloadTimeout"
    const val BRs = "Interstitial ad loaded"
    const val BgOAYJHHYM = ", "
    const val DAmmzp = ", text='"
    const val DLhrSzoTXQ = ", Actual length: "
    /**
     * This is a fragment of JSON text: a quoted key followed by a colon, with the value left for
     * the caller to append.
     */
    const val DhnmTB = ",\"as\":"
    const val DlxoXS = "filterVisibleFakeOverrides"
    const val GWzUgcHdQCGrpf = "currentItemIndex > itemIndex"
    const val HwHiKyO = "Ableitung"
    const val IFZy = "ramUsed"
    const val IICjDSLYl = ", "
    const val IsllrZbmCrGMR = ", rippleAlpha="
    const val JAdQxEpFlbkKMYn = "unitId"
    const val JwYsFbOL = "com.inmobi.sdk"
    const val LQaLX = "Rpc"
    const val NUikKWCKNd = "LAUNCH_BILLING_FLOW"
    const val OitTNRnjZ = "1"
    const val OmlrgLwRmunJYBL = "call to 'resume' before 'invoke' with coroutine"
    const val PqTBtOtRGyGneq = "kddi"
    const val QQzAFhNfstlt = "call to 'resume' before 'invoke' with coroutine"
    /**
     * The `%s` placeholder is meant to be filled by a formatting call such as `String.format`.
     */
    const val RPsNdC = "FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s"
    const val RumIwnmdZIryI = "p0"
    const val SEFBzeyhwjcVPLq = "visitor"
    const val UEvrBfjkh = "llFeature"
    const val VOOwDTqqC = "Loaded FfmpegAudioRenderer."
    const val VdFC = "chosen"
    const val VkFHLymGtzbT = "end"
    const val WnD = "impression_t2"
    const val aTJ = "access_key"
    const val aTfwObXfIo = "context"
    const val ahL = "Container "
    const val bWd = "ExifInterface"
    /**
     * This is the prefix of a data URI, so base64-encoded PNG bytes must be appended to form a
     * complete image source.
     */
    const val brlT = "data:image/png;base64,"
    const val dZtXyYUCszkhDh = "mode_system"
    const val eoHwVTuwnPnZ = "height"
    const val hqslqRrmJt = "deeplink_url"
    const val mYpFU = "om"
    const val nKu = "0"
    const val ocBZKoyElRDKuJ = "Operation is not supported for read-only collection"
    const val qwbmglxJExoRdO = "Error: Update listeners must be added beforethe animation."
    const val sbBUTtEMjdiIVM = "onStart "
    const val seEXdEjPrX = "Null surface"
    const val uVpAKnTUdZtIIB = "name"
    const val wjxTmsRtFKEz = ","
    const val xhUfpCzMkN = "GENERIC_HTTP_2XX"
    const val yihehrVlcr = "ext"
}
