/*
 * Robolectric tests of the components. Each test needs a running activity and adds its components
 * to a vertical LinearComponent column, then checks the Android views they produce: size, weight,
 * gravity, padding and margins; colours, border and text flags; and images from three sources. It
 * also checks view and dialog events that EventHub routes to the handler methods declared here,
 * which append to log so the call order can be compared as one string.
 */
package com.briletec.core.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletec.core.android.Form;
import com.briletec.core.errors.StateException;
import com.briletec.core.event.EventHub;
import com.briletec.core.support.DeviceInfo;
import com.briletec.core.support.FileUtils;
import com.briletec.core.support.ValueUtils;
import com.zendavia.Play;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    /**
     * Public so EventHub's getField finds them; the handler names below start with these field
     * names.
     */
    public TextComponent 文本;
    public ViewEvents 视图;
    public DialogComponent 对话框;
    public String log = "";
    private Activity activity;
    private LinearComponent column;

    @Before
    public void start() throws Exception {
        activity = Phone.launch();
        column = new LinearComponent();
        column.setOrientation("垂直");
    }

    /**
     * Adding comes first: only then does a child get the LinearLayout params that weight and
     * margins need.
     */
    private <T extends BaseComponent> T add(T child) {
        column.addComponent(child);
        return child;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void sizesWeightGravityPaddingAndMargins() {
        TextComponent text = add(new TextComponent());
        text.setWidth("100");
        // A bare number and a "dp" suffix both mean dp.
        text.setHeight("30dp");
        ViewGroup.LayoutParams params = text.getView().getLayoutParams();
        assertEquals(text.dpToPx(100), params.width);
        assertEquals(text.dpToPx(30), params.height);
        // Screen fractions: "0.5宽" is half the screen width, and "0.5高" is half the height below
        // the status bar.
        text.setWidth("0.5宽");
        text.setHeight("0.5高");
        assertEquals(DeviceInfo.getScreenWidth() / 2, params.width);
        assertEquals((DeviceInfo.getScreenHeight() - DeviceInfo.getStatusBarHeight()) / 2, params.height);

        text.setWeight(2f);
        assertEquals(2f, ((LinearLayout.LayoutParams) params).weight, 0f);
        text.setGravity(Gravity.END);
        // Masking with END checks just the horizontal part, since TextView keeps a vertical part
        // alongside it.
        assertEquals(Gravity.END, ((TextView) text.getView()).getGravity() & Gravity.END);
        text.setPadding(4);
        text.setPaddingLeft(6);
        text.setPaddingRight(6);
        View view = text.getView();
        // setPadding covers all four sides, and the later left and right calls replace only those
        // sides: 6, 4, 6, 4 dp as left, top, right, bottom.
        assertArrayEquals(new int[]{text.dpToPx(6), text.dpToPx(4), text.dpToPx(6), text.dpToPx(4)},
                new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()});
        text.setMargin(3);
        text.setMarginTop(5);
        LinearLayout.LayoutParams margins = (LinearLayout.LayoutParams) params;
        // setMargin(3) sets every side, then setMarginTop(5) replaces the top only: 3, 5, 3, 3.
        assertArrayEquals(new int[]{text.dpToPx(3), text.dpToPx(5), text.dpToPx(3), text.dpToPx(3)},
                new int[]{margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin});

        // a window's root, sized before it joins the window, takes margins there
        LinearComponent root = new LinearComponent();
        root.setWidthValue(-1);
        // An anonymous Form with an empty initForm is enough to make root the activity's content.
        new Form() { public void initForm() { } }.addView(root);
        root.setMargin(2);
        assertEquals(root.dpToPx(2), ((ViewGroup.MarginLayoutParams) root.getView().getLayoutParams()).topMargin);

        // outside a linear layout: no weight, no margins; an image has no gravity
        TextComponent loose = new TextComponent();
        loose.setWidthValue(-1);
        // Each call must throw StateException; a call that quietly did nothing would fail.
        assertThrows(StateException.class, () -> loose.setWeight(1f));
        assertThrows(StateException.class, () -> loose.setMargin(1));
        assertThrows(StateException.class, () -> new ImageComponent().setGravity(Gravity.CENTER));
    }

    @Test
    public void coloursBorderCornersBoldAndVisibility() {
        ButtonComponent button = add(new ButtonComponent());
        // Colours are #AARRGGBB strings, compared below as int values.
        button.setBackgroundColor("#FF112233");
        button.setBorderWidth(3);
        button.setBorderColor("#FF0000FF");
        button.setCornerRadius(8f);
        button.setTextColor("#FF00FF00");
        GradientDrawable background = (GradientDrawable) button.getView().getBackground();
        assertEquals(0xFF112233, background.getColor().getDefaultColor());
        // shadowOf is needed because GradientDrawable offers no getter for its stroke width or
        // colour.
        assertEquals(3, shadowOf(background).getStrokeWidth());
        assertEquals(0xFF0000FF, shadowOf(background).getStrokeColor());
        assertEquals(8f, background.getCornerRadius(), 0f);
        TextView view = (TextView) button.getView();
        assertEquals(0xFF00FF00, view.getCurrentTextColor());
        button.setUnderline(true);
        // The mask keeps three flags, so the expected value demands underline and anti-alias set
        // and fake bold clear.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG,
                view.getPaint().getFlags() & (Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG));
        // Hidden means GONE, so the button also gives up its space in the column.
        button.setVisible(false);
        assertEquals(View.GONE, view.getVisibility());
        button.setVisible(true);
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void imagesFromAnAssetAFileAndHttp() throws Exception {
        ImageComponent image = add(new ImageComponent());
        ImageView view = (ImageView) image.getView();
        image.setImage("4.jpg");
        assertNotNull(view.getDrawable());

        // a file whose name holds "R." is no resource
        String file = new File(activity.getFilesDir(), "5R.jpg").getPath();
        FileUtils.copyAsset("5.jpg", file);
        // Clearing the drawable before each load shows that the new call set it.
        view.setImageDrawable(null);
        image.setImage(file);
        assertNotNull(view.getDrawable());

        view.setImageDrawable(null);
        // The HTTP load finishes later, so waitFor polls for up to ten seconds.
        image.setImage(Play.local() + "/6.jpg");
        Play.waitFor(() -> view.getDrawable() != null);
    }

    public void 文本$被单击() { log += "单击;"; }
    public void 文本$被长按() { log += "长按;"; }
    public void 文本$被按下(int x, int y) { log += "按下" + x + "," + y + ";"; }
    public void 文本$被移动(int oldX, int oldY, int x, int y) { log += "移动" + oldX + "," + oldY + "→" + x + "," + y + ";"; }
    public void 文本$被弹起(int x, int y) { log += "弹起" + x + "," + y + ";"; }
    public void 文本$获得焦点() { log += "获得焦点;"; }
    public void 文本$失去焦点() { log += "失去焦点;"; }
    /**
     * 视图's handlers take the view id first; it reads 7 because of the setId below.
     */
    public void 视图$被单击(int id) { log += "视图单击" + id + ";"; }
    public void 视图$被移动(int id, int oldX, int oldY, int x, int y) { log += "视图移动" + id + ";"; }

    @Test
    public void viewEventsReachTheirHandlers() {
        // Registered before 文本 is set: EventHub reads the field at each dispatch, so the order
        // doesn't matter.
        for (String event : new String[]{"被单击", "被长按", "被按下", "被移动", "被弹起", "获得焦点", "失去焦点"}) {
            EventHub.register(this, "文本", event);
        }
        EventHub.register(this, "视图", "被单击");
        EventHub.register(this, "视图", "被移动");
        文本 = add(new TextComponent());
        视图 = new ViewEvents();
        文本.viewEvents = 视图;
        View view = 文本.getView();
        view.setId(7);
        activity.setContentView(column.getView());

        view.performClick();
        view.performLongClick();
        touch(view, MotionEvent.ACTION_DOWN, 10, 20);
        touch(view, MotionEvent.ACTION_MOVE, 15, 25);
        touch(view, MotionEvent.ACTION_UP, 15, 25);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.clearFocus();
        // A long click, down, up and focus reach only 文本, since 视图 is registered for click and
        // move alone.
        assertEquals("单击;视图单击7;长按;按下10,20;移动10,20→15,25;视图移动7;弹起15,25;获得焦点;失去焦点;", log);
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the final 0 is the meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public void 对话框$按钮1被单击() { log += "按钮1;"; }
    public void 对话框$按钮2被单击() { log += "按钮2;"; }

    @Test
    public void dialogsShowAndAnswerThroughTheirButtons() {
        ValueUtils.showMessage("你好");
        assertEquals("你好", shadowOf(Play.dialog("你好")).getMessage());
        ValueUtils.showAlert("标题", 5);
        assertEquals("5", shadowOf(Play.dialog("标题")).getMessage());

        EventHub.register(this, "对话框", "按钮1被单击");
        EventHub.register(this, "对话框", "按钮2被单击");
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            对话框 = new DialogComponent().setTitle("继续吗").setMessage("？").setPositiveButton("是").setNegativeButton("否");
            对话框.show();
            // The positive button reaches 按钮1被单击 and the negative one reaches 按钮2被单击; idle runs
            // the queued work before the next round.
            Play.dialog("继续吗").getButton(button).performClick();
            Play.idle();
        }
        assertEquals("按钮1;按钮2;", log);
    }
}
