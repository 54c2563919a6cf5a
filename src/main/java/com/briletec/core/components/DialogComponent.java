/*
 * Wraps AlertDialog.Builder for chained setup of the message, title, buttons and cancelability,
 * and show builds and displays a new dialog from it. The buttons report "按钮1被单击" and "按钮2被单击"
 * through EventHub with this component as the source. The static showInput blocks its caller until
 * the input dialog is answered, keeping the answer and the handler in static fields that the
 * button listeners write.
 */
package com.briletec.core.components;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.briletec.core.android.S5dActivity;

public class DialogComponent extends Component  {

 	private static int dialogCount = 0;
 
 	private AlertDialog.Builder builder;
 	private AlertDialog dialog;
 	
 	static String dialogResult = "";
 	private static String titleText = "";
 	private static String messageText = "";
 	static DialogHandler dialogHandler;
 	private static Integer[] cachedItems = null;
 	public DialogComponent(){
 		// The builder is bound to the activity that is current at construction.
 		builder = new AlertDialog.Builder(S5dActivity.current());
 	}
 	
 
 	public DialogComponent setMessage(String message) {
 		builder.setMessage(message);

 		return this;
 	}
 	public DialogComponent setTitle(String text) {
 		builder.setTitle(text);

 		return this;
 	}
 	public DialogComponent setPositiveButton(String text) {
 		builder.setPositiveButton(text, new PositiveClickListener(this));
 		return this;
 	}

 	public DialogComponent setNegativeButton(String text) {
 		builder.setNegativeButton(text, new NegativeClickListener(this));
 		return this;
 	}

 	

 	public DialogComponent setCancelable(boolean cancelable) {
 		builder.setCancelable(cancelable);
 		return this;
 	}

 	/**
 	 * Each call creates a new dialog from the builder and replaces the dialog field.
 	 */
 	public void show() {
 		dialog = builder.create();
 		dialog.show();
 		
 	}

 	
 	/**
 	 * Returns the typed text after 确定, or an empty string after 取消; a null title throws
 	 * NullPointerException at the equals check.
 	 */
 	public static String showInput(String title, String initialValue, String hint, int inputType) {
 	    EditText input = new EditText(S5dActivity.current());
 	    if (inputType != 0)
 	      input.setInputType(inputType);
 	    AlertDialog.Builder inputDialogBuilder = new AlertDialog.Builder(S5dActivity.current());   
 	    if (!title.equals("")) {
 	      inputDialogBuilder.setTitle(title);
 	    }
 	    inputDialogBuilder.setView(input);
 	    // Not cancelable, so the dialog closes only through a button, and the button is what posts
 	    // the message that ends the wait.
 	    inputDialogBuilder.setCancelable(false);
 	    input.setHint(hint);
 	    input.setText(initialValue);
 	    inputDialogBuilder.setPositiveButton("确定", new InputConfirmListener(input));
 	    inputDialogBuilder.setNegativeButton("取消", new CancelClickListener());
 	    AlertDialog inputDialog = inputDialogBuilder.create();
 	    inputDialog.show();
 	    // Created before the loop starts; button clicks are delivered on the main thread and so
 	    // cannot be handled until Looper.loop runs.
 	    dialogHandler = new DialogHandler(Looper.getMainLooper());

 	    // 阻塞等待输入：按钮回调经 DialogHandler 抛出异常以退出此消息循环
 	    try {
 	      // Runs the calling thread's looper while the handler posts to the main looper, so the
 	      // wait ends only when this is called on the main thread; any other RuntimeException from
 	      // a message handled in the meantime also ends it.
 	      Looper.loop();
 	    } catch (RuntimeException e) {
 	      e.printStackTrace();
 	    }
 	    return dialogResult;
 	  }

 	/**
 	 * Plain text input with an empty initial value and an empty hint.
 	 */
 	public static String showInputDefault(String title) {
 	    return showInput(title, "", "", 0);
 	  }
}
