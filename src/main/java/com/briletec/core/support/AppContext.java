/*
 * Stores one static Android Context for the whole process; each setContext call replaces the
 * previous one.
 */
package com.briletec.core.support;

import android.content.Context;

public final class AppContext {
    private static Context context;

    public static void setContext(Context context) {
        AppContext.context = context;
    }
}
