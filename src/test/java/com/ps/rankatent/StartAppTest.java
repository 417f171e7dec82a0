/*
 * Checks that launching the app resolves to MainActivity and that its first screen fills from the
 * server AppTestRunner starts. The test reads the launch intent from the package manager and
 * builds that activity through its whole startup. It then polls the category grid until the
 * adapter has items or ten seconds pass, idling the main looper between tries. Finally it collects
 * grid category names and drawer entry names, prints them with the header text, and asserts on
 * both.
 */
package com.ps.rankatent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ps.rankatent.DTO.CategoryDTO;
import com.ps.rankatent.DTO.ObjectDrawerItem;
import com.ps.rankatent.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apiserver.AppTestRunner;

/**
 * Starts the app the way a phone does: Application from the manifest, then the activity that
 * answers MAIN/LAUNCHER, against the catalogue server stand-in; prints what the first screen shows.
 * Run alone with: mvn -B -ntp test -Dtest=StartAppTest
 */
@RunWith(AppTestRunner.class)
public class StartAppTest {

	@Test
	public void startsFromTheManifestAndShowsTheCategories() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApps);
		// The test expects MyApps to hold a session manager as soon as the application exists,
		// before any screen starts.
		assertNotNull(MyApps.sessionManager);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The component name is turned into a class, so the test builds whatever activity the
		// manifest marks as launcher rather than a fixed one.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		assertEquals(MainActivity.class, launcher);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

		GridView grid = screen.findViewById(R.id.gridView);
		long deadline = System.currentTimeMillis() + 10000;
		// A time-out does not fail here; an empty grid falls through and fails the check for
		// "Theme" below.
		while (grid.getAdapter().getCount() == 0 && System.currentTimeMillis() < deadline) {
			Thread.sleep(25);
			// Without this idle, results posted to the main looper would never reach the grid's
			// adapter.
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> categories = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			categories.add(((CategoryDTO) grid.getAdapter().getItem(i)).getCategory_name());
		}
		ListView drawer = screen.findViewById(R.id.left_drawer);
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			entries.add(((ObjectDrawerItem) drawer.getAdapter().getItem(i)).name);
		}

		System.out.println("Screen     : " + launcher.getSimpleName() + " (server " + System.getProperty("rankatent.host") + ")");
		System.out.println("Header     : " + ((TextView) screen.findViewById(R.id.title_text)).getText());
		System.out.println("Drawer     : " + entries);
		System.out.println("Categories : " + categories);

		// Thirteen drawer entries are expected, so adding or removing a drawer entry means
		// changing this count.
		assertEquals(13, entries.size());
		assertTrue(categories.contains("Theme"));
	}
}
