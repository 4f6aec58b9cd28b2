/* Stand-in for the app's native messaging core: ZMsgApp's and the ptapp.mm wrappers' native methods over
 * an account that each idle dispatch reads from the file named by msgapp.server (README.md), else none. */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define MAX 32
#define LEN 256
#define APP(type, name, ...) JNIEXPORT type JNICALL \
    Java_com_belrozo_msgapp_jni_ZMsgApp_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)
#define MM(type, cls, name, ...) JNIEXPORT type JNICALL \
    Java_com_belrozo_videobox_ptapp_mm_##cls##_##name(JNIEnv *env, jobject self, jlong h, ##__VA_ARGS__)
#define HANDLE(p) ((jlong)(intptr_t)(p))
#define PTR(h) ((void *)(intptr_t)(h))

typedef struct { char web[LEN], msg[LEN], session[LEN], owner[LEN], name[LEN]; long index; int type, inMgr; } File;
typedef struct { int type; char contentMgr; } Messenger;
typedef struct { char id[LEN]; int group; } Session;

static struct {
    char me[LEN], emoji[LEN], url[LEN], blocked[MAX][LEN];
    int option, disabled, restriction, messengers, sessions, files, blocks;
    Messenger messenger[MAX];
    Session session[MAX];
    File file[MAX];
} acct;

/* The nine managers: each handle is the address of one of these while an account is held. */
static char managers[9];

static void str(JNIEnv *env, jstring s, char *buf) {
    buf[0] = 0;
    if (s) {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(buf, LEN, "%s", c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
}

static int blocked(const char *name) {
    const char *dot = strrchr(name, '.');
    for (int i = 0; dot && i < acct.blocks; i++) {
        if (!strcasecmp(dot + 1, acct.blocked[i])) return 1;
    }
    return 0;
}

static Messenger *messenger(int type) {
    for (int i = 0; i < acct.messengers; i++) {
        if (acct.messenger[i].type == type) return &acct.messenger[i];
    }
    return NULL;
}

/* A new copy of the file of that web id, else of that message, session and index; msgfile only if all. */
static jlong find(JNIEnv *env, jstring web, jstring msg, jstring sid, jlong index, int all) {
    char w[LEN], m[LEN], s[LEN];
    str(env, web, w);
    str(env, msg, m);
    str(env, sid, s);
    for (int i = 0; i < acct.files; i++) {
        File *f = &acct.file[i];
        if ((all || f->inMgr) && (web ? !strcmp(f->web, w)
                : !strcmp(f->msg, m) && !strcmp(f->session, s) && f->index == index)) {
            File *copy = malloc(sizeof *copy);
            *copy = *f;
            return HANDLE(copy);
        }
    }
    return 0;
}

APP(void, dispatchIdleMessageImpl) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    char path[LEN], line[4 * LEN], key[16];
    str(env, (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "msgapp.server")), path);
    memset(&acct, 0, sizeof acct);
    FILE *in = fopen(path, "r");
    while (in && fgets(line, sizeof line, in)) {
        File *f = &acct.file[acct.files];
        Session *s = &acct.session[acct.sessions];
        if (sscanf(line, "%15s", key) != 1) continue;
        if (!strcmp(key, "me")) sscanf(line, "%*s %255s", acct.me);
        else if (!strcmp(key, "option")) sscanf(line, "%*s %d", &acct.option);
        else if (!strcmp(key, "disabled")) sscanf(line, "%*s %d", &acct.disabled);
        else if (!strcmp(key, "restriction")) sscanf(line, "%*s %d", &acct.restriction);
        else if (!strcmp(key, "emoji")) sscanf(line, "%*s %255s", acct.emoji);
        else if (!strcmp(key, "url")) sscanf(line, "%*s %255s", acct.url);
        else if (!strcmp(key, "messenger") && acct.messengers < MAX) {
            acct.messengers += sscanf(line, "%*s %d", &acct.messenger[acct.messengers].type) == 1;
        } else if (!strcmp(key, "block") && acct.blocks < MAX) {
            acct.blocks += sscanf(line, "%*s %255s", acct.blocked[acct.blocks]) == 1;
        } else if (!strcmp(key, "session") && acct.sessions < MAX) {
            acct.sessions += sscanf(line, "%*s %255s %d", s->id, &s->group) == 2;
        } else if ((!strcmp(key, "file") || !strcmp(key, "msgfile")) && acct.files < MAX) {
            f->inMgr = key[0] == 'f';
            acct.files += sscanf(line, "%*s %255s %255s %255s %ld %255s %d %255s",
                    f->web, f->msg, f->session, &f->index, f->owner, &f->type, f->name) == 7;
        }
    }
    if (in) fclose(in);
}

#define MANAGER(name, i) APP(jlong, name) { return acct.me[0] ? HANDLE(&managers[i]) : 0; }
MANAGER(getSearchMgrImpl, 0)
MANAGER(getLinkCrawlerImpl, 1)
MANAGER(getZoomMessageTemplateHandle, 2)
MANAGER(getZoomFileInfoCheckerImpl, 3)
MANAGER(getScheduleChannelMeetingMgrImpl, 4)
MANAGER(getGroupMemberSynchronizerHandle, 5)
MANAGER(getEmbeddedFileIntegrationMgrImpl, 6)
MANAGER(getUnsupportMessageMgrImpl, 7)
MANAGER(getZoomPrivateStickerMgrImpl, 8)

APP(jstring, getAdvancedChatUrlImpl) { return acct.url[0] ? (*env)->NewStringUTF(env, acct.url) : NULL; }
APP(jstring, getEmojiVersionImpl) { return (*env)->NewStringUTF(env, acct.emoji); }
APP(jint, getFileTransferRestrictionImpl) { return acct.restriction; }
APP(jboolean, isFileTransferDisabledImpl) { return acct.disabled != 0; }
APP(jboolean, hasBusinessMessengerImpl, jint type) { return messenger(type) != NULL; }
APP(jlong, getZoomMessengerByTypeImpl, jint type) { return HANDLE(messenger(type)); }

APP(jlong, getZoomFileContentMgrImpl, jint type) {
    Messenger *m = messenger(type);
    return m ? HANDLE(&m->contentMgr) : 0;
}

APP(jint, isFileAllowDownloadInChatImpl, jlong file) {
    return acct.disabled || blocked(((File *) PTR(file))->name) ? 0 : 7;
}

APP(jint, isFileTypeAllowSendInChatImpl, jstring fileName, jstring jid) {
    char name[LEN], to[LEN];
    str(env, fileName, name);
    str(env, jid, to);
    return blocked(name) ? 1 : to[0] && acct.restriction == 1 ? 2 : 0;
}

APP(jboolean, isFileTypeAllowSendInChatImpl2, jstring webFileId, jboolean group) {
    File *f = PTR(find(env, webFileId, NULL, NULL, 0, 1));
    jboolean allowed = f && !blocked(f->name) && (group || acct.restriction != 1);
    free(f);
    return allowed;
}

MM(jlong, ZoomMessenger, getMyselfImpl) { return acct.me[0] ? HANDLE(acct.me) : 0; }
MM(jint, ZoomMessenger, getFileTransferInReceiverOptionImpl) { return acct.option; }

MM(jlong, ZoomMessenger, getSessionByIdImpl, jstring sessionId) {
    char id[LEN];
    str(env, sessionId, id);
    for (int i = 0; i < acct.sessions; i++) {
        if (!strcmp(acct.session[i].id, id)) return HANDLE(&acct.session[i]);
    }
    return 0;
}

MM(jlong, ZoomMessenger, getFileWithMsgIDAndFileIndexImpl, jstring msg, jstring sid, jlong i) { return find(env, NULL, msg, sid, i, 1); }
MM(jlong, MMFileContentMgr, getFileWithMsgIDAndFileIndexImpl, jstring msg, jstring sid, jlong i) { return find(env, NULL, msg, sid, i, 0); }

MM(jlong, MMFileContentMgr, getFileWithWebFileIDImpl, jstring webFileId) { return find(env, webFileId, NULL, NULL, 0, 0); }
MM(void, MMFileContentMgr, destroyFileObjectImpl, jlong file) { free(PTR(file)); }
MM(jstring, ZoomBuddy, getJidImpl) { return (*env)->NewStringUTF(env, PTR(h)); }
MM(jboolean, ZoomChatSession, isGroupImpl) { return ((Session *) PTR(h))->group != 0; }
MM(jstring, ZoomFile, getOwnerImpl) { return (*env)->NewStringUTF(env, ((File *) PTR(h))->owner); }
MM(jint, ZoomFile, getFileTypeImpl) { return ((File *) PTR(h))->type; }
