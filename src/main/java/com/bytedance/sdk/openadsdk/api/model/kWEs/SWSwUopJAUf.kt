/*
 * Holds a fixed set of string constants with no behaviour of its own: each is a `const val`, so
 * the compiler copies its text into any code that uses it. The texts include keys, log and error
 * messages, and fragments that only make sense when joined with other text. Nothing else in this
 * document refers to them.
 */
package com.bytedance.sdk.openadsdk.api.model.kWEs

object SWSwUopJAUf {
    const val ALvfZDnD = "The degree must be at positive integer"
    const val BgkccYUYQv = "UNDEFINED"
    const val CaOLGQURdfrue = "T21"
    const val CtcGCUxdk = "displayVersion"
    const val EJPbigBCpDm = ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer."
    const val GJtlUdtqH = "hide_tooltip"
    const val JqSkUH = "call to 'resume' before 'invoke' with coroutine"
    const val PhbmfMWdr = "out"
    const val SXawly = "viewName"
    const val TgxPnffZg = "<truncated data was not sent, exceeded the limit of 180kb>"
    const val TwmThZkN = "lang"
    const val VaoubAuTqbcwPC = "call to 'resume' before 'invoke' with coroutine"
    const val WGixfAapjQAerX = "inactive_font_weight"
    const val WwaTkklKjArnTg = "url"
    const val WywHsJpeiZU = "Ads-cont"
    const val ZZZPfektfIbvTD = "cornsilk"
    const val alDsAGSipEHu = "getSupportFragmentManager(...)"
    const val bjJMJeYt = "adNetwork"
    const val ePa = "interstitial_preloading_enabled"
    const val evzsFFgRjl = "contentID"
    const val fHbIqL = "component"
    const val foDFUK = "onPlayerPlay"
    /**
     * This text ends with an open parenthesis, so a caller must append the rest of the line,
     * including the closing parenthesis.
     */
    const val hZbpySqcsLQ = "<-- END HTTP ("
    const val jQjHNQkeEeEGs = "MaterialMeta"
    const val jhh = "Function"
    const val kmGfugWk = "MaxNativeAdView"
    const val kxPFPjuIOMlZ = "match_parent"
    const val lex = "Super calls with default arguments not supported in this target, function: getContributedDescriptors"
    const val lpdLGfu = "Impression event is not expected from the Native AdSession"
    const val lqsLkmU = "Error"
    const val pRDgKloHivXfoBk = "retry_token"
    const val qJgK = "item"
    const val qKoVq = "isNotNullOrNullableFunctionSupertype"
    const val sNEaIVeAxzXnU = "minFaceSize"
    const val sXZBYJbXGTvsIjt = "click"
    const val setoqMQ = "MyTrackerRepository: max count of raw purchases is reached"
    const val uHzQPeTOA = "ABOVE_65"
    const val wUConeDjwsP = "call to 'resume' before 'invoke' with coroutine"
    /**
     * The trailing space lets a caller append a parent state directly after it.
     */
    const val xLwmp = "Measurable could be only measured from the parent's measure or layout block. Parents state is "
    /**
     * The backslashes make each dollar sign literal, so Kotlin does not try to insert variables
     * named `this` or `initializer`; the stored text keeps both dollar signs.
     */
    const val xhrBUFpZJYW = "\$this\$initializer"
    const val ySIEwOTspaJrsa = "onVideoPaused"
    const val zSJtZVJENe = "mof_tplid"
}
