/*
 * Returns a uniformly random int from start to end inclusive, or -1 unless 0 <= start <= end.
 */
package com.briletec.core.support;

public final class MathUtils {
    public static int randomInt(int start, int end) {
        int ret = -1;
        if (start <= end && start >= 0 && end >= 0) {
            ret = (int) (Math.random() * (end - start + 1) + start);
        }
        return ret;
    }
}
