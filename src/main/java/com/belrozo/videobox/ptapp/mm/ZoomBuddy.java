/*
 * Wraps a native handle and reads the buddy's jid from native code through it.
 */
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {

    private final long mNativeHandle;

    public ZoomBuddy(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public String getJid() {
        return getJidImpl(mNativeHandle);
    }

    private native String getJidImpl(long nativeHandle);
}
