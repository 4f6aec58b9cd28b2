/*
 * Wraps a native handle that the class keeps but does not yet use.
 */
package com.belrozo.videobox.ptapp.mm;

public class FileInfoChecker {

    private final long mNativeHandle;

    public FileInfoChecker(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
