/*
 * Holds shared string literals as public static fields grouped under short comments, with no
 * methods. The fields are not final, so any code can reassign them. Because they are not
 * compile-time constants, each use reads the field's current value.
 */
package sg.bigo.ads.common.view.oak;

/**
 * 字符串常量类
 */
public class StringConstants {
    // 日志前缀
    public static String logTag = "TAG";
    
    // 状态相关
    public static String resumedState = "resumed";
    
    // 协议和请求相关
    public static String handshakeVersionPrefix = "handshakeVersion: ";
    public static String vendorKey = "vendor";
    /**
     * Name of the HTTP Host request header.
     */
    public static String hostHeader = "Host";
    
    // JSON键值
    public static String eventCountKey = "eventCount";
    public static String colorsKey = "colors";
    
    // 错误和日志消息
    public static String fetchFailedMessage = "Fetch failed";
    public static String inflateCallLabel = "inflate(...)";
    
    public static String resultDataKey = "resultData";
    
    public static String resourceHelpName = "ResourceHelp";
    
    // 缓存相关
    public static String hybridAdConfigKey = "hybrid_ad_config";
    /**
     * SQL with one ? placeholder, so whoever runs it must bind the id as a query parameter.
     */
    public static String selectCacheConfigQuery = "SELECT * FROM cache_config WHERE id = ?";
    
    // 语言和地区标识
    public static String chineseLocaleTag = "zh-xiang";
    public static String zzhLocaleTag = "zzh";
    
    public static String omsdkVendorName = "OMSDK";
    public static String tooltipOpenCustomizeId = "tooltip_open_customize";
    public static String anrAllThreadsLabel = "ANR all threads";
    
    // 视图类型标识
    public static String div2TextViewType = "DIV2.TEXT_VIEW";
    
    // 其他常用字符串
    public static String emptyString = "";
    public static String unknownValue = "unknown";
    
    /**
     * Begins with a comma and a space, so it is appended after existing text rather than used
     * alone.
     */
    public static String sizeSeparator = ", Size:";
    
    // 外部引用
    public static String googleSignalLogMessage = "Processing Google Signal, sgtmJoinId";
    public static String sint32Type = "SINT32";
    public static String applovinNetworkName = "APPLOVIN";
    public static String mBridgeBaseViewName = "MBridgeBaseView";
    public static String uriQueryMinLengthFlag = "gads:uri_query_to_map_bg_thread:min_length";
    public static String socoName = "soco";
    
    // 其他常用短语
    public static String serviceIntentNotFoundMessage = "Error while delivering the message: ServiceIntent not found.";
    public static String snoozeAction = "snooze";
    public static String valueKey = "value";
    public static String outerInstanceFieldName = "this$0";
    public static String backgroundThreadSuffix = " on a background thread";
    /**
     * Follows the same ", name=" pattern as the other separator fields, with the value appended
     * straight after the equals sign.
     */
    public static String generatorTypeSeparator = ", generatorType=";
    public static String inverseHyperbolicCosineLabel = "Inverse hyperbolische Kosinus";
    public static String nativeAssetsVideoEndEvent = "NATIVE_ASSETS_LOADING_VIDEO_END";
    public static String loadUrlLogPrefix = "loadUrlInWebView ";
    public static String fullscreenFinishErrorMessage = "SDK encountered unexpected error while finishing fullscreen view";
    public static String jsonFormat = "json";
    public static String actionKey = "action";
    /**
     * Begins and ends with a newline, so the label stands on its own line between the text around
     * it.
     */
    public static String foundLabel = "\n Found:\n";
    public static String srcKey = "src";
    
    public static String targetResolutionHeightKey = "targetResolutionHeight";
    public static String fromStringIdLabel = "fromString(id)";
    public static String supertypeArgumentProjectionLabel = "supertypeArgumentProjection";
    /**
     * Opens a parenthesis that this field does not close; the text appended after it has to supply
     * the closing one.
     */
    public static String capturedPrefix = "Captured(";
    public static String configLastValidatedSeparator = ", configLastValidatedTimestamp=";
    public static String mraidPlayVideoUnsupportedMessage = "MraidBridge: playVideo is currently unsupported";
    public static String iconKey = "icon";
    public static String partnerDataKey = "partner_data";
    public static String emptyStringAlt = "";
    /**
     * Ends with a colon and a space, so the failure detail is appended directly after it.
     */
    public static String decodeImageErrorPrefix = "Failed to decode image: ";
}
