/*
 * Returns true, which consumes the long press, so Android performs no click after it and
 * ClickListener does not also fire.
 */
package com.briletec.core.components;

import android.view.View;

/**
 * 转发 "被长按" 事件：先交给组件本身，再交给组件持有的 {@link ViewEvents}（如有）。
 */
class LongClickListener implements View.OnLongClickListener {
  LongClickListener(BaseComponent owner){ this.owner = owner; }
  final BaseComponent owner;
  @Override
  public boolean onLongClick(View view){
    owner.fireLongPress();
    if (owner.viewEvents != null) {
      owner.viewEvents.fireLongPress(owner.view.getId());
    }
    return true;
  }
}
