/*
 * Shares DialogComponent's static result and handler; the empty string stored here is what
 * showInput returns after a cancel.
 */
package com.briletec.core.components;

import android.content.DialogInterface;

/**
 * 输入对话框"取消"按钮：清空结果并结束等待。
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog,int which){
    DialogComponent.dialogResult = "";
    DialogComponent.dialogHandler.sendMessage(DialogComponent.dialogHandler.obtainMessage());
  }
}
