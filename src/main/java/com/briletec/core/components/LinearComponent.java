/*
 * Wraps an Android LinearLayout built on the current activity; children join in call order, and
 * each gets linear layout parameters as it joins.
 */
package com.briletec.core.components;

import android.view.View;
import android.widget.LinearLayout;

import com.briletec.core.android.S5dActivity;

public class LinearComponent extends BaseComponent {
  @Override
  protected View createView() {
    return new LinearLayout(S5dActivity.current());
  }

  public void setOrientation(String orientation){
    // "垂直" 或 "1" 为垂直排列，其它为水平排列
    boolean vertical = orientation.equals("垂直") || orientation.equals("1");
    ((LinearLayout)getView()).setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
  }

  public void addComponent(BaseComponent child){
    ((LinearLayout)getView()).addView(child.getView());
    // 加入后子组件才拿到线性布局参数，权重与外边距才能设置
    child.resolveLayoutParams();
  }
}
