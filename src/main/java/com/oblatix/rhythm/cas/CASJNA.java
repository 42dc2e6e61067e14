package com.oblatix.rhythm.cas;

import com.sun.jna.Native;

/**
 * JNA binding (direct mapping) for the native CAS library that carries commands to the light over
 * the LAN; the library is registered once, when this class is first used.
 */
public class CASJNA {
    static {
        // Binds the native methods below to the CAS library. Class loading fails if the library
        // cannot be found.
        Native.register("CAS");
    }

    /** Sets up the library's session table; RhythmSdk calls it once when it is created. */
    public static native void EZLAN_initCallback();

    /** Opens a session to the device whose address text is in data; a handle of 0 or more, or below 0. */
    public static native int EZLAN_Create(byte[] session, byte[] data, short port, short timeout);

    /**
     * Returns below 0 when the send is refused, which is how CASTools reads it.
     */
    public static native int EZLAN_Send(int handle, byte[] cmd, int len);

    public static native int EZLAN_Destroy(int handle);
}
