/*
 * Static regular-expression helpers for finding a substring and checking a phone number.
 */
package com.cyvaren.dialog2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * Returns the first substring matching regex anywhere in input, or null when there is none;
     * the pattern is compiled on every call.
     */
    public static String findFirstMatch(String regex, String input) {
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);
        if (m.find()) {
            return m.group();
        }

        return null;
    }

    /*
    检测是否为正确的手机号
     */
    public static boolean isPhoneNumber(CharSequence phone) {
        if (phone == null)
            return false;

        // Whole-string match: an optional leading 0, a listed three-digit prefix, then eight
        // digits, so 11 digits, or 12 with the 0.
        Pattern pattern = Pattern.compile("^0?(13[0-9]|15[0-35-9]|18[0236789]|14[57]|16[8])[0-9]{8}$");
        return pattern.matcher(phone).matches();
    }

}
