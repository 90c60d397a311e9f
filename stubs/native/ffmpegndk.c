/*
 * Stand-in for the native part of the eu.ixvetix.streamer library (libffmpegndk, the JNI side of
 * eu.ixvetix.streamer.FfmpegNdk, which sends the encoded stream with ffmpeg).
 *
 * init() always throws LibExpiredException: the library's expiry check stays in force.
 * The packet queue is real. Nothing goes over a network: startStreaming(url) opens a file named
 * from the URL in the temp folder (java.io.tmpdir), and the stream is written there as records:
 *   side (1 byte: 0 video, 1 audio), flags (4 bytes), time in ms (8 bytes), size (4 bytes),
 *   then size bytes; numbers little-endian.
 * writeHeaders writes the encoders' probe data first (video, then audio) with flags 2 (codec
 * config) and time 0. There is no H.264 decoder here: the self-test fails as an empty test.
 * incTimeout and changeDropLimit have no callers and are not here.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct packet {
    unsigned char *data;
    int size;
    int side;
    int flags;
    long long ms;
    struct packet *next;
} packet;

typedef struct {
    packet *first;
    packet *last;
    int count;
} packet_queue;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static packet_queue queue;
static packet_queue test_queue;
static FILE *out;
static packet *video_probe;
static packet *audio_probe;

/* Copies size bytes from the direct buffer, starting offset bytes in. */
static packet *copy_packet(JNIEnv *env, jobject buffer, int offset, int size, int side, int flags, long long ms) {
    unsigned char *src = (*env)->GetDirectBufferAddress(env, buffer);
    packet *p;
    if (src == NULL || size < 0)
        return NULL;
    p = calloc(1, sizeof(packet));
    p->data = malloc(size > 0 ? size : 1);
    memcpy(p->data, src + offset, size);
    p->size = size;
    p->side = side;
    p->flags = flags;
    p->ms = ms;
    return p;
}

static int buffer_position(JNIEnv *env, jobject buffer) {
    jclass cls = (*env)->FindClass(env, "java/nio/Buffer");
    return (*env)->CallIntMethod(env, buffer, (*env)->GetMethodID(env, cls, "position", "()I"));
}

static void free_packet(packet *p) {
    if (p != NULL) {
        free(p->data);
        free(p);
    }
}

static void push(packet_queue *q, packet *p) {
    if (p == NULL)
        return;
    if (q->last != NULL)
        q->last->next = p;
    else
        q->first = p;
    q->last = p;
    q->count++;
}

static packet *pop(packet_queue *q) {
    packet *p = q->first;
    if (p != NULL) {
        q->first = p->next;
        if (q->first == NULL)
            q->last = NULL;
        q->count--;
    }
    return p;
}

static void clear(packet_queue *q) {
    packet *p;
    while ((p = pop(q)) != NULL)
        free_packet(p);
}

static void put_le(unsigned char *dst, unsigned long long value, int bytes) {
    int i;
    for (i = 0; i < bytes; i++)
        dst[i] = (unsigned char) (value >> (8 * i));
}

/* Writes one record; 0 when written. */
static int write_record(packet *p) {
    unsigned char header[17];
    header[0] = (unsigned char) p->side;
    put_le(header + 1, (unsigned int) p->flags, 4);
    put_le(header + 5, (unsigned long long) p->ms, 8);
    put_le(header + 13, (unsigned int) p->size, 4);
    if (out == NULL || fwrite(header, 1, sizeof(header), out) != sizeof(header)
            || fwrite(p->data, 1, p->size, out) != (size_t) p->size || fflush(out) != 0)
        return -1;
    return 0;
}

JNIEXPORT void JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_init(JNIEnv *env, jclass cls) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "eu/ixvetix/streamer/exception/LibExpiredException"),
            "library has expired");
}

JNIEXPORT jint JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_startStreaming(JNIEnv *env, jclass cls, jstring url) {
    char path[4096];
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring tmp = (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, "java.io.tmpdir"));
    const char *dir, *name;
    size_t i, start;
    int result;

    if (url == NULL)
        return -1;
    dir = (*env)->GetStringUTFChars(env, tmp, NULL);
    name = (*env)->GetStringUTFChars(env, url, NULL);
    snprintf(path, sizeof(path), "%s/", dir);
    start = strlen(path);
    snprintf(path + start, sizeof(path) - start, "%s", name);
    /* the URL becomes one file name: rtmp://host/app/ch?key=k -> rtmp___host_app_ch_key_k */
    for (i = start; path[i] != '\0'; i++) {
        char c = path[i];
        if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '-'))
            path[i] = '_';
    }
    (*env)->ReleaseStringUTFChars(env, url, name);
    (*env)->ReleaseStringUTFChars(env, tmp, dir);

    pthread_mutex_lock(&lock);
    if (out != NULL)
        fclose(out);
    out = fopen(path, "wb");
    result = out != NULL ? 0 : -1;
    pthread_mutex_unlock(&lock);
    return result;
}

JNIEXPORT void JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_setVideoProbeData(JNIEnv *env, jclass cls, jobject buffer,
        jint offset, jint size, jint bitRate, jint width, jint height) {
    pthread_mutex_lock(&lock);
    free_packet(video_probe);
    video_probe = copy_packet(env, buffer, offset, size, 0, 2, 0);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_setAudioProbeData(JNIEnv *env, jclass cls, jobject buffer,
        jint offset, jint size, jint bitRate) {
    pthread_mutex_lock(&lock);
    free_packet(audio_probe);
    audio_probe = copy_packet(env, buffer, offset, size, 1, 2, 0);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_writeHeaders(JNIEnv *env, jclass cls,
        jint audioBitRate, jint videoBitRate, jint width, jint height) {
    int ok;
    pthread_mutex_lock(&lock);
    ok = out != NULL && (video_probe != NULL || audio_probe != NULL)
            && (video_probe == NULL || write_record(video_probe) == 0)
            && (audio_probe == NULL || write_record(audio_probe) == 0);
    pthread_mutex_unlock(&lock);
    return ok ? JNI_TRUE : JNI_FALSE;
}

/* The callers pass side (1 audio, 0 video) before flags. */
JNIEXPORT void JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_enqueuePacket(JNIEnv *env, jclass cls, jobject buffer,
        jint size, jint side, jint flags, jlong ms) {
    packet *p = copy_packet(env, buffer, buffer_position(env, buffer), size, side, flags, ms);
    pthread_mutex_lock(&lock);
    push(&queue, p);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_haveDataPackets(JNIEnv *env, jclass cls) {
    jboolean have;
    pthread_mutex_lock(&lock);
    have = queue.first != NULL ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&lock);
    return have;
}

/* Takes the oldest packet and writes it to the output: 0 when sent, -1 otherwise. */
JNIEXPORT jint JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_deque(JNIEnv *env, jclass cls) {
    int result = -1;
    packet *p;
    pthread_mutex_lock(&lock);
    p = pop(&queue);
    if (p != NULL)
        result = write_record(p);
    free_packet(p);
    pthread_mutex_unlock(&lock);
    return result;
}

JNIEXPORT void JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_flushPacketQueue(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    clear(&queue);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_readFrameCounter(JNIEnv *env, jclass cls) {
    int count;
    pthread_mutex_lock(&lock);
    count = queue.count;
    pthread_mutex_unlock(&lock);
    return count;
}

/* Closes the output; the next stream's encoders give new probe data. */
JNIEXPORT void JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_releaseData(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    if (out != NULL)
        fclose(out);
    out = NULL;
    free_packet(video_probe);
    free_packet(audio_probe);
    video_probe = NULL;
    audio_probe = NULL;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_enqueueTestPacket(JNIEnv *env, jclass cls, jobject buffer,
        jint size, jint side, jint flags) {
    packet *p = copy_packet(env, buffer, buffer_position(env, buffer), size, side, flags, 0);
    pthread_mutex_lock(&lock);
    push(&test_queue, p);
    pthread_mutex_unlock(&lock);
}

/* Decoding the kept test packets needs an H.264 decoder, which is not here: they are dropped. */
JNIEXPORT jint JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_testVideo(JNIEnv *env, jclass cls, jint numFrames) {
    pthread_mutex_lock(&lock);
    clear(&test_queue);
    pthread_mutex_unlock(&lock);
    return -1;
}

JNIEXPORT jint JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_getTestFrame(JNIEnv *env, jclass cls, jbyteArray output, jint side) {
    return 0;
}

JNIEXPORT jint JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_getTestU(JNIEnv *env, jclass cls, jint param) {
    return 0;
}

JNIEXPORT jint JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_getTestV(JNIEnv *env, jclass cls, jint param) {
    return 0;
}

JNIEXPORT jint JNICALL Java_eu_ixvetix_streamer_FfmpegNdk_cleanupAfterTest(JNIEnv *env, jclass cls, jint numFrames) {
    pthread_mutex_lock(&lock);
    clear(&test_queue);
    pthread_mutex_unlock(&lock);
    return 0;
}
