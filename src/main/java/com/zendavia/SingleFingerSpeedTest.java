package com.zendavia;

import com.briletec.core.event.a;
import com.briletec.core.android.k;
import com.briletec.core.support.i;
import com.briletec.core.support.p;
import com.briletec.core.support.v;
import com.briletec.core.support.x;
import com.briletec.core.components.b;
import com.briletec.core.components.f;
import com.briletec.core.components.h;
import com.briletec.core.components.q;
import com.briletec.core.components.s;
import com.briletec.core.components.t;

public class SingleFingerSpeedTest extends k {
	public t 线性布局1;
	public t 线性布局3;
	public f 图片框1;
	public f 图片框2;
	public t 线性布局4;
	public s 文本框1;
	public s 文本框2;
	public s 文本框6;
	public s 文本框8;
	public t 线性布局2;
	public q 按钮1;
	public h 定时;
	public com.briletec.core.components.k 结果;
	public v 发送手速;

	public SingleFingerSpeedTest 单指测速;
	public int 开关 = 0;
	public int 时间 = 3;
	public int 时间2 = 1;
	

	private b buildLayout() {
		t t1 = new t();
		t1.l(-1);
		t1.e("垂直");
		t1.m(-1);
		
		线性布局1 = new t();
		t1.a(线性布局1);
		线性布局1.d().setId(1);
		线性布局1.c("-1");
		线性布局1.e("1");
		线性布局1.b(1.0F);
		线性布局1.k(17);
		线性布局1.d("-2");
		
		线性布局3 = new t();
		线性布局1.a(线性布局3);
		线性布局3.d().setId(4);
		线性布局3.j(20);
		线性布局3.c("-1");
		线性布局3.k(17);
		线性布局3.d("-2");
		
		图片框1 = new f();
		线性布局3.a(图片框1);
		图片框1.d().setId(6);
		图片框1.e("3.jpg");
		图片框1.c("100");
		图片框1.d("100");
		
		图片框2 = new f();
		线性布局3.a(图片框2);
		图片框2.d().setId(7);
		图片框2.e("0.jpg");
		图片框2.c("100");
		图片框2.d("100");
		
		线性布局4 = new t();
		线性布局1.a(线性布局4);
		线性布局4.d().setId(5);
		线性布局4.c("-1");
		线性布局4.k(17);
		线性布局4.d("-2");
		
		文本框1 = new s();
		线性布局4.a(文本框1);
		文本框1.d().setId(8);
		文本框1.e("点击次数:");
		文本框1.i(10);
		文本框1.f("16");
		文本框1.c("-2");
		文本框1.b(true);
		文本框1.d("-2");
		
		文本框2 = new s();
		线性布局4.a(文本框2);
		文本框2.d().setId(9);
		文本框2.e("0");
		文本框2.f("16");
		文本框2.c("-2");
		文本框2.b(true);
		文本框2.d("-2");
		
		文本框6 = new s();
		线性布局1.a(文本框6);
		文本框6.d().setId(14);
		文本框6.e("历史最高:100");
		文本框6.e(30);
		文本框6.c("-1");
		文本框6.k(5);
		文本框6.d("-2");
		
		文本框8 = new s();
		线性布局1.a(文本框8);
		文本框8.d().setId(16);
		文本框8.h(20);
		文本框8.e("加油！٩(͡๏̯͡๏)۶");
		文本框8.f("30");
		文本框8.g("#FFFF6A6A");
		文本框8.c("-2");
		文本框8.d("-2");
		
		线性布局2 = new t();
		t1.a(线性布局2);
		线性布局2.d().setId(2);
		线性布局2.c("-1");
		线性布局2.e("1");
		线性布局2.b(1.0F);
		线性布局2.k(17);
		线性布局2.d("-2");
		
		按钮1 = new q();
		线性布局2.a(按钮1);
		按钮1.d().setId(3);
		按钮1.e("开始测速");
		按钮1.b("#FFD9E728");
		按钮1.f("30");
		按钮1.c("250");
		按钮1.b(true);
		按钮1.a(35.0F);
		按钮1.a(30);
		按钮1.a("#FF00FFCD");
		按钮1.d("80");
		

		return t1;
	}

	@Override
	public void initForm() {
		单指测速 = this;
		myInit();
	}

	public void myInit() {
		addView(buildLayout());
		a.a(this,"单指测速","创建完毕");
		a.a(this,"按钮1","被单击");
		a.a(this,"定时","定时事件");
		a.a(this,"结果","按钮1被单击");
		a.a(this,"发送手速","发送数据结束");
		a.a(this,"单指测速","按下某键");
		
	}

	public void 单指测速$创建完毕() {
		隐藏标题栏();
		p.d("当你点击开始的时候，你将拥有三十秒的时间点击此按钮，若您的拥有足够的手速，将会被排入排行榜。");
		文本框8.a(false);
		 if (i.b("玩家单指记录").equals("")) {
			 文本框6.e("历史最高:暂无");
			} else{
				文本框6.e("历史最高:"+ i.b("玩家单指记录"));
			}
	}
	
	public void 单指测速$按下某键(int keyCode) {
		if(keyCode == 4)
		{
			切换窗口(new MainWindow());
			结束窗口();
		}
		if(keyCode == 25){
			x.a(3, x.a(3)-1);
		}
		else if(keyCode == 24){
			x.a(3, x.a(3)+1);
		}
	}


	public void 发送手速$发送数据结束(String response,String detail) {
		p.d(response);
	}

	public void 定时$定时事件() {
		图片框1.e(p.a(Integer.valueOf(时间))+".jpg");
		图片框2.e(p.a(Integer.valueOf(时间2))+".jpg");
		if (时间 < 0) {
			结果 = new com.briletec.core.components.k();
			结果.a("时间到了");
			结果.b("恭喜你完成了三十秒的单指挑战，共点击了:" + 文本框2.k() + "次");
			结果.e("我知道啦！");
			结果.a(false);
			结果.a();


			定时.a();
			定时.a();
			定时.a();
			定时.a();
			文本框8.a(false);
			时间 = 3;
			时间2 = 0;
			定时.a();
			按钮1.e("开始测速");
			图片框1.e("3.jpg");
			图片框2.e("0.jpg");
			定时.a();
			if (p.b((Object) i.b("玩家单指记录")) < p.b((Object) 文本框2.k())) {
				i.a("玩家单指记录", 文本框2.k());
			}
			if (i.b("玩家名称").equals("")) {
				p.d("哎呀呀您还没有起名字呢，成绩不能统计排行榜哦");
			} else {
				发送手速 = new v();
				发送手速.a("http://scores.example/diandao/dian.php", "name=" + i.b("玩家名称") + "&shu=" + 文本框2.k() + "&moshi=单指");
			}
			文本框2.e("0");
			文本框6.e("历史最高:" + i.b("玩家单指记录"));
			开关 = 0;
			按钮1.a(true);
		}
		时间2 = 时间2 - 1;
		if (时间2 == 0) {
			时间2 = 9;
			时间 = 时间 - 1;
		}
	}

	public void 按钮1$被单击() {
		if (开关 == 0) {
			定时 = new h();
			按钮1.e("快来点我");
			定时.a(1000L);
			文本框8.a(true);
			开关 = 1;
		} else {
			文本框2.e(p.a(Integer.valueOf(p.b((Object) 文本框2.k()) + 1)));
		}
	}

	public void 结果$按钮1被单击() {
		定时.a();
		时间 = 3;
		时间2 = 0;
		图片框1.e("3.jpg");
		图片框2.e("0.jpg");
	}

	

}
