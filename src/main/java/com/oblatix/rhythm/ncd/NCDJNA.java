/*
 * Declares the JNA binding to the native library loaded as "NCD" and the by-value struct it
 * returns. Callers query the memory size, allocate that many bytes, create a handle into that
 * memory, and then pass the handle to each process call together with 16-bit samples.
 */
package com.oblatix.rhythm.ncd;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.PointerByReference;

import java.util.Arrays;
import java.util.List;

public interface NCDJNA extends Library {
    /**
     * Loaded when the interface is first initialised, and JNA maps each method below to the native
     * function of the same name.
     */
    NCDJNA INSTANCE = Native.loadLibrary("NCD", NCDJNA.class);

    public static class NcdControl extends Structure {
        public int brightness;
        public int brightness_history[] = new int[12];
        public int color;
        public int onset;

        @Override
        protected List<String> getFieldOrder() {
            // JNA lays out the native struct in this order, so it must match the native
            // declaration, with the 12 ints inlined between brightness and color.
            return Arrays.asList("brightness", "brightness_history", "color", "onset");
        }

        @Override
        public String toString() {
            return "NcdControl{" +
                    "brightness=" + brightness +
                    ", brightness_history=" + Arrays.toString(brightness_history) +
                    ", color=" + color +
                    ", onset=" + onset +
                    '}';
        }

        public static class ByValue extends NcdControl implements Structure.ByValue {
        }

        public static class ByReference extends NcdControl implements Structure.ByReference {
        }
    }

    int YS_NCD_GetMemSize();

    int YS_NCD_Create(PointerByReference handle, Pointer buffer);

    int YS_NCD_Free(Pointer handle, Pointer buffer);

    /**
     * Returning ByValue makes JNA copy the returned struct into a new Java object.
     */
    NcdControl.ByValue YS_NCD_Process(Pointer handle, short[] buffer, int len);

}
