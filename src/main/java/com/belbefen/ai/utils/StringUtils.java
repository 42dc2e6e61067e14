/*
 * Static string helpers used across the app: capitalizing, inserting colons between character
 * pairs, joining arrays or collections, null and empty checks, UTF-8 conversion, MD5 hex digests,
 * regex checks for URLs, passwords and emails, and zero padding. The hour helpers convert between
 * 12- and 24-hour text and consult TimeUtils.is24HourMode on every call, so the same input can
 * format differently depending on the phone's clock setting. Each method is independent and keeps
 * no state between calls.
 */
package com.belbefen.ai.utils;

import androidx.annotation.NonNull;

import com.belbefen.ai.qiniu.Hex;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String相关辅助类
 *
 */
@SuppressWarnings("unused")
public class StringUtils {

    private static String TAG = StringUtils.class.getSimpleName();


    /**
     * Uppercases only the first character. An empty string throws StringIndexOutOfBoundsException
     * and a null one throws NullPointerException.
     */
    public static String toUpperCaseFirstOne(String s) {
        if (Character.isUpperCase(s.charAt(0)))
            return s;
        else
            return (new StringBuilder()).append(Character.toUpperCase(s.charAt(0))).append(s.substring(1)).toString();
    }

    /**
     * Returns true if the input holds at least one whitespace character anywhere in it; the
     * pattern is compiled again on every call.
     */
    public static boolean containSpace(CharSequence input) {
        Pattern p = Pattern.compile("\\s+");
        Matcher m = p.matcher(input);
        return m.find();
    }


    /**
     * Inserts a colon after every second character except at the very end, so "A1B2C3" becomes
     * "A1:B2:C3" and an odd-length "ABC" becomes "AB:C". A null input gives an empty string.
     */
    public static String addCharToStr(String str) {
        if (null == str) {
            return "";
        }
        char[] charArray = str.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < charArray.length; i++) {
            stringBuilder.append(charArray[i]);
            if (i != 0 && ((i + 1) % 2 == 0) && i != charArray.length - 1) {
                stringBuilder.append(":");
            }
        }
        return stringBuilder.toString().trim();
    }


    /**
     * <p>
     * 以给定的分隔符，连接字符串数组为一个字符串
     * </p>
     *
     * @param array     要转化的数组
     * @param separator 给定的分隔符
     * @return 字符串
     */
    public static String join(Object[] array, String separator) {
        return join(array, separator, null);
    }

    /**
     * A null collection becomes a null array, which the array overload turns into an empty string.
     */
    public static String join(Collection collection, String separator) {
        return join(collection == null ? null : collection.toArray(), separator, null);
    }

    public static String join(Collection collection, String separator, String addHead) {
        return join(collection == null ? null : collection.toArray(), separator, addHead);
    }

    /**
     * <p>
     * 以给定的分隔符，连接字符串数组为一个字符串
     * </p>
     * <p/>
     * <pre>
     * StringUtils.join(null, *)               = &quot;&quot;
     * StringUtils.join([], *)                 = ""
     * StringUtils.join([null], *)             = ""
     * StringUtils.join([&quot;a&quot;, &quot;b&quot;, &quot;c&quot;], &quot;--&quot;)  = &quot;a--b--c&quot;
     * StringUtils.join([&quot;a&quot;, &quot;b&quot;, &quot;c&quot;], null) = &quot;abc&quot;
     * StringUtils.join([&quot;a&quot;, &quot;b&quot;, &quot;c&quot;], &quot;&quot;)   = &quot;abc&quot;
     * StringUtils.join([null, &quot;&quot;, &quot;a&quot;], &quot;&quot;)  = &quot;a&quot;
     * </pre>
     *
     * @param array     要转化的数组
     * @param separator 给定的分隔符
     * @param addHead   需要加在头部的字符串
     * @return 字符串
     */
    public static String join(Object[] array, String separator, String addHead) {
        // A null or empty array returns "" without the head, even when addHead is set. Otherwise
        // addHead is written once before the first element, and a null separator or head counts as
        // empty. Null elements add nothing but still receive separators, so [null, "a"] joined
        // with "," gives ",a".
        if (array == null) {
            return "";
        }
        int aInt = array.length;
        if (aInt == 0) {
            return "";
        }
        if (separator == null) {
            separator = "";
        }
        if (addHead == null) {
            addHead = "";
        }
        StringBuilder buf = new StringBuilder(addHead);
        for (int $int = 0; $int < aInt; ++$int) {
            if ($int > 0) {
                buf.append(separator);
            }
            Object $$ = array[$int];
            buf.append($$ == null ? "" : $$);
        }
        return buf.toString();
    }

    /**
     * Wraps each id in double quotes and separates the ids with commas, giving "a","b" with no
     * brackets around them. The buffer size is estimated from the first id's length. An empty
     * array fails when ids[0] is read.
     */
    public static String jsonJoin(String[] ids) {
        int length = ids.length;
        StringBuilder idsStr = new StringBuilder((ids[0].length() + 1 + 2) * length); //  1 for comma, 2 for left and right quote
        for (int $int = 0; $int < length; $int++) {
            if ($int > 0) {
                idsStr.append(',');
            }

            idsStr.append('"').append(ids[$int]).append('"');
        }
        return idsStr.toString();
    }

    /**
     * sourc 是否为空
     *
     * @param code
     * @return true if null or empty
     */
    public static boolean isBlank(String code) {
        // Whitespace-only strings count as not blank here; isNullOrEmpty below gives the same
        // result for every input.
        return code == null || code.isEmpty();
    }

    public static boolean isNullOrEmpty(String length) {
        return length == null || "".equals(length);
    }

    /**
     * 判断是否包含value
     *
     * @param value
     * @param items
     * @return
     */
    public static boolean inStringArray(String value, String[] items) {
        // Comparison is exact and case-sensitive. A null items array, or a null entry reached
        // before a match, throws when it is dereferenced.
        for (String item : items) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the UTF-8 bytes representation of the given string.
     *
     * @param s to get UTF8 bytes for
     * @return UTF8 bytes of "s"
     */
    public static byte[] utf8Bytes(String s) {
        try {
            // UTF-8 support is guaranteed on every Java platform, so the exception path that ends
            // in null is not expected to run; utf8String below follows the same pattern.
            return s.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a new string decoded from the given UTF-8 bytes.
     *
     * @param b UTF8 bytes
     * @return a UTF8 decoded string.
     */
    public static String utf8String(byte[] b) {
        try {
            return new String(b, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hex-encodes the MD5 digest of the value's UTF-8 bytes using the Hex helper. A null value
     * throws NullPointerException.
     */
    public static String md5Lower(String value) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(value.getBytes(Charset.forName("UTF-8")));
        String md5Result = Hex.encodeHexString(md.digest());
        return md5Result;
    }

    /**
     * matches() requires the whole string to fit the pattern, unlike find() in containSpace.
     */
    private static boolean match(String pattern, String str) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isURL2(String str) {
        // The scheme and user-info parts are optional, so a bare host name passes. The host must
        // be a dotted group of four numbers or dot-separated labels ending in 2 to 6 letters.
        // Upper-case letters do not match because no case-insensitive flag is set.
        return match("^((https|http|ftp|rtsp|mms)?://)?(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_!~*'()-]+\\.)*[a-z]{2,6})(:[0-9]{1,4})?((/?)|(/[0-9a-z_!~*'().;?:@&=+$,%#-]+)+/?)$",
                str);
    }

    /**
     * Each character of loop maps by position to weeks, and every '1' adds that day's name with
     * comma separators, so "0100010" yields the 2nd and 6th names. weeks must be at least as long
     * as loop.
     */
    public static String loopToWeek(String loop, String[] weeks) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < loop.length(); i++) {
            if (loop.charAt(i) == '1') {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append(weeks[i]);
                } else {
                    stringBuilder.append("," + weeks[i]);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 把12时制时间 转换为24时制时间  传递两位长度
     *
     * @param pmAndAm PM下午  AM上午
     * @param hour    12小时计 小时
     * @param minute  分
     * @param type    未使用
     * @return
     */
    @NonNull
    public static String get12to24(String pmAndAm, String hour, int minute, String type) {
        // In 24-hour mode pmAndAm is ignored, an hour of "24" becomes 00 and both parts are
        // zero-padded, so "9" with minute 5 gives "09:05". Otherwise the three-argument overload
        // does the conversion.
        if (TimeUtils.is24HourMode()) {
            return String.format("%02d", Integer.parseInt("24".equals(hour) ? "00" : hour)) + ":" + String.format("%02d", minute);
        } else {
            return get12to24(pmAndAm, hour, minute);
        }
    }

    @NonNull
    public static String get12to24(String pmAndAm, String hour, int minute) {
        if (TimeUtils.is24HourMode()) {
            return String.format("%02d", Integer.parseInt("24".equals(hour) ? "00" : hour)) + ":" + String.format("%02d", minute);
        }
        int hh;
        // PM adds 12 to every hour except 12, so "3" PM gives 15 and "12" PM stays 12. Any marker
        // other than "PM" counts as AM, where 12 becomes 0. The hour is not zero-padded in this
        // branch, so 12 AM with minute 5 gives "0:05".
        if (pmAndAm.equals("PM")) { //下午
            hh = Integer.parseInt(hour);
            if (hh != 12) {
                hh = hh + 12;
                if (hh == 24) {
                    hh = 0;
                }
            }
        } else {  //上午
            hh = Integer.parseInt(hour);
            if (hh == 12) {
                hh = 0;
            }
        }
        return hh + ":" + String.format("%02d", minute);
    }


    /**
     * 获取12制时间，处理字符串
     */
    public static String getTime(String time, String suffixTime) {

        // In 24-hour mode the input is returned unchanged. Otherwise "HH:mm" becomes "h:mm AM" or
        // "h:mm PM": 13 gives 1 PM, 12 stays 12 PM and 0 becomes 12 AM. The minutes text is copied
        // as given, so the input must contain a colon.
        if (TimeUtils.is24HourMode()) {
            return time;
        }
        if (time == null) return "";
        String[] splitTime = time.split(":");
        if (splitTime.length < 1) {
            //数据异常
            return "";
        }
        int hour;
        try {
            hour = Integer.parseInt(splitTime[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        String pmAndAm;
        if (hour > 12) {
            hour = hour - 12;
            pmAndAm = "PM";
        } else if (hour == 12) {
            pmAndAm = "PM";
        } else {
            pmAndAm = "AM";
            if (hour == 0) {
                hour = 12;
            }
        }
        return hour + ":" + splitTime[1] + " " + pmAndAm;
    }

    /**
     * 获取12制时间，处理
     */
    public static String getTime(String time) {
        // Unlike the two-argument form, 24-hour mode reparses both parts and zero-pads them, so
        // "9:5" gives "09:05".
        if (TimeUtils.is24HourMode()) {
            String[] splitTime = time.split(":");
            return String.format("%02d", Integer.parseInt(splitTime[0])) + ":" + String.format("%02d", Integer.parseInt(splitTime[1]));
        }
        if (time == null) return "";
        String[] splitTime = time.split(":");
        if (splitTime.length < 1) {
            //数据异常
            return "";
        }
        int hour;
        try {
            hour = Integer.parseInt(splitTime[0]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
        String pmAndAm;
        if (hour > 12) {
            hour = hour - 12;
            pmAndAm = "PM";
        } else if (hour == 12) {
            pmAndAm = "PM";
        } else {
            pmAndAm = "AM";
            if (hour == 0) {
                hour = 12;
            }
        }
        return hour + ":" + splitTime[1] + " " + pmAndAm;
    }

    /**
     * 监测密码合法性--（6-20位)
     *
     * @return
     */
    public static boolean isThePasswordLegal(String pwd) {
        // Accepts 6 to 20 characters drawn from digits, ASCII letters and !#$%^&*. Strings made
        // only of digits, only of letters or only of those symbols are rejected, so "abc123"
        // passes and "abcdef" does not.
        return pwd.matches("^(?![\\d]+$)(?![a-zA-Z]+$)(?![!#$%^&*]+$)[\\da-zA-Z!#$%^&*]{6,20}$");
    }

    /**
     * 判断邮箱格式的合法性
     *
     * @param email
     * @return
     */
    public static boolean isTheEmailLegal(String email) {
        // Requires a local part of letters, digits, underscore, dot or hyphen, then domain labels
        // of letters, digits or hyphens, and a final label of 2 to 6 letters or digits.
        boolean flag = email.matches("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$");
        return flag;
    }

    /**
     * @param num
     * @param bits
     * @return
     */
    public static String addZeroForLeftNum(String num, int bits) {
        // Prepends zeros until the length reaches bits, so "7" with 3 gives "007". Strings already
        // that long or longer are returned unchanged.
        while (num.length() < bits) {
            num = new StringBuffer().append("0").append(num).toString();
        }
        return num;
    }
}
