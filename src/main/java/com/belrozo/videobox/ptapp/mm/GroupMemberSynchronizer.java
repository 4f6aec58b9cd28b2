/*
 * Wraps a native handle that the class keeps but does not yet use.
 */
package com.belrozo.videobox.ptapp.mm;

public class GroupMemberSynchronizer {

    private final long mNativeHandle;

    public GroupMemberSynchronizer(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
