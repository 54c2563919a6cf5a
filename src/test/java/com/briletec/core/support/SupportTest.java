/*
 * Robolectric tests of the support helpers: HTTP fetch, post and download against Play.local's
 * server, whose echo shows the method, path, token and body. They also cover preferences and
 * files; the audio player's play, loop, replace and end; string splitting and value conversion;
 * random ranges; and the toast, URL and volume calls.
 */
package com.briletec.core.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;

import com.briletec.core.errors.AppException;
import com.briletec.core.event.EventHub;
import com.zendavia.Play;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /**
     * Public so EventHub can match 发送 as the source of 发送数据结束.
     */
    public HttpSender 发送;
    public String answer;
    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = standin.Phone.launch();
    }

    /**
     * Only the body is kept; cookies are not checked.
     */
    public void 发送$发送数据结束(String response, String cookies) {
        answer = response;
    }

    @Test
    public void httpFetchSendDownloadAndHeaders() throws Exception {
        String local = Play.local();
        // No X-Token has been set yet, so the echo shows null for it, and a GET has an empty body.
        assertEquals("GET /a null \n", HttpSender.fetch(local + "/a"));
        // an error status, or a dropped connection, gives no body
        assertNull(HttpSender.fetch(local + "/missing"));
        // There is no asset of that name, so the server's handler fails and the connection closes
        // unanswered.
        assertNull(HttpSender.fetch(local + "/no-such.jpg"));

        // Headers put here go with later requests; they are cleared after use, since the map is
        // static and shared.
        HttpUtil.headers.put("X-Token", "t1");
        EventHub.register(this, "发送", "发送数据结束");
        发送 = new HttpSender();
        发送.sendData(local + "/b", "name=小明");
        // The post answers asynchronously; waitFor polls until the handler stores the answer.
        Play.waitFor(() -> answer != null);
        assertEquals("POST /b t1 name=小明\n", answer);
        HttpUtil.headers.clear();

        File file = new File(activity.getFilesDir(), "down/7.jpg");
        StringBuilder got = new StringBuilder();
        // record logs progress, success and error in order, so "100% done 200" means one 100
        // percent report, then success with code 200.
        HttpUtil.getAsync(local + "/7.jpg", file.getPath(), record(got));
        Play.waitFor(() -> got.toString().contains("done"));
        assertEquals("100% done 200", got.toString());
        // The saved file must match the asset byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/7.jpg")), Files.readAllBytes(file.toPath()));

        // a download cut off in the middle is an error
        StringBuilder cut = new StringBuilder();
        // /cut sends chunked headers (length 0), writes its body, then throws, so the answer never
        // ends properly.
        HttpUtil.getAsync(local + "/cut", file.getPath(), record(cut));
        // Waits for either outcome, so a wrongful success fails the assertion instead of timing
        // out.
        Play.waitFor(() -> cut.toString().contains("done") || cut.toString().contains("error"));
        assertTrue(cut.toString(), cut.toString().contains("error"));
    }

    private static HttpCallback record(StringBuilder got) {
        return new HttpCallback() {
            public void onSuccess(String code, String body, String cookies) { got.append("done ").append(code); }
            public void onError(String code, String body) { got.append("error ").append(code); }
            public void onProgress(int percent) { got.append(percent).append("% "); }
        };
    }

    @Test
    public void preferencesAndFiles() {
        // An unknown key loads as an empty string.
        assertEquals("", PrefsStore.loadString("键"));
        assertTrue(PrefsStore.saveString("键", "值"));
        assertEquals("值", PrefsStore.loadString("键"));

        String file = new File(activity.getFilesDir(), "8.jpg").getPath();
        assertTrue(FileUtils.copyAsset("8.jpg", file));
        assertTrue(FileUtils.fileExists(file));
        assertTrue(FileUtils.deleteFile(file));
        assertFalse(FileUtils.fileExists(file));
        // A missing asset throws AppException rather than returning false.
        assertThrows(AppException.class, () -> FileUtils.copyAsset("no-such.mp3", file));
    }

    @Test
    public void audioPlaysLoopsAndStops() {
        // Every source reports a 1000 ms clip, prepared with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioPlayer.play("9.jpg");
        // idle runs the main looper's queued work before the check.
        Play.idle();
        assertTrue(AudioPlayer.isPlaying());
        AudioPlayer.setLooping(true);
        assertTrue(AudioPlayer.player.isLooping());
        AudioPlayer.stop();
        assertFalse(AudioPlayer.isPlaying());

        // a clip from a secure web address takes the place of the one playing, which is released
        AudioPlayer.play("9.jpg");
        Play.idle();
        MediaPlayer first = AudioPlayer.player;
        AudioPlayer.play("https://example.org/8.mp3");
        Play.idle();
        // END is the state of a released player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(AudioPlayer.isPlaying());
        // played to its end, it is released, and asking or stopping stays safe, where a phone's
        // released player refuses both
        shadowOf(AudioPlayer.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // Two seconds outlast the 1000 ms clip, so the clip completes and its player is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(AudioPlayer.isPlaying());
        AudioPlayer.stop();
        assertThrows(AppException.class, () -> AudioPlayer.play("no-such.mp3"));
    }

    @Test
    public void textAndValues() {
        // Empty middle fields stay: "a|b||c" gives four parts, the third of them "".
        assertArrayEquals(new String[]{"a", "b", "", "c"}, StringUtils.splitByDelimiter("a|b||c", "|"));
        // A trailing delimiter adds no empty last part.
        assertArrayEquals(new String[]{"a", "b"}, StringUtils.splitByDelimiter("a|b|", "|"));
        // Splitting on \n also drops the \r before it.
        assertArrayEquals(new String[]{"x", "y"}, StringUtils.splitByDelimiter("x\r\ny", "\n"));
        // Empty input gives no parts at all.
        assertArrayEquals(new String[0], StringUtils.splitByDelimiter("", "|"));
        // between returns each piece of text lying between the two markers, in order.
        assertArrayEquals(new String[]{"1", "2"}, StringUtils.between("<1>.<2>", "<", ">"));
        assertEquals("llo", StringUtils.right("hello", 3));
        // A count past the length returns the whole string; 0 returns "".
        assertEquals("hi", StringUtils.right("hi", 5));
        assertEquals("", StringUtils.right("hi", 0));
        assertEquals("a-b-c", StringUtils.replaceLiteral("a.b.c", ".", "-"));
        // Replacement is literal: "." matches only a dot, and "$" is no group reference.
        assertEquals("a$b", StringUtils.replaceLiteral("a.b", ".", "$"));
        assertEquals(5, StringUtils.lengthOf("五个字符串"));

        assertEquals(12, ValueUtils.toInt("12"));
        // A double is truncated: 2.7 gives 2.
        assertEquals(2, ValueUtils.toInt(2.7));
        assertEquals(7, ValueUtils.toInt(7));
        assertThrows(AppException.class, () -> ValueUtils.toInt("十二"));
        assertEquals("真", ValueUtils.stringOf(true));
        assertEquals("假", ValueUtils.stringOf(false));
        assertEquals("7", ValueUtils.stringOf(7));
        // Each array element prints as "[i]:value" between newlines.
        assertTrue(ValueUtils.stringOf(new String[]{"a", "b"}).endsWith("\n[0]:a\n\n[1]:b\n"));

        for (int i = 0; i < 50; i++) {
            // Both bounds are inclusive.
            int value = MathUtils.randomInt(3, 5);
            assertTrue(value >= 3 && value <= 5);
        }
        // A reversed range or a negative minimum gives -1.
        assertEquals(-1, MathUtils.randomInt(5, 3));
        assertEquals(-1, MathUtils.randomInt(-1, 3));
    }

    @Test
    public void toastUrlAndVolume() {
        ValueUtils.showToast("保存好了");
        Play.idle();
        assertEquals("保存好了", ShadowToast.getTextOfLatestToast());

        ValueUtils.openUrl("http://example.org/");
        // The Intent the activity started, taken from Robolectric's queue.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://example.org/"), intent.getData());

        VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, 6);
        assertEquals(6, VolumeUtils.getVolume(AudioManager.STREAM_MUSIC));
    }
}
