/*
 * Drives ZMsgApp through its native library against account records that a test writes to a file.
 * Most tests go through start, which writes the records, points the system property at them and
 * runs initialize and then dispatchIdleMessage on the shared instance. Because that instance is
 * shared, a later start call reloads the app a test already holds.
 */
package com.belrozo.msgapp.jni;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.MsgAppHolder;

@RunWith(RobolectricTestRunner.class)
public class ZMsgAppTest {

    static {
        // The library is loaded once, before any test, so that the native methods are bound. A
        // missing library makes class setup fail with UnsatisfiedLinkError.
        System.loadLibrary("msgapp");
    }

    /**
     * Each line is one record. The tests below assert results against these sessions and files, so
     * editing a record can change expected values elsewhere.
     */
    private static final String ACCOUNT = """
            me me@x
            messenger 0
            option 2
            restriction 1
            emoji 15.1
            url https://chat.test/adv
            session g 1
            session d 0
            file w1 m1 d 0 me@x 1 mine.txt
            file w2 m2 d 1 bob@x 1 his.txt
            file w3 m3 g 0 bob@x 7 pic.png
            msgfile w5 m5 g 2 bob@x 1 chat.txt
            """;
    /**
     * Drops only the me record. The tests then expect no search manager, no direct call and a zero
     * download result.
     */
    private static final String NO_USER = ACCOUNT.replace("me me@x\n", "");

    private ZMsgApp start(String records) throws Exception {
        // Writes under target, so the file must be writable from the working directory of the test
        // run.
        Files.writeString(Path.of("target", "server.txt"), records);
        System.setProperty("msgapp.server", "target/server.txt");
        ZMsgApp app = MsgAppHolder.getMsgApp();
        app.initialize();
        app.dispatchIdleMessage();
        return app;
    }

    @Test
    public void givesNeutralValuesWhileNotInitialized() {
        // A fresh instance, never initialized, unlike the shared one.
        ZMsgApp app = new ZMsgApp();
        assertNull(app.getSearchMgr());
        assertEquals("", app.getEmojiVersion());
        assertEquals(0, app.getFileTransferRestriction());
        assertFalse(app.hasZoomMessenger(0));
        // The cast selects the overload whose second parameter is a String.
        assertEquals(9, app.isFileTypeAllowSendInChat("mine.txt", (String) null));
    }

    @Test
    public void keepsWebSignedOn() {
        ZMsgApp app = MsgAppHolder.getMsgApp();
        app.setWebSignedOn(true);
        assertTrue(app.isWebSignedOn());
        app.setWebSignedOn(false);
        assertFalse(app.isWebSignedOn());
    }

    @Test
    public void wrapsNativeManagers() throws Exception {
        ZMsgApp app = start(ACCOUNT);
        for (Object manager : new Object[] {app.getLinkCrawler(), app.getZoomMessageTemplate(),
                app.getZoomFileInfoChecker(), app.getScheduleChannelMeetingMgr(), app.getGroupMemberSynchronizer(),
                app.getEmbeddedFileIntegrationMgr(), app.getUnsupportMessageMgr(), app.getZoomPrivateStickerMgr()}) {
            assertNotNull(manager);
        }
        // Each call yields a different wrapper object.
        assertNotSame(app.getSearchMgr(), app.getSearchMgr());
        assertNull(app.getZoomMessenger(3));
        assertNull(app.getZoomFileContentMgr(3));

        // Reloads the same shared app, so app now reflects the records without me.
        start(NO_USER);
        assertNull(app.getSearchMgr());
        assertNotNull(app.getZoomFileContentMgr(0));
    }

    @Test
    public void readsAccountFacts() throws Exception {
        ZMsgApp app = start(ACCOUNT);
        assertEquals("https://chat.test/adv", app.getAdvancedChatUrl());
        assertEquals("15.1", app.getEmojiVersion());
        assertEquals(1, app.getFileTransferRestriction());
        assertTrue(app.hasZoomMessenger(0));
        assertFalse(app.hasZoomMessenger(1));
    }

    @Test
    public void idleDispatchTakesTheServersLatestAccount() throws Exception {
        ZMsgApp app = start(ACCOUNT);
        // Assertions still use app because start returns the same shared instance. The appended
        // disabled record shows up after the reload.
        start(ACCOUNT + "disabled 1\n");
        assertTrue(app.isFileTransferDisabled());

        System.setProperty("msgapp.server", "target/none.txt");
        // The property points at a file that is absent. The dispatch is then expected to clear the
        // messenger and the chat url.
        app.dispatchIdleMessage();
        assertFalse(app.hasZoomMessenger(0));
        assertNull(app.getAdvancedChatUrl());
    }

    @Test
    public void allowsDownloadByWebFileIdOrMessage() throws Exception {
        ZMsgApp app = start(ACCOUNT);
        assertEquals(7, app.isFileAllowDownloadInChat("w2", 0));
        // The five-argument form finds the file by message id, session and file index. Its web
        // file id argument differs from the web file id of the w2 record.
        assertEquals(7, app.isFileAllowDownloadInChat("m2", "d", 1, "unknown", 0));
    }

    @Test
    public void downloadRules() throws Exception {
        ZMsgApp app = start(ACCOUNT + "disabled 1\n");
        assertEquals(7, app.isFileAllowDownloadInChat("w1", 0));
        assertEquals(0, app.isFileAllowDownloadInChat("w2", 0));
        assertEquals(0, app.isFileAllowDownloadInChat("w3", 0));
        start(ACCOUNT + "disabled 1\noption 1\n");
        // The appended option record changes the result for w3 from 0 to 7.
        assertEquals(7, app.isFileAllowDownloadInChat("w3", 0));

        start(ACCOUNT);
        assertEquals(7, app.isFileAllowDownloadInChat("m5", "g", 2, "w5", 0));
        // The same message as at the allowsDownloadByWebFileIdOrMessage test gives 0 here, once
        // the web file id is empty.
        assertEquals(0, app.isFileAllowDownloadInChat("m2", "d", 1, "", 0));

        start(NO_USER);
        assertEquals(0, app.isFileAllowDownloadInChat("w2", 0));
    }

    @Test
    public void allowsSendingByWebFileIdOrName() throws Exception {
        ZMsgApp app = start(ACCOUNT);
        assertTrue(app.isFileTypeAllowSendInChat("w2", true));
        assertFalse(app.isFileTypeAllowSendInChat("w2"));
        assertEquals(0, app.isFileTypeAllowSendInChat("his.txt", "g"));
    }

    @Test
    public void sendRules() throws Exception {
        ZMsgApp app = start(ACCOUNT);
        assertEquals(2, app.isFileTypeAllowSendInChat("his.txt", "d"));
    }

    @Test
    public void directCallNeedsSignedInUser() throws Exception {
        assertTrue(start(ACCOUNT).isDirectCallAvailable());
        assertFalse(start(NO_USER).isDirectCallAvailable());
    }
}
