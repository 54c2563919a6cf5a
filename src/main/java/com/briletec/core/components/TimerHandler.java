/*
 * Receives TimerTick's messages on the constructing thread's looper and dispatches "定时事件" for the
 * owner once per message, whatever the message contains.
 */
package com.briletec.core.components;

import android.os.Handler;
import android.os.Message;

import com.briletec.core.event.EventHub;

class TimerHandler extends Handler {
	final TimerComponent owner;

	TimerHandler(TimerComponent owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		EventHub.dispatch(owner, "定时事件");
	}
}
