package com.velnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void welcomeOpensTheFiveTabsEachRunningItsActivity() {
		BencaoActivity main = App.start();
		TabHost tabHost = (TabHost) main.findViewById(R.id.tabhost);
		String[] labels = {"首页", "查询", "主治", "本草常识", "更多"};
		Class<?>[] activities = {HomeActivity.class, SearchActivity.class, IllnessActivity.class,
				KnowledgeActivity.class, MoreActivity.class};
		assertEquals(5, tabHost.getTabWidget().getTabCount());
		for (int i = 0; i < 5; i++) {
			TextView label = (TextView) tabHost.getTabWidget().getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(labels[i], label.getText().toString());
			Activity child = App.tab(main, i);
			assertEquals(activities[i], child.getClass());
			System.out.println(labels[i] + ": " + child.getClass().getSimpleName());
		}
		assertTrue(new java.io.File(BencaoConst.DATABASE_PATH + "/bencao.db3").exists());
	}
}
