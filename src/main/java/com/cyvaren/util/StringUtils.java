/*
 * Null-tolerant string helpers for URL encoding and decoding, emptiness checks and regex
 * splitting.
 */
package com.cyvaren.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

    /**
     * Null or empty input gives an empty string, and an unsupported charset returns the input
     * unchanged. Form encoding turns spaces into +, so a b&c becomes a+b%26c.
     */
    public static String urlEncode(String value, String charsetName) {
        if (value == null || value.equals("")) {
            return "";
        }
        try {
            value = URLEncoder.encode(value, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns false when called with no arguments.
     */
    public static boolean isAnyEmpty(String... arrays) {
        boolean result = false;
        for (String string : arrays) {
            if (TextUtils.isEmpty(string)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Malformed % sequences are logged and the input comes back unchanged.
     */
    public static String urlDecode(String content, String charsetName) {
        if (content == null || content.equals("")) {
            return "";
        }
        try {
            content = URLDecoder.decode(content, charsetName);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Returns null for empty input or an invalid regex. Trailing empty strings are dropped, so
     * a,b,, splits into a and b.
     */
    public static String[] split(String value, String regex) {
        String[] arrays = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                arrays = value.split(regex);
            } catch (PatternSyntaxException e) {
                // Nothing to do here.
            }
        }
        return arrays;
    }
}
