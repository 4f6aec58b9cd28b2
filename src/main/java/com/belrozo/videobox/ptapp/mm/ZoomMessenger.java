/*
 * Fronts the native messenger held by a handle. Each lookup asks native code for a handle and
 * wraps a nonzero one in a new ZoomBuddy, ZoomChatSession or ZoomFile. A zero handle becomes null.
 * The receiver option is returned as the native int.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

public class ZoomMessenger {

    private final long mNativeHandle;

    public ZoomMessenger(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    public ZoomBuddy getMyself() {
        long handle = getMyselfImpl(mNativeHandle);
        // A new wrapper is made on each call, so two calls give distinct objects even for the same
        // native buddy.
        return handle == 0 ? null : new ZoomBuddy(handle);
    }

    @Nullable
    public ZoomChatSession getSessionById(String sessionId) {
        long handle = getSessionByIdImpl(mNativeHandle, sessionId);
        // If native code finds no session with this id, it returns zero, and the caller gets null.
        return handle == 0 ? null : new ZoomChatSession(handle);
    }

    @Nullable
    public ZoomFile getFileWithMsgIDAndFileIndex(String msgId, String sessionId, long fileIndex) {
        long handle = getFileWithMsgIDAndFileIndexImpl(mNativeHandle, msgId, sessionId, fileIndex);
        return handle == 0 ? null : new ZoomFile(handle);
    }

    public int getFileTransferInReceiverOption() {
        // The int comes straight from native code, unchecked.
        return getFileTransferInReceiverOptionImpl(mNativeHandle);
    }

    private native long getMyselfImpl(long nativeHandle);

    private native long getSessionByIdImpl(long nativeHandle, String sessionId);

    private native long getFileWithMsgIDAndFileIndexImpl(long nativeHandle, String msgId, String sessionId, long fileIndex);

    private native int getFileTransferInReceiverOptionImpl(long nativeHandle);
}
