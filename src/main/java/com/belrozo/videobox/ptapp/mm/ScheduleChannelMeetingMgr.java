/*
 * Wraps a native handle that the class keeps but does not yet use.
 */
package com.belrozo.videobox.ptapp.mm;

public class ScheduleChannelMeetingMgr {

    private final long mNativeHandle;

    public ScheduleChannelMeetingMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
