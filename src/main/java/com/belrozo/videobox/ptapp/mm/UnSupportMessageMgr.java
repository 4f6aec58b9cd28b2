/*
 * Wraps a native handle that the class keeps but does not yet use.
 */
package com.belrozo.videobox.ptapp.mm;

public class UnSupportMessageMgr {

    private final long mNativeHandle;

    public UnSupportMessageMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
