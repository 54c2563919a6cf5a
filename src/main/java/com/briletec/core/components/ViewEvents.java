package com.briletec.core.components;

import com.briletec.core.event.EventHub;

/**
 * View 级(点击/长按/按下/弹起/移动)事件的分发对象，事件的第一个参数为 View 的 id。
 *
 * <p>事件名：被单击(int id) / 被长按(int id) / 被按下(int id, int x, int y) /
 * 被弹起(int id, int x, int y) / 被移动(int id, int oldX, int oldY, int x, int y)。
 */
public class ViewEvents extends Component {

    /**
     * 触发"被单击"事件。
     *
     * @param viewId View 的 id
     */
    public void fireClick(int viewId) {
        // Dispatched under the same event name as BaseComponent's click, so one handler name
        // serves both objects; the view id comes first to tell views apart.
        EventHub.dispatch(this, "被单击", viewId);
    }

    /**
     * 触发"被长按"事件。
     *
     * @param viewId 同 {@link #fireClick(int)}
     */
    public void fireLongPress(int viewId) {
        EventHub.dispatch(this, "被长按", viewId);
    }

    /**
     * 触发"被按下"事件(ACTION_DOWN)。
     *
     * @param viewId 同 {@link #fireClick(int)}
     * @param x      按下点 raw x
     * @param y      按下点 raw y
     */
    public void fireTouchDown(int viewId, int x, int y) {
        // Coordinates are screen-relative raw values from MotionEvent, not offsets inside the
        // view.
        EventHub.dispatch(this, "被按下", viewId, x, y);
    }

    /**
     * 触发"被弹起"事件(ACTION_UP)。
     *
     * @param viewId 同 {@link #fireClick(int)}
     * @param x      弹起点 raw x
     * @param y      弹起点 raw y
     */
    public void firePopUp(int viewId, int x, int y) {
        EventHub.dispatch(this, "被弹起", viewId, x, y);
    }

    /**
     * 触发"被移动"事件(ACTION_MOVE)。
     *
     * @param viewId 同 {@link #fireClick(int)}
     * @param startX 上一次记录的 raw x(本次 move 之前的位置)
     * @param startY 上一次记录的 raw y
     * @param endX   本次 move 后的 raw x
     * @param endY   本次 move 后的 raw y
     */
    public void fireTouchMove(int viewId, int startX, int startY, int endX, int endY) {
        // The start point is the position recorded at the previous touch event, so successive
        // moves chain end to start.
        EventHub.dispatch(this, "被移动", viewId, startX, startY, endX, endY);
    }
}
