/*
 * Base for every window: a subclass fills its screen in initForm, and these helpers act on the one
 * current activity to set the content, hide the title bar, switch windows or finish.
 */
package com.briletec.core.android;

import com.briletec.core.components.BaseComponent;

/*
 * 所有窗口的基类：窗口在 initForm 中放入界面并登记事件
 */
public abstract class Form {
  public abstract void initForm();

  public void addView(BaseComponent component){
    S5dActivity.current().setContentView(component.getView());
  }

  public void 隐藏标题栏(){
    S5dActivity.current().getActionBar().hide();
  }

  public void 切换窗口(Form window){
    S5dActivity.current().show(window);
  }

  public void 结束窗口(){
    // 已被切换掉的窗口不再显示，无需处理；结束正在显示的窗口即结束程序
    if(S5dActivity.current().form == this){
      S5dActivity.current().finish();
    }
  }
}
