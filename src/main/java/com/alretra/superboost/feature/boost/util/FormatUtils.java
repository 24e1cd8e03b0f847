package com.alretra.superboost.feature.boost.util;

/** Size text split in number and unit, e.g. 1288490188 -> {"1.2", "GB"}. */
public final class FormatUtils {
    private FormatUtils() {}

    public static String[] formatSizeParts(long bytes) {
        String text = MemoryUtils.formatSize(bytes);
        int space = text.indexOf(' ');
        return new String[]{text.substring(0, space), text.substring(space + 1)};
    }
}
