/*
 * Shows a fixed three-paragraph sample in a vertical text view, drawn with a font loaded from
 * assets and placed inside a horizontal scroll view. The view is handed a Handler, and each
 * message it sends with what equal to 1 scrolls the scroll view right by the view's text width.
 */
package com.velnonex;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.HorizontalScrollView;

import com.velnonex.util.TextViewVertical;

public class TestFontActivity extends Activity {
	
	private TextViewVertical tv;
	private HorizontalScrollView sv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		tv = (TextViewVertical) findViewById(R.id.tv);
		sv = (HorizontalScrollView) findViewById(R.id.sv);
		
		Handler handler = new Handler() {
			//重写接收消息函数
			@Override
			public void handleMessage(Message msg) {			
				switch (msg.what) {
				case 1:
					// Other message codes are ignored.
					sv.scrollBy(tv.getTextWidth(), 0);
					break;
					
				}
				
			}
		};
		
		tv.setHandler(handler);
		
		Typeface face = Typeface.createFromAsset(getAssets(), BencaoConst.FONT_TYPE);
		
		tv.setTypeface(face);
		
		tv.setText("测试\n"+
		"这是一段测试文字，主要是为了测试竖直排版TextView的显示效果。为了能更好的体验感受，我特意增加了比较接近书法的字体和颜色，如果有什么改进的建议请发邮件到我的邮箱吧。\n"+
		"竖直排版的TextView需要配合HorizontalScrollView使用才能有更佳的效果。当然，如果你有时间的话，也可以给这个类加上滚动的功能。");
	}

}
