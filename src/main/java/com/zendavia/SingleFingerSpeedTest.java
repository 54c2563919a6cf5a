/*
 * Runs a timed single-button tapping test. The same button starts the run and then counts taps,
 * and 开关 tells the two roles apart: 0 before a run, 1 during it. Timer ticks redraw two digit
 * images from 时间 and 时间2 and step them down. When the tens value drops below zero, the tick shows
 * the result, stores a new best in preferences, posts the score when a player name exists and sets
 * 开关 back to 0. The sender's finished event is handled by showing its response.
 */
package com.zendavia;

import android.media.AudioManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.briletec.core.event.EventHub;
import com.briletec.core.android.Form;
import com.briletec.core.support.PrefsStore;
import com.briletec.core.support.ValueUtils;
import com.briletec.core.support.HttpSender;
import com.briletec.core.support.VolumeUtils;
import com.briletec.core.components.BaseComponent;
import com.briletec.core.components.ImageComponent;
import com.briletec.core.components.TimerComponent;
import com.briletec.core.components.ButtonComponent;
import com.briletec.core.components.DialogComponent;
import com.briletec.core.components.TextComponent;
import com.briletec.core.components.LinearComponent;

public class SingleFingerSpeedTest extends Form {
	public LinearComponent 线性布局1;
	public LinearComponent 线性布局3;
	public ImageComponent 图片框1;
	public ImageComponent 图片框2;
	public LinearComponent 线性布局4;
	public TextComponent 文本框1;
	public TextComponent 文本框2;
	public TextComponent 文本框6;
	public TextComponent 文本框8;
	public LinearComponent 线性布局2;
	public ButtonComponent 按钮1;
	public TimerComponent 定时;
	public DialogComponent 结果;
	public HttpSender 发送手速;

	public SingleFingerSpeedTest 单指测速;
	/**
	 * 0 means the next press starts a run and 1 means presses count taps; it is set to 1 on start
	 * and back to 0 when time runs out.
	 */
	public int 开关 = 0;
	/**
	 * Tens and ones of the countdown display, each naming a digit image; they start at 3 and 1.
	 */
	public int 时间 = 3;
	public int 时间2 = 1;
	

	/**
	 * Builds a vertical root with two weighted halves; the lower half holds only the start button,
	 * which also serves as the tap target.
	 */
	private BaseComponent buildLayout() {
		LinearComponent root = new LinearComponent();
		root.setWidthValue(ViewGroup.LayoutParams.MATCH_PARENT);
		root.setOrientation("垂直");
		root.setHeightValue(ViewGroup.LayoutParams.MATCH_PARENT);
		
		线性布局1 = new LinearComponent();
		root.addComponent(线性布局1);
		线性布局1.getView().setId(1);
		线性布局1.setWidth("-1");
		线性布局1.setOrientation("1");
		线性布局1.setWeight(1.0F);
		线性布局1.setGravity(Gravity.CENTER);
		线性布局1.setHeight("-2");
		
		线性布局3 = new LinearComponent();
		线性布局1.addComponent(线性布局3);
		线性布局3.getView().setId(4);
		线性布局3.setMarginRight(20);
		线性布局3.setWidth("-1");
		线性布局3.setGravity(Gravity.CENTER);
		线性布局3.setHeight("-2");
		
		图片框1 = new ImageComponent();
		线性布局3.addComponent(图片框1);
		图片框1.getView().setId(6);
		图片框1.setImage("3.jpg");
		图片框1.setWidth("100");
		图片框1.setHeight("100");
		
		图片框2 = new ImageComponent();
		线性布局3.addComponent(图片框2);
		图片框2.getView().setId(7);
		图片框2.setImage("0.jpg");
		图片框2.setWidth("100");
		图片框2.setHeight("100");
		
		线性布局4 = new LinearComponent();
		线性布局1.addComponent(线性布局4);
		线性布局4.getView().setId(5);
		线性布局4.setWidth("-1");
		线性布局4.setGravity(Gravity.CENTER);
		线性布局4.setHeight("-2");
		
		文本框1 = new TextComponent();
		线性布局4.addComponent(文本框1);
		文本框1.getView().setId(8);
		文本框1.setText("点击次数:");
		文本框1.setMarginTop(10);
		文本框1.setTextSize("16");
		文本框1.setWidth("-2");
		文本框1.setUnderline(true);
		文本框1.setHeight("-2");
		
		文本框2 = new TextComponent();
		线性布局4.addComponent(文本框2);
		文本框2.getView().setId(9);
		文本框2.setText("0");
		文本框2.setTextSize("16");
		文本框2.setWidth("-2");
		文本框2.setUnderline(true);
		文本框2.setHeight("-2");
		
		文本框6 = new TextComponent();
		线性布局1.addComponent(文本框6);
		文本框6.getView().setId(14);
		文本框6.setText("历史最高:100");
		文本框6.setPaddingLeft(30);
		文本框6.setWidth("-1");
		文本框6.setGravity(Gravity.RIGHT);
		文本框6.setHeight("-2");
		
		文本框8 = new TextComponent();
		线性布局1.addComponent(文本框8);
		文本框8.getView().setId(16);
		文本框8.setMarginLeft(20);
		文本框8.setText("加油！٩(͡๏̯͡๏)۶");
		文本框8.setTextSize("30");
		文本框8.setTextColor("#FFFF6A6A");
		文本框8.setWidth("-2");
		文本框8.setHeight("-2");
		
		线性布局2 = new LinearComponent();
		root.addComponent(线性布局2);
		线性布局2.getView().setId(2);
		线性布局2.setWidth("-1");
		线性布局2.setOrientation("1");
		线性布局2.setWeight(1.0F);
		线性布局2.setGravity(Gravity.CENTER);
		线性布局2.setHeight("-2");
		
		按钮1 = new ButtonComponent();
		线性布局2.addComponent(按钮1);
		按钮1.getView().setId(3);
		按钮1.setText("开始测速");
		按钮1.setBackgroundColor("#FFD9E728");
		按钮1.setTextSize("30");
		按钮1.setWidth("250");
		按钮1.setUnderline(true);
		按钮1.setCornerRadius(35.0F);
		按钮1.setBorderWidth(30);
		按钮1.setBorderColor("#FF00FFCD");
		按钮1.setHeight("80");
		

		return root;
	}

	@Override
	public void initForm() {
		单指测速 = this;
		myInit();
	}

	public void myInit() {
		// Each registration pairs with a component$event handler below, including the sender's
		// finished event.
		addView(buildLayout());
		EventHub.register(this,"单指测速","创建完毕");
		EventHub.register(this,"按钮1","被单击");
		EventHub.register(this,"定时","定时事件");
		EventHub.register(this,"结果","按钮1被单击");
		EventHub.register(this,"发送手速","发送数据结束");
		EventHub.register(this,"单指测速","按下某键");
		
	}

	/**
	 * Explains the rules, hides the cheer text and shows the stored best; an empty stored string
	 * is taken as no record yet.
	 */
	public void 单指测速$创建完毕() {
		隐藏标题栏();
		ValueUtils.showMessage("当你点击开始的时候，你将拥有三十秒的时间点击此按钮，若您的拥有足够的手速，将会被排入排行榜。");
		文本框8.setVisible(false);
		 if (PrefsStore.loadString("玩家单指记录").equals("")) {
			 文本框6.setText("历史最高:暂无");
			} else{
				文本框6.setText("历史最高:"+ PrefsStore.loadString("玩家单指记录"));
			}
	}
	
	/**
	 * Back returns to MainWindow and ends this form; the volume keys move the music stream one
	 * step from its current level.
	 */
	public void 单指测速$按下某键(int keyCode) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			切换窗口(new MainWindow());
			结束窗口();
		}
		if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, VolumeUtils.getVolume(AudioManager.STREAM_MUSIC)-1);
		}
		else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, VolumeUtils.getVolume(AudioManager.STREAM_MUSIC)+1);
		}
	}


	/**
	 * Shows the text the score post returned once sending finishes.
	 */
	public void 发送手速$发送数据结束(String response,String detail) {
		ValueUtils.showMessage(response);
	}

	/**
	 * Same countdown as a tick sequence from 3 and 1: show the digits, finish if the tens are
	 * negative, else lower the ones and wrap 0 to 9 while lowering the tens. The first tick shows
	 * 3 and 1 and leaves 2 and 9.
	 */
	public void 定时$定时事件() {
		图片框1.setImage(ValueUtils.stringOf(时间)+".jpg");
		图片框2.setImage(ValueUtils.stringOf(时间2)+".jpg");
		if (时间 < 0) {
			结果 = new DialogComponent();
			结果.setTitle("时间到了");
			// Built before the count is reset below, so it reports the finished run's taps.
			结果.setMessage("恭喜你完成了三十秒的单指挑战，共点击了:" + 文本框2.getText() + "次");
			结果.setPositiveButton("我知道啦！");
			结果.setCancelable(false);
			结果.show();


			定时.cancel();
			定时.cancel();
			定时.cancel();
			定时.cancel();
			文本框8.setVisible(false);
			时间 = 3;
			时间2 = 1;
			定时.cancel();
			// Restoring the label, together with the count reset and 开关 = 0, returns the button to
			// its start role.
			按钮1.setText("开始测速");
			图片框1.setImage("3.jpg");
			图片框2.setImage("0.jpg");
			定时.cancel();
			// The empty value is checked first so toInt only parses a saved number: stored 80 and
			// count 95 saves 95, while stored 95 and count 80 keeps 95.
			if (PrefsStore.loadString("玩家单指记录").equals("") || ValueUtils.toInt(PrefsStore.loadString("玩家单指记录")) < ValueUtils.toInt(文本框2.getText())) {
				PrefsStore.saveString("玩家单指记录", 文本框2.getText());
			}
			if (PrefsStore.loadString("玩家名称").equals("")) {
				ValueUtils.showMessage("哎呀呀您还没有起名字呢，成绩不能统计排行榜哦");
			} else {
				发送手速 = new HttpSender();
				// Posts the encoded player name, the tap count and the single-finger mode to the
				// scoreboard endpoint; the registered finished handler shows the reply.
				发送手速.sendData("http://scores.example/diandao/dian.php", "name=" + Uri.encode(PrefsStore.loadString("玩家名称")) + "&shu=" + 文本框2.getText() + "&moshi=单指");
			}
			文本框2.setText("0");
			文本框6.setText("历史最高:" + PrefsStore.loadString("玩家单指记录"));
			// Clearing the flag makes the next press start a new run instead of counting.
			开关 = 0;
			按钮1.setVisible(true);
			return;
		}
		时间2 = 时间2 - 1;
		if (时间2 == 0) {
			时间2 = 9;
			时间 = 时间 - 1;
		}
	}

	/**
	 * While 开关 is 0, a press creates the timer with a 1000 ms value, relabels the button and shows
	 * the cheer text. After that, each press adds one to the count parsed from 文本框2.
	 */
	public void 按钮1$被单击() {
		if (开关 == 0) {
			定时 = new TimerComponent();
			按钮1.setText("快来点我");
			定时.schedule(1000L);
			文本框8.setVisible(true);
			开关 = 1;
		} else {
			文本框2.setText(ValueUtils.stringOf(ValueUtils.toInt(文本框2.getText()) + 1));
		}
	}

	/**
	 * Handles the result dialog's button; 定时 is set by then because the dialog only appears from a
	 * tick. Cancels again and restores the starting digits and images, leaving 开关 as the tick
	 * reset it.
	 */
	public void 结果$按钮1被单击() {
		定时.cancel();
		时间 = 3;
		时间2 = 1;
		图片框1.setImage("3.jpg");
		图片框2.setImage("0.jpg");
	}

	

}
