/*
 * Tests AdImageUtils, AsyncImageLoader and FontManager against a local HTTP server that is started
 * before and stopped after each test. The server's handler serves one picture's bytes, counts
 * requests per path in hits, and picks its status by path. Each test checks a returned value and,
 * where it matters, how many requests reached the server. picture is volatile so that a test can
 * swap in an empty body that the handler thread sees.
 */
package com.velnonex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.umeng.ad.a.AdImageUtils;
import com.umeng.common.b.g;
import com.velnonex.util.AsyncImageLoader;
import com.velnonex.util.FontManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PublicHelpersTest {
	private HttpServer server;
	private String base;
	/**
	 * Request counts per path, with the query string left out; server threads write them and tests
	 * read them, hence the concurrent map and atomic counters.
	 */
	private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<String, AtomicInteger>();
	private volatile byte[] picture;
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * A server on this machine: /picture gives a picture (without an image content type, as
	 * Android's URLConnection hands every type back as a stream), /cut breaks off after half of it,
	 * /jump redirects, /report and /plain answer 200; anything else is 404. It counts the requests
	 * for each path.
	 */
	@Before
	public void startServer() throws Exception {
		picture = Files.readAllBytes(Paths.get("stubs/pictures/gancao_b.jpg"));
		// Port 0 lets the system choose a free port, which is read back into base after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
			// Only /picture and /cut carry a body; with picture emptied, /picture gets 404, since
			// the status depends on the body's length.
			byte[] body = "/picture".equals(path) || "/cut".equals(path) ? picture : new byte[0];
			exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
			if ("/jump".equals(path)) {
				exchange.getResponseHeaders().add("Location", base + "/landing");
			}
			// /jump gives 302, /picture with bytes gives 200, /report and /plain give 200 with no
			// body, and a path such as /none gives 404.
			int status = "/jump".equals(path) ? 302 : body.length > 0 || "/report".equals(path) || "/plain".equals(path) ? 200 : 404;
			// A length of -1 tells HttpServer that no body follows.
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			// /cut declares the full length but writes only half, so the client sees the stream
			// end early.
			exchange.getResponseBody().write(body, 0, "/cut".equals(path) ? body.length / 2 : body.length);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void loadImageFromWebGivesThePictureOrNull() {
		BitmapDrawable drawable = (BitmapDrawable) AdImageUtils.loadImageFromWeb(base + "/picture");
		// The stub picture is 80 pixels wide, and a 404 yields null.
		assertEquals(80, drawable.getBitmap().getWidth());
		assertNull(AdImageUtils.loadImageFromWeb(base + "/none"));
	}

	@Test
	public void loadCachedImageFetchesOnceThenReadsItsCacheFile() {
		String url = base + "/picture?cached";
		// The cache file is named by g.a applied to the whole URL, query included, so the ?cached
		// suffix keeps this test's file apart from the other tests' files.
		File cached = new File("/sdcard/download/uyun_cache/" + g.a(url));
		cached.delete();
		try {
			assertEquals(80, ((BitmapDrawable) AdImageUtils.loadCachedImage(url)).getBitmap().getWidth());
			assertEquals(80, ((BitmapDrawable) AdImageUtils.loadCachedImage(url)).getBitmap().getWidth());
			// Two loads but one request, so the second load came from the cache file.
			assertEquals(1, hits.get("/picture").get());
			assertTrue(cached.exists());
		} finally {
			cached.delete();
		}
	}

	@Test
	public void loadCachedImageFetchesAgainAfterAFailedDownload() {
		String url = base + "/picture?failed";
		File cached = new File("/sdcard/download/uyun_cache/" + g.a(url));
		cached.delete();
		byte[] served = picture;
		// An empty body makes /picture answer 404, so the first load fails; the second must fetch
		// again rather than reuse anything left from the failure.
		picture = new byte[0];
		try {
			assertNull(AdImageUtils.loadCachedImage(url));
			picture = served;
			assertEquals(80, ((BitmapDrawable) AdImageUtils.loadCachedImage(url)).getBitmap().getWidth());
		} finally {
			cached.delete();
		}
	}

	@Test
	public void aHerbPictureDownloadCutShortLeavesNoFileToShowLater() {
		File stored = new File(System.getProperty("java.io.tmpdir"), "cut_b.jpg");
		List<Drawable> loaded = new ArrayList<Drawable>();
		// The callback must receive null for the cut-short download, and no partial file may
		// remain at the given path.
		new AsyncImageLoader().loadDrawable(base + "/cut", stored.getPath(), loaded::add);
		App.waitUntil(() -> !loaded.isEmpty());
		assertNull(loaded.get(0));
		assertFalse(stored.exists());
	}

	@Test
	public void bothStreamLoadersGiveTheFetchedBytesOrNull() throws Exception {
		// Both loaders must return exactly the served bytes, and each gives null for a 404.
		for (InputStream in : new InputStream[] {AdImageUtils.loadInputStream(base + "/picture", context),
				AdImageUtils.loadImageStream(base + "/picture", context)}) {
			assertArrayEquals(picture, in.readAllBytes());
			in.close();
		}
		assertNull(AdImageUtils.loadInputStream(base + "/none", context));
		assertNull(AdImageUtils.loadImageStream(base + "/none", context));
	}

	@Test
	public void sendReportReachesTheUrl() {
		AdImageUtils.sendReport(base + "/report");
		// sendReport runs in the background, so the test polls until the server has counted a
		// /report request.
		App.waitUntil(() -> hits.containsKey("/report"));
	}

	@Test
	public void fetchUrlGivesTheAddressTheAnswerGivesOrNull() {
		// fetchUrl returns a redirect's Location; a plain 200, or a refused connection on port 1,
		// gives null.
		assertEquals(base + "/landing", AdImageUtils.fetchUrl(base + "/jump"));
		assertNull(AdImageUtils.fetchUrl(base + "/plain"));
		assertNull(AdImageUtils.fetchUrl("http://127.0.0.1:1/refused"));
	}

	@Test
	public void changeFontsGivesEveryTextViewTheFontNestedOnesToo() {
		SoftSettingActivity activity = Robolectric.buildActivity(SoftSettingActivity.class).setup().get();
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		// Clearing face checks that changeFonts creates the typeface when none is set.
		BencaoConst.face = null;
		FontManager.changeFonts(root, activity);
		assertNotNull(BencaoConst.face);
		// both sit in rows nested inside the screen's layout
		int[] texts = {R.id.setting_pic_selectedName, R.id.setting_checkupdate_box};
		for (int id : texts) {
			// A CheckBox is a TextView too, so it must get the same face.
			assertEquals(BencaoConst.face, ((TextView) activity.findViewById(id)).getTypeface());
		}
	}
}
