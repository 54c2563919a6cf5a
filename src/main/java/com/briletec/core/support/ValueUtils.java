/*
 * Small static helpers for the current activity: turning any value into display text, converting
 * to int, showing toasts and dialogs, opening a URL and ending the process. showAlert,
 * showMessage, showToast and stringOf all go through stringify, so every value is displayed by the
 * same rules.
 */
package com.briletec.core.support;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.widget.Toast;

import com.briletec.core.android.S5dActivity;
import com.briletec.core.components.DialogComponent;
import com.briletec.core.errors.AppException;

import java.lang.reflect.Array;

public final class ValueUtils {
    public static String stringOf(Object origin) {
        return stringify(origin);
    }

    public static String resolveString(String s) {
        return DialogComponent.showInputDefault(s);
    }

    public static void exit() {
        // Kills the app's own process at once, so no activity lifecycle callbacks run.
        Process.killProcess(Process.myPid());
    }

    private static void makeToast(CharSequence message) {
        // Uses the current activity as the context and the short display duration.
        Toast.makeText(S5dActivity.current(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showAlert(Object title, Object message) {
        showTitledDialog(stringify(title), stringify(message));
    }

    private static void showTitledDialog(String title, String message) {
        // Builds a dialog with the given title and text and one positive button, then shows it.
        new DialogComponent().setTitle(title).setMessage(message).setPositiveButton("确定").show();
    }

    /**
     * A Number is truncated by intValue, so 3.9 gives 3. A String must be a plain decimal integer
     * such as "42", or an AppException is thrown. Any other value, including null, gives 0.
     */
    public static int toInt(Object value) {
        int val = 0;
        try{
            if(value instanceof Number){
                val = ((Number) value).intValue();
            } else if(value instanceof String){
                val = Integer.parseInt((String) value);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException("到整数( 错误，因为该值无法转换为整数");
        }
        return val;
    }

    public static void openUrl(String url) {
        Uri uri = Uri.parse(url);
        // ACTION_VIEW lets the system choose the app for the URI; startActivity throws if no
        // installed app can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        S5dActivity.current().startActivity(intent);
    }

    public static void showToast(Object msg) {
        makeToast(stringify(msg));
    }

    private static void showMessageDialog(String message) {
        new DialogComponent().setMessage(message).setPositiveButton("确定").show();
    }

    public static void showMessage(Object message) {
        showMessageDialog(stringify(message));
    }

    /**
     * Booleans are compared by equals against boxed true and false, so only Boolean values take
     * the two fixed words, and a null origin throws. An array starts with its default toString and
     * then adds one "\n[i]:value\n" block per element, so new int[]{7} gives its type-and-hash
     * text followed by "\n[0]:7\n".
     */
    private static String stringify(Object origin) {
        String result;
        if (origin.equals(true)) {
            result = "真";
        } else if (origin.equals(false)) {
            result = "假";
        } else if (origin instanceof String) {
            result = (String) origin;
        } else if (origin instanceof Integer) {
            result = String.valueOf(origin);
        } else if (origin.getClass().isArray()) {
            StringBuilder formatArray = new StringBuilder();
            formatArray.append(origin);
            for (int i = 0; i < Array.getLength(origin); i++) {
                formatArray.append("\n[")
                        .append(i)
                        .append("]:")
                        .append(Array.get(origin, i))
                        .append("\n");
            }
            result = formatArray.toString();
        } else {
            result = origin.toString();
        }
        return result;
    }
}
