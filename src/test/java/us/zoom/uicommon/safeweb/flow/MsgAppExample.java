/*
 * Prints the results of ZMsgApp calls against stubs/server.txt, then passes two inputs through a
 * two-step FlowChain. The run asserts nothing, so its output has to be read by hand.
 */
package us.zoom.uicommon.safeweb.flow;

import com.belrozo.msgapp.jni.ZMsgApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.FlowTaskBuilder;
import us.zoom.proguard.MsgAppHolder;

// Runs each job on stubs/server.txt and prints what it gives: mvn -B test -Dtest=MsgAppExample
@RunWith(RobolectricTestRunner.class)
public class MsgAppExample {

    private static void p(String what, Object result) {
        System.out.println(what + ": " + result);
    }

    @Test
    public void run() {
        // The library is loaded inside the test here, so only this method needs it.
        System.loadLibrary("msgapp");
        System.setProperty("msgapp.server", "stubs/server.txt");
        ZMsgApp app = MsgAppHolder.getMsgApp();
        app.initialize();
        // This query comes before dispatchIdleMessage, so the output shows the messenger state
        // both before and after the dispatch.
        p("3 messenger before idle dispatch", app.hasZoomMessenger(0));
        app.dispatchIdleMessage();
        p("3 messenger after idle dispatch", app.hasZoomMessenger(0));
        p("1 search manager", app.getSearchMgr());
        p("2 advanced chat url", app.getAdvancedChatUrl());
        p("2 emoji version", app.getEmojiVersion());
        p("4 download w1, own notes.txt", app.isFileAllowDownloadInChat("w1", 0));
        p("4 download w3, setup.exe", app.isFileAllowDownloadInChat("w3", 0));
        p("4 download m4 of s-group", app.isFileAllowDownloadInChat("m4", "s-group", 2, "none", 0));
        p("4 download, empty web file id", app.isFileAllowDownloadInChat("", 0));
        p("5 send a.txt to s-bob", app.isFileTypeAllowSendInChat("a.txt", "s-bob"));
        p("5 send a.txt to s-group", app.isFileTypeAllowSendInChat("a.txt", "s-group"));
        p("5 send w2 to a group", app.isFileTypeAllowSendInChat("w2", true));
        p("6 direct call available", app.isDirectCallAvailable());
        // Web sign-on is set before the read, so the read shows the value just stored.
        app.setWebSignedOn(true);
        p("7 web signed on", app.isWebSignedOn());

        FlowChain chain = new FlowChain();
        chain.init(new FlowTaskBuilder().addStep(in -> p("8 step one got", in)).addStep(in -> p("8 step two got", in)));
        chain.proceed("hello");
        // The second input goes to the second step, which prints the Integer.
        chain.proceed(42);
    }
}
