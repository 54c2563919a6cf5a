/*
 * Plain JUnit checks that EventHub finds a handler through the field holding the source, and that
 * a handler's exception reaches the caller unwrapped.
 */
package com.briletec.core.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EventHubTest {
    /**
     * Two distinct objects, so dispatching one never matches the other's field.
     */
    public Object 按钮 = new Object();
    public Object 别的 = new Object();
    public String got = "";

    public void 按钮$被按下(int x, int y) {
        got += "按下" + x + "," + y + ";";
    }

    public void 按钮$被单击() {
        throw new IllegalStateException("handler failed");
    }

    @Test
    public void aHandlerIsReachedThroughTheFieldThatHoldsTheSource() {
        EventHub.register(this, "按钮", "被按下");
        EventHub.register(this, "别的", "被按下");
        // 3 and 4 fill the two int parameters.
        EventHub.dispatch(按钮, "被按下", 3, 4);
        assertEquals("按下3,4;", got);

        // another source, an event nobody registered, a field without a handler: nothing happens
        EventHub.dispatch(new Object(), "被按下", 1, 1);
        EventHub.dispatch(按钮, "被移动", 1, 1, 2, 2);
        EventHub.dispatch(别的, "被按下", 1, 1);
        assertEquals("按下3,4;", got);
    }

    @Test
    public void aFailingHandlerThrowsToTheDispatcher() {
        EventHub.register(this, "按钮", "被单击");
        // The test expects IllegalStateException itself, not InvocationTargetException, since
        // EventHub rethrows a handler's RuntimeException as is.
        assertThrows(IllegalStateException.class, () -> EventHub.dispatch(按钮, "被单击"));
    }
}
