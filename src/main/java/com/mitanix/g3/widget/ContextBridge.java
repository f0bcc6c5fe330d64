/*
 * Wraps a target in a weak reference and hands out either the target or a lazily created fallback
 * of the given empty class. get, isAlive and release share mTarget: release sets it to null, after
 * which get and isAlive both treat the target as gone for good.
 */
package com.mitanix.g3.widget;

import java.lang.ref.WeakReference;

/**
 * Holds a screen (or dialog) weakly for helpers that outlive it. {@link #get()} returns the
 * screen while it is alive and not released; afterwards it returns an instance of the "empty"
 * implementation, so callers never hold a dead context and never need null checks.
 *
 * @param <T> the interface the helper talks to
 */
public class ContextBridge<T> {

    private final Class<? extends T> mEmptyClass;
    private WeakReference<T> mTarget;
    private T mEmpty;

    public ContextBridge(Class<? extends T> emptyImpl, T target) {
        this.mEmptyClass = emptyImpl;
        this.mTarget = new WeakReference<>(target);
    }

    /**
     * @return the target, or the empty implementation once the target is released or collected
     */
    public T get() {
        // mTarget is null after release, and its referent is null once the target has been
        // collected; both cases fall through to the fallback.
        T target = mTarget == null ? null : mTarget.get();
        if (target != null) {
            return target;
        }
        if (mEmpty == null) {
            try {
                // The fallback is created once and then reused, so every call after release
                // returns the same instance. The class needs an accessible no-argument
                // constructor, or get throws IllegalStateException.
                mEmpty = mEmptyClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create " + mEmptyClass.getName(), e);
            }
        }
        return mEmpty;
    }

    /**
     * @return true while the real target is still reachable
     */
    public boolean isAlive() {
        return mTarget != null && mTarget.get() != null;
    }

    /**
     * Cuts the bridge: from now on {@link #get()} returns the empty implementation.
     */
    public void release() {
        if (mTarget != null) {
            mTarget.clear();
            mTarget = null;
        }
    }
}
