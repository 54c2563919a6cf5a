/*
 * Reports a click on the second dialog button as "按钮2被单击" with the owning DialogComponent as the
 * source; AlertDialog dismisses the dialog itself.
 */
package com.briletec.core.components;

import android.content.DialogInterface;

import com.briletec.core.event.EventHub;

class NegativeClickListener implements DialogInterface.OnClickListener {
  NegativeClickListener(DialogComponent owner){ this.owner = owner; }
  final DialogComponent owner;
  @Override
  public void onClick(DialogInterface dialog,int which){
    EventHub.dispatch(owner, "按钮2被单击");
  }
}
