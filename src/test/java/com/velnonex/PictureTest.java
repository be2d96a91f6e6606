/*
 * Robolectric tests of herb pictures. They cover fetching in each of the three qualities, storing
 * under BencaoConst.IMAGE_PATH and showing the stored file offline, and a large download. They
 * also cover the failed picture offline, the no-picture and unknown-picture cases, and CBean's
 * values against environment variables. Expected bytes come from stubs/pictures, and every test
 * that turns the network off turns it back on at its end.
 */
package com.velnonex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.velnonex.bean.CBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

	@Test
	public void aPictureIsFetchedInTheChosenQualityAndThenShownFromItsFileOffline() throws Exception {
		// These widths belong to quality indexes 0, 1 and 2, as shownWidth describes.
		int[] widths = {40, 80, 160};
		for (int quality = 0; quality < 3; quality++) {
			// The app starts fresh for each quality, and the index is set before a herb is opened,
			// so the expected name is "huangqi" plus that quality's PIC_TYPE suffix.
			BencaoActivity main = App.start();
			BencaoConst.PIC_TYPE_SELECTED_INDEX = quality;
			String name = "huangqi" + BencaoConst.PIC_TYPE[quality];
			File stored = new File(BencaoConst.IMAGE_PATH, name);
			ImageView picture = (ImageView) App.openHerb(main, VHerbDetailActivity.class, 1).findViewById(R.id.v_detail_image);
			// The picture loads asynchronously, so the test polls until a drawable is set.
			App.waitUntil(() -> picture.getDrawable() != null);
			// The stored file must equal the stub file of the same name byte for byte, and that
			// name serves as the failure message.
			assertArrayEquals(name, Files.readAllBytes(new File("stubs/pictures", name).toPath()), Files.readAllBytes(stored.toPath()));
			assertEquals(widths[quality], shownWidth(picture));

			// Offline, the other detail screen must show the same width from the stored file
			// without any toast.
			Network.set(false);
			BencaoConst.READ_MODEL_SELECTED = BencaoConst.READ_MODEL_MORDEN;
			ImageView again = (ImageView) App.openHerb(main, HerbDetailActivity.class, 1).findViewById(R.id.detail_image);
			assertEquals(widths[quality], shownWidth(again));
			assertNull(ShadowToast.getLatestToast());
			Network.set(true);
		}
	}

	@Test
	public void aPictureLargerThanTheStreamsFirstBufferIsShownOnItsFirstView() throws Exception {
		BencaoActivity main = App.start();
		// noise keeps the JPEG some 600 KB, more than the socket takes in before the app reads it
		BufferedImage image = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
		// A fixed seed makes the noise, and with it the file size, the same on every run.
		Random random = new Random(1);
		for (int x = 0; x < 1000; x++) {
			for (int y = 0; y < 1000; y++) {
				image.setRGB(x, y, random.nextInt());
			}
		}
		// The name uses the current quality's suffix so that it matches the 'bigone' picture name
		// given to the herb below.
		File served = new File("target/pictures", "bigone" + BencaoConst.PIC_TYPE[BencaoConst.PIC_TYPE_SELECTED_INDEX]);
		ImageIO.write(image, "jpg", served);
		App.changeDatabase("UPDATE herb SET pic = 'bigone' WHERE name = '当归'");
		VHerbDetailActivity detail = App.openHerb(main, VHerbDetailActivity.class, 3);
		ImageView picture = (ImageView) detail.findViewById(R.id.v_detail_image);
		App.waitUntil(() -> picture.getDrawable() != null);
		// The full 1000-pixel width shows that the whole file was read, not only its first part.
		assertEquals(1000, shownWidth(picture));
		// After idling, the screen's text view must be shown as well.
		shadowOf(Looper.getMainLooper()).idle();
		App.assertShown(detail.findViewById(R.id.tv));
	}

	@Test
	public void withoutANetworkNothingIsFetchedAndTheFailedPictureShows() {
		BencaoActivity main = App.start();
		Network.set(false);
		for (Class<? extends android.app.Activity> screen : new Class[] {VHerbDetailActivity.class, HerbDetailActivity.class}) {
			// Reading mode 1 goes with VHerbDetailActivity and mode 2 with HerbDetailActivity, and
			// each screen has its own image id.
			BencaoConst.READ_MODEL_SELECTED = screen == VHerbDetailActivity.class ? 1 : 2;
			android.app.Activity detail = App.openHerb(main, screen, 0);
			ImageView picture = (ImageView) detail.findViewById(
					screen == VHerbDetailActivity.class ? R.id.v_detail_image : R.id.detail_image);
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_invalid), ShadowToast.getTextOfLatestToast());
			// The failed picture is recognized by the resource id it was created from.
			assertEquals(R.drawable.load_pic_failed, shadowOf(picture.getDrawable()).getCreatedFromResId());
		}
		// Nothing is stored for herb 0's picture while offline.
		assertFalse(new File(BencaoConst.IMAGE_PATH, "gancao_b.jpg").exists());
		Network.set(true);
	}

	@Test
	public void aModernHerbWithoutAPictureShowsNoPicAndOneTheServerLacksShowsTheFailedPicture() {
		BencaoActivity main = App.start();
		BencaoConst.READ_MODEL_SELECTED = BencaoConst.READ_MODEL_MORDEN;
		// Herb 3 in this mode has no picture, so it shows no_pic and the pic_not_found toast
		// without a download.
		ImageView none = (ImageView) App.openHerb(main, HerbDetailActivity.class, 3).findViewById(R.id.detail_image);
		assertEquals(R.drawable.no_pic, shadowOf(none.getDrawable()).getCreatedFromResId());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pic_not_found), ShadowToast.getTextOfLatestToast());

		// Pointing the herb at a picture name that cannot be fetched makes the asynchronous load
		// end with load_pic_failed.
		App.changeDatabase("UPDATE herb SET pic = 'missing' WHERE name = '甘草'");
		ImageView failed = (ImageView) App.openHerb(main, HerbDetailActivity.class, 0).findViewById(R.id.detail_image);
		App.waitUntil(() -> failed.getDrawable() != null);
		assertEquals(R.drawable.load_pic_failed, shadowOf(failed.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void cBeanGivesTheCodecStandInsSettings() {
		// Each CBean value must equal its environment variable, and an unset variable compares as
		// null.
		assertEquals(System.getenv("CODEC_PIC_URL"), CBean.getPicUrl("黄芪"));
		assertEquals(System.getenv("CODEC_VERSION_URL"), CBean.getVersion());
		assertEquals(System.getenv("CODEC_APK_URL"), CBean.getApk());
	}

	/** The width of the shown picture: the placeholders of the three qualities are 40, 80 and 160 wide. */
	private static int shownWidth(ImageView picture) {
		return ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth();
	}
}
