/*
 * Base for every component: getContext returns the current activity, while getView and the size,
 * padding and margin setters do nothing here, so a view-less subclass accepts layout calls and
 * returns a null view.
 */
package com.briletec.core.components;

import android.content.Context;
import android.view.View;

import com.briletec.core.android.S5dActivity;

/*
 * 所有组件的基类；无视图的组件（对话框、时钟等）保留这些空的尺寸与边距方法
 */
public abstract class Component {
  public Context getContext(){
    return S5dActivity.current();
  }

  public View getView(){
    return null;
  }

  public void setWidth(String value){}

  public void setHeight(String value){}

  public void setWidthValue(int value){}

  public void setHeightValue(int value){}

  public void setPaddingLeft(int paddingDp){}

  public void setPaddingRight(int paddingDp){}

  public void setMargin(int marginDp){}

  public void setMarginLeft(int marginDp){}

  public void setMarginTop(int marginDp){}

  public void setMarginRight(int marginDp){}

  public void setMarginBottom(int marginDp){}
}
