/*
 * Wraps a native handle that the class keeps but does not yet use.
 */
package com.belrozo.videobox.ptapp.mm;

public class EmbeddedFileIntegrationMgr {

    private final long mNativeHandle;

    public EmbeddedFileIntegrationMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
