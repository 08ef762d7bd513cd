/*
 * Static helpers for authentication screens. One packs display fields into a Bundle, and the
 * others hide parts of a string. Each mask method returns the input unchanged when it is null,
 * empty or too short, and appends the mask string once per hidden character.
 */
package com.quanetro.ffce.business.authenticate.widget;

import android.os.Bundle;
import android.text.TextUtils;

public class MaskUtils {

    /**
     * The description is stored under "tips" and theType under "status", so readers must use those
     * keys, not the parameter names.
     */
    public static Bundle createArguments(String name, String number, String des, int theType) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("number", number);
        bundle.putString("tips", des);
        bundle.putInt("status", theType);
        return bundle;
    }

    /**
     * 遮住中间的字符
     *
     * @param content 原始数据
     * @param mask    遮盖字符
     */
    public static String maskInner(String content, String mask) {
        // Keeps the first and last characters. For example, "abcd" with "*" gives "a**d". Strings
        // of length 1 or 2 come back as they are.
        if (!TextUtils.isEmpty(content) && content.length() > 2) {
            String name = content.substring(1, content.length() - 1);
            StringBuilder builder = new StringBuilder();
            builder.append(content.charAt(0));
            for (int i = 0; i < name.length(); i++) {
                builder.append(mask);
            }
            builder.append(content.charAt(content.length() - 1));
            content = builder.toString();
        }
        return content;
    }

    /**
     * 保留前 endIndex - 1 个字符，之后最多遮盖 totalMaskCount 个字符，其余原样保留
     */
    public static String maskAfter(String content, int endIndex, int totalMaskCount, String prefix) {
        // endIndex must be at least 1 for substring to work. For "abcdefghijk" with endIndex 4,
        // count 4 and "*", the code keeps "abc", adds min(4, 7) = 4 masks, then appends
        // substring(7) "hijk", giving "abc****hijk". The tail starts at the built length, which
        // matches the masked position when the mask is one character.
        if (!TextUtils.isEmpty(content) && content.length() > endIndex) {
            String pre = content.substring(0, endIndex - 1);
            StringBuilder builder = new StringBuilder();
            builder.append(pre);
            for (int i = 0; i < Math.min(totalMaskCount, content.length() - endIndex); i++) {
                builder.append(prefix);
            }
            if (builder.length() < content.length()) {
                builder.append(content.substring(builder.length()));
            }
            content = builder.toString();
        }
        return content;
    }

    /**
     * 保留前三个字符，之后最多遮盖四个字符，同 maskAfter(content, 4, 4, mask)
     */
    public static String maskAfter(String content, String mask) {
        return maskAfter(content, 4, 4, mask);
    }

    /**
     * 只保留最后两个字符，其余遮盖
     */
    public static String maskLeading(String content, String mask) {
        // Keeps the last two characters. For example, "abcde" with "*" gives "***de".
        if (!TextUtils.isEmpty(content) && content.length() > 2) {
            String pre = content.substring(0, content.length() - 2);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < pre.length(); i++) {
                builder.append(mask);
            }
            builder.append(content.substring(content.length() - 2, content.length()));
            content = builder.toString();
        }
        return content;
    }

}
