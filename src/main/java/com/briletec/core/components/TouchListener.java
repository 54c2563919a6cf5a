/*
 * Records raw screen coordinates in the owner's shared touch fields on every event and reports
 * down, move and up with those positions.
 */
package com.briletec.core.components;

import android.view.MotionEvent;
import android.view.View;

/**
 * 转发按下/移动/弹起事件：先交给组件本身，再交给组件持有的 {@link ViewEvents}（如有）。
 */
class TouchListener implements View.OnTouchListener {
  TouchListener(BaseComponent owner){ this.owner = owner; }
  final BaseComponent owner;
  @Override
  public boolean onTouch(View v, MotionEvent event){
    // The previous position is saved before the new one is read, so a move reports where the last
    // event was, for example from (100,200) to (110,205).
    owner.lastTouchX = owner.touchX;
    owner.lastTouchY = owner.touchY;
    owner.touchX = (int)event.getRawX();
    owner.touchY = (int)event.getRawY();
    switch(event.getAction()){
      case MotionEvent.ACTION_MOVE:
        owner.fireTouchMove(owner.lastTouchX, owner.lastTouchY, owner.touchX, owner.touchY);
        if (owner.viewEvents != null) {
          owner.viewEvents.fireTouchMove(owner.view.getId(),
                                         owner.lastTouchX, owner.lastTouchY,
                                         owner.touchX, owner.touchY);
        }
        break;
      case MotionEvent.ACTION_UP:
        // Up and down reset the previous position to the current one, so the next move starts from
        // this point.
        owner.lastTouchX = owner.touchX;
        owner.lastTouchY = owner.touchY;
        owner.firePopUp(owner.touchX, owner.touchY);
        if (owner.viewEvents != null) {
          owner.viewEvents.firePopUp(v.getId(), owner.touchX, owner.touchY);
        }
        break;
      case MotionEvent.ACTION_DOWN:
        owner.lastTouchX = owner.touchX;
        owner.lastTouchY = owner.touchY;
        owner.fireTouchDown(owner.touchX, owner.touchY);
        if (owner.viewEvents != null) {
          owner.viewEvents.fireTouchDown(v.getId(), owner.touchX, owner.touchY);
        }
        break;
    }
    // Returning false leaves the event unconsumed, so the view's click and long-click handling
    // still run; any other action only updates the stored positions.
    return false;
  }
}
