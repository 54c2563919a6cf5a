/*
 * Plain ViewGroup layout parameters, built from a width and a height.
 */
package com.briletec.core.components.layout.params;

import android.view.ViewGroup;

/*
 * 自定义布局的布局参数
 */
public class CustomLayoutParams extends ViewGroup.LayoutParams {
  public CustomLayoutParams(int width, int height) {
    super(width, height);
  }
}
