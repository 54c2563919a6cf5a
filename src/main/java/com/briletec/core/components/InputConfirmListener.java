/*
 * Holds the EditText from showInput and reads its text when clicked; the message to the static
 * handler is what ends showInput's wait.
 */
package com.briletec.core.components;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 输入对话框"确定"按钮：保存输入内容并结束等待。
 */
final class InputConfirmListener implements DialogInterface.OnClickListener {
  InputConfirmListener(EditText input){ this.input = input; }
  final EditText input;
  @Override
  public void onClick(DialogInterface dialog,int which){
    DialogComponent.dialogResult = input.getText().toString();
    DialogComponent.dialogHandler.sendMessage(DialogComponent.dialogHandler.obtainMessage());
  }
}
