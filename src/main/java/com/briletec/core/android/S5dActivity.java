/*
 * Hosts every window in one activity: onCreate stores itself as current, prepares the context and
 * preferences, then shows MainWindow. show makes a window current, builds it and sends it 创建完毕,
 * and each key press goes to the current window as 按下某键.
 */
package com.briletec.core.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;

import com.briletec.core.event.EventHub;
import com.briletec.core.support.AppContext;
import com.briletec.core.support.PrefsStore;
import com.zendavia.MainWindow;

/*
 * 程序唯一的活动：启动时显示主窗口，之后承载 切换窗口 换上的每个窗口
 */
public class S5dActivity extends Activity {
  private static S5dActivity current;
  // 正在显示的窗口，按键事件交给它
  Form form;

  public static S5dActivity current(){
    return current;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    current = this;
    // HttpSender.fetch 是同步请求，窗口在界面线程中调用它
    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    AppContext.setContext(this);
    PrefsStore.open(getPackageName());
    show(new MainWindow());
  }

  void show(Form window){
    // Set before initForm, so handlers that run while the window is being created already see this
    // window as form.
    form = window;
    window.initForm();
    // 函数名：创建完毕
    EventHub.dispatch(window, "创建完毕");
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event){
    // 函数名：按下某键
    // 参数：第1个类型为整数的参数名为键代码
    EventHub.dispatch(form, "按下某键", keyCode);
    return true;
  }
}
