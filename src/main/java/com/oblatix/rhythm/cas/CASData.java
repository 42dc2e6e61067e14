package com.oblatix.rhythm.cas;

import com.oblatix.rhythm.ncd.NCDJNA;

/**
 * One rhythm frame for the light: colour, brightness and fade times built from the NCD output.
 */
public class CASData extends BaseCmd {
    public NCDJNA.NcdControl ncdControl;
    public int iRgbValue;
    public int iRgbForAppValue;
    public short nUpDuration;
    public short nDownDuration;
    public short nbrightness;
    public short nLowBrightness;
    public short nCctValue;
    public boolean showRhythm;
    private boolean needShow;
    private boolean onset;

    public boolean isNeedShow() {
        return needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public boolean isOnset() {
        return onset;
    }

    public void setOnset(boolean onset) {
        this.onset = onset;
    }

    public boolean isShowRhythm() {
        return showRhythm;
    }

    /**
     * 16 bytes: 0xA5, 0x01, red, green, blue, brightness, low brightness, up and down durations and
     * CCT as big-endian 16-bit values, onset, 0, and the low byte of the sum of the bytes before.
     */
    @Override
    public byte[] toCmdBytes() {
        byte[] cmd = new byte[16];
        cmd[0] = (byte) 0xA5;
        cmd[1] = 0x01;
        // Bits 16 to 23 give red, 8 to 15 green and 0 to 7 blue. Higher bits are dropped.
        cmd[2] = (byte) (iRgbValue >> 16);
        cmd[3] = (byte) (iRgbValue >> 8);
        cmd[4] = (byte) iRgbValue;
        // Only the low byte of each brightness is sent.
        cmd[5] = (byte) nbrightness;
        cmd[6] = (byte) nLowBrightness;
        cmd[7] = (byte) (nUpDuration >> 8);
        cmd[8] = (byte) nUpDuration;
        cmd[9] = (byte) (nDownDuration >> 8);
        cmd[10] = (byte) nDownDuration;
        cmd[11] = (byte) (nCctValue >> 8);
        cmd[12] = (byte) nCctValue;
        // Byte 14 stays 0.
        cmd[13] = (byte) (onset ? 1 : 0);
        int sum = 0;
        // Bytes are summed as signed values, but the low byte matches the unsigned sum. For
        // example, 0xA5 and 0x01 alone give 0xA6.
        for (int i = 0; i < 15; i++) {
            sum += cmd[i];
        }
        cmd[15] = (byte) sum;
        return cmd;
    }
}
