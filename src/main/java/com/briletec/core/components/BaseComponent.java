/*
 * Base for on-screen components. Each subclass supplies its Android view through createView, which
 * runs as a field initializer during construction. init then tags the view with its component and,
 * for the listed view types, installs click, long-click, touch and focus listeners that report
 * events through EventHub. The styling setters share one GradientDrawable, so border, color and
 * radius settings build up on it. Size setters turn text sizes into pixels and write them to the
 * cached layoutParams field, which resolveLayoutParams and applyMargins refresh from the view,
 * while the padding and margin setters keep per-side pixel values and reapply all four at once.
 */
package com.briletec.core.components;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.briletec.core.components.layout.params.CustomLayoutParams;
import com.briletec.core.event.EventHub;
import com.briletec.core.errors.StateException;
import com.briletec.core.support.DeviceInfo;

/*
 * 所有界面组件的基类
 */
public abstract class BaseComponent extends Component implements View.OnFocusChangeListener{
  // 控件视图
  View view = createView();
  /**
   * Optional second receiver for view events; the listener classes forward to it after the
   * component's own event, and only when it is non-null.
   */
  public ViewEvents viewEvents;
  @Override
  public View getView(){
    return view;
  }
  
  // 布局参数
  private ViewGroup.LayoutParams layoutParams;
  /**
   * Typed aliases filled by resolveLayoutParams according to the class of the view's params; each
   * stays null until a matching call, and setWeight, setWidthValue and setHeightValue test them
   * for null.
   */
  private RelativeLayout.LayoutParams relativeLayoutParams;
  private LinearLayout.LayoutParams linearLayoutParams;
  private AbsoluteLayout.LayoutParams absoluteLayoutParams;
  private FrameLayout.LayoutParams frameLayoutParams;
  private FrameLayout.LayoutParams frameLayoutParams2;
  private CustomLayoutParams customLayoutParams;
  
  // 视图与背景
  GradientDrawable backgroundDrawable = new GradientDrawable();
  public StateListDrawable stateDrawable;
  public AssetManager assets;
 
  private WindowManager windowManager;
  
  // 属性配置
  public String text = "";
  public String hintText = "";
  public String tagText = "";
  public int borderWidth = 0;  
  public int borderColor = 0;
  public int backgroundColor = 0;
  public int shape = 2;
  
  private int paddingLeft = 0;
  private int paddingTop = 0;
  private int paddingRight = 0;
  private int paddingBottom = 0;
  
  private int marginLeft = 0;
  private int marginTop = 0;
  private int marginRight = 0;
  private int marginBottom = 0;

  public boolean enabled = true;
  public boolean visible = true;
  public boolean clickable = true;
  public boolean focusable = true;
  public int alignment = 0;
  public int weightValue = 0;

  /**
   * Values in dp as last passed to the padding and margin setters; the pixel values actually
   * applied live in the private per-side fields above.
   */
  public int paddingValue = 0;
  public int marginValue = 0;
  public int paddingRightValue = 0;
  public int marginLeftValue = 0;
  public int marginAllValue = 0;
  public int paddingLeftValue = 0;
  public int marginTopValue = 0;
  public int marginRightValue = 0;
  public int marginBottomValue = 0;
  public int gravity = Gravity.CENTER;

  public int rotation = 0;
  public int scaleX = 0;
  public int scaleY = 0;
  public int translationX = 0;

  /**
   * Hold the last raw argument to setWidthValue and setHeightValue: MATCH_PARENT, WRAP_CONTENT or
   * a size, which is already in pixels when it came through setWidthPx or setHeightPx.
   */
  public int widthMode = ViewGroup.LayoutParams.WRAP_CONTENT;
  public int heightMode = ViewGroup.LayoutParams.WRAP_CONTENT;
  private int widthValue;
  private int heightValue;
  public int layoutGravity = Gravity.START;

  public int zIndex = 0;
  public int elevation = 0;
  public int visibilityFlag = View.VISIBLE;
  public int alpha = 255;


  // 触摸事件
  private View.OnClickListener clickListener;
  private View.OnLongClickListener longClickListener;
  private View.OnTouchListener touchListener;
  /**
   * Raw screen coordinates of the current and previous touch event, written by TouchListener and
   * kept across its calls so that a move can report where it came from.
   */
  int touchX, touchY, lastTouchX, lastTouchY;



  /**
   * When this body runs, the view field initializer has already called createView, so init can use
   * the view; subclass field initializers have not run yet, so createView overrides must not
   * depend on them.
   */
  public BaseComponent(){
    init();
  }
  
  public void init(){
    stateDrawable = new StateListDrawable();
    assets = getContext().getResources().getAssets();
    windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
    if(view!=null){
      // Tagging the view with its component lets code that holds only the View get back to the
      // BaseComponent.
      view.setTag(this);
    }

    // 只有以下类型的视图绑定触摸与点击监听器
    if(view instanceof TextView
			|| view instanceof LinearLayout
			|| view instanceof GridLayout
			|| view instanceof ProgressBar
			|| view instanceof ScrollView
			|| view instanceof HorizontalScrollView
			|| view instanceof ImageView
			|| view instanceof VideoView){
		bindListeners();
	}
  }
  
  /**
   * Called once, from the field initializer, before any constructor body; the setters call methods
   * on the result without a null check, so it must not be null.
   */
  protected abstract View createView();
  
  /**
   * The radius is set on the shared drawable, so it stays when border or background colors are
   * changed later.
   */
  public void setCornerRadius(float cornerRadius){
	backgroundDrawable.setCornerRadius(cornerRadius);
	getView().setBackgroundDrawable(backgroundDrawable);
  }
  public void setBorderWidth(int width){
    this.borderWidth = width;
    // Forces a rectangle and strokes it in black; a color from setBorderColorValue replaces black
    // only when that setter runs after this one, because it reapplies the stroke with borderColor.
    backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
    backgroundDrawable.setStroke(borderWidth, Color.BLACK);
    getView().setBackgroundDrawable(backgroundDrawable);
  }
  public void setBorderColor(String color){
    // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
    // IllegalArgumentException for anything it does not recognize.
    setBorderColorValue(Color.parseColor(color));
    getView().setBackgroundDrawable(backgroundDrawable);
  }
  public void setBorderColorValue(int color){
    this.borderColor = color;    
    // Uses the current borderWidth, so a color set before any width gives a stroke of width zero.
    backgroundDrawable.setStroke(borderWidth, borderColor);
    getView().setBackgroundDrawable(backgroundDrawable);
  }
  
  public void setBackgroundColor(String color){
    setBackgroundColorValue(Color.parseColor(color));
    getView().setBackgroundDrawable(backgroundDrawable);
  }
  
  public void setBackgroundColorValue(int color){
    this.backgroundColor= color;    
    backgroundDrawable.setColor(backgroundColor);
    getView().setBackgroundDrawable(backgroundDrawable);
  }  
  public void setVisible(boolean visible){
    this.visible = visible;
    View bv = getView();
    // GONE rather than INVISIBLE, so a hidden component also gives up its space in the layout.
    if(visible){
      bv.setVisibility(View.VISIBLE);
    }else{
      bv.setVisibility(View.GONE);
    }
  }


  /****** 触摸事件 ******/

  public void bindListeners(){
     // Each listener holds this component and calls its fire methods; the component itself takes
     // focus changes through onFocusChange.
     clickListener = new ClickListener(this);
     longClickListener = new LongClickListener(this);
     touchListener = new TouchListener(this);
     view.setOnClickListener(clickListener);
     view.setOnLongClickListener(longClickListener);
     view.setOnTouchListener(touchListener);
     view.setOnFocusChangeListener(this);
  }
  
  /**
   * Raised by TouchListener on ACTION_DOWN with raw screen coordinates.
   */
  public void fireTouchDown(int x, int y){
    // 函数名：被按下
    // 参数：第1个类型为整数的参数名为X
    //       第2个类型为整数的参数名为Y
	EventHub.dispatch(this, "被按下", x,y);
  }
  
  /**
   * All four values are raw screen pixels; the old pair is the position of the previous touch
   * event.
   */
  public void fireTouchMove(int oldX, int oldY, int x, int y){
    // 函数名：被移动
    // 参数：第1个类型为整数的参数名为原X
    //       第2个类型为整数的参数名为原Y
    //       第3个类型为整数的参数名为新X
    //       第4个类型为整数的参数名为新y
	EventHub.dispatch(this, "被移动", oldX, oldY, x, y);
  }
  
  public void firePopUp(int x, int y){
    // 函数名：被弹起
    // 参数：第1个类型为整数的参数名为X
    //       第2个类型为整数的参数名为Y
	EventHub.dispatch(this, "被弹起", x, y);
  }
  
  public void fireClick(){
    // 函数名：被单击
    // 参数：无
    // 是用onClick事件，而不是onTouch事件
	EventHub.dispatch(this, "被单击");
  }
  
  public void fireLongPress(){
    // 函数名：被长按
    // 参数：无
	EventHub.dispatch(this, "被长按");
  }
  
  /****** 视图参数设置 ******/

  public final ViewGroup.LayoutParams getLayoutParams(){
    // Returns whatever the view holds now, which is null until a parent, or setWidthValue or
    // setHeightValue, has assigned params.
    return getView().getLayoutParams();
  }  

  public void setWeight(float weight){
    // linearLayoutParams is set only by resolveLayoutParams when the view's params are
    // LinearLayout.LayoutParams, so that call has to come first.
    if(this.linearLayoutParams != null){
      linearLayoutParams.weight = weight;
      getView().setLayoutParams(linearLayoutParams);
    }else{
      throw new StateException("只有当可视化组件父布局为线性布局时，才能设置权重属性");
    }
      
  }






  private void applyPadding(){    
    // Sends all four cached sides, so changing one side keeps the other three.
    getView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom); 
  }


 
  private void applyMargins() {
	  // The view's own params: a parent replaces those that setWidthValue made before it joined.
	  // Throws when the view has none, or plain ViewGroup.LayoutParams outside a parent.
	  layoutParams = getLayoutParams();
	  if(layoutParams instanceof ViewGroup.MarginLayoutParams){
	        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
	        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
	        getView().setLayoutParams(params);
	    }else{
	    	throw new StateException("自适应布局与滚动布局不可设置外边距");
	    }
	    
  }
 
  

  public int dpToPx(float dp) {
    Resources r = getContext().getResources();
    // Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.625 gives
    // 26.25 + 0.5 = 26.75, which becomes 26.
    return (int) (r.getDisplayMetrics().density * dp + 0.5F);
  }

  public void setGravity(int gravity){
    this.gravity = gravity ; // Gravity.LEFT Gravity.CENTER
    View view = getView();
    // Button and EditText views also pass this check, since both are TextView subclasses.
    if(view instanceof TextView){
      ((TextView)view).setGravity(gravity);
    }else if(view instanceof LinearLayout){
      ((LinearLayout)view).setGravity(gravity);
    }else if(view instanceof RelativeLayout){
      ((RelativeLayout)view).setGravity(gravity);
    }else{
      if(view instanceof Spinner){
        // 下拉列表框
        ((Spinner)view).setGravity(gravity);
      }else if(view instanceof TextView){
        // 文本框
        // 多选框
        // 选择框
        // 编辑框
        // 按钮
        ((TextView)view).setGravity(gravity);
      }else{
        // By the time this throws, the gravity field has already been updated.
        throw new StateException("只有线性布局，相对布局，下拉列表框，文本框，编辑框，按钮类控件"
            +"可以设置重力属性，其它组件不能");
      }
    }
  }


  @Override
  public void setWidth(String value){   
	  
      // A trailing 宽 means a fraction of the screen width: "0.5宽" on a screen 1080 pixels wide
      // gives (int)(0.5 × 1080) = 540 pixels.
      if (value.endsWith("宽")) {
          double percentage = Double.parseDouble(value.replace("宽", "").trim());
          int px = (int)(percentage * DeviceInfo.getScreenWidth());
          setWidthPx(px);
      } else if (value.endsWith("高")) {
          double percentage = Double.parseDouble(value.replace("高", "").trim());
          int px = (int)(percentage * (DeviceInfo.getScreenHeight() - DeviceInfo.getStatusBarHeight()));
          setWidthPx(px);
      } else if (value.endsWith("dp")) {
          int dpValue = Integer.parseInt(value.replace("dp", ""));
          setWidthPx(dpToPx(dpValue));
      } else {
          // A bare number goes to setWidthValue, which treats -1 and -2 as MATCH_PARENT and
          // WRAP_CONTENT and any other value as dp.
          setWidthValue(Integer.parseInt(value));
      }
   }
  
  @Override
  public void setHeight(String value) {  // 类型：文本
      // Accepts the same four forms as setWidth and ends in setHeightPx or setHeightValue.
      if (value.endsWith("宽")) {
          double percentage = Double.parseDouble(value.replace("宽", "").trim());
          int px = (int)(percentage * DeviceInfo.getScreenWidth());
          setHeightPx(px);
      } else if (value.endsWith("高")) {
          double percentage = Double.parseDouble(value.replace("高", "").trim());
          int px = (int)(percentage * (DeviceInfo.getScreenHeight() - DeviceInfo.getStatusBarHeight()));
          setHeightPx(px);
      } else if (value.endsWith("dp")) {
          int dpValue = Integer.parseInt(value.replace("dp", ""));
          setHeightPx(dpToPx(dpValue));
      } else {
          setHeightValue(Integer.parseInt(value)); 
      }
  }
  
 
  public void resolveLayoutParams() {
    // Refreshes the layoutParams field from the view and stores a typed alias in the field for its
    // class; aliases set by earlier calls are not cleared, and null params or params of an
    // unlisted class leave all aliases unchanged.
    layoutParams = getLayoutParams();
    if(layoutParams instanceof LinearLayout.LayoutParams) {    	
    	linearLayoutParams = (LinearLayout.LayoutParams)layoutParams;
    }else if(layoutParams instanceof AbsoluteLayout.LayoutParams){
    	absoluteLayoutParams = (AbsoluteLayout.LayoutParams)layoutParams;
    }else if(layoutParams instanceof RelativeLayout.LayoutParams){
    	relativeLayoutParams = (RelativeLayout.LayoutParams)layoutParams;
    }else if(layoutParams instanceof FrameLayout.LayoutParams){
    	frameLayoutParams = (FrameLayout.LayoutParams)layoutParams;
    }
    else if(layoutParams instanceof FrameLayout.LayoutParams){
    	frameLayoutParams2 = (FrameLayout.LayoutParams)layoutParams;
    }else if(layoutParams instanceof CustomLayoutParams){
        customLayoutParams = (CustomLayoutParams)layoutParams;
    }
  }
  


  @Override
  public void setPaddingLeft(int paddingDp) {
    this.paddingValue = paddingDp;
    this.paddingLeft = dpToPx(paddingDp);
    applyPadding();
  }

  
  @Override
  public void setPaddingRight(int paddingDp) {
    this.paddingRightValue = paddingDp;
    this.paddingRight = dpToPx(paddingDp);
    applyPadding();
  }

  
  public void setPadding(int paddingDp) {
    this.paddingValue = paddingDp;
    // One conversion serves all four sides: 8 dp at density 2 gives 16 pixels on each side.
    int ppx = dpToPx(paddingDp);
    this.paddingLeft = ppx;
    this.paddingTop = ppx;
    this.paddingRight = ppx;
    this.paddingBottom = ppx;
    applyPadding();
  }

  @Override
  public void setMargin(int marginDp) {
    this.marginAllValue = marginDp;
    int mpx = dpToPx(marginDp);
    this.marginLeft = mpx;
    this.marginTop = mpx;
    this.marginRight = mpx;
    this.marginBottom = mpx;
    // Fails with StateException when the view's params do not support margins, after the pixel
    // fields have already been updated.
    applyMargins(); 
  }
 
  @Override
  public void setMarginLeft(int marginDp) {
  	 this.marginLeftValue = marginDp;
    this.marginLeft = dpToPx(marginDp);
    applyMargins();
  }

  @Override
  public void setMarginTop(int marginDp) {
    this.marginTopValue = marginDp;
    this.marginTop = dpToPx(marginDp);
    applyMargins();
  }

  @Override
  public void setMarginRight(int marginDp) {
    this.marginRightValue = marginDp;
    this.marginRight = dpToPx(marginDp);
    applyMargins();
  }

  @Override
  public void setMarginBottom(int marginDp) {
    this.marginBottomValue = marginDp;
    this.marginBottom = dpToPx(marginDp);
    applyMargins();
  }
  
  @Override
  public void setWidthValue(int value){
	  // The layoutParams field is used as it stands; before resolveLayoutParams or applyMargins
	  // has read it from the view it may be null, and a new plain ViewGroup.LayoutParams with
	  // WRAP_CONTENT height is then created.
	  this.widthMode = value;    
	     if(value == ViewGroup.LayoutParams.MATCH_PARENT){
	       if(layoutParams == null){
	         layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	       }else{
	         layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
	       }
	     }else if(value == ViewGroup.LayoutParams.WRAP_CONTENT){
	       if(layoutParams == null){
	         layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	       }else{
	         layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	       }
	     }else{
	       if(layoutParams == null){
	         layoutParams = new ViewGroup.LayoutParams(dpToPx(value), ViewGroup.LayoutParams.WRAP_CONTENT);
	       }else{
	         // Under an AbsoluteLayout parent, as recorded by resolveLayoutParams, the value is
	         // taken as pixels; otherwise a value of 100 at density 3 becomes 300 pixels.
	         if(absoluteLayoutParams != null){
	           layoutParams.width = value;
	         }else{
	           layoutParams.width = dpToPx(value);
	         }          
	       }
	     }
	     this.widthValue = value;
	     // Setting the params again makes the view request a new layout with the changed width.
	     view.setLayoutParams(layoutParams);
  }
  
  @Override
  public void setHeightValue(int value){
    // Mirrors setWidthValue for height; a newly created params object gets WRAP_CONTENT width.
    this.heightMode = value;    
    if(value == ViewGroup.LayoutParams.MATCH_PARENT){
      if(layoutParams == null){
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }else{
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      }
    }else if(value == ViewGroup.LayoutParams.WRAP_CONTENT){
      if(layoutParams == null){
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }else{
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      }
    }else{
      if(layoutParams == null){
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(value));
      }else{
        if(absoluteLayoutParams != null){
          layoutParams.height = value;
        }else{
          layoutParams.height = dpToPx(value);
        }          
      }
    }
    this.heightValue = value;
    view.setLayoutParams(layoutParams);
  }

  // Sizes that setWidth and setHeight have already turned into pixels skip the dp conversion.
  private void setWidthPx(int px){
    // setWidthValue runs first so that layoutParams exists and widthMode is set; the width is then
    // overwritten with the unconverted pixels and set on the view again.
    setWidthValue(px);
    layoutParams.width = px;
    view.setLayoutParams(layoutParams);
  }

  private void setHeightPx(int px){
    // Same sequence as setWidthPx, applied to the height.
    setHeightValue(px);
    layoutParams.height = px;
    view.setLayoutParams(layoutParams);
  }

  /**
   * bindListeners registers this component as the view's focus listener.
   */
  @Override
	public void onFocusChange(View v, boolean hasFocus) {
	if (hasFocus)
		this.fireFocus();
	else
		this.fireBlur();
  }
  
  /**
   * Reached only through onFocusChange, which bindListeners registers.
   */
  public void fireFocus(){
	    // 函数名：获得焦点
	    // 参数：无
	  EventHub.dispatch(this, "获得焦点");
  }
  
  public void fireBlur() {
	// 函数名：失去焦点
	// 参数：无
	EventHub.dispatch(this, "失去焦点");
  }
}
