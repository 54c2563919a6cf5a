/*
 * Forwards a button's clicks to the owning ButtonComponent's fireClick, which dispatches "被单击".
 */
package com.briletec.core.components;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
  ButtonClickListener(ButtonComponent owner){ this.owner = owner; }
  final ButtonComponent owner;
  @Override
  public void onClick(View view){
    owner.fireClick();
  }
}
