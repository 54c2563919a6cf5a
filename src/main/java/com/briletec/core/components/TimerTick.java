/*
 * Timer task that only posts an empty message to its owner's handler, leaving event dispatch to
 * that handler's thread.
 */
package com.briletec.core.components;

import java.util.TimerTask;

class TimerTick extends TimerTask {
	final TimerComponent owner;

	TimerTick(TimerComponent owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(0);
	}
}
