/*
 * Stand-in for the native CAS LAN library that com.oblatix.rhythm.cas.CASJNA loads through JNA; the
 * original is not in the sources. The light on the LAN is a device and is not rebuilt: this plain
 * stand-in keeps the light in memory, with no network. A session can only be opened to the light's
 * address, which is this machine (127.0.0.1) unless the CAS_LIGHT_ADDR environment variable names
 * another; it accepts the rhythm commands that CASData.toCmdBytes() builds and answers as a light
 * would: 0 when it took the command, -2 for a malformed one, -1 for an unknown session.
 */
#include <stdlib.h>
#include <string.h>

#define MAX_SESSIONS 64
#define CMD_LEN 16

typedef struct {
    int open;
    unsigned short port;
    int rgb, brightness, low_brightness, up_ms, down_ms, cct, onset;
    int commands;
} Light;

static Light sessions[MAX_SESSIONS + 1];

void EZLAN_initCallback(void) {
    memset(sessions, 0, sizeof(sessions));
}

static const char *light_address(void) {
    const char *addr = getenv("CAS_LIGHT_ADDR");
    return addr != NULL && addr[0] != '\0' ? addr : "127.0.0.1";
}

/* Opens a session to the light at the address text in data; returns its handle (1..64) or -1. */
int EZLAN_Create(char *session, const char *data, short port, short timeout_ms) {
    (void) session;
    (void) timeout_ms;
    if (data == NULL || strncmp(data, light_address(), 64) != 0) return -1;
    for (int h = 1; h <= MAX_SESSIONS; h++) {
        if (!sessions[h].open) {
            memset(&sessions[h], 0, sizeof(Light));
            sessions[h].open = 1;
            sessions[h].port = (unsigned short) port;
            return h;
        }
    }
    return -1;
}

int EZLAN_Send(int handle, const unsigned char *cmd, int len) {
    if (handle < 1 || handle > MAX_SESSIONS || !sessions[handle].open) return -1;
    if (cmd == NULL || len != CMD_LEN || cmd[0] != 0xA5 || cmd[1] != 0x01) return -2;
    unsigned char sum = 0;
    for (int i = 0; i < CMD_LEN - 1; i++) sum += cmd[i];
    if (sum != cmd[CMD_LEN - 1]) return -2;
    Light *l = &sessions[handle];
    l->rgb = (cmd[2] << 16) | (cmd[3] << 8) | cmd[4];
    l->brightness = cmd[5];
    l->low_brightness = cmd[6];
    l->up_ms = (cmd[7] << 8) | cmd[8];
    l->down_ms = (cmd[9] << 8) | cmd[10];
    l->cct = (cmd[11] << 8) | cmd[12];
    l->onset = cmd[13];
    l->commands++;
    return 0;
}

int EZLAN_Destroy(int handle) {
    if (handle < 1 || handle > MAX_SESSIONS || !sessions[handle].open) return -1;
    sessions[handle].open = 0;
    return 0;
}
