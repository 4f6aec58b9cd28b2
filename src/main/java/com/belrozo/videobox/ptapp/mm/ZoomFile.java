/*
 * Wraps a native handle whose owner and file type are read from native code. The handle is exposed
 * so that MMFileContentMgr.destroyFileObject can pass it back.
 */
package com.belrozo.videobox.ptapp.mm;

public class ZoomFile {

    private final long mNativeHandle;

    public ZoomFile(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public String getOwner() {
        return getOwnerImpl(mNativeHandle);
    }

    public int getFileType() {
        return getFileTypeImpl(mNativeHandle);
    }

    private native String getOwnerImpl(long nativeHandle);

    private native int getFileTypeImpl(long nativeHandle);
}
