/*
 * Stand-in for the native NCD sound-level library (libNCD) that com.oblatix.rhythm.ncd.NCDJNA loads
 * through JNA; the original is not in the sources. Built by the Maven build with the machine's gcc.
 * It does the work NCDJNA's callers expect: for each frame of 16-bit mono PCM samples it measures the
 * level against a running average and gives a brightness level (0 quiet, 1 sound, 2 loud beat), the
 * last 12 levels, a colour index that steps on each beat, and an onset flag when the level jumps.
 */
#include <math.h>
#include <string.h>

#define HISTORY 12

typedef struct {
    int brightness;
    int brightness_history[HISTORY];
    int color;
    int onset;
} NcdControl;

typedef struct {
    double average;   /* running mean of the frame energy in dB */
    double last;      /* level of the previous frame in dB */
    int frames;
    NcdControl control;
} NcdState;

int YS_NCD_GetMemSize(void) {
    return (int) sizeof(NcdState);
}

int YS_NCD_Create(void **handle, void *buffer) {
    if (handle == NULL || buffer == NULL) return -1;
    memset(buffer, 0, sizeof(NcdState));
    *handle = buffer;
    return 0;
}

int YS_NCD_Free(void *handle, void *buffer) {
    if (handle == NULL) return -1;
    memset(handle, 0, sizeof(NcdState));
    (void) buffer;
    return 0;
}

NcdControl YS_NCD_Process(void *handle, const short *buffer, int len) {
    NcdState *s = (NcdState *) handle;
    NcdControl none;
    memset(&none, 0, sizeof(none));
    if (s == NULL) return none;

    double sum = 0;
    for (int i = 0; i < len; i++) sum += (double) buffer[i] * buffer[i];
    /* dB relative to one unit of a 16-bit sample; silence (or no samples) is 0 dB */
    double level = len > 0 && sum > 0 ? 10.0 * log10(sum / len) : 0.0;

    if (s->frames == 0) s->average = level;
    int level_class;
    if (level < 30.0) {
        level_class = 0;                       /* below the noise floor: quiet */
    } else if (level > s->average + 6.0) {
        level_class = 2;                       /* well above the recent mean: a beat */
    } else {
        level_class = 1;
    }
    int onset = s->frames > 0 && level > s->last + 6.0 && level >= 30.0;

    s->average = s->average * 0.9 + level * 0.1;
    s->last = level;
    s->frames++;

    NcdControl *c = &s->control;
    memmove(c->brightness_history, c->brightness_history + 1, (HISTORY - 1) * sizeof(int));
    c->brightness_history[HISTORY - 1] = level_class;
    c->brightness = level_class;
    c->onset = onset;
    if (onset) c->color = (c->color + 1) % 7;
    return *c;
}
