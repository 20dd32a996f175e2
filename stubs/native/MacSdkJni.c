/*
 * Stand-in for libMacSdkJni.so, the native side of the device/video SDK (com.dallalix.maclt.sdk.ntv.MacSdk),
 * which isn't here. A plain native stand-in that lets the Java code run unchanged: it keeps the browse windows,
 * FLV sessions and talk session the app opens, checks that the media server named in a play URL answers on TCP,
 * and reports the outcome the way the SDK does (a queued callback message that MacSdk.myCallbackFunc turns into a
 * broadcast and JSetMsg hands over). It decodes no media: frame and audio reads wait briefly and report no data,
 * and a snapshot fails for want of a frame.
 * Built by the Maven run (pom.xml, antrun "macsdk-jni") with gcc and the JDK's JNI headers into target/native.
 */
#include <jni.h>
#include <string.h>
#include <stdio.h>
#include <stdlib.h>
#include <pthread.h>
#include <unistd.h>
#include <fcntl.h>
#include <errno.h>
#include <poll.h>
#include <netdb.h>
#include <sys/socket.h>

#define MAX_WIN 16
#define MAX_FLV 16
#define MAX_MSG 32
#define MSG_BODY_LEN 64
#define CONNECT_TIMEOUT_MS 1500
#define WAIT_NO_DATA_MS 20

/* message type of an application callback, and the error numbers the app reads from it */
#define MSG_APP_CB 1
#define ERR_PLAYING 100
#define ERR_PLAY_FAILED 18209

typedef struct { int used; char url[512]; int playing; } Window;
typedef struct { int used; char url[512]; } FlvSession;
typedef struct { int type; int len; unsigned char body[MSG_BODY_LEN]; } Msg;

static Window windows[MAX_WIN];
static FlvSession flvs[MAX_FLV];
static Msg queue[MAX_MSG];
static int qHead = 0, qCount = 0;
static int audioCallActive = 0;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void sleepMs(int ms) { usleep(ms * 1000); }

static void putInt(unsigned char *bytes, int value) {
    bytes[0] = value & 0xFF; bytes[1] = (value >> 8) & 0xFF; bytes[2] = (value >> 16) & 0xFF; bytes[3] = (value >> 24) & 0xFF;
}

static int getInt(const jbyte *bytes) {
    return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
}

/* queues an application callback: window, message type, error number, then the session id text at byte 28 */
static void queueAppCb(int win, int errNo, const char *session) {
    pthread_mutex_lock(&lock);
    if (qCount < MAX_MSG) {
        Msg *msg = &queue[(qHead + qCount) % MAX_MSG];
        memset(msg, 0, sizeof(Msg));
        msg->type = MSG_APP_CB;
        putInt(msg->body, win);
        putInt(msg->body + 4, MSG_APP_CB);
        putInt(msg->body + 8, errNo);
        strncpy((char *) msg->body + 28, session ? session : "", MSG_BODY_LEN - 29);
        msg->len = 28 + (int) strlen((char *) msg->body + 28) + 1;
        qCount++;
    }
    pthread_mutex_unlock(&lock);
}

static void notifyJava(JNIEnv *env, jclass cls, const char *text) {
    jmethodID callback = (*env)->GetStaticMethodID(env, cls, "myCallbackFunc", "(Ljava/lang/String;)V");
    if (callback == NULL) { (*env)->ExceptionClear(env); return; }
    jstring message = (*env)->NewStringUTF(env, text);
    (*env)->CallStaticVoidMethod(env, cls, callback, message);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
}

/* host and port of an http://host:port/... URL; 0 when it names none */
static int parseHostPort(const char *url, char *host, size_t hostLen, char *port, size_t portLen) {
    const char *hostStart = strstr(url, "://");
    hostStart = hostStart ? hostStart + 3 : url;
    const char *end = hostStart + strcspn(hostStart, "/?");
    const char *colon = memchr(hostStart, ':', end - hostStart);
    const char *hostEnd = colon ? colon : end;
    if (hostEnd == hostStart || (size_t) (hostEnd - hostStart) >= hostLen) return 0;
    memcpy(host, hostStart, hostEnd - hostStart); host[hostEnd - hostStart] = 0;
    if (colon && end - colon - 1 > 0 && (size_t) (end - colon - 1) < portLen) {
        memcpy(port, colon + 1, end - colon - 1); port[end - colon - 1] = 0;
    } else {
        snprintf(port, portLen, "80");
    }
    return 1;
}

/* 1 when a TCP connection to host:port opens within the timeout */
static int serverAnswers(const char *host, const char *port) {
    struct addrinfo hints, *res = NULL, *ai;
    int ok = 0;
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &res) != 0) return 0;
    for (ai = res; ai && !ok; ai = ai->ai_next) {
        int fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
        if (fd < 0) continue;
        fcntl(fd, F_SETFL, fcntl(fd, F_GETFL, 0) | O_NONBLOCK);
        if (connect(fd, ai->ai_addr, ai->ai_addrlen) == 0) {
            ok = 1;
        } else if (errno == EINPROGRESS) {
            struct pollfd pfd = { fd, POLLOUT, 0 };
            if (poll(&pfd, 1, CONNECT_TIMEOUT_MS) == 1) {
                int err = 0; socklen_t len = sizeof err;
                getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &len);
                ok = err == 0;
            }
        }
        close(fd);
    }
    freeaddrinfo(res);
    return ok;
}

static int intField(JNIEnv *env, jobject obj, const char *name) {
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
    return field ? (*env)->GetIntField(env, obj, field) : 0;
}

static void setIntField(JNIEnv *env, jobject obj, const char *name, int value) {
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "I");
    if (field) (*env)->SetIntField(env, obj, field, value); else (*env)->ExceptionClear(env);
}

static void stringField(JNIEnv *env, jobject obj, const char *name, char *out, size_t outLen) {
    out[0] = 0;
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, "Ljava/lang/String;");
    if (!field) { (*env)->ExceptionClear(env); return; }
    jstring value = (jstring) (*env)->GetObjectField(env, obj, field);
    if (!value) return;
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    strncpy(out, chars, outLen - 1); out[outLen - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, value, chars);
}

JNIEXPORT jboolean JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_JSetMsg(JNIEnv *env, jclass cls, jintArray info, jbyteArray body) {
    Msg msg;
    pthread_mutex_lock(&lock);
    if (qCount == 0) { pthread_mutex_unlock(&lock); return JNI_FALSE; }
    msg = queue[qHead];
    qHead = (qHead + 1) % MAX_MSG; qCount--;
    pthread_mutex_unlock(&lock);
    jint out[2] = { msg.type, msg.len };
    (*env)->SetIntArrayRegion(env, info, 0, 2, out);
    jsize cap = (*env)->GetArrayLength(env, body);
    (*env)->SetByteArrayRegion(env, body, 0, msg.len < cap ? msg.len : cap, (const jbyte *) msg.body);
    return JNI_TRUE;
}

JNIEXPORT jlong JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsPlayFlv(JNIEnv *env, jclass cls, jstring ip, jstring hotelCode, jstring url) {
    int i;
    pthread_mutex_lock(&lock);
    for (i = 0; i < MAX_FLV && flvs[i].used; i++) ;
    if (i < MAX_FLV) {
        const char *urlChars = url ? (*env)->GetStringUTFChars(env, url, NULL) : "";
        flvs[i].used = 1;
        strncpy(flvs[i].url, urlChars, sizeof flvs[i].url - 1);
        if (url) (*env)->ReleaseStringUTFChars(env, url, urlChars);
    }
    pthread_mutex_unlock(&lock);
    return i < MAX_FLV ? i + 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsStopFlv(JNIEnv *env, jclass cls, jlong handle) {
    if (handle < 1 || handle > MAX_FLV || !flvs[handle - 1].used) return -1;
    pthread_mutex_lock(&lock);
    flvs[handle - 1].used = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsGetFlvVideo(JNIEnv *env, jclass cls, jstring ip, jintArray wid, jbyteArray buf, jintArray len) {
    sleepMs(WAIT_NO_DATA_MS);
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsGetFlvAudio(JNIEnv *env, jclass cls, jstring ip, jbyteArray buf, jintArray len, jintArray timeLen, jintArray timeStamp) {
    sleepMs(WAIT_NO_DATA_MS);
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsConfirmFlvGetVideoFinish(JNIEnv *env, jclass cls, jstring ip) { return 0; }

JNIEXPORT jint JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsConfirmFlvGetAudioFinish(JNIEnv *env, jclass cls, jstring ip) { return 0; }

/* no decoded frame is ever held, so there is nothing to write */
JNIEXPORT jint JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsSnapShot(JNIEnv *env, jclass cls, jstring path, jint win) { return -1; }

JNIEXPORT jint JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsBrowseStart(JNIEnv *env, jclass cls, jobject req, jstring extInfo) {
    char url[512], host[256], port[16];
    int win = intField(env, req, "nMprWinId");
    if (win < 0 || win >= MAX_WIN) return -1;
    stringField(env, req, "achMprUrl", url, sizeof url);
    int ok = parseHostPort(url, host, sizeof host, port, sizeof port) && serverAnswers(host, port);
    pthread_mutex_lock(&lock);
    windows[win].used = 1;
    windows[win].playing = ok;
    strncpy(windows[win].url, url, sizeof windows[win].url - 1);
    pthread_mutex_unlock(&lock);
    queueAppCb(win, ok ? ERR_PLAYING : ERR_PLAY_FAILED, "");
    notifyJava(env, cls, ok ? "browse started" : "media server unreachable");
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsBrowseStop(JNIEnv *env, jclass cls, jobject req, jint format) {
    int win = intField(env, req, "nMsrWinId");
    if (win < 0 || win >= MAX_WIN || !windows[win].used) return -1;
    pthread_mutex_lock(&lock);
    memset(&windows[win], 0, sizeof(Window));
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CByteToMvRsp(JNIEnv *env, jclass cls, jbyteArray raw, jint size, jobject rsp) {
    static const char *names[] = { "nMrWinId", "nMrErrNo", "nMrCtxt", "nMrSesn", "nMrRetn", "nMrRsvd" };
    if (size < 24 || (*env)->GetArrayLength(env, raw) < 24) return -1;
    jbyte *bytes = (*env)->GetByteArrayElements(env, raw, NULL);
    for (int i = 0; i < 6; i++) setIntField(env, rsp, names[i], getInt(bytes + 4 * i));
    (*env)->ReleaseByteArrayElements(env, raw, bytes, JNI_ABORT);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CByteToAppCb(JNIEnv *env, jclass cls, jbyteArray raw, jint size, jobject appCb) {
    static const char *names[] = { "nAcWinId", "nAcMsgTp", "nAcErrNo", "nAcCtxt", "nAcSesn", "nAcRetn", "nAcRsvd" };
    jsize len = (*env)->GetArrayLength(env, raw);
    if (size < 28 || len < size) return -1;
    jbyte *bytes = (*env)->GetByteArrayElements(env, raw, NULL);
    for (int i = 0; i < 7; i++) setIntField(env, appCb, names[i], getInt(bytes + 4 * i));
    int sessionLen = 0;
    while (28 + sessionLen < size && bytes[28 + sessionLen]) sessionLen++;
    char *session = malloc(sessionLen + 1);
    memcpy(session, bytes + 28, sessionLen); session[sessionLen] = 0;
    (*env)->ReleaseByteArrayElements(env, raw, bytes, JNI_ABORT);
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, appCb), "nSessionId", "Ljava/lang/String;");
    if (field) (*env)->SetObjectField(env, appCb, field, (*env)->NewStringUTF(env, session)); else (*env)->ExceptionClear(env);
    free(session);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsGetPlyInfo(JNIEnv *env, jclass cls, jbyte win, jobject info) {
    if (win < 0 || win >= MAX_WIN || !windows[(int) win].used) return -1;
    setIntField(env, info, "nPiPlyStat", windows[(int) win].playing ? 2 : 1);
    setIntField(env, info, "nPiRcvDat", 0);
    setIntField(env, info, "nPiLseDat", 0);
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsStartAudioCall(JNIEnv *env, jclass cls, jint outChn, jbyteArray input, jobject server, jobject aud, jobject fmt) {
    char ip[256], port[16];
    if (server == NULL || audioCallActive) return JNI_FALSE;
    stringField(env, server, "ip", ip, sizeof ip);
    snprintf(port, sizeof port, "%d", intField(env, server, "port"));
    if (!ip[0] || !serverAnswers(ip, port)) return JNI_FALSE;
    audioCallActive = 1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsStopAudioCall(JNIEnv *env, jclass cls) {
    int was = audioCallActive;
    audioCallActive = 0;
    return was ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsGetVidFrame(JNIEnv *env, jclass cls, jbyte chn, jintArray timeStamp, jbyteArray buf, jint bufLen) {
    sleepMs(WAIT_NO_DATA_MS);
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_dallalix_maclt_sdk_ntv_MacSdk_CsGetAudFrame(JNIEnv *env, jclass cls, jbyte chn, jbyteArray buf, jintArray len, jintArray timeStamp) {
    sleepMs(WAIT_NO_DATA_MS);
    return JNI_FALSE;
}
