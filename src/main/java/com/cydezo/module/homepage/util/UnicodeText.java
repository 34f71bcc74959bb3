/*
 * Measures and cuts a string by the bytes of the "Unicode" charset, which is UTF-16 with a leading
 * two-byte byte-order mark. A null text makes byteLength return 0 and truncate return null.
 */
package com.cydezo.module.homepage.util;

import java.io.UnsupportedEncodingException;

public class UnicodeText {
    private String text;

    public UnicodeText(String txt) {
        this.text = txt;
    }

    /**
     * 获取文本的unicode字节长度，如果一个字符占用两个字节，则返回长度2
     */
    public int byteLength() {
        try {
            byte[] bytes = text.getBytes("Unicode");
            return bytes.length ;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 截取unicode字符的maxLength长度
     */
    public String truncate(int maxLength) {
        try {
            byte[] bytes = text.getBytes("Unicode");
            // Counting starts after the byte-order mark. A low byte (odd index) always counts 1,
            // and a high byte counts 1 only when it is nonzero, so "a" counts 1 and a CJK
            // character counts 2.
            int i = 2;
            int index = 0;
            while (i < bytes.length && index < maxLength) {
                if (i % 2 == 1) {
                    index++;
                } else {
                    if (bytes[i] != 0) {
                        index++;
                    }
                }
                i++;
            }
            // If counting stopped just after a high byte, a nonzero high byte is dropped and a
            // zero high byte gets its low byte back. For example, "a" followed by a CJK character,
            // cut with maxLength 2, gives "a".
            if ((i) % 2 == 1) {
                if (bytes[i - 1] != 0) {
                    i = i - 1;
                } else {
                    i = i + 1;
                }
            }
            return new String(bytes, 0, i, "Unicode");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }
}
