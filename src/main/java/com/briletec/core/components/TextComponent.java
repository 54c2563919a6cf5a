/*
 * Text view component whose setters store each value in a public field and apply it to the
 * TextView at once, while getText reads back from the view.
 */
package com.briletec.core.components;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

/**
 * 基类所有文本对象
 */
public class TextComponent extends BaseComponent {
  /**
   * Last text passed to setText; the view can differ after the user edits it.
   */
  public String text2 = "";
  public String hint = "";
  public float textSize = 15;
  public int textColorValue;
  public boolean underline = false;
  private boolean underlineFlag;
  public boolean strikeThrough = false;
  public boolean italic = false;

  private AssetManager assetManager = getContext().getResources().getAssets();

  @Override
  protected View createView() {
    // Runs from BaseComponent's field initializer, before assetManager and the other fields of
    // this class are set.
    return new TextView(this.getContext());
  }
 

  
  public void setText(String text){
	  this.text2 = text;
	    ((TextView)this.getView()).setText(text);
  }
  
  public void setTextSize(String value){
    // Float.parseFloat throws NumberFormatException for text such as "15sp".
    this.setTextSizeValue(Float.parseFloat(value));
  }
  
  /**
   * TextView.setTextSize(float) takes the size in sp units.
   */
  public void setTextSizeValue(float size){
    this.textSize = size;
    ((TextView)this.getView()).setTextSize(size);
  }
  //字符串 内容 将组件内文本以字符串的形式返回
  public String getText(){
    // Reads from the view, so it reflects edits not made through setText.
    return ((TextView)this.getView()).getText().toString();
  }
 
  
  public void setTextColor(String color){
    // Color.parseColor throws IllegalArgumentException for color text it does not recognize.
    this.setTextColorValue(Color.parseColor(color));
  }
  
  public void setTextColorValue(int color){
    this.textColorValue = color;
    ((TextView)this.getView()).setTextColor(color);
  }
  
  public void setUnderline(boolean underline){
    this.underline = underline;
    this.underlineFlag = underline;
    Paint paint = ((TextView)getView()).getPaint();
    if(underline){
      // Sets or clears only the underline bit and keeps the other paint flags, such as
      // strike-through.
      paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG); 
    }else{
      paint.setFlags(paint.getFlags() & ~Paint.UNDERLINE_TEXT_FLAG); 
    }
  }
  
}
