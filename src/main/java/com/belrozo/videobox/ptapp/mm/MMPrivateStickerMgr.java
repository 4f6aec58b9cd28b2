/*
 * Wraps a native handle that the class keeps but does not yet use.
 */
package com.belrozo.videobox.ptapp.mm;

public class MMPrivateStickerMgr {

    private final long mNativeHandle;

    public MMPrivateStickerMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
