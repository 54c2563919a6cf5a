/*
 * Bound to the main looper by showInput; handling any message ends in an exception, so one answer
 * from either input button is enough.
 */
package com.briletec.core.components;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DialogHandler extends Handler{
  	public DialogHandler(Looper looper) {
  		super(looper);
  	}
	
	@Override
    public void handleMessage(Message msg) {
   	  super.handleMessage(msg);
      // 抛出异常以退出 DialogComponent.showInput 中的 Looper.loop()
      throw new RuntimeException();
    }
}
