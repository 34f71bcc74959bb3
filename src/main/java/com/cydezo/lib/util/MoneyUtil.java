/*
 * Formats and converts values for display and I/O. It turns cent amounts into grouped decimal
 * strings and bytes or ints into hex or binary text, and turns hex text back into bytes. It also
 * parses loose objects into numbers, drains streams into byte arrays or strings, and prints byte
 * counts as B/K/M/G sizes. All methods are static and independent and keep no state, so they may
 * be called in any order; they share only the constants declared at the top.
 */
package com.cydezo.lib.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 涉及金钱的通用操作
 */
@SuppressWarnings("unused")
public class MoneyUtil {

    private static final String TAG = MoneyUtil.class.getSimpleName();

    /**
     * Number of trailing digits that formatMoney treats as the fractional part, so amounts passed
     * to it are counted in hundredths (cents).
     */
    private static final int DECIMAL_DIGITS = 2;

    /**
     * Chunk size, in bytes, requested on each read in readBytes.
     */
    private static final int BUFFER_SIZE = 100;

    /**
     * Fraction digits that formatMoney drops when the amount has at least three digits, so 500
     * prints as "5", not "5.00".
     */
    private static final String ZERO_CENTS = "00";

    /**
     * An optional minus sign followed by one or more ASCII digits.
     */
    private static final String INTEGER_PATTERN = "\\-?[0-9]+";

    // 换算标准
    public static final long SIZE_KB = 1024;

    /**
     * 1024 * 1024; SIZE_GB is 1024^3. formatSize uses these three values as its unit thresholds.
     */
    public static final long SIZE_MB = 1048576;

    public static final long SIZE_GB = 1073741824;

    /**
     * Joins two bytes into one value. low is masked to 0..255 but high keeps its sign, so
     * high=0x01 and low=(byte)0xFF give 256+255=511, while high=(byte)0xFF and low=0x00 give -256.
     */
    public static int combineBytes(byte high, byte low) {
        int value = (high << 8) + (low & 0xFF);
        return value;
    }

    /**
     * Renders a cent amount as a decimal string with a comma every three integer digits; a null
     * amount returns the error text below. Traces: 5 gives "0.05", 50 gives "0.50", 123456 gives
     * "1,234.56", 100 gives "1" (zero cents dropped), -1234567 gives "-12,345.67".
     */
    public static String formatMoney(Long money) {
        if (money == null || !money.toString().matches(INTEGER_PATTERN)) {
            return "金额格式有误";
        }
        String str = money.toString();
        byte flag = 0;
        // The sign is stripped before formatting and put back at the end, so the length checks and
        // digit grouping work on the magnitude only.
        if (str.charAt(0) == '-') {
            // 将负数标志位去掉
            str = str.substring(1);
            flag = 1;
        }
        StringBuilder builder = new StringBuilder();
        if (str.length() == 1) {
            // 币数 < 1
            builder.append("0.0").append(str);
        } else if (str.length() == 2) {
            // 币数 >= 0.1
            builder.append("0.").append(str);
        } else {
            // 币数 >= 1
            // 将保留的小数部分去除
            String integer = str.substring(0, str.length() - DECIMAL_DIGITS);
            int length = integer.length();
            // 每三位加一个逗号
            for (int i = 1; i <= length; i++) {
                // Digits are appended from the rightmost leftwards, with a comma before the 4th,
                // 7th and later digits, and the builder is reversed afterwards. For "1234" it
                // appends 4, 3, 2, then "," and 1, giving "432,1", which reverses to "1,234".
                if ((i - 1) % 3 == 0 && i != 1) {
                    builder.append(",");
                }
                builder.append(integer.substring(length - i, length - i + 1));
            }
            builder.reverse();
            // 提取保留的小数部分
            integer = str.substring(str.length() - DECIMAL_DIGITS, str.length());
            // In this branch cents are shown only when non-zero, whereas the one- and two-digit
            // branches above always show two fraction digits.
            if (!ZERO_CENTS.equals(integer)) {
                builder.append(".").append(integer);
            }
        }
        return flag == 1 ? "-" + builder.toString() : builder.toString();
    }

    /**
     * Encodes text with the platform default charset and writes each byte as lowercase hex
     * followed by a space, with no zero padding, so "A\n" gives "41 a ". Null or empty text
     * returns "".
     */
    public static String toSpacedHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        byte[] data = text.getBytes();

        for (byte datum : data) {
            int value = datum & 0xFF;
            result.append(Integer.toHexString(value));
            result.append(" ");
        }
        return result.toString();
    }

    /**
     * Writes each byte as exactly two lowercase hex digits, high nibble first. Adding 256 maps
     * negative bytes into 0..255 so both nibble indices stay inside the table; (byte)0xAB is -85,
     * becomes 171 and gives "ab".
     */
    public static String bytesToHex(byte... bytes) {
        final char[] HexCode = {
                '0',
                '1',
                '2',
                '3',
                '4',
                '5',
                '6',
                '7',
                '8',
                '9',
                'a',
                'b',
                'c',
                'd',
                'e',
                'f'
        };

        int j = 0;
        char[] result = new char[bytes.length * 2];
        for (byte aByte : bytes) {
            int x = aByte;
            if (x < 0) {
                x += 256;
            }
            result[j++] = HexCode[x >>> 4];
            result[j++] = HexCode[x & 0xf];
        }
        return new String(result);
    }

    /**
     * Writes each byte as eight '0'/'1' characters, most significant bit first. Each shift is
     * masked with 0x01, so only the first two table entries are reached; (byte)5 gives "00000101".
     */
    public static String bytesToBinary(byte... bytes) {
        final char[] hex = {
                '0',
                '1',
                '2',
                '3',
                '4',
                '5',
                '6',
                '7',
                '8',
                '9',
                'a',
                'b',
                'c',
                'd',
                'e',
                'f'
        };

        int j = 0;

        char[] output = new char[bytes.length * 8];
        for (byte aByte : bytes) {
            int x = aByte;
            if (x < 0) {
                x += 256;
            }

            output[j++] = hex[x >>> 7 & 0x01];
            output[j++] = hex[x >>> 6 & 0x01];
            output[j++] = hex[x >>> 5 & 0x01];
            output[j++] = hex[x >>> 4 & 0x01];
            output[j++] = hex[x >>> 3 & 0x01];
            output[j++] = hex[x >>> 2 & 0x01];
            output[j++] = hex[x >>> 1 & 0x01];
            output[j++] = hex[x >>> 0 & 0x01];
        }
        return new String(output);
    }

    /**
     * Integer.toBinaryString reads i as unsigned and omits leading zeros, so 5 gives "101" and -1
     * gives thirty-two '1's.
     */
    public static String intToBinary(int i) {
        String template = Integer.toBinaryString(i);
        String.format("%d to binary string is %s", i, template);
        return template;
    }

    /**
     * Integer.toHexString reads i as unsigned, so 255 gives "ff" and -1 gives "ffffffff".
     */
    public static String intToHex(int i) {
        String template = Integer.toHexString(i);
        String.format("%d to hex string is %s", i, template);
        return template;
    }

    /**
     * Puts a backslash before every double quote, single quote or backslash, so a"b\c becomes
     * a\"b\\c. A null text throws NullPointerException at toCharArray.
     */
    public static String escapeQuotes(String text) {
        char[] chars = text.toCharArray();
        String input = "";
        for (char ch : chars) {
            if ('"' == ch || '\'' == ch || '\\' == ch) {
                input += "\\";
            }
            input += ch;
        }
        return input;
    }

    /**
     * Encodes the input as UTF-8 bytes and decodes those same bytes as GBK. If either charset name
     * is unsupported, the input is returned unchanged.
     */
    public static String convertUtf8ToGbk(String input) {
        try {
            return new String(input.getBytes("utf-8"), "gbk");
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
        }
        return input;
    }

    /**
     * 将int值转换成4个字节（大端序）
     *
     * @param i int值
     */
    public static byte[] intToBytes(int i) {
        // Big-endian, as ByteBuffer defaults to, so 0x01020304 becomes {1, 2, 3, 4}.
        return ByteBuffer.allocate(4).putInt(i).array();
    }

    /**
     * 将字节数组按小端序组合成int值
     *
     * @param bytes 字节数组
     */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Byte i is shifted left by i*8 bits, so bytes[0] is the least significant byte; {4,
            // 3, 2, 1} gives 0x01020304, the reverse order of intToBytes. Java masks int shift
            // distances to five bits, so a fifth byte would be added at shift 0 again.
            value += (bytes[i] & 0xFF) << i * 8;
        }
        return value;
    }

    /**
     * Parses object.toString(). Any exception, including the one from a null object, yields -1,
     * which cannot be told apart from a parsed "-1".
     */
    public static float toFloat(Object object) {
        try {
            return Float.parseFloat(object.toString());
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Same fallback as toFloat: a null or unparsable value returns -1.
     */
    public static int toInt(Object value) {
        try {
            return Integer.parseInt(value.toString());
        } catch (Exception ignore) {
        }
        return -1;
    }

    /**
     * Same fallback as toFloat: a null or unparsable value, including one outside the long range,
     * returns -1.
     */
    public static long toLong(Object value) {
        try {
            return Long.parseLong(value.toString());
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * With convertToHex, whitespace is stripped and every two characters become one byte from
     * their positions in the uppercase digit string, so "0A FF" gives {0x0A, (byte)0xFF}. The
     * stripped text needs an even length or charAt(i + 1) throws. Without the flag, the text is
     * encoded with the platform default charset. Null or empty text returns null.
     */
    public static byte[] toBytes(String text, boolean convertToHex) {
        if (text == null || "".equals(text)) {
            return null;
        }
        if (convertToHex) {
            String hexString = "0123456789ABCDEF";
            text = text.replaceAll("\\s+", ""); // 去除所有空格

            ByteArrayOutputStream baos = new ByteArrayOutputStream(
                    text.length() / 2);
            for (int i = 0; i < text.length(); i = i + 2) {
                // 字节数，2个字符为一字节
                baos.write(hexString.indexOf(text.charAt(i)) << 4 | hexString
                        .indexOf(text.charAt(i + 1)));
            }
            byte[] bytes = baos.toByteArray();
            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bytes;
        } else {
            return text.getBytes();
        }
    }

    /**
     * Reads 100-byte chunks until read returns -1 or 0 and returns everything collected. The
     * stream is not closed here. A null stream or an IOException returns null.
     */
    public static byte[] readBytes(InputStream in) {
        if (in == null) return null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer, 0, BUFFER_SIZE)) > 0) {
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byte[] bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readToString(InputStream in) {
        return readString(in);
    }

    public static String readString(InputStream in) {
        // Uses UTF-8 as the default charset; readToString uses this same path.
        return readString(in, "utf-8");
    }

    /**
     * Lines are appended without separators, so "a\nb" returns "ab". The stream is closed only
     * when reading finishes; on IOException the text read so far is returned.
     */
    public static String readString(InputStream in, String charset) {
        StringBuilder response = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    in, charset));
            String line;
            while (null != (line = reader.readLine())) {
                response.append(line);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response.toString();
    }

    /**
     * Appends glue after every element, including the last, so {"a", "b"} with "," gives "a,b,";
     * an empty array gives "".
     */
    public static String join(Object[] array, String glue) {
        StringBuilder builder = new StringBuilder();
        for (Object obj : array) {
            builder.append(obj).append(glue);
        }
        return builder.toString();
    }

    public static String deepToString(Object[] array) {
        return Arrays.deepToString(array);
    }

    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }

    /**
     * Format file size in units of B/K/M/G
     *
     * @param size in bytes(B)
     * @return size with two decimals
     */
    public static String formatSize(long size) {
        // Picks the largest unit not above size and prints two decimals, except bytes, which print
        // as an integer: 512 gives "512B", 1536 gives "1.50K", 1048576 gives "1.00M".
        String resultSize;
        DecimalFormat format = new DecimalFormat("0.00");

        if (size < SIZE_KB) {
            resultSize = size + "B";
        } else if (size < SIZE_MB) {
            resultSize = format.format((double) size / (double) SIZE_KB) + "K";
        } else if (size < SIZE_GB) {
            resultSize = format.format((double) size / (double) SIZE_MB) + "M";
        } else {
            resultSize = format.format((double) size / (double) SIZE_GB) + "G";
        }
        return resultSize;
    }
}
