/*
 * Looks up and frees native file objects through a native handle. The lookups return a ZoomFile
 * that wraps the handle the native side hands back, and destroyFileObject passes such a file's
 * handle back to the native side.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

public class MMFileContentMgr {

    private final long mNativeHandle;

    public MMFileContentMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    public ZoomFile getFileWithWebFileID(String webFileId) {
        // A zero handle means no match, so the method returns null instead of a wrapper around
        // zero.
        long handle = getFileWithWebFileIDImpl(mNativeHandle, webFileId);
        return handle == 0 ? null : new ZoomFile(handle);
    }

    @Nullable
    public ZoomFile getFileWithMsgIDAndFileIndex(String msgId, String sessionId, long fileIndex) {
        long handle = getFileWithMsgIDAndFileIndexImpl(mNativeHandle, msgId, sessionId, fileIndex);
        return handle == 0 ? null : new ZoomFile(handle);
    }

    public void destroyFileObject(ZoomFile file) {
        // The file must not be null, because its handle is read before the native call.
        destroyFileObjectImpl(mNativeHandle, file.getNativeHandle());
    }

    private native long getFileWithWebFileIDImpl(long nativeHandle, String webFileId);

    private native long getFileWithMsgIDAndFileIndexImpl(long nativeHandle, String msgId, String sessionId, long fileIndex);

    private native void destroyFileObjectImpl(long nativeHandle, long fileHandle);
}
