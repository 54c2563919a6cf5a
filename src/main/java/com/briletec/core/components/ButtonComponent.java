/*
 * Button component: a TextComponent whose view is a Button built on the current activity, with a
 * click listener attached when it is created.
 */
package com.briletec.core.components;

import android.view.View;
import android.widget.Button;

import com.briletec.core.android.S5dActivity;

public class ButtonComponent extends TextComponent {
  @Override
  protected View createView() {
    Button btn = new Button(S5dActivity.current());
    btn.setOnClickListener(new ButtonClickListener(this));
    return btn;
  }
}
