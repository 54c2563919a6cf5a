package com.zendavia;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.briletec.core.android.Form;
import com.briletec.core.components.BaseComponent;
import com.briletec.core.components.ButtonComponent;
import com.briletec.core.components.LinearComponent;
import com.briletec.core.event.EventHub;
import com.briletec.core.support.PrefsStore;
import com.briletec.core.support.ValueUtils;

public class MainWindow extends Form {

	public LinearComponent 线性布局1;
	public ButtonComponent 单指按钮;
	public ButtonComponent 双指按钮;
	public ButtonComponent 排行按钮;
	public ButtonComponent 起名按钮;
	public MainWindow 主窗口;

	@Override
	public void initForm() {
		// EventHub matches events by the window's field, so 主窗口 must hold this window.
		主窗口 = this;
		this.myInit();
	}

	/**
	 * One centred column of four buttons: the two speed tests, the ranking, and the player's name.
	 */
	private BaseComponent buildLayout() {
		线性布局1 = new LinearComponent();
		线性布局1.setWidthValue(ViewGroup.LayoutParams.MATCH_PARENT);
		线性布局1.setOrientation("垂直");
		线性布局1.setHeightValue(ViewGroup.LayoutParams.MATCH_PARENT);
		线性布局1.setGravity(Gravity.CENTER);

		单指按钮 = addButton("单指测速");
		双指按钮 = addButton("双指测速");
		排行按钮 = addButton("排行榜");
		起名按钮 = addButton("起名字");
		return 线性布局1;
	}

	private ButtonComponent addButton(String text) {
		ButtonComponent button = new ButtonComponent();
		// Added before sizing, so the top margin lands in the linear layout's parameters.
		线性布局1.addComponent(button);
		button.setText(text);
		button.setTextSize("24");
		button.setWidth("250");
		button.setHeight("70");
		button.setMarginTop(10);
		return button;
	}

	public void myInit() {
		// The view goes in before registering; the activity dispatches 创建完毕 only after initForm
		// returns.
		addView(buildLayout());
		EventHub.register(this, "主窗口", "创建完毕");
		EventHub.register(this, "主窗口", "按下某键");
		EventHub.register(this, "单指按钮", "被单击");
		EventHub.register(this, "双指按钮", "被单击");
		EventHub.register(this, "排行按钮", "被单击");
		EventHub.register(this, "起名按钮", "被单击");
	}

	public void 主窗口$创建完毕() {
		隐藏标题栏();
	}

	/**
	 * Back on the main window ends the program.
	 */
	public void 主窗口$按下某键(int code) {
		if (code == KeyEvent.KEYCODE_BACK) {
			结束窗口();
		}
	}

	public void 单指按钮$被单击() {
		// The test window is current after this call, so the following 结束窗口 leaves the activity
		// running.
		切换窗口(new SingleFingerSpeedTest());
		结束窗口();
	}

	public void 双指按钮$被单击() {
		切换窗口(new DualFingerSpeedTest());
		结束窗口();
	}

	public void 排行按钮$被单击() {
		切换窗口(new RankingScreen());
		结束窗口();
	}

	/**
	 * Asks the name in the framework's blocking input dialog. Cancel answers "", which leaves the
	 * player unnamed, as the speed tests check.
	 */
	public void 起名按钮$被单击() {
		PrefsStore.saveString("玩家名称", ValueUtils.resolveString("请输入你的名字"));
	}
}
