package com.norravo.common.launcher.ads.open;

import java.util.Collections;
import java.util.List;

/**
 * The built-in unit ids of a placement, used when Remote Config names none: the one id the manager
 * was initialised with (none when it is empty).
 */
public final class DefaultAdIds {

    private DefaultAdIds() {
    }

    public static List<String> of(String id) {
        return id == null || id.isEmpty() ? Collections.emptyList() : Collections.singletonList(id);
    }
}
