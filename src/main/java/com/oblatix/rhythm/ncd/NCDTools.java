/*
 * Manages one native handle per instance. create sizes and allocates the native buffer and
 * initialises the handle in it, and process forwards samples, creating the handle on first use.
 * The handle reference and buffer are instance state that create, process and destroy share.
 */
package com.oblatix.rhythm.ncd;

import com.oblatix.rhythm.utils.LogUtil;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

public class NCDTools {
    private PointerByReference pointer = null;
    /**
     * Must stay referenced while the handle is in use, because JNA frees Memory once the object is
     * garbage collected.
     */
    private Pointer allocBuf = null;
    private Integer bufSize = 0;

    public NCDTools() {
    }

    public PointerByReference create() {
        if (pointer != null) {
            destroy();
        }
        LogUtil.i("NCDJNA start", String.valueOf(NCDJNA.INSTANCE.YS_NCD_GetMemSize()));
        pointer = new PointerByReference(Pointer.NULL);
        bufSize = NCDJNA.INSTANCE.YS_NCD_GetMemSize();
        allocBuf = new Memory(bufSize);
        NCDJNA.INSTANCE.YS_NCD_Create(pointer, allocBuf);
        return pointer;
    }

    public NCDJNA.NcdControl process(short[] data, int len) {
        if (pointer == null) {
            create();
        }
        // getValue() returns the handle that the native create wrote into the reference.
        return NCDJNA.INSTANCE.YS_NCD_Process(pointer.getValue(), data, len);
    }

    public void destroy() {
        if (pointer == null) {
            LogUtil.i("NCDJNA destory", "already destroy");
            return;
        } else {
            LogUtil.i("NCDJNA destory", "destroy success");

        }
    }
}
