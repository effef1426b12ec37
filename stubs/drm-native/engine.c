/*
 * Stand-in for the DRM library's native engine (libWVphoneAPI.so), written for this project: the
 * real engine can't be had. It implements the 22 natives of com.ralrivel.drm.internal.JNI as the
 * Java callers use them: sessions, credentials, a small asset database (assets.db in the asset DB
 * folder lists the registered paths; licences are kept in memory only), synchronous callbacks for
 * register/unregister/query, licence requests handed to Java through httpRequestCallback, each under a request id of its own, with the
 * server's answer coming back through hhr (or hhe on a failure), results through
 * reportEventCallback. Status codes are the ordinals of drmapi.android.WVStatus.
 *
 * It grants nothing by itself: play start and decrypt refuse unless the licence server answered
 * with a licence for the asset, as the last line of a 2xx answer:
 * "LICENSE <system id> <asset id> <key id> <expiry, unix seconds> <key, hex>".
 * Protected media: a 16-byte header "SENC" + 12-digit asset id, then bytes XORed with the key;
 * anything else is clear content. The engine never reads media itself: Java feeds every chunk to
 * d, so Play events report bAvailable false and keyReceivedCallback is never made.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <time.h>
#include <unistd.h>
#include <sys/stat.h>

#define FN(name) Java_com_ralrivel_drm_internal_JNI_##name
#define LEN 512

enum { OK, NotInitialized, AlreadyInitialized, NotLicensed, NotPlaying, FileSystemError, TamperDetected,
       BadMedia, LostConnection, CantConnectToMediaServer, CantConnectToDrmServer, LicenseDenied,
       SystemCallError, OutOfMemoryError, FileNotPresent, MandatorySettingAbsent, AlreadyPlaying,
       OutOfRange, LicenseExpired, HeartbeatError, ClockTamperDetected };
enum { CMD_PLAY = 3, CMD_REGISTER = 5, CMD_UNREGISTER = 7, CMD_LICENSE = 11, CMD_QUERY_ALL = 12,
       CMD_QUERY_ALL_END = 13, CMD_QUERY = 14 };
enum { D_OK = 0, D_CLEAR = 1, D_DECODE_ERROR = 4, D_NO_LICENCE = 100 };
#define HDR 16

typedef struct { long long ids[3], expiry; char key[129], path[LEN]; } Asset;
typedef struct { int handle; char url[LEN], portal[128], device[128]; } Sess;
/* req: the licence exchange pending for this task, the id Java hands back to hhr/hhe */
typedef struct { int sid, hash, cmd, licensed, req; long long pos, expiry, pend_ids[3]; int keylen;
                 unsigned char key[64]; char path[LEN]; } Op;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static Asset db[64];
static int ndb;
static char dbdir[LEN];
static Sess sess[8];
static Op ops[16];
static int next_handle = 0x5a00, next_req;

static void jcopy(JNIEnv *e, jstring s, char *dst, size_t n) {
    dst[0] = 0;
    if (!s) return;
    const char *c = (*e)->GetStringUTFChars(e, s, NULL);
    snprintf(dst, n, "%s", c);
    (*e)->ReleaseStringUTFChars(e, s, c);
}

/* [code, msg] or [code, count, msg] as the callers parse them */
static jobjectArray strs(JNIEnv *e, int n, const char **v) {
    jobjectArray a = (*e)->NewObjectArray(e, n, (*e)->FindClass(e, "java/lang/String"), NULL);
    for (int i = 0; i < n; i++) (*e)->SetObjectArrayElement(e, a, i, (*e)->NewStringUTF(e, v[i]));
    return a;
}
static jobjectArray result(JNIEnv *e, int code, const char *msg) {
    char c[16]; snprintf(c, sizeof c, "%d", code);
    const char *v[] = { c, msg };
    return strs(e, 2, v);
}
static jobjectArray dresult(JNIEnv *e, int code, int count, const char *msg) {
    char c[16], n[16]; snprintf(c, sizeof c, "%d", code); snprintf(n, sizeof n, "%d", count);
    const char *v[] = { c, n, msg };
    return strs(e, 3, v);
}

static Sess *find_sess(int h) {
    for (int i = 0; h && i < 8; i++) if (sess[i].handle == h) return &sess[i];
    return NULL;
}
static Op *find_op(int sid, int hash, int create) {
    Op *free_op = NULL;
    for (int i = 0; i < 16; i++) {
        if (ops[i].sid == sid && ops[i].hash == hash && ops[i].cmd) return &ops[i];
        if (!ops[i].cmd && !free_op) free_op = &ops[i];
    }
    if (create && free_op) { memset(free_op, 0, sizeof *free_op); free_op->sid = sid; free_op->hash = hash; }
    return create ? free_op : NULL;
}
static Asset *find_asset(const char *path, long long *ids) {
    for (int i = 0; i < ndb; i++)
        if (path[0] ? !strcmp(db[i].path, path)
                    : ids[1] && !memcmp(db[i].ids, ids, sizeof db[i].ids)) return &db[i];
    return NULL;
}
static int licence_state(const Asset *a) {
    if (!a || !a->key[0]) return NotLicensed;
    return a->expiry > time(NULL) ? OK : LicenseExpired;
}

static void db_file(char *f, const char *dir, const char *name) { snprintf(f, LEN + 16, "%s/%s", dir, name); }
static void db_load(const char *dir) {
    char f[LEN + 16], line[LEN];
    snprintf(dbdir, LEN, "%s", dir);
    ndb = 0;
    db_file(f, dir, "assets.db");
    FILE *in = fopen(f, "r");
    if (!in) return;
    while (ndb < 64 && fgets(line, sizeof line, in)) {
        line[strcspn(line, "\n")] = 0;
        memset(&db[ndb], 0, sizeof db[ndb]);
        if (line[0]) snprintf(db[ndb++].path, LEN, "%s", line);
    }
    fclose(in);
}
static void db_save(void) {
    char f[LEN + 16];
    db_file(f, dbdir, "assets.db");
    FILE *out = fopen(f, "w");
    if (!out) return;
    for (int i = 0; i < ndb; i++) if (db[i].path[0]) fprintf(out, "%s\n", db[i].path);
    fclose(out);
}

/* Calls JNI.reportEventCallback on the calling thread; never with the lock held. */
static void report(JNIEnv *e, jobject thiz, int sid, int hash, int cmd, int status, const char *path,
                   const long long *ids, long long expiry, const char *msg) {
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, thiz), "reportEventCallback",
                                    "(IIIILjava/lang/String;ZIZJJJZJJJJLjava/lang/String;)V");
    long long left = expiry > time(NULL) ? expiry - time(NULL) : 0;
    int has_ids = ids && (ids[0] || ids[1] || ids[2]);
    (*e)->CallVoidMethod(e, thiz, m, sid, hash, cmd, status, (*e)->NewStringUTF(e, path), (jboolean)has_ids,
                         0, (jboolean)has_ids, has_ids ? ids[0] : 0, has_ids ? ids[1] : 0, has_ids ? ids[2] : 0,
                         (jboolean)(expiry != 0), (jlong)expiry, (jlong)left, (jlong)left, (jlong)0,
                         (*e)->NewStringUTF(e, msg));
}

/* Records the pending request on its task and hands its body to Java for the POST. */
static void request_licence(JNIEnv *e, jobject thiz, int sid, int hash, const char *path, const long long *ids) {
    char url[LEN], body[LEN];
    pthread_mutex_lock(&mu);
    Sess *s = find_sess(sid);
    Op *op = find_op(sid, hash, 0);
    if (!s || !op) { pthread_mutex_unlock(&mu); return; }
    int req = op->req = ++next_req;
    memcpy(op->pend_ids, ids, sizeof op->pend_ids);
    snprintf(url, LEN, "%s", s->url);
    snprintf(body, LEN, "portal=%s&device=%s&system=%lld&asset=%lld&key=%lld", s->portal, s->device,
             ids[0], ids[1], ids[2]);
    pthread_mutex_unlock(&mu);
    jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, thiz), "httpRequestCallback",
                                    "(ILjava/lang/String;Ljava/lang/String;)V");
    (*e)->CallVoidMethod(e, thiz, m, req, (*e)->NewStringUTF(e, url), (*e)->NewStringUTF(e, body));
}

/* Takes the pending request with this id and frees its task's slot; 0 if there is none. */
static int take_pending(int req, int *sid, int *hash, char *path, long long *ids) {
    Op *op = NULL;
    pthread_mutex_lock(&mu);
    for (int i = 0; req && i < 16 && !op; i++) if (ops[i].cmd && ops[i].req == req) op = &ops[i];
    if (op) {
        *sid = op->sid; *hash = op->hash; op->cmd = op->req = 0;
        snprintf(path, LEN, "%s", op->path);
        memcpy(ids, op->pend_ids, sizeof op->pend_ids);
    }
    pthread_mutex_unlock(&mu);
    return op != NULL;
}

JNIEXPORT jint JNICALL FN(gsid)(JNIEnv *e, jobject thiz) {
    int h = 0;
    pthread_mutex_lock(&mu);
    for (int i = 0; i < 8 && !h; i++)
        if (!sess[i].handle) { memset(&sess[i], 0, sizeof sess[i]); h = sess[i].handle = ++next_handle; }
    pthread_mutex_unlock(&mu);
    return h;
}

JNIEXPORT void JNICALL FN(rsid)(JNIEnv *e, jobject thiz, jint h) {
    pthread_mutex_lock(&mu);
    Sess *s = find_sess(h);
    if (s) memset(s, 0, sizeof *s);
    for (int i = 0; i < 16; i++) if (ops[i].sid == h) ops[i].cmd = 0;
    pthread_mutex_unlock(&mu);
}

JNIEXPORT jint JNICALL FN(gn)(JNIEnv *e, jobject thiz, jint ctx, jint nonce) {
    return (jint)((unsigned)ctx * 31u ^ (unsigned)nonce);
}

JNIEXPORT jobjectArray JNICALL FN(uc)(JNIEnv *e, jobject thiz, jint ctx, jstring url, jstring dbpath,
        jstring portal, jstring user, jstring device, jstring stream, jint lic_type, jstring android_id,
        jstring mac, jstring hw_device, jstring hw_model, jstring uid, jstring token) {
    char tok[32], dir[LEN], dev[128];
    jcopy(e, token, tok, sizeof tok);
    int good = strlen(tok) == 14;
    for (int i = 0; tok[i]; i++) good = good && isalnum((unsigned char)tok[i]);
    if (!good) return result(e, TamperDetected, "Bad token");
    jcopy(e, dbpath, dir, sizeof dir);
    jcopy(e, device, dev, sizeof dev);
    if (!dev[0]) jcopy(e, android_id, dev, sizeof dev);
    pthread_mutex_lock(&mu);
    Sess *s = find_sess(ctx);
    if (s) {
        jcopy(e, url, s->url, sizeof s->url);
        jcopy(e, portal, s->portal, sizeof s->portal);
        snprintf(s->device, sizeof s->device, "%s", dev);
        if (dir[0] && strcmp(dir, dbdir)) db_load(dir);
    }
    pthread_mutex_unlock(&mu);
    return s ? result(e, OK, "") : result(e, SystemCallError, "Unknown session");
}

JNIEXPORT jint JNICALL FN(ra)(JNIEnv *e, jobject thiz, jint sid, jint hash, jstring jpath) {
    char path[LEN];
    long long none[3] = { 0, 0, 0 };
    jcopy(e, jpath, path, sizeof path);
    if (!path[0]) return FileNotPresent;
    pthread_mutex_lock(&mu);
    if (!find_asset(path, none)) {
        if (ndb == 64) { pthread_mutex_unlock(&mu); return OutOfMemoryError; }
        memset(&db[ndb], 0, sizeof db[ndb]);
        snprintf(db[ndb++].path, LEN, "%s", path);
        db_save();
    }
    pthread_mutex_unlock(&mu);
    report(e, thiz, sid, hash, CMD_REGISTER, OK, path, NULL, 0, "");
    return OK;
}

JNIEXPORT jint JNICALL FN(ua)(JNIEnv *e, jobject thiz, jint sid, jint hash, jstring jpath) {
    char path[LEN];
    long long none[3] = { 0, 0, 0 };
    jcopy(e, jpath, path, sizeof path);
    pthread_mutex_lock(&mu);
    Asset *a = path[0] ? find_asset(path, none) : NULL;
    if (a) { *a = db[--ndb]; db_save(); }
    pthread_mutex_unlock(&mu);
    if (!a) return FileNotPresent;
    report(e, thiz, sid, hash, CMD_UNREGISTER, OK, path, NULL, 0, "");
    return OK;
}

JNIEXPORT jint JNICALL FN(qa)(JNIEnv *e, jobject thiz, jint sid, jint hash, jstring jpath, jlong sys,
        jlong asset, jlong key) {
    char path[LEN];
    long long ids[3] = { sys, asset, key };
    jcopy(e, jpath, path, sizeof path);
    pthread_mutex_lock(&mu);
    Asset *found = find_asset(path, ids), a;
    if (found) a = *found;
    pthread_mutex_unlock(&mu);
    if (!found) return NotLicensed;
    int st = licence_state(&a);
    report(e, thiz, sid, hash, CMD_QUERY, st, a.path, a.ids, a.expiry, st == OK ? "" : "No valid licence");
    return OK;
}

JNIEXPORT jint JNICALL FN(qas)(JNIEnv *e, jobject thiz, jint sid, jint hash) {
    Asset *copy = malloc(sizeof db);
    if (!copy) return OutOfMemoryError;
    pthread_mutex_lock(&mu);
    int n = ndb;
    memcpy(copy, db, sizeof db);
    pthread_mutex_unlock(&mu);
    for (int i = 0; i < n && !(*e)->ExceptionCheck(e); i++) {
        int st = licence_state(&copy[i]);
        report(e, thiz, sid, hash, CMD_QUERY_ALL, st, copy[i].path, copy[i].ids, copy[i].expiry,
               st == OK ? "" : "No valid licence");
    }
    free(copy);
    if (!(*e)->ExceptionCheck(e)) report(e, thiz, sid, hash, CMD_QUERY_ALL_END, OK, "", NULL, 0, "");
    return OK;
}

/* [status, hasIds, system, asset, key] for a licence request by path */
JNIEXPORT jobjectArray JNICALL FN(qra)(JNIEnv *e, jobject thiz, jint sid, jint hash, jstring jpath) {
    char path[LEN], v[5][24];
    long long none[3] = { 0, 0, 0 };
    jcopy(e, jpath, path, sizeof path);
    pthread_mutex_lock(&mu);
    Asset *a = find_asset(path, none);
    long long ids[3] = { a ? a->ids[0] : 0, a ? a->ids[1] : 0, a ? a->ids[2] : 0 };
    pthread_mutex_unlock(&mu);
    snprintf(v[0], 24, "%d", OK);
    snprintf(v[1], 24, "%d", ids[1] != 0);
    for (int i = 0; i < 3; i++) snprintf(v[2 + i], 24, "%lld", ids[i]);
    const char *p[] = { v[0], v[1], v[2], v[3], v[4] };
    return strs(e, 5, p);
}

/* [path, hasIds, system, asset, key] for every registered asset without a valid licence */
JNIEXPORT jobjectArray JNICALL FN(qras)(JNIEnv *e, jobject thiz, jint sid, jint hash) {
    jobjectArray out = NULL;
    int n = 0;
    pthread_mutex_lock(&mu);
    for (int i = 0; i < ndb; i++) n += licence_state(&db[i]) != OK;
    if (n) out = (*e)->NewObjectArray(e, 5 * n, (*e)->FindClass(e, "java/lang/String"), NULL);
    for (int i = 0, k = 0; n && i < ndb; i++) {
        char v[24];
        if (licence_state(&db[i]) == OK) continue;
        (*e)->SetObjectArrayElement(e, out, k++, (*e)->NewStringUTF(e, db[i].path));
        (*e)->SetObjectArrayElement(e, out, k++, (*e)->NewStringUTF(e, db[i].ids[1] ? "1" : "0"));
        for (int j = 0; j < 3; j++) {
            snprintf(v, sizeof v, "%lld", db[i].ids[j]);
            (*e)->SetObjectArrayElement(e, out, k++, (*e)->NewStringUTF(e, v));
        }
    }
    pthread_mutex_unlock(&mu);
    return n ? out : result(e, OK, "No asset waits for a licence");
}

/* Starts a command for an asset: a licence request, or Play, which needs a valid licence. */
JNIEXPORT jobjectArray JNICALL FN(os)(JNIEnv *e, jobject thiz, jint sid, jint hash, jstring jpath, jint cmd,
        jboolean connected) {
    char path[LEN], msg[LEN + 32] = "";
    long long none[3] = { 0, 0, 0 };
    int st = OK;
    jcopy(e, jpath, path, sizeof path);
    pthread_mutex_lock(&mu);
    Op *op = find_op(sid, hash, 1);
    if (!op) { pthread_mutex_unlock(&mu); return result(e, OutOfMemoryError, "Too many commands"); }
    op->cmd = cmd;
    op->licensed = 0;
    op->pos = 0;
    snprintf(op->path, LEN, "%s", path);
    if (cmd == CMD_PLAY) {
        Asset *a = find_asset(path, none);
        st = licence_state(a);
        if (st == OK) {
            op->expiry = a->expiry;
            for (op->keylen = 0; op->keylen < 64 && sscanf(a->key + 2 * op->keylen, "%2hhx",
                                                            &op->key[op->keylen]) == 1; op->keylen++);
            op->licensed = op->keylen > 0;
        }
        if (!op->licensed) {
            st = st == OK ? NotLicensed : st;
            snprintf(msg, sizeof msg, "No valid licence for %s", path);
        }
    }
    pthread_mutex_unlock(&mu);
    if (cmd == CMD_PLAY) report(e, thiz, sid, hash, CMD_PLAY, st, path, NULL, 0, msg);
    return result(e, st, msg);
}

JNIEXPORT jobjectArray JNICALL FN(cs)(JNIEnv *e, jobject thiz, jint sid, jint hash, jstring jpath, jint cmd) {
    pthread_mutex_lock(&mu);
    Op *op = find_op(sid, hash, 0);
    if (op && op->cmd == cmd) op->cmd = 0;
    pthread_mutex_unlock(&mu);
    return result(e, OK, "");
}

JNIEXPORT jint JNICALL FN(rl)(JNIEnv *e, jobject thiz, jint sid, jint hash, jlong sys, jlong asset, jlong key) {
    char path[LEN] = "";
    long long ids[3] = { sys, asset, key };
    pthread_mutex_lock(&mu);
    Op *op = find_op(sid, hash, 0);
    int licensing = op && op->cmd == CMD_LICENSE;
    if (licensing) snprintf(path, LEN, "%s", op->path);
    pthread_mutex_unlock(&mu);
    if (!licensing) return SystemCallError;
    request_licence(e, thiz, sid, hash, path, ids);
    return OK;
}

/* Decrypts in place. For a licence request it reads the header and asks for the asset's licence. */
JNIEXPORT jobjectArray JNICALL FN(d)(JNIEnv *e, jobject thiz, jint sid, jint hash, jobject buf, jint len) {
    unsigned char *p = (*e)->GetDirectBufferAddress(e, buf);
    char path[LEN];
    pthread_mutex_lock(&mu);
    Op *op = find_op(sid, hash, 0);
    if (!op || !p || len < 0) { pthread_mutex_unlock(&mu); return dresult(e, D_DECODE_ERROR, 0, "No stream"); }
    if (op->cmd == CMD_LICENSE) {
        int protected = len >= HDR && !memcmp(p, "SENC", 4);
        long long ids[3] = { 0, 0, 0 };
        char digits[13];
        snprintf(path, LEN, "%s", op->path);
        pthread_mutex_unlock(&mu);
        if (!protected) return dresult(e, D_CLEAR, len, "Clear content");
        memcpy(digits, p + 4, 12); digits[12] = 0;
        ids[1] = atoll(digits);
        request_licence(e, thiz, sid, hash, path, ids);
        return dresult(e, D_OK, len, "");
    }
    if (op->cmd != CMD_PLAY || !op->licensed || op->expiry <= time(NULL)) {
        pthread_mutex_unlock(&mu);
        return dresult(e, D_NO_LICENCE, 0, "No valid licence");
    }
    for (int i = 0; i < len; i++, op->pos++)
        if (op->pos >= HDR) p[i] ^= op->key[op->pos % op->keylen];
    pthread_mutex_unlock(&mu);
    return dresult(e, D_OK, len, "");
}

/* Clear and container offsets are the same here; the start is where decrypting resumes. */
JNIEXPORT jint JNICALL FN(sr__II_3I)(JNIEnv *e, jobject thiz, jint sid, jint hash, jintArray range) {
    jint r[4];
    (*e)->GetIntArrayRegion(e, range, 0, 4, r);
    pthread_mutex_lock(&mu);
    Op *op = find_op(sid, hash, 0);
    if (op) op->pos = ((long long)(unsigned)r[0] << 32) | (unsigned)r[1];
    pthread_mutex_unlock(&mu);
    return OK;
}

/* Content length of a local stream; 0 (unknown) for http. */
JNIEXPORT void JNICALL FN(gms)(JNIEnv *e, jobject thiz, jint sid, jint hash, jintArray info) {
    struct stat st;
    char path[LEN] = "";
    pthread_mutex_lock(&mu);
    Op *op = find_op(sid, hash, 0);
    if (op) snprintf(path, LEN, "%s", op->path + (strncmp(op->path, "file://", 7) ? 0 : 7));
    pthread_mutex_unlock(&mu);
    long long size = path[0] == '/' && stat(path, &st) == 0 ? st.st_size : 0;
    jint v[2] = { (jint)(size >> 32), (jint)size };
    (*e)->SetIntArrayRegion(e, info, 0, 2, v);
}

/* The licence server's answer (last line of a 2xx response). */
JNIEXPORT jint JNICALL FN(hhr)(JNIEnv *e, jobject thiz, jint req, jstring jline) {
    char line[LEN], path[LEN], key[129] = "";
    long long ids[3], lic[3], expiry = 0;
    int sid, hash, st = LicenseDenied;
    jcopy(e, jline, line, sizeof line);
    if (!take_pending(req, &sid, &hash, path, ids)) return SystemCallError;
    if (sscanf(line, "LICENSE %lld %lld %lld %lld %128s", &lic[0], &lic[1], &lic[2], &expiry, key) == 5
            && lic[1] == ids[1] && expiry > time(NULL) && strlen(key) >= 2) {
        pthread_mutex_lock(&mu);
        Asset *a = find_asset(path, ids);
        if (!a && ndb < 64) { a = &db[ndb++]; memset(a, 0, sizeof *a); snprintf(a->path, LEN, "%s", path); }
        if (a) {
            memcpy(a->ids, lic, sizeof a->ids); a->expiry = expiry; snprintf(a->key, sizeof a->key, "%s", key);
            memcpy(ids, lic, sizeof lic);
            db_save();
            st = OK;
        }
        pthread_mutex_unlock(&mu);
    }
    report(e, thiz, sid, hash, CMD_LICENSE, st, path, ids, st == OK ? expiry : 0,
           st == OK ? "" : "Licence not accepted");
    return st;
}

/* A failed licence exchange: called as hhe(status ordinal, request id, message). */
JNIEXPORT void JNICALL FN(hhe)(JNIEnv *e, jobject thiz, jint status, jint req, jstring jmsg) {
    char msg[LEN], path[LEN];
    long long ids[3];
    int sid, hash;
    jcopy(e, jmsg, msg, sizeof msg);
    if (take_pending(req, &sid, &hash, path, ids)) report(e, thiz, sid, hash, CMD_LICENSE, status, path, ids, 0, msg);
}

JNIEXPORT jboolean JNICALL FN(ir)(JNIEnv *e, jobject thiz) {
    return !access("/system/bin/su", F_OK) || !access("/system/xbin/su", F_OK) || !access("/sbin/su", F_OK);
}

JNIEXPORT jint JNICALL FN(ss)(JNIEnv *e, jobject thiz, jstring value) {
    char f[LEN + 16], v[LEN];
    jcopy(e, value, v, sizeof v);
    pthread_mutex_lock(&mu);
    db_file(f, dbdir, "secure.dat");
    FILE *out = dbdir[0] ? fopen(f, "w") : NULL;
    pthread_mutex_unlock(&mu);
    if (!out) return FileSystemError;
    fputs(v, out);
    return fclose(out) ? FileSystemError : OK;
}

JNIEXPORT jstring JNICALL FN(sr__)(JNIEnv *e, jobject thiz) {
    char f[LEN + 16], v[LEN] = "";
    pthread_mutex_lock(&mu);
    db_file(f, dbdir, "secure.dat");
    pthread_mutex_unlock(&mu);
    FILE *in = fopen(f, "r");
    if (!in) return NULL;
    size_t n = fread(v, 1, sizeof v - 1, in);
    fclose(in);
    v[n] = 0;
    return (*e)->NewStringUTF(e, v);
}

JNIEXPORT void JNICALL FN(da)(JNIEnv *e, jobject thiz, jstring jpath) {
    char dir[LEN], f[LEN + 16];
    jcopy(e, jpath, dir, sizeof dir);
    pthread_mutex_lock(&mu);
    db_file(f, dir, "assets.db"); unlink(f);
    db_file(f, dir, "secure.dat"); unlink(f);
    if (!strcmp(dir, dbdir)) ndb = 0;
    pthread_mutex_unlock(&mu);
}
