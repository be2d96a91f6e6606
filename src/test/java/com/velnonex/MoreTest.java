/*
 * Robolectric tests of the More tab. They check that its three rows open their screens, and that
 * the software settings are written to the app's config and read back on a fresh launch. They also
 * check that account rows bind on a tap and unbind only through a confirm dialog, and that each
 * detail screen's share icon hands UMSnsService a text and a picture. Each test starts the app
 * with App.start and moves between activities with App.tab and App.next.
 */
package com.velnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.api.sns.UMSnsService;
import com.umeng.api.sns.UMSnsService.SHARE_TO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@Test
	public void eachRowOfTheMoreTabOpensItsScreen() {
		// Tab index 4 is the More tab, the same index that openSettings and openAccounts use.
		MoreActivity more = (MoreActivity) App.tab(App.start(), 4);
		// rows and screens are parallel arrays: clicking rows[i] must lead to screens[i].
		int[] rows = {R.id.option_soft_setting, R.id.option_share_setting, R.id.option_about};
		Class<?>[] screens = {SoftSettingActivity.class, ShareSettingsActivity.class, PrefaceActivity.class};
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			// asSubclass turns the Class<?> into a Class<? extends Activity> for App.next, and
			// throws ClassCastException for an entry that is not an Activity.
			App.next(screens[i].asSubclass(Activity.class));
		}
	}

	@Test
	public void softwareSettingsAreSavedAndRestoredAtTheNextStart() {
		// The defaults checked first are automatic update checks on and the middle picture
		// quality, index 1 of the three dialog items below.
		SoftSettingActivity settings = openSettings(App.start());
		CheckBox autoCheck = (CheckBox) settings.findViewById(R.id.setting_checkupdate_box);
		assertTrue(autoCheck.isChecked());
		assertEquals("清晰", text(settings, R.id.setting_pic_selectedName));
		// Clicking the row, not the box, toggles the box, and the new state is stored as the
		// string "false" under the config key.
		settings.findViewById(R.id.setting_checkupdate).performClick();
		assertFalse(autoCheck.isChecked());
		assertEquals("false", App.config(BencaoConst.CONFIG_NAME_SOFT_AUTO_CHECKUPDATE));
		settings.findViewById(R.id.setting_pic).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("小图", "清晰", "大图"), Arrays.asList(shadowOf(dialog).getItems()));
		// clickOnItem(2) picks the third item; both the shown label and the stored index, kept as
		// the string "2", follow the choice.
		shadowOf(dialog).clickOnItem(2);
		assertEquals("大图", text(settings, R.id.setting_pic_selectedName));
		assertEquals("2", App.config(BencaoConst.CONFIG_NAME_PIC_TYPE_SELECTED_INDEX));

		// App.launch starts the app again, so this second settings screen must read both values
		// back from the config; BencaoConst.PIC_TYPE_SELECTED_INDEX holds the loaded index as an
		// int.
		SoftSettingActivity again = openSettings(App.launch());
		assertFalse(((CheckBox) again.findViewById(R.id.setting_checkupdate_box)).isChecked());
		assertEquals("大图", text(again, R.id.setting_pic_selectedName));
		assertEquals(2, BencaoConst.PIC_TYPE_SELECTED_INDEX);
	}

	@Test
	public void accountsBindWhenTappedAndUnbindOnlyAfterConfirming() {
		BencaoActivity main = App.start();
		Context app = RuntimeEnvironment.getApplication();
		ShareSettingsActivity share = openAccounts(main);
		for (int label : new int[] {R.id.share_txt_sina, R.id.share_txt_renren, R.id.share_txt_qq}) {
			assertEquals("未绑定", text(share, label));
		}
		share.findViewById(R.id.share_setting_sina).performClick();
		// Idling the main looper runs the work the bind posted before its label is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已绑定", text(share, R.id.share_txt_sina));
		// A bound account's label also switches to the second_text colour.
		assertEquals(app.getColor(R.color.second_text), ((TextView) share.findViewById(R.id.share_txt_sina)).getCurrentTextColor());
		assertEquals("未绑定", text(share, R.id.share_txt_qq));

		// A second tap on a bound account asks for confirmation instead of unbinding at once.
		share.findViewById(R.id.share_setting_sina).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要取消帐号绑定？", shadowOf(dialog).getMessage().toString());
		// The negative button cancels, so the account stays authorized.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(UMSnsService.isAuthorized(app, SHARE_TO.SINA));
		// Only the positive button unbinds; the label then reads unbound both here and on a newly
		// opened accounts screen.
		share.findViewById(R.id.share_setting_sina).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(UMSnsService.isAuthorized(app, SHARE_TO.SINA));
		assertEquals("未绑定", text(share, R.id.share_txt_sina));
		assertEquals("未绑定", text(openAccounts(main), R.id.share_txt_sina));

		// With no network, a tap on the qq row shows the network_invalid toast and leaves TENC
		// unauthorized; the network is switched back on at the end for later tests.
		Network.set(false);
		share.findViewById(R.id.share_setting_qq).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.network_invalid), ShadowToast.getTextOfLatestToast());
		assertFalse(UMSnsService.isAuthorized(app, SHARE_TO.TENC));
		Network.set(true);
	}

	@Test
	public void eachDetailScreenSharesItsScreenshotBesideTheWelcomePicture() throws Exception {
		BencaoActivity main = App.start();
		KnowledgeActivity knowledge = (KnowledgeActivity) App.tab(main, 3);
		App.click((ListView) knowledge.findViewById(R.id.ListView01), 0);
		// The three screens are a knowledge detail, the herb detail in the starting reading mode,
		// and the herb detail opened after READ_MODEL_MORDEN is set, the last two both at herb 3.
		Activity[] screens = {App.next(KnowledgeDetailActivity.class),
				App.openHerb(main, VHerbDetailActivity.class, 3), null};
		BencaoConst.READ_MODEL_SELECTED = BencaoConst.READ_MODEL_MORDEN;
		screens[2] = App.openHerb(main, HerbDetailActivity.class, 3);
		String content = RuntimeEnvironment.getApplication().getString(R.string.weibo_default_content);
		for (Activity screen : screens) {
			// Sharing all nulls resets what UMSnsService last recorded, so the offline tap is
			// judged on its own result.
			UMSnsService.share(null, null, null, null);
			Network.set(false);
			// Offline, a tap on the share icon leaves no shared picture.
			screen.findViewById(R.id.share_icon).performClick();
			assertNull(UMSnsService.getSharedPicture());
			Network.set(true);
			screen.findViewById(R.id.share_icon).performClick();
			assertEquals(content, UMSnsService.getSharedText());
			// The shared picture arrives as encoded image bytes, decoded here with ImageIO.
			BufferedImage picture = ImageIO.read(new ByteArrayInputStream(UMSnsService.getSharedPicture()));
			int width = screen.getWindowManager().getDefaultDisplay().getWidth();
			int height = screen.getWindowManager().getDefaultDisplay().getHeight();
			// the welcome picture, 120 x 200, is scaled to the screenshot's height, then both are halved
			assertEquals((width + 120 * height / 200) / 2, picture.getWidth(), 1);
			assertEquals(height / 2, picture.getHeight(), 1);
		}
	}

	/**
	 * Opens the software settings row of the More tab and returns the activity it started.
	 */
	private static SoftSettingActivity openSettings(BencaoActivity main) {
		App.tab(main, 4).findViewById(R.id.option_soft_setting).performClick();
		return App.next(SoftSettingActivity.class);
	}

	private static ShareSettingsActivity openAccounts(BencaoActivity main) {
		App.tab(main, 4).findViewById(R.id.option_share_setting).performClick();
		return App.next(ShareSettingsActivity.class);
	}

	/**
	 * Reads a view's text as a String; the id must belong to a TextView on that activity.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
