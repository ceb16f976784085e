package minna.no.nihongo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part shared by the launcher and the tests. */
public class Host {

	/** Launches the app's start screen; its background work runs to its end before this returns. */
	public static ItemListActivity launch() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<ItemListActivity> controller = Robolectric.buildActivity(ItemListActivity.class).setup();
		idle();
		return controller.get();
	}

	/** Taps the main menu's item at pos on a phone and returns the section's screen. */
	public static ItemDetailActivity section(int pos) {
		ItemListActivity app = launch();
		ListView menu = ((ItemListFragment) app.getSupportFragmentManager().findFragmentById(R.id.item_list)).getListView();
		menu.performItemClick(null, pos, pos);
		return next(app, ItemDetailActivity.class);
	}

	/** Starts the screen that from asked for last, as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return screen;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
