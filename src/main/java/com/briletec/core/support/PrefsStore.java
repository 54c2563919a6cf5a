/*
 * Keeps one named private SharedPreferences file open at a time in static state. open must run
 * first, because saveString and loadString use the prefs and editor it sets; a later open switches
 * both to another file.
 */
package com.briletec.core.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.briletec.core.android.S5dActivity;

public final class PrefsStore {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public static void open(String spName){
        prefs = S5dActivity.current().getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
    /**
     * be sure to called after open()!
     *
     */
    public static boolean saveString(String key, String value){
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
    /**
     * be sure to called after open()!
     *
     */
    public static String loadString(String key) {
        // A missing key returns an empty string.
        return prefs.getString(key, "");
    }
}
