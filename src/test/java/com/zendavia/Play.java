package com.zendavia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;

import com.briletec.core.android.Form;
import com.briletec.core.components.BaseComponent;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import standin.ScoreServer;

/** What a player does, for the tests: press, wait for the screen, read the dialogs. */
public final class Play {
    private static boolean serving;
    private static String local;

    /** Starts the score server stand-in once, and points the app's hosts at it. */
    public static void server() throws Exception {
        if (!serving) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(ScoreServer.start(0).getAddress().getPort()));
            serving = true;
        }
    }

    /**
     * A server on this machine for the framework's own HTTP calls: a .jpg path answers that asset's
     * bytes, any other path "METHOD path X-Token body"; /missing with status 404, and /cut drops
     * the connection in the middle of its answer.
     */
    public static String local() throws Exception {
        if (local == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                // The asset path is relative to the working directory, so tests must run from the
                // project root.
                byte[] body = path.endsWith(".jpg") ? Files.readAllBytes(Paths.get("src/main/assets", path))
                        : (exchange.getRequestMethod() + " " + path + " " + exchange.getRequestHeaders().getFirst("X-Token")
                        + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                // A length of 0 makes the reply chunked. /cut then throws before the closing
                // chunk, so the client sees a truncated body rather than an empty one.
                exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, path.equals("/cut") ? 0 : body.length);
                exchange.getResponseBody().write(body);
                if (path.equals("/cut")) {
                    exchange.getResponseBody().flush();
                    throw new IOException("cut off");
                }
                exchange.close();
            });
            server.start();
            local = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return local;
    }

    public static Form shown(Activity activity) throws Exception {
        // getDeclaredField looks only in the activity's own class, so "form" must be declared
        // there and not inherited.
        java.lang.reflect.Field form = activity.getClass().getDeclaredField("form");
        form.setAccessible(true);
        return (Form) form.get(activity);
    }

    public static void press(BaseComponent component) {
        component.getView().performClick();
        idle();
    }

    public static void key(Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Real time passes (timer ticks, background HTTP) until the condition holds, 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 100 ms is the 10 s limit; the assert after the loop fails the test if time
        // runs out.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the background HTTP tasks to end and deliver their results. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The counts are equal once every submitted task has finished, and also when none was ever
        // submitted. The idle() in waitFor then delivers results posted back to the main looper.
        waitFor(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
    }

    /** Presses the dialog's first button, as the player closes it. */
    public static void close(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The latest shown alert whose title or message contains the text, or null. */
    public static AlertDialog dialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searching newest first means a repeated title or message yields the latest dialog. A
        // null title or message becomes "null" and is still searched.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) {
                AlertDialog alert = (AlertDialog) shown.get(i);
                if (String.valueOf(shadowOf(alert).getTitle()).contains(text)
                        || String.valueOf(shadowOf(alert).getMessage()).contains(text)) {
                    return alert;
                }
            }
        }
        return null;
    }

    /** Plays one single-finger game of the given presses, to its 时间到了 dialog. */
    public static AlertDialog single(SingleFingerSpeedTest game, int presses) throws Exception {
        start(game);
        for (int i = 0; i < presses; i++) {
            press(game.按钮1);
        }
        return timeUp(game);
    }

    /** Plays one dual-finger game, the presses shared between 左 and 右. */
    public static AlertDialog dual(DualFingerSpeedTest game, int presses) throws Exception {
        start(game);
        for (int i = 0; i < presses; i++) {
            // Even presses go to 按钮2 and odd ones to 按钮3; for example, 3 presses give 2 and 1.
            press(i % 2 == 0 ? game.按钮2 : game.按钮3);
        }
        return timeUp(game);
    }

    /** Starts a game with only the countdown's last second left, so it ends on the timer's second tick. */
    public static void start(Form game) throws Exception {
        // 时间 must be set before 按钮1 is pressed, because that press starts the countdown.
        game.getClass().getField("时间").setInt(game, 0);
        press((BaseComponent) game.getClass().getField("按钮1").get(game));
    }

    public static AlertDialog timeUp(Form game) throws Exception {
        BaseComponent cheer = (BaseComponent) game.getClass().getField("文本框8").get(game);
        // The game's end shows as 文本框8 turning invisible; only after that is the dialog looked up.
        waitFor(() -> !cheer.visible);
        return dialog("时间到了");
    }
}
