/*
 * Converts colours between HSV and RGB for light devices. Colours are read from or written to hex
 * strings, and integer colours are built through android.graphics.Color. genColorfulColor decodes
 * a device colour string, choosing HSV or RGB by product. getRgbShv builds the combined string,
 * and getWhiteColor derives a warm white from temperature and brightness.
 */
package com.belbefen.ai.utils;

import android.graphics.Color;

public class ColorUtils {


    /**
     * Expects h in degrees and s, v in 0..1; e.g. h=120, s=1, v=1 gives h=2, i=2, f=0, p=0, t=0,
     * so r=0, g=1, b=0 and "00ff00".
     */
    public static String hsvToRgb(float h, float s, float v) {
        float r, g, b;

        if (s == 0) {
            r = g = b = v;
            return rgbToString(r, g, b);
        }

        h /= 60;
        int i = (int) Math.floor(h);
        float f = h - i;
        float p = v * (1 - s);
        float q = v * (1 - s * f);
        float t = v * (1 - s * (1 - f));

        switch (i) {
            case 0:
                r = v;
                g = t;
                b = p;
                break;
            case 1:
                r = q;
                g = v;
                b = p;
                break;
            case 2:
                r = p;
                g = v;
                b = t;
                break;
            case 3:
                r = p;
                g = q;
                b = v;
                break;
            case 4:
                r = t;
                g = p;
                b = v;
                break;
            // Handles sector 5 (300 to 360 degrees).
            default:
                r = v;
                g = p;
                b = q;
                break;
        }

        return rgbToString(r, g, b);
    }

    /**
     * Each channel in 0..1 becomes two hex digits, truncated, e.g. 0.5 gives 127, "7f".
     */
    public static String rgbToString(float r, float g, float b) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%02x", (int) (r * 255)));
        sb.append(String.format("%02x", (int) (g * 255)));
        sb.append(String.format("%02x", (int) (b * 255)));

        return sb.toString();
    }

    /**
     * 根据计算的色值，得到对应的颜色  新协议产品按HSV解析  否则按RGB解析
     *
     * @param s
     * @param productID
     */
    public static int genColorfulColor(String s, String productID) {
        // New products send 12 hex digits: hue, saturation x1000 and value x1000, four each; e.g.
        // "007803e803e8" gives hue 120, saturation 1.0, value 1.
        if (DataUtil.isNewProduct(productID)) {
            float[] hsv = new float[3];
            hsv[0] = Integer.parseInt(s.substring(0, 4), 16);
            hsv[1] = Integer.parseInt(s.substring(4, 8), 16) / 1000f;
            float v = Integer.parseInt(s.substring(8, 12), 16);
            if (v == 1000) {
                hsv[2] = 1;
            } else if (v <= 10) {
                hsv[2] = 0.01f;
            } else {
                hsv[2] = v / 1000;
            }
            return Color.HSVToColor(hsv);
        }
        // Other products use the first six hex digits as plain RGB.
        return Color.rgb(Integer.parseInt(s.substring(0, 2), 16),
                Integer.parseInt(s.substring(2, 4), 16), Integer.parseInt(s.substring(4, 6), 16));
    }


    /**
     * 根据色值得到转换格式
     *
     * @param r
     * @param g
     * @param b
     * @return
     */
    public static String getRgbShv(int r, int g, int b) {
        // Output is six RGB digits, four hue digits, then saturation and value scaled to 255; e.g.
        // (255,0,0) gives "ff0000" + "0000" + "ff" + "ff".
        float[] hsv = new float[3];
        Color.colorToHSV(Color.rgb(r, g, b), hsv);
        StringBuilder rgbString = new StringBuilder();
        rgbString.append(hsvToRgb(hsv[0], hsv[1], hsv[2])).append(String.format("%04x", Math.round(hsv[0])))
                .append(String.format("%02x", (int) (hsv[1] * 255))).append(String.format("%02x", (int) (hsv[2] * 255)));
        return rgbString.toString();
    }


    public static int getWhiteColor(float temper, float lightness) {
        // 根据色温转换为rgb数据后，再用转换为HSV，再调整V的值，即可改变亮度
        if (lightness > 1) {
            lightness = 0.99f;
        }
        if (lightness < 0) {
            lightness = 0.1f;
        }
        if (temper > 1) {
            temper = 0.99f;
        }
        if (temper < 0) {
            temper = 0.1f;
        }

        // 求出该色温下对应的rgb
        int r = (int) (235f + Math.abs(244 - 235f) * temper);
        int g = (int) (205f + Math.abs(236 - 205f) * temper);
        int b = (int) (162f + Math.abs(93 - 162f) * temper);
        int colorAttr = Color.rgb(r, g, b);

        // 将该rgb转换为HSV
        float[] hsv = new float[3];
        Color.colorToHSV(colorAttr, hsv);
        // 调整V的值，达到改变亮度的效果
        hsv[2] = lightness;

        // 返回调整v值后的rgb
        return Color.HSVToColor(hsv);
    }
}
