/*
 * Runs every drawer screen under Robolectric and checks the parts they share: the 13 drawer
 * entries and the header toggles, the call and blink buttons, the rate fallback, the plain text
 * screens, the brochure copy and its content provider, the calculator table, and the crash-report
 * and login setup. Each screen is built from an intent by start(), which also clears the
 * permission request MainActivity fires. Each click is then checked against the next started
 * intent through assertStarted(). The drawer and brochure tests depend on ENTRIES and BROCHURE, so
 * a change to the drawer order or file name must be made there too.
 */
package com.ps.rankatent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ps.rankatent.activity.AboutUs;
import com.ps.rankatent.activity.BaseActivity;
import com.ps.rankatent.activity.CalculatorActivity;
import com.ps.rankatent.activity.CalenderActivity;
import com.ps.rankatent.activity.CertificateActivity;
import com.ps.rankatent.activity.DetailsActivity;
import com.ps.rankatent.activity.DownloadBrochureActivity;
import com.ps.rankatent.activity.FeedbackActivity;
import com.ps.rankatent.activity.HistoryActivity;
import com.ps.rankatent.activity.InquiryActivity;
import com.ps.rankatent.activity.MainActivity;
import com.ps.rankatent.activity.MonthDetailActivity;
import com.ps.rankatent.activity.NewsActivity;
import com.ps.rankatent.activity.NewsDetailActivity;
import com.ps.rankatent.activity.ProductsActivity;
import com.ps.rankatent.activity.ThemsubcategoryActivity;
import com.ps.rankatent.activity.contactusActivity;
import com.ps.rankatent.pdfcopy.FileProvider;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import apiserver.AppTestRunner;

/**
 * The shared frame: drawer, header buttons, share and rate, the plain screens, the brochure and its
 * provider, the calculator, and the app's start.
 */
@RunWith(AppTestRunner.class)
public class FrameTest {

	/**
	 * The store's market URI, which the drawer's rate entry (position 6) is expected to open.
	 */
	private static final String MARKET = "market://details?id=com.ps.rankatent";
	/**
	 * Web form of the store link, which the rate entry opens only when nothing resolves the market
	 * URI.
	 */
	private static final String WEB = "http://play.google.com/store/apps/details?id=com.ps.rankatent";
	/**
	 * Content URI for the brochure, formed by appending the PDF's file name to the provider's base
	 * URI.
	 */
	private static final Uri BROCHURE = Uri.withAppendedPath(FileProvider.CONTENT_URI, "rankatentsuppliers.pdf");

	/** What each of the 13 drawer positions starts: a screen, the share chooser, or the store link. */
	private static final Object[] ENTRIES = { MainActivity.class, AboutUs.class, NewsActivity.class,
			DownloadBrochureActivity.class, CertificateActivity.class, Intent.ACTION_CHOOSER, MARKET,
			InquiryActivity.class, FeedbackActivity.class, contactusActivity.class, CalculatorActivity.class,
			CalenderActivity.class, HistoryActivity.class };

	/**
	 * Shared by the helpers below to build intents and reach the package manager and shadows.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Every screen with a drawer, with the extras its onCreate reads. */
	private List<Intent> screens() {
		// MonthDetailActivity reads a Calendar stored under "ARRAYLIST" inside a bundle passed as
		// the "BUNDLE" extra.
		Bundle month = new Bundle();
		month.putSerializable("ARRAYLIST", Calendar.getInstance());
		List<Intent> screens = new ArrayList<>();
		for (Class<?> c : new Class<?>[] { MainActivity.class, AboutUs.class, BaseActivity.class,
				CertificateActivity.class, CalculatorActivity.class, CalenderActivity.class, HistoryActivity.class,
				InquiryActivity.class, NewsActivity.class, contactusActivity.class, FeedbackActivity.class }) {
			screens.add(new Intent(app, c));
		}
		screens.add(new Intent(app, MonthDetailActivity.class).putExtra("BUNDLE", month));
		// The image URL points at the local test server on its current port, so loading it makes
		// no outside request.
		screens.add(new Intent(app, NewsDetailActivity.class).putExtra("title", "Fair").putExtra("image",
				"http://127.0.0.1:" + AppTestRunner.server().port() + "/none.png"));
		screens.add(new Intent(app, ProductsActivity.class).putExtra("cat_id", "2").putExtra("subcat_id", "0")
				.putExtra("cat_name", "Canopy"));
		screens.add(new Intent(app, ThemsubcategoryActivity.class).putExtra("cat_id", "1"));
		screens.add(new Intent(app, DetailsActivity.class).putExtra("title", "Gate").putExtra("image", "x")
				.putExtra("position", 0));
		return screens;
	}

	private static Activity start(Intent intent) {
		try {
			// The activity class comes from the intent's component, so one helper builds any
			// screen with its own extras; setup() runs it through create, start and resume.
			Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			shadowOf(a).clearNextStartedActivities(); // MainActivity asks for the storage permission
			return a;
		} catch (ClassNotFoundException e) {
			// Turns a bad class name into a test failure rather than a checked exception.
			throw new AssertionError(e);
		}
	}

	/**
	 * Checks a started intent in one of three ways, chosen by the type of expected: a Class
	 * compares the target component, ACTION_CHOOSER checks a share chooser wrapping an ACTION_SEND
	 * with a store link, and any other value must be a VIEW intent with that exact data string.
	 */
	private static void assertStarted(String where, Object expected, Intent next) {
		assertNotNull(where, next);
		if (expected instanceof Class) {
			// When the intent has no component, its toString is compared so the failure message
			// shows what actually started.
			assertEquals(where, ((Class<?>) expected).getName(),
					next.getComponent() == null ? next.toString() : next.getComponent().getClassName());
		} else if (Intent.ACTION_CHOOSER.equals(expected)) {
			assertEquals(where, Intent.ACTION_CHOOSER, next.getAction());
			Intent shared = next.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(where, Intent.ACTION_SEND, shared.getAction());
			assertTrue(where, shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?"));
		} else {
			assertEquals(where, Intent.ACTION_VIEW, next.getAction());
			assertEquals(where, expected, next.getDataString());
		}
	}

	/** Clicks a header toggle and lets the drawer slide; answers whether the drawer is open. */
	private static boolean toggle(Activity a, int id) {
		a.findViewById(id).performClick();
		DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
		// 40 steps of 20 ms give the slide 800 ms of looper time, and computeScroll drives the
		// drawer's scroller at each step so the animation can finish.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
		return drawer.isDrawerOpen(Gravity.LEFT);
	}

	@Test
	public void drawerEntriesOpenTheirScreensAndTogglesOpenAndCloseItOnEveryScreen() {
		for (Intent screen : screens()) {
			Activity a = start(screen);
			String name = a.getClass().getSimpleName();
			ListView list = a.findViewById(R.id.left_drawer);
			// Every screen must list exactly as many drawer rows as ENTRIES has, so ENTRIES stays
			// in step with the drawer adapter.
			assertEquals(name, ENTRIES.length, list.getCount());
			for (int i = 0; i < ENTRIES.length; i++) {
				// No row view is passed; position and id are both i, which is all the click
				// listener is given to choose from.
				list.performItemClick(null, i, i);
				assertStarted(name + " entry " + i, ENTRIES[i], shadowOf(a).getNextStartedActivity());
			}
			// The open toggle goes first so that the close toggle has an open drawer to close.
			assertTrue(name, toggle(a, R.id.togglebutton1));
			assertFalse(name, toggle(a, R.id.togglebutton));
		}
	}

	@Test
	public void drawerIconsOpenTheSameThroughTheAdapterAndFinishTheCategoryScreen() {
		MainActivity main = (MainActivity) start(new Intent(app, MainActivity.class));
		ListView list = main.findViewById(R.id.left_drawer);
		for (int i = 0; i < ENTRIES.length; i++) {
			// Builds each row fresh from the adapter, so the icon's own click listener is tested
			// rather than the list's item click.
			View row = list.getAdapter().getView(i, null, list);
			row.findViewById(R.id.imageViewIcon).performClick();
			// For position 6 the icon's listener is expected to start a web link with a different
			// package id than the drawer list's market link.
			Object expected = i == 6 ? "http://play.google.com/store/apps/details?id=com.example.rankatent" : ENTRIES[i];
			assertStarted("icon " + i, expected, shadowOf(main).getNextStartedActivity());
		}
		// After the icon clicks MainActivity is expected to have finished itself.
		assertTrue(main.isFinishing());
	}

	@Test
	public void headerCallsBlinksAndOpensTheCalculatorOnEveryScreen() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // MainActivity asks no more
		for (Intent screen : screens()) {
			Activity a = start(screen);
			String name = a.getClass().getSimpleName();
			// without the call permission the tap asks for it and calls nobody
			a.findViewById(R.id.callusbtn).performClick();
			// The permission request is the only started intent, so the next poll must find none
			// and no call was placed.
			assertEquals(name, "android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
			assertNull(name, shadowOf(a).getNextStartedActivity());
			assertArrayEquals(name, new String[]{Manifest.permission.CALL_PHONE},
					shadowOf(a).getLastRequestedPermission().requestedPermissions);
			shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
			a.findViewById(R.id.callusbtn).performClick();
			// Withdrawn again right after the tap so the next screen in the loop also starts
			// without it and meets the request path first.
			shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
			Intent call = shadowOf(a).getNextStartedActivity();
			assertEquals(name, Intent.ACTION_CALL, call.getAction());
			assertEquals(name, "tel", call.getData().getScheme());
			if (a instanceof CalculatorActivity || a instanceof contactusActivity || a instanceof FeedbackActivity) {
				continue; // no blinking image of their own: Calculator is the target, the others show BaseActivity's
			}
			if (!(a instanceof BaseActivity)) {
				assertTrue(name, ((AnimationDrawable) a.findViewById(R.id.callusbtn).getBackground()).isRunning());
			}
			View blink = a.findViewById(R.id.blinkimg);
			assertTrue(name, ((AnimationDrawable) blink.getBackground()).isRunning());
			blink.performClick();
			assertStarted(name + " blink", CalculatorActivity.class, shadowOf(a).getNextStartedActivity());
		}
	}

	@Test
	public void rateFallsBackToTheWebLinkWhenNoStoreAppAnswers() {
		Activity a = start(new Intent(app, AboutUs.class));
		// Robolectric now refuses to start intents that no registered activity resolves; the
		// market URI has none, while the web URL gets a browser entry below, which forces the
		// fallback.
		shadowOf(app).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "com.example.browser.Web";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);

		((ListView) a.findViewById(R.id.left_drawer)).performItemClick(null, 6, 6);
		assertStarted("rate", WEB, shadowOf(a).getNextStartedActivity());
		// The toast text begins with a space, so the comparison must keep it.
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Walks the view tree depth first and collects the text of every TextView, including buttons
	 * and edit fields, which are TextView subclasses.
	 */
	private static List<String> texts(View v, List<String> into) {
		if (v instanceof TextView) {
			into.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), into);
			}
		}
		return into;
	}

	@Test
	public void plainScreensShowTheirContentInTheFrame() {
		// Each case lists the screen class, its expected header title, then string resources that
		// must appear somewhere under the drawer layout; BaseActivity shows an empty title with
		// the about text.
		Object[][] cases = { { AboutUs.class, "About Us", R.string.about_text },
				{ BaseActivity.class, "", R.string.about_text },
				{ CertificateActivity.class, "Certificate", R.string.certificate_text },
				{ contactusActivity.class, "Contact Us", R.string.contact_phone, R.string.contact_email,
						R.string.contact_address } };
		for (Object[] c : cases) {
			Activity a = start(new Intent(app, (Class<?>) c[0]));
			assertEquals(c[1], ((TextView) a.findViewById(R.id.title_text)).getText().toString());
			List<String> shown = texts(a.findViewById(R.id.drawer_layout), new ArrayList<>());
			for (int i = 2; i < c.length; i++) {
				assertTrue(c[1] + " shows " + a.getString((Integer) c[i]), shown.contains(a.getString((Integer) c[i])));
			}
		}

		Activity certificate = start(new Intent(app, CertificateActivity.class));
		// Back on the certificate screen is expected to start MainActivity and finish itself.
		certificate.onBackPressed();
		assertStarted("back", MainActivity.class, shadowOf(certificate).getNextStartedActivity());
		assertTrue(certificate.isFinishing());
	}

	private static byte[] read(InputStream in) throws Exception {
		// try-with-resources closes the stream even when reading fails.
		try (InputStream s = in) {
			return s.readAllBytes();
		}
	}

	@Test
	public void brochureIsCopiedFromTheAssetsAndOpenedThroughItsContentUri() throws Exception {
		// Creating the provider is what copies the asset into the files folder, so the copy is
		// read only after this line.
		Robolectric.setupContentProvider(FileProvider.class, "com.example.rankatent.files");
		byte[] asset = read(app.getAssets().open("rankatentsuppliers.pdf"));
		File copy = new File(app.getFilesDir(), "rankatentsuppliers.pdf");
		assertArrayEquals(asset, read(new FileInputStream(copy)));
		// A PDF starts with the bytes "%PDF", which shows the asset read is the real brochure.
		assertEquals("%PDF", new String(asset, 0, 4, "US-ASCII"));

		ContentResolver resolver = app.getContentResolver();
		// The query answers with the OpenableColumns DISPLAY_NAME and SIZE for the one file.
		try (Cursor c = resolver.query(BROCHURE, null, null, null, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("rankatentsuppliers.pdf", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(asset.length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
		}
		// The descriptor stays open: closing one here needs java.io opened to Robolectric.
		assertArrayEquals(asset, read(new FileInputStream(resolver.openFileDescriptor(BROCHURE, "r").getFileDescriptor())));

		// Built with no extras; on start it hands the brochure URI to a PDF viewer with read
		// permission granted, then finishes.
		Activity brochure = Robolectric.buildActivity(DownloadBrochureActivity.class).setup().get();
		Intent viewer = shadowOf(brochure).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(BROCHURE, viewer.getData());
		assertEquals("application/pdf", viewer.getType());
		assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertTrue(brochure.isFinishing());

		// With unresolvable intents refused, no PDF viewer exists, so the screen shows a toast,
		// starts nothing and still finishes.
		shadowOf(app).checkActivities(true);
		brochure = Robolectric.buildActivity(DownloadBrochureActivity.class).setup().get();
		assertNull(shadowOf(brochure).getNextStartedActivity());
		assertEquals("No application found to open the brochure", ShadowToast.getTextOfLatestToast());
		assertTrue(brochure.isFinishing());
	}

	@Test
	public void providerRefusesPathsOutsideItsFolderBadModesAndChanges() throws Exception {
		FileProvider provider = Robolectric.setupContentProvider(FileProvider.class, "com.example.rankatent.files");
		// A path climbing out of the provider's folder with ".." must be refused even when it
		// names an existing app file.
		assertThrows(FileNotFoundException.class, () -> provider.openFile(
				Uri.parse("content://com.example.rankatent.files/../shared_prefs/Ranka%20tent.xml"), "r"));
		// Only recognised open modes are accepted; "x" is rejected as an argument error.
		assertThrows(IllegalArgumentException.class, () -> provider.openFile(BROCHURE, "x"));
		assertThrows(UnsupportedOperationException.class, () -> provider.insert(BROCHURE, new ContentValues()));
		assertThrows(UnsupportedOperationException.class, () -> provider.delete(BROCHURE, null, null));
	}

	/**
	 * Joins the cell texts of each table row with single spaces; every child must be a TableRow of
	 * TextViews or the casts throw.
	 */
	private static List<String> rows(TableLayout table) {
		List<String> rows = new ArrayList<>();
		for (int r = 0; r < table.getChildCount(); r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			StringBuilder s = new StringBuilder();
			for (int c = 0; c < row.getChildCount(); c++) {
				s.append(c == 0 ? "" : " ").append(((TextView) row.getChildAt(c)).getText());
			}
			rows.add(s.toString());
		}
		return rows;
	}

	@Test
	public void calculatorShowsTheRowOfASizeAndEverySizeOfASiling() {
		CalculatorActivity calc = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
		Spinner size = calc.findViewById(R.id.sizeSpiner);
		Spinner siling = calc.findViewById(R.id.silingSpiner);
		TableLayout table = calc.findViewById(R.id.ShowResult);

		size.setSelection(15);
		// Spinner selection callbacks are posted to the main looper, so it is idled before the
		// table is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("30*90", size.getSelectedItem());
		assertEquals(List.of("30*90 12 21 32"), rows(table));

		// Choosing a siling adds a second row while the size's row stays first.
		siling.setSelection(11);
		shadowOf(Looper.getMainLooper()).idle();
		// Siling items are Integer values, not strings, so the comparison uses 12.
		assertEquals(12, siling.getSelectedItem());
		assertEquals(List.of("30*90 12 21 32", "45*60 12 20 31"), rows(table));

		// each side's columns step evenly, 75*75 and the 150 row included
		size.setSelection(41);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("75*75 25 36 60"), rows(table));
		size.setSelection(92);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("150*165 110 132 241"), rows(table));
		// Here the siling choice leaves one row in the table, replacing the earlier 150*165 row.
		siling.setSelection(67);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("150*195 130 154 283"), rows(table));
	}

	@Test
	public void appSetsUpCrashReportsAndMainActivityLogsIn() {
		assertEquals("developer@mail.example", ACRA.getConfig().mailTo());
		assertNotNull(ACRA.getErrorReporter());
		// The session starts logged out; starting MainActivity is what logs it in, so this check
		// must come before start().
		assertFalse(MyApps.sessionManager.isLogin());
		start(new Intent(app, MainActivity.class));
		assertTrue(MyApps.sessionManager.isLogin());
	}
}
