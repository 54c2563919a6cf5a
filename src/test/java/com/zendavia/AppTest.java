/*
 * End-to-end Robolectric tests that drive the app through Play as a player would. Launch shows
 * MainWindow's four buttons with the action bar hidden, and each speed test runs twice with its
 * best count kept in preferences. Back returns every screen to MainWindow, while Back on
 * MainWindow finishes the activity.
 */
package com.zendavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.briletec.core.components.ButtonComponent;
import com.briletec.core.support.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void theLauncherShowsMainWindow() throws Exception {
        Activity activity = Phone.launch();
        // Play.shown reads the activity's form field, which is the window now displayed.
        MainWindow main = (MainWindow) Play.shown(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The column is the first child of the content frame, put there by Form.addView.
        assertSame(main.线性布局1.getView(), content.getChildAt(0));
        assertEquals("单指测速", main.单指按钮.getText());
        assertEquals("双指测速", main.双指按钮.getText());
        assertEquals("排行榜", main.排行按钮.getText());
        assertEquals("起名字", main.起名按钮.getText());
        // Hidden by 主窗口$创建完毕, which runs when S5dActivity dispatches 创建完毕 after initForm.
        assertFalse(activity.getActionBar().isShowing());
    }

    @Test
    public void singleFingerPlaysTwoGamesInARow() throws Exception {
        Activity activity = Phone.launch();
        // The handler switches to the game, then 结束窗口 does nothing, since form is no longer
        // MainWindow.
        Play.press(((MainWindow) Play.shown(activity)).单指按钮);
        SingleFingerSpeedTest game = (SingleFingerSpeedTest) Play.shown(activity);
        // No record is saved yet, so the best score shows 暂无.
        assertEquals("历史最高:暂无", game.文本框6.getText());

        AlertDialog result = Play.single(game, 3);
        assertEquals("恭喜你完成了三十秒的单指挑战，共点击了:3次", shadowOf(result).getMessage());
        // The best count is stored as text.
        assertEquals("3", PrefsStore.loadString("玩家单指记录"));
        assertEquals("历史最高:3", game.文本框6.getText());
        // The game resets: the count goes back to 0 and the start button's text returns.
        assertEquals("0", game.文本框2.getText());
        assertEquals("开始测速", game.按钮1.getText());
        // the countdown is back at its start
        assertEquals(3, game.时间);
        assertEquals(1, game.时间2);
        // unnamed: the notice comes instead of sending
        assertTrue(Play.dialog("还没有起名字") != null);
        Play.close(result);

        // 5 beats the stored 3, so the record rises.
        result = Play.single(game, 5);
        assertEquals("恭喜你完成了三十秒的单指挑战，共点击了:5次", shadowOf(result).getMessage());
        assertEquals("历史最高:5", game.文本框6.getText());
    }

    @Test
    public void dualFingerPlaysTwoGamesInARow() throws Exception {
        Activity activity = Phone.launch();
        Play.press(((MainWindow) Play.shown(activity)).双指按钮);
        DualFingerSpeedTest game = (DualFingerSpeedTest) Play.shown(activity);
        assertLeftRightShown(game, false);

        // Starting hides 按钮1 and shows the left and right buttons, 按钮2 and 按钮3.
        Play.start(game);
        assertLeftRightShown(game, true);
        Play.press(game.按钮2);
        Play.press(game.按钮3);
        Play.press(game.按钮2);
        Play.press(game.按钮3);
        // Both buttons add to one count, so four presses read 4.
        assertEquals("4", game.文本框2.getText());
        AlertDialog result = Play.timeUp(game);
        assertEquals("恭喜你完成了三十秒的双指挑战，共点击了:4次", shadowOf(result).getMessage());
        assertEquals("历史最高:4", game.文本框6.getText());
        assertLeftRightShown(game, false);
        assertEquals(3, game.时间);
        assertEquals(1, game.时间2);
        Play.close(result);

        // a lower count keeps the record
        result = Play.dual(game, 2);
        assertEquals("恭喜你完成了三十秒的双指挑战，共点击了:2次", shadowOf(result).getMessage());
        // 2 is lower, so the stored record stays 4.
        assertEquals("4", PrefsStore.loadString("玩家双指记录"));
        assertEquals("历史最高:4", game.文本框6.getText());
    }

    private static void assertLeftRightShown(DualFingerSpeedTest game, boolean playing) {
        assertEquals(playing ? View.VISIBLE : View.GONE, game.按钮2.getView().getVisibility());
        assertEquals(playing ? View.VISIBLE : View.GONE, game.按钮3.getView().getVisibility());
        assertEquals(playing ? View.GONE : View.VISIBLE, game.按钮1.getView().getVisibility());
    }

    @Test
    public void backReturnsToMainWindowAndVolumeKeysStepTheMusic() throws Exception {
        // Play.server starts the score server once and points the HTTP proxy properties at it, so
        // screens that reach the network get answers.
        Play.server();
        Activity activity = Phone.launch();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Music volume starts at 5, so a step down and a step up read 4, then 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        for (int screen = 0; screen < 3; screen++) {
            MainWindow main = (MainWindow) Play.shown(activity);
            // screen picks each of the three buttons in turn.
            ButtonComponent[] opens = {main.单指按钮, main.双指按钮, main.排行按钮};
            Play.press(opens[screen]);
            Play.key(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
            assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            Play.key(activity, KeyEvent.KEYCODE_VOLUME_UP);
            assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            Play.key(activity, KeyEvent.KEYCODE_BACK);
            assertTrue(Play.shown(activity) instanceof MainWindow);
            // Back on a screen returns to MainWindow without finishing the activity.
            assertFalse(activity.isFinishing());
        }
        // Back on MainWindow ends the program
        Play.key(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }
}
