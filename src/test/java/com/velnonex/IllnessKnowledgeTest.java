/*
 * Robolectric tests of the efficacy and knowledge tabs. They cover the first-level list and both
 * paths from it to a herb list and a herb's detail, a herb that cannot be found in the database,
 * knowledge titles opening their asset files in a WebView, and the preface screen. Each test
 * starts fresh through App.start and taps rows as a user does.
 */
package com.velnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IllnessKnowledgeTest {

	@Test
	public void aCategoryWithSecondLevelNamesLeadsThroughThemToItsHerbs() {
		// Tab 2 is the efficacy list, whose rows are the first-level names in the order the query
		// returns them.
		IllnessActivity illness = (IllnessActivity) App.tab(App.start(), 2);
		ListView categories = (ListView) illness.findViewById(R.id.ListView01);
		assertEquals(Arrays.asList("解表药", "清热药", "温里药", "补虚药", "安神药", "平肝息风药", "消食药", "止血药",
				"利水渗湿药", "活血化瘀药", "化痰止咳平喘药", "理气药"), App.rowTexts(categories));

		// 补虚药 has second-level names, so IllnessSecActivity opens with 补虚药 as its title.
		App.click(categories, 3);
		IllnessSecActivity second = App.next(IllnessSecActivity.class);
		assertEquals("补虚药", title(second));
		ListView names = (ListView) second.findViewById(R.id.ListView01);
		assertEquals(Arrays.asList("补气药", "补血药", "补阳药", "补阴药"), App.rowTexts(names));

		App.click(names, 1);
		// A second-level name opens the herb list titled with that name. Each row shows the herb's
		// category in brackets, then its name.
		IllnessDetailActivity herbs = App.next(IllnessDetailActivity.class);
		assertEquals("补血药", title(herbs));
		ListView list = (ListView) herbs.findViewById(R.id.ListView01);
		assertEquals(Arrays.asList("【草部】当归", "【兽部】阿胶"), App.rowTexts(list));
		assertEquals("傅致胶、驴皮胶", App.rowText(list, 1, R.id.ItemAlias));

		// Set just before the tap so the modern detail screen opens.
		BencaoConst.READ_MODEL_SELECTED = BencaoConst.READ_MODEL_MORDEN;
		App.click(list, 1);
		HerbDetailActivity detail = App.next(HerbDetailActivity.class);
		App.waitUntil(() -> !detail.waitDialog.isShowing());
		assertEquals("兽部->阿胶", title(detail));
	}

	@Test
	public void aCategoryWithoutSecondLevelNamesListsItsHerbsAtOnce() {
		IllnessActivity illness = (IllnessActivity) App.tab(App.start(), 2);
		// 温里药 has no second-level names, so its herb list opens at once.
		App.click((ListView) illness.findViewById(R.id.ListView01), 2);
		IllnessDetailActivity herbs = App.next(IllnessDetailActivity.class);
		assertEquals("温里药", title(herbs));
		ListView list = (ListView) herbs.findViewById(R.id.ListView01);
		assertEquals(Arrays.asList("【草部】附子", "【木部】肉桂"), App.rowTexts(list));

		App.click(list, 0);
		VHerbDetailActivity detail = App.next(VHerbDetailActivity.class);
		App.waitUntil(() -> !detail.waitDialog.isShowing());
		assertEquals("草部->附子", title(detail));

		// The herb is renamed in the database while the list still shows the old name, so looking
		// it up finds nothing and a toast says so.
		App.changeDatabase("UPDATE herb SET name = '川附子' WHERE name = '肉桂'");
		App.click(list, 1);
		assertEquals("很抱歉，暂时没有找到【肉桂】的信息", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void knowledgeTitlesOpenTheirAssetsAndTextFilesInLargerType() throws Exception {
		KnowledgeActivity knowledge = (KnowledgeActivity) App.tab(App.start(), 3);
		ListView titles = (ListView) knowledge.findViewById(R.id.ListView01);
		assertEquals(Arrays.asList("本草名词", "四气五味", "配伍禁忌"), App.rowTexts(titles));
		String[] files = {"knowledge/mingci.txt", "knowledge/siqiwuwei.html"};
		WebSettings.TextSize[] sizes = {WebSettings.TextSize.LARGER, WebSettings.TextSize.NORMAL};
		// Only the first two titles are tried: the .txt file loads with LARGER text and the .html
		// file with NORMAL.
		for (int i = 0; i < 2; i++) {
			App.click(titles, i);
			KnowledgeDetailActivity detail = App.next(KnowledgeDetailActivity.class);
			WebView web = (WebView) detail.findViewById(R.id.web);
			assertEquals(" file:///android_asset/" + files[i], shadowOf(web).getLastLoadedUrl());
			assertEquals(sizes[i], web.getSettings().getTextSize());
			// Also checks that each asset contains a known word.
			assertAsset(files[i], i == 0 ? "归经" : "四气");
		}
	}

	@Test
	public void thePrefaceShowsItsAsset() throws Exception {
		PrefaceActivity preface = Robolectric.buildActivity(PrefaceActivity.class).setup().get();
		WebView web = (WebView) preface.findViewById(R.id.web);
		assertEquals(" file:///android_asset/preface.html", shadowOf(web).getLastLoadedUrl());
		assertAsset("preface.html", "十六部");
	}

	/**
	 * Reads the asset as UTF-8 and fails unless it contains part.
	 */
	private static void assertAsset(String path, String part) throws Exception {
		InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path);
		String text = new String(in.readAllBytes(), "UTF-8");
		in.close();
		assertTrue(text, text.contains(part));
	}

	/**
	 * The top title bar text of any screen.
	 */
	private static String title(android.app.Activity activity) {
		return ((TextView) activity.findViewById(R.id.top_title)).getText().toString();
	}
}
