/*
 * Runs the app end to end against the score server: it plays the single-finger and then the
 * double-finger test under changing player names, checks the dialog after each result, and finally
 * opens the ranking screen to compare its ten single and ten double rows. The player name is
 * shared state saved through PrefsStore before a play, so each count goes to whichever name was
 * saved last.
 */
package com.zendavia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;

import com.briletec.core.components.TextComponent;
import com.briletec.core.support.PrefsStore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    @Test
    public void namedScoresFromBothTestsReachTheRankingInOrder() throws Exception {
        Play.server();
        Activity activity = Phone.launch();
        Play.press(((MainWindow) Play.shown(activity)).单指按钮);
        SingleFingerSpeedTest single = (SingleFingerSpeedTest) Play.shown(activity);
        // unnamed: the notice, and nothing is sent
        Play.close(Play.single(single, 9));
        assertNotNull(Play.dialog("还没有起名字"));
        PrefsStore.saveString("玩家名称", "小明");
        Play.close(Play.single(single, 3));
        Play.settle();
        assertNotNull(Play.dialog("小明的最好成绩3次，排在第1名"));
        // The server splits form bodies on & before decoding, so this name only arrives whole if
        // the app encodes it.
        PrefsStore.saveString("玩家名称", "花&草");
        Play.close(Play.single(single, 5));
        Play.settle();
        // 5 beats 小明's 3, so 花&草 takes first place.
        assertNotNull(Play.dialog("花&草的最好成绩5次，排在第1名"));

        Play.key(activity, KeyEvent.KEYCODE_BACK);
        Play.press(((MainWindow) Play.shown(activity)).双指按钮);
        DualFingerSpeedTest dual = (DualFingerSpeedTest) Play.shown(activity);
        // The saved name is still 花&草, so this count of 1 goes to that name, and 小明's 2 below
        // ranks above it on the double board.
        Play.close(Play.dual(dual, 1));
        PrefsStore.saveString("玩家名称", "小明");
        Play.close(Play.dual(dual, 2));
        Play.settle();

        Play.key(activity, KeyEvent.KEYCODE_BACK);
        Play.press(((MainWindow) Play.shown(activity)).排行按钮);
        RankingScreen ranking = (RankingScreen) Play.shown(activity);
        assertArrayEquals(board("花&草 5", "小明 3"), texts(ranking.第一名, ranking.第二名, ranking.第三名,
                ranking.第四名, ranking.第五名, ranking.第六名, ranking.第七名, ranking.第八名, ranking.第九名, ranking.第十名));
        assertArrayEquals(board("小明 2", "花&草 1"), texts(ranking.双1, ranking.双2, ranking.双3,
                ranking.双4, ranking.双5, ranking.双6, ranking.双7, ranking.双8, ranking.双9, ranking.双10));
    }

    private static String[] board(String first, String second) {
        // the ranks that no one holds stay blank
        String[] board = new String[10];
        Arrays.fill(board, "");
        board[0] = first;
        board[1] = second;
        return board;
    }

    private static String[] texts(TextComponent... places) {
        return Arrays.stream(places).map(TextComponent::getText).toArray(String[]::new);
    }
}
