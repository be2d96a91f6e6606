/*
 * Robolectric tests that drive the app through App, covering database install and settings
 * loading, the home grid of categories, a category's herb list, both herb detail screens, the
 * switch of reading mode between them, and the vertical font sample. Some tests first set
 * BencaoConst's static settings to other values, so that the assertions show a start loaded them
 * from the database. Others edit the installed database or the db_version file and relaunch to
 * check what a start keeps.
 */
package com.velnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.velnonex.db.DBManager;
import com.velnonex.util.CustomProgressBarDialog;
import com.velnonex.util.FileTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HerbTest {

	@Test
	public void firstStartInstallsTheDatabaseAndLoadsItsSettings() throws Exception {
		// These differ from the saved settings, so each assertion below shows the first start
		// overwrote them from the database.
		BencaoConst.PIC_TYPE_SELECTED_INDEX = 0;
		BencaoConst.READ_MODEL_SELECTED = 2;
		BencaoConst.SOFT_AUTO_CHECKUPDATE = false;
		App.start();
		// A first start writes db_version beside the database it installs.
		assertEquals("1", FileTool.read(BencaoConst.DATABASE_PATH + "/db_version", FileTool.CHARSET_UTF_8));
		assertEquals(1, BencaoConst.PIC_TYPE_SELECTED_INDEX);
		assertEquals(BencaoConst.READ_MODEL_ANCIENT, BencaoConst.READ_MODEL_SELECTED);
		assertTrue(BencaoConst.SOFT_AUTO_CHECKUPDATE);
	}

	@Test
	public void anOldOrUnreadableDbVersionGetsAFreshDatabaseAndVersionOneKeepsIt() throws Exception {
		// Each round starts fresh, saves picture type 2, overwrites db_version with the given
		// text, then relaunches.
		for (String version : new String[] {"0", "abc", "1"}) {
			App.start();
			new DBManager(RuntimeEnvironment.getApplication()).updateSetting(
					BencaoConst.CONFIG_NAME_PIC_TYPE_SELECTED_INDEX, "2");
			FileTool.writeFile(BencaoConst.DATABASE_PATH + "/db_version", version);
			App.launch();
			// Only version 1 keeps the saved 2. The other two get a fresh database holding 1, and
			// every round leaves db_version at 1.
			assertEquals(version, "1".equals(version) ? "2" : "1", App.config(BencaoConst.CONFIG_NAME_PIC_TYPE_SELECTED_INDEX));
			assertEquals("1", FileTool.read(BencaoConst.DATABASE_PATH + "/db_version", FileTool.CHARSET_UTF_8));
		}
	}

	@Test
	public void homeShowsTheSixteenCategoriesEachWithItsOwnIcon() {
		HomeActivity home = (HomeActivity) App.tab(App.start(), 0);
		GridView grid = (GridView) home.findViewById(R.id.homeView);
		String[] names = {"水部", "火部", "土部", "金部", "石部", "草部", "谷部", "菜部", "果部", "木部", "虫部", "鳞部",
				"介部", "禽部", "兽部", "人部"};
		// The set collects distinct icons, so 16 entries means no two categories share one, and
		// each image is the one catImgMap gives for that name.
		assertEquals(16, grid.getAdapter().getCount());
		Set<Object> icons = new HashSet<Object>();
		for (int i = 0; i < 16; i++) {
			assertEquals(names[i], App.rowText(grid, i, R.id.itemText));
			HashMap<?, ?> item = (HashMap<?, ?>) grid.getAdapter().getItem(i);
			assertEquals(HomeActivity.catImgMap.get(names[i]), item.get(BencaoConst.KEY_GRIDVIEW_IMAGE));
			icons.add(item.get(BencaoConst.KEY_GRIDVIEW_IMAGE));
		}
		assertEquals(16, icons.size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text metrics, for the title bar's 返回
	public void aCategoryListsItsHerbsAndAHerbOpensInTheAncientReadingMode() {
		HomeActivity home = (HomeActivity) App.tab(App.start(), 0);
		// Position 5 of the grid is 草部.
		App.click((GridView) home.findViewById(R.id.homeView), 5);
		HerbCatActivity cat = App.next(HerbCatActivity.class);
		assertEquals("草部", ((TextView) cat.findViewById(R.id.top_title)).getText().toString());
		// The back label must have room for a full line of text.
		App.assertWhole((TextView) cat.findViewById(R.id.top_back));
		ListView list = (ListView) cat.findViewById(R.id.ListView01);
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("黄芪", App.rowText(list, 1, R.id.ItemText));
		// Row 1 is 黄芪, with its aliases in the row's second text view.
		assertEquals("黄耆、戴糁", App.rowText(list, 1, R.id.ItemAlias));

		// Row 3 is 当归. The first start loaded the ancient mode, so the vertical detail screen
		// opens.
		App.click(list, 3);
		VHerbDetailActivity detail = App.next(VHerbDetailActivity.class);
		// A progress dialog shows while the herb loads, and the test waits until it closes.
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomProgressBarDialog);
		App.waitUntil(() -> !detail.waitDialog.isShowing());
		assertEquals("草部->当归", ((TextView) detail.findViewById(R.id.top_title)).getText().toString());
		App.assertWhole((TextView) detail.findViewById(R.id.top_back));
		assertEquals("当归", new App.DrawnText(detail.findViewById(R.id.tt)).all());
		App.assertShown(detail.findViewById(R.id.tt));
		App.assertShown(detail.findViewById(R.id.tv));

		App.DrawnText text = new App.DrawnText(detail.findViewById(R.id.tv));
		String shown = text.all();
		// The drawn characters join the labelled parts with no break, because TextViewVertical
		// turns a newline into a new column rather than drawing it. Prescriptions are not shown in
		// this mode.
		assertTrue(shown, shown.startsWith("别名：乾归、山蕲气味：甘辛温 无毒归经：肝经、心经、脾经备注："));
		assertFalse(shown, shown.contains("附方"));
		// Indices 0 to 2, 别名：, are drawn in the highlight red, and index 3 is drawn in black.
		assertEquals(Color.RED, (int) text.colors.get(0));
		assertEquals(Color.BLACK, (int) text.colors.get(3));
		int secondLine = shown.indexOf("气味");
		// The second label starts a new column, to the left of the first and on the same top row.
		assertTrue(text.places.get(secondLine)[0] < text.places.get(0)[0]);
		assertEquals(text.places.get(0)[1], text.places.get(secondLine)[1], 0.01);
		HorizontalScrollView sv = (HorizontalScrollView) detail.findViewById(R.id.sv);
		// After the width is known, the scroll view has moved right to where the text begins.
		assertTrue(sv.getScrollX() > 0);

		// This herb has no picture, so a toast appears and the image shows no_pic.
		assertEquals(getString(R.string.pic_not_found), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.no_pic, shadowOf(((android.widget.ImageView) detail.findViewById(R.id.v_detail_image))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theReadingModeChosenInADetailScreenIsSavedAndRestoredAtTheNextStart() {
		VHerbDetailActivity ancient = App.openHerb(App.start(), VHerbDetailActivity.class, 3);
		RoboMenu menu = new RoboMenu();
		ancient.onCreateOptionsMenu(menu);
		assertEquals("现代阅读模式", menu.getItem(0).getTitle().toString());
		// Item 1 switches to modern mode: the modern screen opens and "2" is saved.
		shadowOf(ancient).clickMenuItem(1);
		HerbDetailActivity modern = App.next(HerbDetailActivity.class);
		assertEquals("2", App.config(BencaoConst.CONFIG_NAME_READ_MODEL_SELECTED));

		// The relaunch reads the saved mode back into READ_MODEL_SELECTED.
		BencaoActivity main = App.launch();
		assertEquals(BencaoConst.READ_MODEL_MORDEN, BencaoConst.READ_MODEL_SELECTED);
		modern = App.openHerb(main, HerbDetailActivity.class, 3);
		menu = new RoboMenu();
		modern.onCreateOptionsMenu(menu);
		assertEquals("古代阅读模式", menu.getItem(0).getTitle().toString());
		shadowOf(modern).clickMenuItem(1);
		App.next(VHerbDetailActivity.class);
		// Switching back saves "1" and sets the static field as well.
		assertEquals("1", App.config(BencaoConst.CONFIG_NAME_READ_MODEL_SELECTED));
		assertEquals(BencaoConst.READ_MODEL_ANCIENT, BencaoConst.READ_MODEL_SELECTED);
	}

	@Test
	public void theModernDetailShowsTheLabelledTextAndZoomsItByTwo() {
		BencaoActivity main = App.start();
		// Set after the start, which loads the saved ancient mode.
		BencaoConst.READ_MODEL_SELECTED = BencaoConst.READ_MODEL_MORDEN;
		HerbDetailActivity detail = App.openHerb(main, HerbDetailActivity.class, 1);
		assertEquals("草部->黄芪", ((TextView) detail.findViewById(R.id.top_title)).getText().toString());
		assertEquals("黄芪", ((TextView) detail.findViewById(R.id.detailTitle)).getText().toString());
		TextView content = (TextView) detail.findViewById(R.id.detailContent);
		String text = content.getText().toString();
		App.assertShown(content);
		// Unlike the vertical screen, this one includes 主治 and 附方.
		for (String part : new String[] {"别名：黄耆、戴糁", "气味：甘微温 无毒", "归经：肺经、脾经", "备注：补气之长",
				"主治：痈疽久败疮", "附方：当归补血汤"}) {
			assertTrue(text, text.contains(part));
		}
		ZoomControls zoom = (ZoomControls) detail.findViewById(R.id.zoomcontrols);
		float size = content.getTextSize();
		zoom.getChildAt(1).performClick();
		// Child 1 (the plus button) adds 2. Child 0 (the minus button) pressed twice leaves the
		// size 2 below where it started.
		assertEquals(size + 2, content.getTextSize(), 0.01);
		zoom.getChildAt(0).performClick();
		zoom.getChildAt(0).performClick();
		assertEquals(size - 2, content.getTextSize(), 0.01);
	}

	@Test
	public void testFontShowsItsSampleVerticallyInTheFont() {
		TestFontActivity activity = Robolectric.buildActivity(TestFontActivity.class).setup().get();
		App.DrawnText text = new App.DrawnText(activity.findViewById(R.id.tv));
		assertTrue(text.all().startsWith("测试这是一段测试文字"));
		// The third drawn character lies left of the first, so a new column begins after two
		// characters, and a typeface was set.
		assertTrue(text.places.get(2)[0] < text.places.get(0)[0]);
		assertTrue(text.typeface != null);
	}

	/**
	 * Reads a string resource from the test application.
	 */
	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
