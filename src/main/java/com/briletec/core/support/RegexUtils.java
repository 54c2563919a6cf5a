/*
 * Returns each non-overlapping regex match in order as a string array, empty when nothing matches;
 * an invalid pattern throws.
 */
package com.briletec.core.support;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RegexUtils {
    static String[] findAll(String source, String regex) {
        List<String> found = new ArrayList<>();
        Matcher matcher = Pattern.compile(regex).matcher(source);
        while (matcher.find()) {
            found.add(matcher.group());
        }
        return found.toArray(new String[0]);
    }
}
