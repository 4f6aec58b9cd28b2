/*
 * Base for modules that keep a one-way initialized flag. initialize sets the flag and logs under
 * the subclass's tag.
 */
package us.zoom.proguard;

import us.zoom.core.helper.ZMLog;

public abstract class BaseModule {

    /**
     * Volatile, so a thread that calls isInitialized sees a flag set by another thread.
     */
    private volatile boolean mInitialized;

    protected abstract String getTag();

    public boolean isInitialized() {
        return mInitialized;
    }

    public void initialize() {
        mInitialized = true;
        ZMLog.i(getTag(), "initialized");
    }
}
