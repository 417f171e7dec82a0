/*
 * Drives the app's catalogue screens under Robolectric, with AppTestRunner supplying a recording
 * HTTP server whose logged form fields the tests read back through last. Each test builds an
 * activity and waits for its background load with waitFor, then checks grid contents, started
 * intents and the static inquiry fields on MainActivity. Some tests swap in a throwaway HttpServer
 * from reply, either by running MainActivity's private category task against its URL through
 * reflection or by replacing constants.NEW_URL for the duration. MainActivity.itemsForInquiry and
 * imageInquiry are static, so every test that reads them first sets them or triggers the tap that
 * writes them.
 */
package com.ps.rankatent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ps.rankatent.DTO.CategoryDTO;
import com.ps.rankatent.DTO.GridItem;
import com.ps.rankatent.DTO.ProductDTO;
import com.ps.rankatent.DTO.SubCategoryDTO;
import com.ps.rankatent.activity.DetailsActivity;
import com.ps.rankatent.activity.InquiryActivity;
import com.ps.rankatent.activity.MainActivity;
import com.ps.rankatent.activity.NewsActivity;
import com.ps.rankatent.activity.NewsDetailActivity;
import com.ps.rankatent.activity.ProductsActivity;
import com.ps.rankatent.activity.ThemsubcategoryActivity;
import com.ps.rankatent.adpters.ImageAdapter_offline;
import com.ps.rankatent.servic.constants;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.AppTestRunner;

/**
 * The catalogue jobs through the app's own screens against the catalogue server stand-in:
 * categories, theme subcategories, products, product detail with its picture pager, and news.
 */
@RunWith(AppTestRunner.class)
public class CatalogueTest {

	/**
	 * The Robolectric application, fetched again before each test; used to build intents, reach
	 * system services and resolve resource names.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Granted on the shadow application before each test, so every activity built afterwards
		// already holds the permission.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void categoriesFillTheGridAndATapOpensThemesOrProducts() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = main.findViewById(R.id.gridView);
		// Categories arrive on a background task, so the count is polled rather than asserted at
		// once; four is what the default server answers with.
		waitFor(() -> grid.getAdapter().getCount() == 4);
		assertEquals(List.of("Theme", "Canopy", "Stage", "Gate"), categoryNames(grid));

		// the theme category shows one of the local stag pictures instead of its server picture
		ImageView themePicture = grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item_image);
		// getCreatedFromResId gives the resource id the drawable was built from, and the prefix
		// check accepts any of the stag_ resources rather than one in particular.
		int picture = shadowOf(themePicture.getDrawable()).getCreatedFromResId();
		assertTrue(app.getResources().getResourceEntryName(picture).startsWith("stag_"));

		// Position 0 is Theme, which routes to the theme subcategory screen with only its cat_id.
		grid.performItemClick(null, 0, 0);
		Intent themes = shadowOf(main).getNextStartedActivity();
		assertEquals(ThemsubcategoryActivity.class.getName(), themes.getComponent().getClassName());
		assertEquals("1", themes.getStringExtra("cat_id"));

		// Position 1, Canopy, goes straight to products with subcat_id "0" and its name, which is
		// also stored as the inquiry text.
		grid.performItemClick(null, 1, 1);
		Intent products = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductsActivity.class.getName(), products.getComponent().getClassName());
		assertEquals("2", products.getStringExtra("cat_id"));
		assertEquals("0", products.getStringExtra("subcat_id"));
		assertEquals("Canopy", products.getStringExtra("cat_name"));
		assertEquals("Canopy", MainActivity.itemsForInquiry);

		// Back press raises the exit confirmation; the positive button finishes the activity, and
		// idle runs the work it posts before isFinishing is checked.
		main.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Really Exit?", shadowOf(exit).getTitle().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void offlineTheGridShowsTheEightLocalTilesWhoseTapAsksForAConnectionUntilItIsBack() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow network reports a disconnected Wi-Fi link, so the activity's connectivity
		// check at startup sees no connection.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// Snapshot of the showCategory requests logged so far, compared after the offline taps to
		// prove none was sent.
		int asked = AppTestRunner.server().received("showCategory").size();

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(" You don't have internet connection.", ShadowToast.getTextOfLatestToast());
		GridView grid = main.findViewById(R.id.gridView);
		// The offline adapter serves eight local tiles from resources; index 3 is Canopy.
		assertTrue(grid.getAdapter() instanceof ImageAdapter_offline);
		assertEquals(8, grid.getAdapter().getCount());
		View tile = grid.getAdapter().getView(3, null, grid);
		assertEquals("Canopy", ((TextView) tile.findViewById(R.id.grid_item_title)).getText().toString());
		// A click on the tile view itself and a grid item click give two different toasts, and
		// neither starts an activity.
		tile.performClick();
		assertEquals("Pleas connect to the internet and try again", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(null, 0, 0);
		assertEquals("please Connect to Internet ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(asked, AppTestRunner.server().received("showCategory").size());
		// a long press on a local tile opens no save/share menu
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, tile, 3, 3));

		// back online, a tap on a local tile brings the categories back, whose tap then opens them
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// With the network back, a tap on a local tile reloads the categories from the server
		// instead of opening anything, so no intent is started.
		grid.performItemClick(null, 3, 3);
		waitFor(() -> grid.getAdapter().getCount() == 4);
		assertEquals(List.of("Theme", "Canopy", "Stage", "Gate"), categoryNames(grid));
		assertNull(shadowOf(main).getNextStartedActivity());
		grid.performItemClick(null, 1, 1);
		assertEquals("Canopy", shadowOf(main).getNextStartedActivity().getStringExtra("cat_name"));
	}

	@Test
	public void anEmptyOrFailedCategoryReplyLeavesTheGridAndABrokenRowKeepsTheRowsBeforeIt() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = main.findViewById(R.id.gridView);
		waitFor(() -> grid.getAdapter().getCount() == 4);

		// Three bad replies in turn: an empty array, a 500 carrying a row, and a body that is not
		// JSON; each must leave the four loaded categories in place.
		for (String[] reply : new String[][] {{"200", "[]"}, {"500", "[{\"category_id\":\"9\"}]"}, {"200", "<html>"}}) {
			// Each reply gets its own server, stopped in finally so a failing load cannot leave it
			// bound.
			HttpServer server = reply(Integer.parseInt(reply[0]), reply[1]);
			try {
				loadCategories(main, url(server));
			} finally {
				server.stop(0);
			}
			assertEquals(List.of("Theme", "Canopy", "Stage", "Gate"), categoryNames(grid));
		}

		// The middle row lacks name and image, so parsing ends there: Tents before it is kept,
		// Lights after it is dropped.
		HttpServer server = reply(200, "[{\"category_id\":\"9\",\"category_name\":\"Tents\",\"category_image\":\"u\"},"
				+ "{\"category_id\":\"10\"},{\"category_id\":\"11\",\"category_name\":\"Lights\",\"category_image\":\"u\"}]");
		try {
			loadCategories(main, url(server));
		} finally {
			server.stop(0);
		}
		assertEquals(List.of("Tents"), categoryNames(grid));
	}

	@Test
	public void themeSubcategoriesOfTheCategoryOpenTheirProducts() throws Exception {
		// cat_id "1" is the Theme category in the default server data.
		Intent start = new Intent(app, ThemsubcategoryActivity.class).putExtra("cat_id", "1");
		ThemsubcategoryActivity themes = Robolectric.buildActivity(ThemsubcategoryActivity.class, start).setup().get();
		GridView grid = themes.findViewById(R.id.themgridview);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		// The newest getSubcategory form shows which category_id the screen posted.
		assertEquals("1", last("getSubcategory").get("category_id"));
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((SubCategoryDTO) grid.getAdapter().getItem(i)).getSubCat_name());
		}
		assertEquals(List.of("Royal Theme", "Garden Theme"), names);

		// Preset so the tap appends the subcategory name after an underscore, giving "Theme" + "_"
		// + "Garden Theme".
		MainActivity.itemsForInquiry = "Theme";
		grid.performItemClick(null, 1, 1);
		Intent products = shadowOf(themes).getNextStartedActivity();
		assertEquals(ProductsActivity.class.getName(), products.getComponent().getClassName());
		assertEquals("1", products.getStringExtra("cat_id"));
		// Position 1 of the subcategory grid carries id "2", passed on as subcat_id with the
		// parent cat_id kept.
		assertEquals("2", products.getStringExtra("subcat_id"));
		assertEquals("Garden Theme", products.getStringExtra("cat_name"));
		assertEquals("Theme_Garden Theme", MainActivity.itemsForInquiry);
	}

	@Test
	public void productsOfTheIdsShowTheirFirstPictureAndATapOpensTheDetail() throws Exception {
		ProductsActivity products = openProducts();
		GridView grid = products.findViewById(R.id.gridViewProduct);
		// The products request posts the cat_id and subcat_id extras as cat_id and subcategory_id.
		assertEquals("2", last("getProduct").get("cat_id"));
		assertEquals("0", last("getProduct").get("subcategory_id"));
		// The title is the cat_name extra followed by " products".
		assertEquals("Canopy products", ((TextView) products.findViewById(R.id.title_text)).getText().toString());
		ImageView picture = grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item_image);
		// The first picture loads asynchronously through the image loader, so its drawable is
		// polled for.
		waitFor(() -> picture.getDrawable() != null);

		grid.performItemClick(null, 0, 0);
		Intent detail = shadowOf(products).getNextStartedActivity();
		assertEquals(DetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Square Canopy", detail.getStringExtra("title"));
		// The image extra is the product's first picture URL, and the same string is stored in
		// imageInquiry; the inquiry text becomes "Canopy_Square Canopy".
		assertTrue(detail.getStringExtra("image").endsWith("/img/square_canopy.png"));
		assertEquals(0, detail.getIntExtra("position", -1));
		assertEquals(detail.getStringExtra("image"), MainActivity.imageInquiry);
		assertEquals("Canopy_Square Canopy", MainActivity.itemsForInquiry);

		// a product without pictures shows none, even in a row that showed one, and opens its detail without one
		Intent gates = new Intent(app, ProductsActivity.class).putExtra("cat_id", "4").putExtra("subcat_id", "0").putExtra("cat_name", "Gate");
		// cat_id "4" is Gate, whose first product has a picture and whose second has none.
		ProductsActivity gate = Robolectric.buildActivity(ProductsActivity.class, gates).setup().get();
		GridView gateGrid = gate.findViewById(R.id.gridViewProduct);
		waitFor(() -> gateGrid.getAdapter().getCount() == 2);
		View row = gateGrid.getAdapter().getView(0, null, gateGrid);
		ImageView rowPicture = row.findViewById(R.id.grid_item_image);
		waitFor(() -> rowPicture.getDrawable() != null);
		// Passing the row as convertView must return that same view, so the null drawable checked
		// next proves the recycled row's picture was cleared.
		assertEquals(row, gateGrid.getAdapter().getView(1, row, gateGrid));
		assertEquals("Iron Gate", ((TextView) row.findViewById(R.id.grid_item_title)).getText().toString());
		assertNull(rowPicture.getDrawable());
		// The long press returns true, consuming the event without opening a menu.
		assertTrue(gateGrid.getOnItemLongClickListener().onItemLongClick(gateGrid, row, 1, 1));
		gateGrid.performItemClick(null, 1, 1);
		detail = shadowOf(gate).getNextStartedActivity();
		assertEquals("Iron Gate", detail.getStringExtra("title"));
		// With no pictures the detail gets no image extra and imageInquiry is the empty string.
		assertNull(detail.getStringExtra("image"));
		assertEquals("", MainActivity.imageInquiry);
	}

	@Test
	public void detailShowsTheProductAndOpensThePagerAtTheTappedProduct() throws Exception {
		ProductsActivity products = openProducts();
		((GridView) products.findViewById(R.id.gridViewProduct)).performItemClick(null, 0, 0);
		Intent start = shadowOf(products).getNextStartedActivity();
		// Built from the intent captured off the products grid, so it carries the title, image and
		// position extras.
		DetailsActivity detail = Robolectric.buildActivity(DetailsActivity.class, start).setup().get();

		assertEquals("Square Canopy", ((TextView) detail.findViewById(R.id.fullimageName)).getText().toString());
		assertEquals("Square Canopy Product Detail", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
		ImageView mainPicture = detail.findViewById(R.id.mainImgVw);
		waitFor(() -> mainPicture.getDrawable() != null);
		GridView others = detail.findViewById(R.id.gdvwdetailpro);
		// The lower grid lists the other products only, here just Dome Canopy.
		assertEquals(1, others.getAdapter().getCount());
		assertEquals("Dome Canopy", ((ProductDTO) others.getAdapter().getItem(0)).getProduct_name());

		// Tapping the main picture opens a pager dialog over both products, starting at the
		// position extra, 0.
		mainPicture.performClick();
		Dialog pager = ShadowDialog.getLatestDialog();
		assertTrue(pager.isShowing());
		ViewPager viewer = pager.findViewById(R.id.viewer);
		assertEquals(2, viewer.getAdapter().getCount());
		assertEquals(0, viewer.getCurrentItem());

		// the grid leaves out the chosen product, so its first cell is the second product
		others.performItemClick(null, 0, 0);
		// Looked up again from the latest dialog; grid cell 0 maps to full-list index 1 because
		// the chosen product at index 0 is skipped.
		viewer = ShadowDialog.getLatestDialog().findViewById(R.id.viewer);
		assertEquals(1, viewer.getCurrentItem());

		// The pager's inquiry button passes the detail title as productName and sets imageInquiry
		// to the pager's current product, Dome Canopy at index 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.inquaryonVPbtn).performClick();
		Intent inquiry = shadowOf(detail).getNextStartedActivity();
		assertEquals(InquiryActivity.class.getName(), inquiry.getComponent().getClassName());
		assertEquals("Square Canopy Product Detail", inquiry.getStringExtra("productName"));
		assertTrue(MainActivity.imageInquiry.endsWith("/img/dome_canopy.png"));

		// The quotation button on the detail screen also opens the inquiry screen.
		detail.findViewById(R.id.startqutation).performClick();
		assertEquals(InquiryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newsShowNewestFirstAndATapOpensItsDetail() throws Exception {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		GridView grid = news.findViewById(R.id.gridViewNews);
		// Three news items come from the default server, asserted in their shown order.
		waitFor(() -> grid.getAdapter().getCount() == 3);
		assertEquals(List.of("Wedding season offers", "New canopy range", "Our stall at the trade fair"), newsTitles(grid));

		grid.performItemClick(null, 0, 0);
		Intent start = shadowOf(news).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("Wedding season offers", start.getStringExtra("title"));
		assertTrue(start.getStringExtra("image").endsWith("/img/news_offers.png"));

		// Built from the captured intent, so the title and image extras drive what the detail
		// shows.
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, start).setup().get();
		assertEquals("Wedding season offers", ((TextView) detail.findViewById(R.id.newtitle)).getText().toString());
		ImageView picture = detail.findViewById(R.id.newsDetailiImage);
		waitFor(() -> picture.getDrawable() != null);

		// left while the news load (their task held back): the loading dialog goes with the screen
		ShadowPausedAsyncTask.overrideExecutor(command -> { });
		ActivityController<NewsActivity> left = Robolectric.buildActivity(NewsActivity.class).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Taking the activity through pause, stop and destroy must dismiss the dialog with it.
		left.pause().stop().destroy();
		assertFalse(loading.isShowing());
	}

	@Test
	public void newsKeepTheRowsParsedBeforeABrokenOneAndToastWhenNothingCame() throws Exception {
		// NEW_URL is a static field, so its value is saved and restored in finally for later tests
		// to reach the default server.
		String given = constants.NEW_URL;
		// The first row lacks name and image; only the complete second row, Fair, is expected in
		// the grid.
		HttpServer server = reply(200, "[{\"news_id\":\"1\"},{\"news_id\":\"2\",\"news_name\":\"Fair\",\"news_image\":\"u\"}]");
		try {
			constants.NEW_URL = url(server);
			NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
			GridView grid = news.findViewById(R.id.gridViewNews);
			waitFor(() -> grid.getAdapter().getCount() == 1);
			assertEquals(List.of("Fair"), newsTitles(grid));

			// With the server stopped the next load cannot connect, so it must toast and leave the
			// grid empty.
			server.stop(0);
			NewsActivity failed = Robolectric.buildActivity(NewsActivity.class).setup().get();
			waitFor(() -> "Failed to fetch data!".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(0, ((GridView) failed.findViewById(R.id.gridViewNews)).getAdapter().getCount());
		} finally {
			constants.NEW_URL = given;
			server.stop(0);
		}
	}

	/**
	 * Opens the Canopy products (cat_id "2", no subcategory) and waits for both products before
	 * returning the activity.
	 */
	private ProductsActivity openProducts() throws Exception {
		Intent start = new Intent(app, ProductsActivity.class)
				.putExtra("cat_id", "2").putExtra("subcat_id", "0").putExtra("cat_name", "Canopy");
		ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class, start).setup().get();
		GridView grid = products.findViewById(R.id.gridViewProduct);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("Dome Canopy", ((ProductDTO) grid.getAdapter().getItem(1)).getProduct_name());
		return products;
	}

	/** Runs MainActivity's own category task against another URL and waits for it to end. */
	@SuppressWarnings("unchecked")
	private static void loadCategories(MainActivity main, String url) throws Exception {
		// The nested task is an inner class, so its constructor takes the enclosing MainActivity
		// as its only parameter.
		Constructor<?> task = Class.forName(MainActivity.class.getName() + "$getCategoryAsyntask")
				.getDeclaredConstructor(MainActivity.class);
		task.setAccessible(true);
		// Unchecked cast to the task's declared generic types; execute passes the URL as its
		// single parameter.
		AsyncTask<String, String, JSONArray> load = (AsyncTask<String, String, JSONArray>) task.newInstance(main);
		load.execute(url);
		// Polls the task's own status rather than the grid, since failing replies may leave the
		// grid unchanged.
		waitFor(() -> load.getStatus() == AsyncTask.Status.FINISHED);
	}

	/**
	 * Each adapter item is cast to CategoryDTO, so a ClassCastException is thrown if the offline
	 * adapter is still in place.
	 */
	private static List<String> categoryNames(GridView grid) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((CategoryDTO) grid.getAdapter().getItem(i)).getCategory_name());
		}
		return names;
	}

	/**
	 * Reads titles in adapter order, so comparisons also check the ordering.
	 */
	private static List<String> newsTitles(GridView grid) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			titles.add(((GridItem) grid.getAdapter().getItem(i)).getTitle());
		}
		return titles;
	}

	/**
	 * Returns the newest form logged for the endpoint, failing with the endpoint's name when none
	 * was received.
	 */
	private static Map<String, String> last(String endpoint) {
		List<Map<String, String>> forms = AppTestRunner.server().received(endpoint);
		assertTrue(endpoint + " was not asked", forms.size() > 0);
		return forms.get(forms.size() - 1);
	}

	/** A server on a free loopback port that answers every request with this code and body. */
	private static HttpServer reply(int code, String body) throws Exception {
		// Port 0 lets the system pick a free port, and backlog 0 requests the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The exact byte length is sent as the content length, so the body is written with a
			// fixed length rather than chunked.
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(code, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static String url(HttpServer server) {
		// The trailing slash hits the root context that answers every path.
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Lets background tasks and Picasso finish, running what they post, until the condition holds. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Fifteen-second deadline; each pass sleeps 25 ms of real time for worker threads, then
		// advances the paused main looper by 100 ms so posted results run.
		long deadline = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private static void idle() {
		// Runs every main-looper task already due without moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
