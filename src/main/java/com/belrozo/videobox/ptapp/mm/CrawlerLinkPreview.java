/*
 * Wraps a native handle that the class keeps but does not yet use.
 */
package com.belrozo.videobox.ptapp.mm;

public class CrawlerLinkPreview {

    private final long mNativeHandle;

    public CrawlerLinkPreview(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
