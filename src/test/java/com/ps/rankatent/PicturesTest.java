package com.ps.rankatent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ps.rankatent.DTO.ProductDTO;
import com.ps.rankatent.activity.DetailsActivity;
import com.ps.rankatent.activity.InquiryActivity;
import com.ps.rankatent.activity.MainActivity;
import com.ps.rankatent.activity.NewsActivity;
import com.ps.rankatent.activity.ProductsActivity;
import com.ps.rankatent.activity.ThemsubcategoryActivity;
import com.ps.rankatent.servic.FolderDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import apiserver.AppTestRunner;

/**
 * Pictures: save and share from the long-press menus and the full-screen pager, and the folder
 * downloads of the product, detail and theme screens, against the catalogue server stand-in.
 */
@RunWith(AppTestRunner.class)
public class PicturesTest {

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void longPressSaveWritesTheCellsPictureAndShareOffersIt() throws Exception {
		ProductsActivity products = canopyProducts(null);
		Object[][] screens = {
				{Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.gridView, 0, "Theme", "theme_cover"},
				{Robolectric.buildActivity(NewsActivity.class).setup().get(), R.id.gridViewNews, 0, "Wedding season offers", "news_offers"},
				{products, R.id.gridViewProduct, 1, "Dome Canopy", "dome_canopy"},
				{details(1), R.id.gdvwdetailpro, 0, "Square Canopy", "square_canopy"},
		};
		for (Object[] screen : screens) {
			Activity activity = (Activity) screen[0];
			String name = (String) screen[3];
			File saved = storage("RankaTent/" + name + ".jpg");
			longPressAndPick(activity, (Integer) screen[1], (Integer) screen[2], R.id.save);
			waitFor(() -> saved.length() > 0 && galleryHolds(saved));
			assertPicture(saved, (String) screen[4]);

			longPressAndPick(activity, (Integer) screen[1], (Integer) screen[2], R.id.share);
			assertSharedChooser(activity, saved);
		}

		// A related product with no pictures shows its name and no picture, also in a cell that
		// showed another product's picture, and its long press opens no menu.
		gardenProducts();
		GridView others = details(0).findViewById(R.id.gdvwdetailpro);
		View cell = others.getAdapter().getView(3, null, others);
		waitFor(() -> ((ImageView) cell.findViewById(R.id.grid_item_image)).getDrawable() != null);
		others.getAdapter().getView(0, cell, others);
		assertEquals("Garden Swing", ((TextView) cell.findViewById(R.id.grid_item_title)).getText().toString());
		assertNull(((ImageView) cell.findViewById(R.id.grid_item_image)).getDrawable());
		waitFor(() -> others.getChildCount() > 0);
		assertTrue(others.getChildAt(0).performLongClick());
	}

	@Test
	public void pagerButtonsActOnThePageShown() throws Exception {
		canopyProducts(null);
		DetailsActivity details = details(0);
		details.findViewById(R.id.mainImgVw).performClick();
		Dialog pager = ShadowDialog.getLatestDialog();
		assertTrue(pager.isShowing());
		((ViewPager) pager.findViewById(R.id.viewer)).setCurrentItem(1);
		idle();

		// Page 1 is the Dome Canopy, whose first picture is prod_img_id 3.
		File saved = storage("RankaTent/3.jpg");
		pager.findViewById(R.id.downloadbtnVp).performClick();
		waitFor(() -> saved.length() > 0 && galleryHolds(saved));
		assertPicture(saved, "dome_canopy");

		pager.findViewById(R.id.shareImagebtnVp).performClick();
		assertSharedChooser(details, saved);

		pager.findViewById(R.id.inquaryonVPbtn).performClick();
		Intent inquiry = shadowOf(details).getNextStartedActivity();
		assertEquals(InquiryActivity.class.getName(), inquiry.getComponent().getClassName());
		assertTrue(MainActivity.imageInquiry.endsWith("/img/dome_canopy.png"));

		// Garden Swing (product 1) has no pictures and so no page: Garden Bower (product 3) is on
		// page 2 and Garden Gazebo (product 4, picture 12) on page 3.
		ProductsActivity garden = gardenProducts();
		((GridView) garden.findViewById(R.id.gridViewProduct)).performItemClick(null, 0, 0);
		DetailsActivity arch = Robolectric.buildActivity(DetailsActivity.class, shadowOf(garden).getNextStartedActivity()).setup().get();
		((GridView) arch.findViewById(R.id.gdvwdetailpro)).performItemClick(null, 2, 2);
		pager = ShadowDialog.getLatestDialog();
		ViewPager viewer = pager.findViewById(R.id.viewer);
		assertEquals(2, viewer.getCurrentItem());
		pager.findViewById(R.id.inquaryonVPbtn).performClick();
		assertEquals(InquiryActivity.class.getName(), shadowOf(arch).getNextStartedActivity().getComponent().getClassName());
		assertTrue(MainActivity.imageInquiry.endsWith("/img/garden%20bower.png"));

		viewer.setCurrentItem(3);
		idle();
		File gazebo = storage("RankaTent/12.jpg");
		pager.findViewById(R.id.downloadbtnVp).performClick();
		waitFor(() -> gazebo.length() > 0 && galleryHolds(gazebo));
		assertPicture(gazebo, "garden_gazebo");
		pager.findViewById(R.id.shareImagebtnVp).performClick();
		assertSharedChooser(arch, gazebo);
	}

	@Test
	public void productsFolderIconDownloadsEveryProductThroughTheService() throws Exception {
		// the products of a category opened before stay out of this download
		Robolectric.buildActivity(ProductsActivity.class, new Intent().putExtra("cat_id", "3").putExtra("subcat_id", "0")
				.putExtra("cat_name", "Stage")).setup();
		waitFor(() -> ProductsActivity.productDTOArrayList.size() == 2);
		ProductsActivity products = canopyProducts("Canopy");
		products.findViewById(R.id.img_download_folder).performClick();
		startService(products);

		File folder = storage("RankaTent/Canopy");
		waitFor(() -> "Images Downloader Successfully.".equals(ShadowToast.getTextOfLatestToast())
				&& new File(folder, "Square Canopy.jpg").length() > 0 && new File(folder, "Dome Canopy.jpg").length() > 0);
		assertEquals(2, folder.list().length);
		assertFalse(storage("RankaTent/Stage").exists());
		assertTrue(galleryHolds(new File(folder, "Dome Canopy.jpg")));
		assertPicture(new File(folder, "Dome Canopy.jpg"), "dome_canopy");

		// Garden Swing has no picture URL, Garden Pergola's does not parse and Garden Bower's is not
		// served: the other pictures keep their own names, and the service stops without success.
		ShadowToast.reset();
		ProductsActivity garden = gardenProducts();
		garden.findViewById(R.id.img_download_folder).performClick();
		FolderDownloadService service = startService(garden);
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertGardenPictures(storage("RankaTent/Garden Theme"));
		assertFalse(ShadowToast.showedToast("Images Downloader Successfully."));
	}

	@Test
	public void detailsFolderIconDownloadsUnderCatalogAppWithProgress() throws Exception {
		canopyProducts("Canopy");
		DetailsActivity details = details(0);
		details.findViewById(R.id.img_download_folder).performClick();
		idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);

		File folder = storage("CatalogApp/Canopy");
		waitFor(() -> new File(folder, "Square Canopy.jpg").length() > 0 && new File(folder, "Dome Canopy.jpg").length() > 0);
		assertFalse(progress.isShowing());
		assertEquals("Folder successfully downloaded.", ShadowToast.getTextOfLatestToast());
		assertEquals(2, folder.list().length);

		// Pictures that cannot be fetched keep their slots: the others keep their own names.
		ShadowToast.reset();
		gardenProducts();
		details(0).findViewById(R.id.img_download_folder).performClick();
		idle();
		Dialog gardenProgress = ShadowDialog.getLatestDialog();
		waitFor(() -> !gardenProgress.isShowing());
		assertGardenPictures(storage("CatalogApp/Garden Theme"));
		assertFalse(ShadowToast.showedToast("Folder successfully downloaded."));
	}

	@Test
	public void themeLongPressSaveDownloadsThatSubcategorysProducts() throws Exception {
		ThemsubcategoryActivity themes = Robolectric.buildActivity(ThemsubcategoryActivity.class,
				new Intent().putExtra("cat_id", "1")).setup().get();
		longPressAndPick(themes, R.id.themgridview, 0, R.id.save);

		File folder = storage("RankaTent/Royal Theme");
		waitFor(() -> new File(folder, "Royal Mandap.jpg").length() > 0 && new File(folder, "Royal Backdrop.jpg").length() > 0
				&& storage("RankaTent/Royal Theme.jpg").length() > 0);
		assertEquals(2, folder.list().length);
		assertFalse(storage("RankaTent/Garden Theme").exists());
		assertPicture(storage("RankaTent/Royal Theme.jpg"), "royal_theme");
		assertPicture(new File(folder, "Royal Mandap.jpg"), "royal_mandap");

		// Pictures that cannot be fetched keep their slots: the others keep their own names.
		ShadowToast.reset();
		themes = Robolectric.buildActivity(ThemsubcategoryActivity.class, new Intent().putExtra("cat_id", "1")).setup().get();
		longPressAndPick(themes, R.id.themgridview, 1, R.id.save);
		assertGardenPictures(storage("RankaTent/Garden Theme"));
		assertFalse(ShadowToast.showedToast("Folder successfully downloaded."));
	}

	/** The products of the Canopy category, loaded into ProductsActivity's static lists. */
	private ProductsActivity canopyProducts(String catName) throws Exception {
		Intent intent = new Intent().putExtra("cat_id", "2").putExtra("subcat_id", "0");
		if (catName != null) {
			intent.putExtra("cat_name", catName);
		}
		ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
		waitFor(() -> ProductsActivity.productDTOArrayList.size() == 2);
		return products;
	}

	/**
	 * The five products of the Garden Theme subcategory, alone in the download list: Garden Swing
	 * has no pictures, Garden Pergola's picture URL holds a space and Garden Bower's is one the
	 * server does not have.
	 */
	private ProductsActivity gardenProducts() throws Exception {
		Intent intent = new Intent().putExtra("cat_id", "1").putExtra("subcat_id", "2").putExtra("cat_name", "Garden Theme");
		ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
		waitFor(() -> ProductsActivity.productDTOArrayList.size() == 5);
		return products;
	}

	/** Of the garden products, only Garden Arch and Garden Gazebo are saved, each with its picture. */
	private static void assertGardenPictures(File folder) throws Exception {
		waitFor(() -> new File(folder, "Garden Arch.jpg").length() > 0 && new File(folder, "Garden Gazebo.jpg").length() > 0);
		List<String> names = Arrays.asList(folder.list());
		names.sort(null);
		assertEquals(List.of("Garden Arch.jpg", "Garden Gazebo.jpg"), names);
		assertPicture(new File(folder, "Garden Arch.jpg"), "garden_arch");
		assertPicture(new File(folder, "Garden Gazebo.jpg"), "garden_gazebo");
	}

	/** The detail screen of a product, as ProductsActivity's item click opens it. */
	private DetailsActivity details(int position) {
		ProductDTO product = ProductsActivity.productDTOArrayList.get(position);
		Intent intent = new Intent().putExtra("title", product.getProduct_name())
				.putExtra("image", product.getImageDTOArrayList().get(0).getImage_url()).putExtra("position", position);
		return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
	}

	private FolderDownloadService startService(Activity activity) {
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(FolderDownloadService.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(FolderDownloadService.class, started).create().startCommand(0, 1).get();
	}

	/** A long press on a grid cell opens the context menu, then the item is picked from it. */
	private void longPressAndPick(Activity activity, int gridId, int position, int itemId) throws Exception {
		GridView grid = activity.findViewById(gridId);
		waitFor(() -> grid.getChildCount() > position);
		assertTrue(grid.getChildAt(position).performLongClick());
		activity.onContextItemSelected(new RoboMenuItem(itemId));
	}

	private void assertSharedChooser(Activity activity, File picture) throws Exception {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
		Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	private static boolean galleryHolds(File file) {
		return ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath());
	}

	/** The saved JPEG shows the picture the stand-in serves under that name (one colour each). */
	private static void assertPicture(File file, String picture) throws Exception {
		URL served = new URL("http://127.0.0.1:" + AppTestRunner.server().port() + "/img/" + picture + ".png");
		int expected = ImageIO.read(served).getRGB(24, 24), actual = ImageIO.read(file).getRGB(24, 24);
		for (int shift = 0; shift <= 16; shift += 8) {
			assertTrue(picture, Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) < 8);
		}
	}

	private static File storage(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(25);
			idle();
		}
	}
}
