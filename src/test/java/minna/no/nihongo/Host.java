package minna.no.nihongo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
