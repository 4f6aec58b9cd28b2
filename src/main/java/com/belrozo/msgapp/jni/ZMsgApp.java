/*
 * Bridges the messaging app's Java layer to native code. Most public methods first check
 * isInitialized() from BaseModule and, when it is false, return a fixed default (null, false, 0,
 * an empty string or 9) without calling native code. Manager getters ask native code for a long
 * handle, return null for 0, and otherwise wrap the handle in a new Java object on every call. The
 * file download and send checks combine native calls with lookups through MsgAppHolder's messenger
 * and the file content manager. The web sign-on flag is plain Java state and does not depend on
 * initialization.
 */
package com.belrozo.msgapp.jni;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.CrawlerLinkPreview;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;
import com.belrozo.videobox.ptapp.mm.FileInfoChecker;
import com.belrozo.videobox.ptapp.mm.GroupMemberSynchronizer;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ScheduleChannelMeetingMgr;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.UnSupportMessageMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessageTemplate;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.concurrent.atomic.AtomicBoolean;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.BaseModule;
import us.zoom.proguard.Concat;
import us.zoom.proguard.MsgAppHolder;
import us.zoom.proguard.StringUtils;

public class ZMsgApp extends BaseModule {
    private static final String TAG = "ZMsgApp";

    /**
     * Held in an AtomicBoolean so setWebSignedOn and isWebSignedOn see each other's writes across
     * threads; unlike the rest of the class, it is read and written without consulting
     * isInitialized().
     */
    private AtomicBoolean mWebSignedOn = new AtomicBoolean(false);

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Dispatch an idle message.
     */
    public void dispatchIdleMessage() {
        // The native call is skipped when the module is not initialized; the getters below use the
        // same guard and return their own default instead.
        if (!isInitialized()) {
            return;
        }
        dispatchIdleMessageImpl();
    }

    /**
     * Get an advanced chat url.
     */
    public String getAdvancedChatUrl() {
        if (!isInitialized()) {
            return null;
        }
        return getAdvancedChatUrlImpl();
    }

    public @Nullable
    EmbeddedFileIntegrationMgr getEmbeddedFileIntegrationMgr() {
        if (!isInitialized()) {
            return null;
        }
        // A handle of 0 means native code returned no manager, so only a nonzero handle is
        // wrapped; wrappers from separate calls are distinct objects around the same handle value.
        long handle = getEmbeddedFileIntegrationMgrImpl();
        if (handle != 0) {
            return new EmbeddedFileIntegrationMgr(handle);
        } else {
            ZMLog.e(TAG, "getEmbeddedFileIntegrationMgr====null");
        }
        return null;
    }

    /**
     * Returns an empty string rather than null when uninitialized; otherwise the native value is
     * logged at debug level before it is returned.
     */
    public String getEmojiVersion() {
        if (!isInitialized()) {
            return "";
        }

        String version = getEmojiVersionImpl();
        ZMLog.d(TAG, Concat.of("getEmojiVersion: ", version));

        return version;
    }

    public int getFileTransferRestriction() {
        if (!isInitialized()) {
            // 0 is the uninitialized default here, so a 0 result alone does not show whether
            // native code was consulted.
            return 0;
        }

        return getFileTransferRestrictionImpl();
    }

    @Nullable
    public GroupMemberSynchronizer getGroupMemberSynchronizer() {
        if (!isInitialized()) {
            return null;
        }

        long handle = getGroupMemberSynchronizerHandle();
        return handle == 0 ? null : new GroupMemberSynchronizer(handle);
    }

    @Nullable
    public CrawlerLinkPreview getLinkCrawler() {
        if (!isInitialized()) {
            return null;
        }
        long handle = getLinkCrawlerImpl();
        return handle == 0 ? null : new CrawlerLinkPreview(handle);
    }

    @Nullable
    public ScheduleChannelMeetingMgr getScheduleChannelMeetingMgr() {
        if (!isInitialized()) {
            return null;
        }

        long nativeHandle = getScheduleChannelMeetingMgrImpl();
        return nativeHandle == 0
                ? null
                : new ScheduleChannelMeetingMgr(nativeHandle);
    }

    public @Nullable
    SearchMgr getSearchMgr() {
        if (!isInitialized()) {
            return null;
        }
        long searchMgrHandle = getSearchMgrImpl();
        if (searchMgrHandle != 0) {
            return new SearchMgr(searchMgrHandle);
        }
        return null;
    }

    public @Nullable
    UnSupportMessageMgr getUnsupportMessageMgr() {
        if (!isInitialized()) {
            return null;
        }

        long handle = getUnsupportMessageMgrImpl();
        return handle == 0 ? null : new UnSupportMessageMgr(handle);
    }

    public @Nullable
    MMFileContentMgr getZoomFileContentMgr(int fileType) {
        if (!isInitialized()) {
            return null;
        }
        long fileContentMgrHandle = getZoomFileContentMgrImpl(fileType);
        if (fileContentMgrHandle != 0) {
            return new MMFileContentMgr(fileContentMgrHandle);
        } else {
            ZMLog.e(TAG, "getZoomFileContentMgr == null");
        }
        return null;
    }

    @Nullable
    public FileInfoChecker getZoomFileInfoChecker() {
        if (!isInitialized()) {
            return null;
        }
        long handle = getZoomFileInfoCheckerImpl();
        return handle == 0 ? null : new FileInfoChecker(handle);
    }

    public @Nullable
    ZoomMessageTemplate getZoomMessageTemplate() {
        if (!isInitialized()) {
            return null;
        }

        long zoomMessageTemplateHandle = getZoomMessageTemplateHandle();
        return zoomMessageTemplateHandle == 0
                ? null
                : new ZoomMessageTemplate(zoomMessageTemplateHandle);
    }

    /**
     * Get instance of ZoomMessenger.
     */
    @Nullable
    public ZoomMessenger getZoomMessenger(int type) {
        if (!isInitialized()) {
            return null;
        }
        // The type argument is passed straight to native code, and each nonzero handle is wrapped
        // in a new ZoomMessenger.
        long zoomMessengerHandle = getZoomMessengerByTypeImpl(type);
        if (zoomMessengerHandle != 0) {
            return new ZoomMessenger(zoomMessengerHandle);
        }
        return null;
    }

    public @Nullable
    MMPrivateStickerMgr getZoomPrivateStickerMgr()
    {
        if (!isInitialized()) {
            return null;
        }

        long handle = getZoomPrivateStickerMgrImpl();
        return handle == 0 ? null : new MMPrivateStickerMgr(handle);
    }

    public boolean hasZoomMessenger(int type) {
        if (!isInitialized()) {
            return false;
        }
        return hasBusinessMessengerImpl(type);
    }

    public boolean isDirectCallAvailable() {
        if (!isInitialized()) {
            return false;
        }
        // Once initialized, the answer comes only from MsgAppHolder.hasMyself(), with no native
        // call from this class.
        return MsgAppHolder.hasMyself();
    }

    /**
     * 通过webFileId判断文件是否允许下载
     * 如果当前登录用户是文件的owner，则认为该文件允许下载
     *
     * @param msgId
     * @param sessionId
     * @param fileIndex
     * @param webFileId
     * @param fileType
     */
    public int isFileAllowDownloadInChat(String msgId, String sessionId, long fileIndex, String webFileId, int fileType) {
        // Every early exit returns 0: an uninitialized module, an empty webFileId, no content
        // manager for fileType, or a file that no lookup can find.
        if (!isInitialized()) {
            return 0;
        }
        if (StringUtils.isEmpty(webFileId)) {
            return 0;
        }

        MMFileContentMgr mmFileContentMgr = getZoomFileContentMgr(fileType);
        if (mmFileContentMgr == null) {
            return 0;
        }
        // Fetched once, because it serves the fallback lookup, the owner check and the
        // receive-option check below; it may be null, and each use is guarded.
        ZoomMessenger messenger = MsgAppHolder.getZoomMessenger();

        // Lookup order is by webFileId in the content manager, then by message id, session id and
        // fileIndex in the content manager, then the same triple through the messenger; the first
        // non-null result is used.
        ZoomFile fileObject = mmFileContentMgr.getFileWithWebFileID(webFileId);
        if (fileObject == null) {
            //webFileId获取不到，就通过msgID，sessionId，fileIndex获取
            if (StringUtils.isEmpty(msgId) || StringUtils.isEmpty(sessionId)) {
                return 0;
            }
            fileObject = mmFileContentMgr.getFileWithMsgIDAndFileIndex(msgId, sessionId, fileIndex);
            if (fileObject == null) {
                if (messenger != null) {
                    fileObject = messenger.getFileWithMsgIDAndFileIndex(msgId, sessionId, fileIndex);
                }
                if (fileObject == null) {
                    return 0;
                }
            }
        }
        // When the signed-in user's jid equals the file owner, the result is 7 without asking
        // native code; a missing self buddy returns 0, and with no messenger this block is
        // skipped.
        if (messenger != null) {
            ZoomBuddy zoomBuddy = messenger.getMyself();
            if (zoomBuddy == null) {
                // Every return after a file object is obtained calls destroyFileObject on it
                // first, so any new return path must release it as well.
                mmFileContentMgr.destroyFileObject(fileObject);
                return 0;
            }
            if (TextUtils.equals(zoomBuddy.getJid(), fileObject.getOwner())) {
                mmFileContentMgr.destroyFileObject(fileObject);
                return 7;
            }
        }
        // For file type 7 the decision stays in Java: it returns 0 only when the receiver option
        // is 2 and isFileTransferDisabled() is true. For example, option 2 with transfer disabled
        // gives 0, and option 2 with transfer enabled gives 7. The file object is destroyed first
        // because only the messenger is queried afterwards.
        if (fileObject.getFileType() == 7 && messenger != null) {
            mmFileContentMgr.destroyFileObject(fileObject);
            boolean isDisableFileReceive = (2 == messenger.getFileTransferInReceiverOption()
                    && isFileTransferDisabled());
            if (isDisableFileReceive) {
                return 0;
            }
            return 7;
        }

        // The native check reads the file's handle, so destroyFileObject has to come after this
        // call.
        int result = isFileAllowDownloadInChatImpl(fileObject.getNativeHandle());
        mmFileContentMgr.destroyFileObject(fileObject);
        return result;
    }

    public boolean isFileTransferDisabled() {
        if (!isInitialized()) {
            return false;
        }
        return isFileTransferDisabledImpl();
    }

    public boolean isFileTypeAllowSendInChat(String webFileId, boolean isGroup) {
        // Replaced before the isInitialized() check, so native code receives "" in place of any id
        // that StringUtils.isEmpty flags.
        if (StringUtils.isEmpty(webFileId)) {
            webFileId = "";
        }

        if (!isInitialized()) {
            return false;
        }

        return isFileTypeAllowSendInChatImpl2(webFileId, isGroup);
    }

    /**
     * 通过文件的后缀名判断是否允许发送
     *
     * @param fileName
     * @param sessionId 群聊时不传给native
     */
    public int isFileTypeAllowSendInChat(String fileName, String sessionId) {
        if (StringUtils.isEmpty(fileName)) {
            fileName = "";
        }
        // toJid starts as the session id and is cleared to an empty string for group sessions, so
        // native code receives the id only for non-group sessions; if the messenger or session
        // cannot be found, the raw session id is passed.
        String toJid = sessionId;
        if (!StringUtils.isEmpty(sessionId)) {
            ZoomMessenger messenger = MsgAppHolder.getZoomMessenger();
            if (messenger != null) {
                ZoomChatSession chatSession = messenger.getSessionById(sessionId);
                if (chatSession != null && chatSession.isGroup()) {
                    toJid = "";
                }
            }
        }
        // The session lookup above runs even when uninitialized; the uninitialized default for
        // this overload is 9, not 0.
        if (!isInitialized()) {
            return 9;
        }

        return isFileTypeAllowSendInChatImpl(fileName, toJid);
    }

    public boolean isFileTypeAllowSendInChat(String webFileId) {
        // The single-argument form always treats the file as not being in a group.
        return isFileTypeAllowSendInChat(webFileId, false);
    }

    public int isFileAllowDownloadInChat(String webFileId, int fileType) {
        // Delegates with null message and session ids and file index 0, so only the webFileId
        // lookup can find a file through this path.
        return isFileAllowDownloadInChat(null, null, 0, webFileId, fileType);
    }

    /**
     * 判断 web端是否登录
     */
    public boolean isWebSignedOn() {
        // Concatenating the AtomicBoolean logs its current value through its toString.
        ZMLog.i(TAG, "mWebSignedOn = " + mWebSignedOn);
        return mWebSignedOn.get();
    }

    /**
     * 设置 web端是否登录
     */
    public void setWebSignedOn(boolean isSignOn) {
        mWebSignedOn.set(isSignOn);
    }

    /**
     * The long-returning natives yield handles that the getters above treat as absent when 0 and
     * wrap otherwise; the others return values unchanged to their public callers.
     */
    private native String getAdvancedChatUrlImpl();

    private native long getSearchMgrImpl();

    private native int isFileTypeAllowSendInChatImpl(String fileName, String jid);

    private native boolean hasBusinessMessengerImpl(int type);

    private native boolean isFileTransferDisabledImpl();

    private native int getFileTransferRestrictionImpl();

    private native long getZoomMessageTemplateHandle();

    private native long getZoomFileInfoCheckerImpl();

    private native long getZoomMessengerByTypeImpl(int type);

    private native long getZoomFileContentMgrImpl(int type);

    private native long getScheduleChannelMeetingMgrImpl();

    private native int isFileAllowDownloadInChatImpl(long nativeHandle);

    private native void dispatchIdleMessageImpl();

    private native boolean isFileTypeAllowSendInChatImpl2(String webFileId, boolean isGroup);

    private native long getGroupMemberSynchronizerHandle();

    private native long getEmbeddedFileIntegrationMgrImpl();

    private native long getUnsupportMessageMgrImpl();

    private native String getEmojiVersionImpl();

    private native long getLinkCrawlerImpl();

    private native long getZoomPrivateStickerMgrImpl();
}
