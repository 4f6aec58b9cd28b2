/*
 * Wraps a native handle that the class keeps but does not yet use.
 */
package com.belrozo.videobox.ptapp.mm;

public class ZoomMessageTemplate {

    private final long mNativeHandle;

    public ZoomMessageTemplate(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
