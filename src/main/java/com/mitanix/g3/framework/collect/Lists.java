/*
 * Static factory for a new empty, mutable ArrayList whose element type is inferred at the call.
 */
package com.mitanix.g3.framework.collect;

import java.util.ArrayList;

/**
 * List factory helpers.
 */
public final class Lists {

    private Lists() {
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }
}
