/*
 * Shows two top-ten leaderboards, a single-finger board and a double-finger board, side by side on
 * one screen. When the form is created it builds its component tree, then registers its handler
 * methods with EventHub. Once the creation event arrives it fetches the single-finger list over
 * HTTP and fills those ten text fields, then does the same for the double-finger list. The back
 * key returns to MainWindow and the volume keys step the music stream.
 */
package com.zendavia;

import android.media.AudioManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.briletec.core.android.Form;
import com.briletec.core.components.BaseComponent;
import com.briletec.core.components.LinearComponent;
import com.briletec.core.components.TextComponent;
import com.briletec.core.components.WorkerThread;
import com.briletec.core.event.EventHub;
import com.briletec.core.support.HttpSender;
import com.briletec.core.support.StringUtils;
import com.briletec.core.support.VolumeUtils;

import java.util.Arrays;

public class RankingScreen extends Form {
	
	/**
	 * Fixed 200-high block of three rows; each row pairs one single-finger top-three entry with
	 * the double-finger entry of the same rank.
	 */
	public LinearComponent 线性布局1;
	public TextComponent 第一名;
	public TextComponent 第二名;
	public TextComponent 第三名;
	public LinearComponent 线性布局2;
	public TextComponent 第四名;
	public TextComponent 第五名;
	public TextComponent 第六名;
	public TextComponent 第七名;
	public TextComponent 第八名;
	public TextComponent 第九名;
	public TextComponent 第十名;
	/**
	 * Header row holding the two board titles, each given weight 1 so they share the width.
	 */
	public LinearComponent 线性布局3;
	public TextComponent 单指排行;
	public LinearComponent 线性布局4;
	public TextComponent 双1;
	public TextComponent 双2;
	public TextComponent 双3;
	public LinearComponent 线性布局5;
	public TextComponent 双4;
	public TextComponent 双5;
	public TextComponent 双6;
	public TextComponent 双7;
	public TextComponent 双8;
	public TextComponent 双9;
	public TextComponent 双10;
	public LinearComponent 线性布局6;
	public TextComponent 双指排行;
	public LinearComponent 线性布局7;
	public LinearComponent 线性布局8;
	public LinearComponent 线性布局9;
	public WorkerThread 线程;
	public WorkerThread 线程2;
	/**
	 * Self-reference, assigned in initForm before anything else runs.
	 */
	public RankingScreen 排行榜;
	
	public HttpSender m1;
	/**
	 * Raw body of the last single-finger fetch, split by 单指 into rank texts.
	 */
	public String mm;
	
	public HttpSender m2;
	/**
	 * Raw body of the last double-finger fetch, used the same way by 双指.
	 */
	public String mm2;
	
	@Override
	public void initForm() {
		// This is set before myInit, so the field is filled by the time EventHub dispatches any
		// "排行榜" event.
		排行榜 = this;
		this.myInit();
	}
	
	/**
	 * Builds the whole tree top-down and assigns every field as it goes; the rank fields must
	 * exist before 单指 and 双指 write to them.
	 */
	private BaseComponent buildLayout() {
		LinearComponent root = new LinearComponent();
		// In the sizes below, "-1" and "-2" are Android's MATCH_PARENT and WRAP_CONTENT.
		root.setWidthValue(ViewGroup.LayoutParams.MATCH_PARENT);
		root.setOrientation("垂直");
		root.setHeightValue(ViewGroup.LayoutParams.MATCH_PARENT);

		线性布局3 = new LinearComponent();
		root.addComponent(线性布局3);
		线性布局3.getView().setId(3);
		线性布局3.setWidth("-1");
		线性布局3.setGravity(Gravity.CENTER);
		线性布局3.setHeight("-2");

		单指排行 = new TextComponent();
		线性布局3.addComponent(单指排行);
		单指排行.getView().setId(4);
		单指排行.setText("单指排行榜");
		单指排行.setBackgroundColor("#FFFFF300");
		单指排行.setTextSize("30");
		单指排行.setTextColor("#000000");
		单指排行.setWidth("-2");
		单指排行.setWeight(1.0f);
		单指排行.setBorderWidth(10);
		单指排行.setBorderColor("#FF00FFD5");
		单指排行.setGravity(Gravity.CENTER);
		单指排行.setHeight("-2");

		线性布局7 = new LinearComponent();
		线性布局3.addComponent(线性布局7);
		线性布局7.getView().setId(31);
		线性布局7.setWidth("-2");
		线性布局7.setOrientation("1");
		线性布局7.setWeight(1.0f);
		线性布局7.setHeight("-1");

		双指排行 = new TextComponent();
		线性布局7.addComponent(双指排行);
		双指排行.getView().setId(5);
		双指排行.setText("双指排行榜");
		双指排行.setBackgroundColor("#FFEC00FF");
		双指排行.setTextSize("30");
		双指排行.setTextColor("#000000");
		双指排行.setWidth("-1");
		双指排行.setWeight(1.0f);
		双指排行.setBorderWidth(10);
		双指排行.setBorderColor("#FF00FFD5");
		双指排行.setGravity(Gravity.CENTER);
		双指排行.setHeight("-2");

		// Rows 4, 5 and 6 each get weight 1 and match the parent height, so they split the 200
		// evenly.
		线性布局1 = new LinearComponent();
		root.addComponent(线性布局1);
		线性布局1.getView().setId(1);
		线性布局1.setWidth("-1");
		线性布局1.setOrientation("1");
		线性布局1.setHeight("200");

		线性布局4 = new LinearComponent();
		线性布局1.addComponent(线性布局4);
		线性布局4.getView().setId(6);
		线性布局4.setWidth("-1");
		线性布局4.setWeight(1.0f);
		线性布局4.setGravity(Gravity.CENTER);
		线性布局4.setHeight("-1");

		// These placeholder texts are always overwritten once creation finishes, because 单指 sets
		// every rank even when the fetch fails.
		第一名 = new TextComponent();
		线性布局4.addComponent(第一名);
		第一名.getView().setId(27);
		第一名.setText("文本框20");
		第一名.setTextSize("18");
		第一名.setTextColor("#000000");
		第一名.setWidth("-2");
		第一名.setWeight(1.0f);
		第一名.setGravity(Gravity.CENTER);
		第一名.setHeight("-2");

		双1 = new TextComponent();
		线性布局4.addComponent(双1);
		双1.getView().setId(33);
		双1.setText("文本框1");
		双1.setTextSize("18");
		双1.setTextColor("#000000");
		双1.setWidth("-2");
		双1.setWeight(1.0f);
		双1.setGravity(Gravity.CENTER);
		双1.setHeight("-2");

		线性布局5 = new LinearComponent();
		线性布局1.addComponent(线性布局5);
		线性布局5.getView().setId(7);
		线性布局5.setWidth("-1");
		线性布局5.setWeight(1.0f);
		线性布局5.setGravity(Gravity.CENTER);
		线性布局5.setHeight("-1");

		第二名 = new TextComponent();
		线性布局5.addComponent(第二名);
		第二名.getView().setId(25);
		第二名.setText("文本框18");
		第二名.setTextSize("18");
		第二名.setTextColor("#000000");
		第二名.setWidth("-2");
		第二名.setWeight(1.0f);
		第二名.setGravity(Gravity.CENTER);
		第二名.setHeight("-2");

		双2 = new TextComponent();
		线性布局5.addComponent(双2);
		双2.getView().setId(35);
		双2.setText("文本框3");
		双2.setTextSize("18");
		双2.setTextColor("#000000");
		双2.setWidth("-2");
		双2.setWeight(1.0f);
		双2.setGravity(Gravity.CENTER);
		双2.setHeight("-2");

		线性布局6 = new LinearComponent();
		线性布局1.addComponent(线性布局6);
		线性布局6.getView().setId(8);
		线性布局6.setWidth("-1");
		线性布局6.setWeight(1.0f);
		线性布局6.setGravity(Gravity.CENTER);
		线性布局6.setHeight("-1");

		第三名 = new TextComponent();
		线性布局6.addComponent(第三名);
		第三名.getView().setId(26);
		第三名.setText("第三名");
		第三名.setTextSize("18");
		第三名.setTextColor("#000000");
		第三名.setWidth("-2");
		第三名.setWeight(1.0f);
		第三名.setGravity(Gravity.CENTER);
		第三名.setHeight("-2");

		双3 = new TextComponent();
		线性布局6.addComponent(双3);
		双3.getView().setId(34);
		双3.setText("文本框2");
		双3.setTextSize("18");
		双3.setTextColor("#000000");
		双3.setWidth("-2");
		双3.setWeight(1.0f);
		双3.setGravity(Gravity.CENTER);
		双3.setHeight("-2");

		// Weight 1 lets this block take the height left below the header and the top-three block.
		线性布局2 = new LinearComponent();
		root.addComponent(线性布局2);
		线性布局2.getView().setId(2);
		线性布局2.setWidth("-1");
		线性布局2.setWeight(1.0f);
		// The rank lists start at the top.
		线性布局2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		线性布局2.setHeight("-2");

		// Left column, ranks four to ten of the single-finger board.
		线性布局8 = new LinearComponent();
		线性布局2.addComponent(线性布局8);
		线性布局8.getView().setId(36);
		线性布局8.setWidth("-2");
		线性布局8.setOrientation("1");
		线性布局8.setWeight(1.0f);
		线性布局8.setHeight("-1");

		第四名 = new TextComponent();
		线性布局8.addComponent(第四名);
		第四名.getView().setId(38);
		第四名.setPadding(10);
		第四名.setText("第4名");
		第四名.setTextSize("15");
		第四名.setTextColor("#000000");
		第四名.setWidth("-1");
		第四名.setGravity(Gravity.CENTER);
		第四名.setHeight("-2");

		第五名 = new TextComponent();
		线性布局8.addComponent(第五名);
		第五名.getView().setId(39);
		第五名.setPadding(10);
		第五名.setText("第4名");
		第五名.setTextSize("15");
		第五名.setTextColor("#000000");
		第五名.setWidth("-1");
		第五名.setGravity(Gravity.CENTER);
		第五名.setHeight("-2");

		第六名 = new TextComponent();
		线性布局8.addComponent(第六名);
		第六名.getView().setId(40);
		第六名.setPadding(10);
		第六名.setText("第4名");
		第六名.setTextSize("15");
		第六名.setTextColor("#000000");
		第六名.setWidth("-1");
		第六名.setGravity(Gravity.CENTER);
		第六名.setHeight("-2");

		第七名 = new TextComponent();
		线性布局8.addComponent(第七名);
		第七名.getView().setId(41);
		第七名.setPadding(10);
		第七名.setText("第4名");
		第七名.setTextSize("15");
		第七名.setTextColor("#000000");
		第七名.setWidth("-1");
		第七名.setGravity(Gravity.CENTER);
		第七名.setHeight("-2");

		第八名 = new TextComponent();
		线性布局8.addComponent(第八名);
		第八名.getView().setId(42);
		第八名.setPadding(10);
		第八名.setText("第4名");
		第八名.setTextSize("15");
		第八名.setTextColor("#000000");
		第八名.setWidth("-1");
		第八名.setGravity(Gravity.CENTER);
		第八名.setHeight("-2");

		第九名 = new TextComponent();
		线性布局8.addComponent(第九名);
		第九名.getView().setId(43);
		第九名.setPadding(10);
		第九名.setText("第4名");
		第九名.setTextSize("15");
		第九名.setTextColor("#000000");
		第九名.setWidth("-1");
		第九名.setGravity(Gravity.CENTER);
		第九名.setHeight("-2");

		第十名 = new TextComponent();
		线性布局8.addComponent(第十名);
		第十名.getView().setId(44);
		第十名.setPadding(10);
		第十名.setText("第4名");
		第十名.setTextSize("15");
		第十名.setTextColor("#000000");
		第十名.setWidth("-1");
		第十名.setGravity(Gravity.CENTER);
		第十名.setHeight("-2");

		// Right column, ranks four to ten of the double-finger board, in the same order as the
		// left one.
		线性布局9 = new LinearComponent();
		线性布局2.addComponent(线性布局9);
		线性布局9.getView().setId(37);
		线性布局9.setWidth("-2");
		线性布局9.setOrientation("1");
		线性布局9.setWeight(1.0f);
		线性布局9.setHeight("-1");

		双4 = new TextComponent();
		线性布局9.addComponent(双4);
		双4.getView().setId(45);
		双4.setPadding(10);
		双4.setText("第4名");
		双4.setTextSize("15");
		双4.setTextColor("#000000");
		双4.setWidth("-1");
		双4.setGravity(Gravity.CENTER);
		双4.setHeight("-2");

		双5 = new TextComponent();
		线性布局9.addComponent(双5);
		双5.getView().setId(46);
		双5.setPadding(10);
		双5.setText("第4名");
		双5.setTextSize("15");
		双5.setTextColor("#000000");
		双5.setWidth("-1");
		双5.setGravity(Gravity.CENTER);
		双5.setHeight("-2");

		双6 = new TextComponent();
		线性布局9.addComponent(双6);
		双6.getView().setId(47);
		双6.setPadding(10);
		双6.setText("第4名");
		双6.setTextSize("15");
		双6.setTextColor("#000000");
		双6.setWidth("-1");
		双6.setGravity(Gravity.CENTER);
		双6.setHeight("-2");

		双7 = new TextComponent();
		线性布局9.addComponent(双7);
		双7.getView().setId(49);
		双7.setPadding(10);
		双7.setText("第4名");
		双7.setTextSize("15");
		双7.setTextColor("#000000");
		双7.setWidth("-1");
		双7.setGravity(Gravity.CENTER);
		双7.setHeight("-2");

		双8 = new TextComponent();
		线性布局9.addComponent(双8);
		双8.getView().setId(50);
		双8.setPadding(10);
		双8.setText("第4名");
		双8.setTextSize("15");
		双8.setTextColor("#000000");
		双8.setWidth("-1");
		双8.setGravity(Gravity.CENTER);
		双8.setHeight("-2");

		双9 = new TextComponent();
		线性布局9.addComponent(双9);
		双9.getView().setId(51);
		双9.setPadding(10);
		双9.setText("第4名");
		双9.setTextSize("15");
		双9.setTextColor("#000000");
		双9.setWidth("-1");
		双9.setGravity(Gravity.CENTER);
		双9.setHeight("-2");

		双10 = new TextComponent();
		线性布局9.addComponent(双10);
		双10.getView().setId(53);
		双10.setText("第4名");
		双10.setTextSize("15");
		双10.setTextColor("#000000");
		双10.setWidth("-1");
		双10.setGravity(Gravity.CENTER);
		双10.setHeight("-2");

		return root;
	}
	
	/**
	 * Handles the "按下某键" event registered in myInit, with code being an Android KeyEvent key code.
	 */
	public void 排行榜$按下某键(int code) {
		if (code == KeyEvent.KEYCODE_BACK) {
			// The next window is opened before this one is closed. The volume checks below still
			// run afterwards, but they never match the back code.
			切换窗口(new MainWindow());
			结束窗口();
		}
		
		if (code == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// The step is one unit of STREAM_MUSIC, taken from the current level, so repeated
			// presses move the volume one step each.
			VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, VolumeUtils.getVolume(AudioManager.STREAM_MUSIC) - 1);
		} else if (code == KeyEvent.KEYCODE_VOLUME_UP) {
			VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, VolumeUtils.getVolume(AudioManager.STREAM_MUSIC) + 1);
		}
	}
	
	/**
	 * Attaches the layout before registering, so no event can reach a handler before the text
	 * components exist.
	 */
	public void myInit() {
		addView(buildLayout());
		
		// Events are dispatched to methods named "<source>$<event>"
		EventHub.register(this, "排行榜", "创建完毕");
		EventHub.register(this, "m1", "取网页源码结束");
		EventHub.register(this, "m2", "取网页源码结束");
		EventHub.register(this, "排行榜", "按下某键");
	}
	
	/**
	 * HttpSender.fetch returns the body directly, so this board is filled before 双指 starts its own
	 * request, and the two requests run one after the other.
	 */
	public void 单指() {
		this.m1 = new HttpSender();
		mm = HttpSender.fetch("http://ranking.example/diandao/danzhi/fanhui.php");
		// The response holds up to ten "|"-separated fields; ranks it doesn't hold, and all of them
		// when the fetch fails (null), are left blank.
		String[] temp = Arrays.copyOf(mm == null ? new String[0] : StringUtils.splitByDelimiter(mm, "|"), 10);
		第一名.setText(temp[0]);
		第二名.setText(temp[1]);
		第三名.setText(temp[2]);
		第四名.setText(temp[3]);
		第五名.setText(temp[4]);
		第六名.setText(temp[5]);
		第七名.setText(temp[6]);
		第八名.setText(temp[7]);
		第九名.setText(temp[8]);
		第十名.setText(temp[9]);
		// Chained here so a single creation event fills both boards.
		双指();
	}
	
	/**
	 * Appends each completion response to mm behind a "|" separator, keeping the same field format
	 * that 单指 splits.
	 */
	public void m1$取网页源码结束(String response, String param) {
		mm += "|" + response;
	}
	
	/**
	 * Fills the double-finger board the same way, leaving the ranks it lacks blank.
	 */
	public void 双指() {
		this.m2 = new HttpSender();
		mm2 = HttpSender.fetch("http://ranking.example/diandao/shuangzhi/fanhui.php");
		// As in 单指, any fields past the tenth are dropped by copyOf and missing ones become null.
		String[] temp = Arrays.copyOf(mm2 == null ? new String[0] : StringUtils.splitByDelimiter(mm2, "|"), 10);
		双1.setText(temp[0]);
		双2.setText(temp[1]);
		双3.setText(temp[2]);
		双4.setText(temp[3]);
		双5.setText(temp[4]);
		双6.setText(temp[5]);
		双7.setText(temp[6]);
		双8.setText(temp[7]);
		双9.setText(temp[8]);
		双10.setText(temp[9]);
	}
	
	/**
	 * Counterpart of m1's handler for the double-finger text, appending with the same separator.
	 */
	public void m2$取网页源码结束(String response, String param) {
		mm2 += "|" + response;
	}
	
	/**
	 * Runs once the form reports it is created; the title bar is hidden before the boards are
	 * loaded.
	 */
	public void 排行榜$创建完毕() {
		隐藏标题栏();
		
		单指();
	}

}
