/*
 * String helpers built on literal, regex-quoted matching: right takes a suffix, and replaceLiteral
 * replaces every literal occurrence. splitByDelimiter wraps the text in delimiters and collects
 * what lies between them through between. Empty input gives an empty result rather than an error.
 */
package com.briletec.core.support;

import java.util.regex.Matcher;

public final class StringUtils {
    public static int lengthOf(String target) {
        return target.length();
    }

    /**
     * right("abcdef", 2) gives "ef"; a count above the length returns the whole string, and zero
     * or less gives an empty string.
     */
    public static String right(String source, int rightNum) {
        String dest;
        if ("".equals(source) || rightNum <= 0) {
            dest = "";
        } else if (rightNum <= source.length()) {
            dest = source.substring(source.length() - rightNum, source.length());
        } else {
            dest = source;
        }
        return dest;
    }

    public static String replaceLiteral(String source, String target, String replacement) {
        // \Q and \E make target a literal pattern, and quoteReplacement keeps $ and \ literal in
        // the replacement. An empty source or target returns an empty string, not the source.
        if ("".equals(target) || "".equals(source)) {
            return "";
        }
        return source.replaceAll("\\Q" + target + "\\E", Matcher.quoteReplacement(replacement));
    }

    public static String[] splitByDelimiter(String str, String delimiter) {
        String[] dest;
        if ("".equals(delimiter) || "".equals(str)) {
            dest = new String[0];
        } else {
            // A newline split drops every carriage return first, so Windows line endings split the
            // same way plain ones do.
            if (delimiter.equals("\n")) {
                str = replaceLiteral(str, "\r", "");
            }
            // The text gets a leading delimiter, and a trailing one unless it already ends with
            // it, so every piece sits between two delimiters. For example, "a,b" and "a,b," both
            // become ",a,b," and give "a" and "b".
            if (StringUtils.right(str, lengthOf(delimiter)).equals(delimiter)) {
                dest = StringUtils.between(delimiter + str, delimiter, delimiter);
            } else {
                dest = StringUtils.between(delimiter + str + delimiter, delimiter, delimiter);
            }
        }
        return dest;
    }

    public static String[] between(String source, String prefix, String postfix) {
        String[] dest;
        if ("".equals(source) || "".equals(prefix) || "".equals(postfix)) {
            dest = new String[0];
        } else {
            // Lookbehind and lookahead leave the delimiters unconsumed, so one delimiter can close
            // a piece and open the next; the lazy .*? stops at the nearest postfix.
            dest = RegexUtils.findAll(source, "(?<=\\Q" + prefix + "\\E).*?(?=\\Q" + postfix + "\\E)");
        }
        return dest;
    }
}
