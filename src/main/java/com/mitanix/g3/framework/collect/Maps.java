/*
 * Static factory for a new empty, mutable HashMap whose key and value types are inferred at the
 * call.
 */
package com.mitanix.g3.framework.collect;

import java.util.HashMap;

/**
 * Map factory helpers.
 */
public final class Maps {

    private Maps() {
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }
}
