/*
 * Periodic event source: a java.util.Timer runs TimerTick on its own thread, and the tick posts to
 * TimerHandler so that the event fires on the thread that built the component.
 */
package com.briletec.core.components;

import android.os.Handler;

public class TimerComponent extends Component {
	private java.util.Timer timer;
	Handler handler;
  	public TimerComponent(){
  		super();
  		// The no-argument Handler binds to the constructing thread's looper, so construction needs
  		// a thread that has one.
  		handler = new TimerHandler(this);
  		timer = new java.util.Timer();
  	}

  	public void cancel() {
  		// After cancel the Timer accepts no new tasks, and scheduling then throws
  		// IllegalStateException.
  		timer.cancel();
  	}

  	public void schedule(long intervalMillis) {
  		this.scheduleRepeating(0, intervalMillis);
  	}

  	public void scheduleRepeating(long delayMillis, long intervalMillis) {
  		timer.schedule(new TimerTick(this), delayMillis, intervalMillis);
  	}
}
