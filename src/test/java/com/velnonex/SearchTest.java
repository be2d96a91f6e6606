/*
 * Robolectric tests of the search tab: autocomplete hints, search by name or alias, search by
 * indication, the advanced checkbox filters and the exit dialog on back. The search helper types
 * the words, sets focus on the field, taps the query button and waits until the result screen's
 * wait dialog closes. rows reads that screen's list through App.rowTexts. 45 rows is the full
 * list, the count an empty search returns.
 */
package com.velnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void typingOffersSpacedNamesAndPickingOnePutsThePlainName() {
		SearchActivity search = (SearchActivity) App.tab(App.start(), 1);
		AutoCompleteTextView words = (AutoCompleteTextView) search.findViewById(R.id.searchWords);
		words.requestFocus();
		words.setText("芪");
		// The hints are filtered asynchronously, so the test polls until exactly one matches.
		App.waitUntil(() -> words.getAdapter().getCount() == 1);
		View hint = words.getAdapter().getView(0, null, null);
		assertEquals("黄 芪", ((TextView) hint.findViewById(R.id.hintText)).getText().toString());
		// Picking the hint writes the name without its space and puts the cursor after its two
		// characters.
		words.getOnItemClickListener().onItemClick(null, hint, 0, 0);
		assertEquals("黄芪", words.getText().toString());
		assertEquals(2, words.getSelectionStart());
	}

	@Test
	public void byNameListsHerbsWhoseNameOrAliasHoldsTheWordsAndOpensOne() {
		SearchActivity search = (SearchActivity) App.tab(App.start(), 1);
		SearchResultActivity result = search(search, "黄");
		assertEquals("搜索--黄", ((TextView) result.findViewById(R.id.top_title)).getText().toString());
		// Matching covers aliases too: the first row's name lacks the word, while its alias,
		// checked next, holds it.
		assertEquals(Arrays.asList("【金部】铅丹", "【石部】雄黄", "【草部】黄芪", "【草部】黄连", "【草部】麻黄", "【木部】黄柏"), rows(result));
		ListView list = (ListView) result.findViewById(R.id.ListView01);
		assertEquals("黄丹、丹粉", App.rowText(list, 0, R.id.ItemAlias));
		// Row 2 is 黄芪, and its detail screen's title joins section and name with an arrow.
		App.click(list, 2);
		VHerbDetailActivity detail = App.next(VHerbDetailActivity.class);
		App.waitUntil(() -> !detail.waitDialog.isShowing());
		assertEquals("草部->黄芪", ((TextView) detail.findViewById(R.id.top_title)).getText().toString());

		// No match gives an empty list, while empty words list all 45 herbs.
		assertEquals(0, rows(search(search, "无此药")).size());
		assertEquals(45, rows(search(search, "")).size());
	}

	@Test
	public void byIndicationSearchesWhatEachHerbTreats() {
		SearchActivity search = (SearchActivity) App.tab(App.start(), 1);
		AutoCompleteTextView words = (AutoCompleteTextView) search.findViewById(R.id.searchWords);
		search.findViewById(R.id.search_type2).performClick();
		assertEquals("请输入要查询的 病症名称", words.getHint().toString());
		// A second tap on the selected type keeps it selected, and its hint with it.
		search.findViewById(R.id.search_type2).performClick();
		assertEquals("请输入要查询的 病症名称", words.getHint().toString());
		assertEquals(Arrays.asList("【草部】川芎", "【草部】麻黄", "【菜部】生姜"), rows(search(search, "头痛")));
		search.findViewById(R.id.search_type1).performClick();
		assertEquals("请输入要查询的 药材名称", words.getHint().toString());
		// Back on name search, the same words match no herb.
		assertEquals(0, rows(search(search, "头痛")).size());
	}

	@Test
	public void advancedFiltersNarrowByTheTickedChildrenOfEachHeading() {
		SearchActivity search = (SearchActivity) App.tab(App.start(), 1);
		View panel = search.findViewById(R.id.lyAdvance);
		View advance = search.findViewById(R.id.btnAdvance);
		// The button toggles the panel between VISIBLE and INVISIBLE, not GONE.
		advance.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		advance.performClick();
		assertEquals(View.INVISIBLE, panel.getVisibility());

		CheckBox duxing = box(search, R.id.cbDuxing);
		// Ticking a heading that has no ticked children narrows nothing, so all 45 herbs remain.
		duxing.performClick();
		assertFalse(box(search, R.id.cbDuxingYou).isChecked() || box(search, R.id.cbDuxingWu).isChecked());
		assertEquals(45, rows(search(search, "")).size());
		// Ticking one child unticks its heading and narrows the list to seven herbs.
		box(search, R.id.cbDuxingYou).performClick();
		assertFalse(duxing.isChecked());
		assertEquals(Arrays.asList("【金部】铅丹", "【石部】丹砂", "【石部】雄黄", "【草部】附子", "【草部】半夏", "【菜部】大蒜",
				"【虫部】全蝎"), rows(search(search, "")));

		// Filters under different headings combine: the two ticked children of the second heading,
		// together with the first filter, leave a single herb.
		box(search, R.id.cbYaoxing).performClick();
		box(search, R.id.cbYaoxingLiang).performClick();
		box(search, R.id.cbYaoxingRe).performClick();
		assertEquals(Arrays.asList("【草部】附子"), rows(search(search, "")));

		// Ticking the first heading's other child ticks the heading again and widens the list to
		// four.
		box(search, R.id.cbDuxingWu).performClick();
		assertTrue(duxing.isChecked());
		assertEquals(Arrays.asList("【草部】附子", "【草部】薄荷", "【谷部】薏苡仁", "【木部】肉桂"), rows(search(search, "")));

		box(search, R.id.cbYaoxing).performClick();
		// Ticking a child unticks its heading, and unticking that child ticks the heading back.
		box(search, R.id.cbGuijingSanjiao).performClick();
		assertFalse(box(search, R.id.cbGuijing).isChecked());
		assertEquals(44, rows(search(search, "")).size());
		box(search, R.id.cbGuijingSanjiao).performClick();
		assertTrue(box(search, R.id.cbGuijing).isChecked());
	}

	@Test
	public void backOnTheTabAsksBeforeLeavingAndCancelStays() {
		BencaoActivity main = App.start();
		SearchActivity search = (SearchActivity) App.tab(main, 1);
		// Back sent to the tab's own activity shows the exit dialog, and its negative button
		// closes the dialog without finishing.
		search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// a whole press while the user is in the search field
		search.findViewById(R.id.searchWords).requestFocus();
		// App.pressBack sends the press through the main activity; the dialog must appear and
		// neither activity may finish.
		App.pressBack(main);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(main.isFinishing() || search.isFinishing());
	}

	/** Types the words and taps 查询, then waits for the results. */
	private static SearchResultActivity search(SearchActivity search, String text) {
		AutoCompleteTextView words = (AutoCompleteTextView) search.findViewById(R.id.searchWords);
		words.setText(text);
		// Robolectric keeps the focused view itself: the field a user types in has focus.
		shadowOf(search).setCurrentFocus(words);
		search.findViewById(R.id.btnQuery).performClick();
		SearchResultActivity result = App.next(SearchResultActivity.class);
		App.waitUntil(() -> !result.waitDialog.isShowing());
		return result;
	}

	/**
	 * The result list's row texts, in list order.
	 */
	private static List<String> rows(SearchResultActivity result) {
		return App.rowTexts((ListView) result.findViewById(R.id.ListView01));
	}

	private static CheckBox box(SearchActivity search, int id) {
		return (CheckBox) search.findViewById(id);
	}
}
