package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.msgapp.jni.ZMsgApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

// Holds the app's one ZMsgApp, which the start initializes.
public final class pv1 {

    private static final ZMsgApp sMsgApp = new ZMsgApp();

    public static ZMsgApp getMsgApp() {
        return sMsgApp;
    }

    @Nullable
    public static ZoomMessenger q() {
        return sMsgApp.getZoomMessenger(0);
    }

    public static boolean s() {
        ZoomMessenger messenger = q();
        return messenger != null && messenger.getMyself() != null;
    }
}
