/*
 * Installed by BaseComponent.bindListeners; the id passed to ViewEvents is View.NO_ID when the
 * view was never given an id.
 */
package com.briletec.core.components;

import android.view.View;

/**
 * 转发 "被单击" 事件：先交给组件本身，再交给组件持有的 {@link ViewEvents}（如有）。
 */
class ClickListener implements View.OnClickListener {
  ClickListener(BaseComponent owner){ this.owner = owner; }
  final BaseComponent owner;
  @Override
  public void onClick(View view){
    owner.fireClick();
    if (owner.viewEvents != null) {
      owner.viewEvents.fireClick(view.getId());
    }
  }
}
