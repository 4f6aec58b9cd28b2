/*
 * Gives static access to one shared ZMsgApp and to its messenger at index 0.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.msgapp.jni.ZMsgApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

// Holds the app's one ZMsgApp, which the start initializes.
public final class MsgAppHolder {

    /**
     * The instance is created when the class loads, so every caller of getMsgApp shares it.
     */
    private static final ZMsgApp sMsgApp = new ZMsgApp();

    public static ZMsgApp getMsgApp() {
        return sMsgApp;
    }

    @Nullable
    public static ZoomMessenger getZoomMessenger() {
        return sMsgApp.getZoomMessenger(0);
    }

    public static boolean hasMyself() {
        ZoomMessenger messenger = getZoomMessenger();
        // True only when messenger 0 exists and getMyself returns a buddy.
        return messenger != null && messenger.getMyself() != null;
    }
}
