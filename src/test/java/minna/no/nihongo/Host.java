package minna.no.nihongo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import webstub.WebServer;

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
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return screen;
	}

	/** Runs the service the app started last, if any, as the phone would; returns its intent or null. */
	static Intent runService() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (intent != null)
			Robolectric.buildIntentService(ReflectionHelpers.loadClass(Host.class.getClassLoader(),
					intent.getComponent().getClassName()).asSubclass(IntentService.class), intent).create().handleIntent();
		idle();
		return intent;
	}

	/** Taps the quiz's start button and runs the task that shows the first question; later ones stay queued. */
	static void startQuiz(Activity quiz) {
		List<Runnable> tasks = hold();
		quiz.findViewById(R.id.progressBarTest).performClick();
		tasks.remove(0).run();
		idle();
	}

	/** Holds background work started from now on; release runs it. */
	static List<Runnable> hold() {
		List<Runnable> tasks = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		return tasks;
	}

	static void release(List<Runnable> tasks) {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		while (!tasks.isEmpty())
			tasks.remove(0).run();
		idle();
	}

	static ListView list(Activity screen) {
		return (ListView) screen.findViewById(R.id.baseListView);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The stand-in web server up for each test of a class that holds it as a @Rule. */
	static class Web extends ExternalResource {
		private WebServer server;

		@Override
		protected void before() throws Exception {
			server = WebServer.start();
		}

		@Override
		protected void after() {
			server.stop();
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
