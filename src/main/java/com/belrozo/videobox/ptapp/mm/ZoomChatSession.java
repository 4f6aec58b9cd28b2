/*
 * Wraps a native handle and asks native code, through it, whether the session is a group.
 */
package com.belrozo.videobox.ptapp.mm;

public class ZoomChatSession {

    private final long mNativeHandle;

    public ZoomChatSession(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean isGroup() {
        return isGroupImpl(mNativeHandle);
    }

    private native boolean isGroupImpl(long nativeHandle);
}
