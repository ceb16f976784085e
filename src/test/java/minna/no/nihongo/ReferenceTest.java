/*
 * Tests the reference section (section index 5), whose list has five entries: the first two open
 * asset pages in a dialog WebView, and the others start the verb, verb-pair and kanji-set screens.
 * row opens an entry, page checks that the loaded URL names a real asset, type and typeWhileShown
 * drive the search box, menu fires an options item and star taps a row's favorite control. Counts
 * are read from the tvMainResult label.
 */
package minna.no.nihongo;

import static minna.no.nihongo.Host.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import minna.no.nihongo.adapter.DoushiAdapter;
import minna.no.nihongo.adapter.DoushiItem;
import minna.no.nihongo.component.ActivityDoushi;
import minna.no.nihongo.component.ActivityJiTaDoushi;
import minna.no.nihongo.component.ActivityKanjiSet;

/** J20: the reference section (menu 6) and its pages, verbs, verb pairs and kanji sets. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceTest {

	/**
	 * Opens the section again on each call, clicks the entry at pos and returns the activity that
	 * was started next, checked against the given class.
	 */
	static <T extends Activity> T row(int pos, Class<T> type) {
		ItemDetailActivity info = Host.section(5);
		list(info).performItemClick(null, pos, pos);
		return Host.next(info, type);
	}

	/** The page the latest dialog shows, after checking that the assets hold it. */
	static String page() throws IOException {
		WebView web = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		String url = shadowOf(web).getLastLoadedUrl();
		// Strips the asset prefix and opens that path; a missing asset throws IOException and
		// fails the test.
		web.getContext().getAssets().open(url.replace("file:///android_asset/", "")).close();
		return url;
	}

	static String result(Activity screen) {
		return Host.text(screen, R.id.tvMainResult);
	}

	static void type(Activity screen, String text) {
		((TextView) screen.findViewById(R.id.edtMainSearch)).setText(text);
		Host.idle();
	}

	/** Types text; while the search runs, the list keeps the rows it shows. */
	static void typeWhileShown(Activity screen, String text) {
		// Holds the queued work, runs only the first task and checks that the row count has not
		// changed yet, then releases the rest; for the verbs, "tabe" leaves 3 rows until the
		// release and 1 after.
		List<Runnable> tasks = Host.hold();
		int shown = list(screen).getAdapter().getCount();
		((TextView) screen.findViewById(R.id.edtMainSearch)).setText(text);
		tasks.remove(0).run();
		assertEquals(shown, list(screen).getAdapter().getCount());
		Host.release(tasks);
	}

	static void menu(Activity screen, int id) {
		// Sends the selection straight to the activity with feature id 0 and a menu item that
		// carries only the id.
		screen.onMenuItemSelected(0, new RoboMenuItem(id));
		Host.idle();
	}

	static void star(Activity screen, int row, int id) {
		ListView list = list(screen);
		// Builds a fresh row view (convertView null) for the row and clicks its control, so this
		// does not depend on which rows are on screen.
		list.getAdapter().getView(row, null, list).findViewById(id).performClick();
	}

	@Test
	public void referenceMenuOpensPagesAndVerbTable() throws IOException {
		ItemDetailActivity info = Host.section(5);
		ListView rows = list(info);
		assertEquals(5, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		assertEquals("file:///android_asset/jlpt.html", page());
		rows.performItemClick(null, 1, 1);
		assertEquals("file:///android_asset/experience.html", page());

		rows.performItemClick(null, 2, 2);
		ActivityDoushi doushi = Host.next(info, ActivityDoushi.class);
		assertEquals("3 động từ", result(doushi));
		ListView verbs = list(doushi);
		verbs.performItemClick(null, 1, 1);
		ViewGroup forms = (ViewGroup) verbs.getAdapter().getView(1, null, verbs).findViewById(R.id.layout_doushi_down);
		assertEquals(View.VISIBLE, forms.getVisibility());
		// Expanding verb 1 shows its forms block, which holds 13 child views.
		assertEquals(13, forms.getChildCount());
	}

	@Test
	public void verbSearchFavoritesAndNumbers() {
		ActivityDoushi doushi = row(2, ActivityDoushi.class);
		typeWhileShown(doushi, "tabe");
		assertEquals("1 động từ", result(doushi));
		type(doushi, "viet");
		assertEquals("1 động từ", result(doushi));
		star(doushi, 0, R.id.img_doushi_favorite);
		menu(doushi, R.id.action_doushi_favorite);
		// The favorites menu hides the search panel and lists only the starred verb.
		assertEquals(View.GONE, doushi.findViewById(R.id.l_search).getVisibility());
		assertEquals("1 động từ", result(doushi));

		ArrayList<DoushiItem> items = new ArrayList<DoushiItem>();
		// Verbs with ids 8 to 10 show the numbers 09, 10 and 11, so the number shown is one more
		// than the id, padded to two digits.
		for (int id = 8; id <= 10; id++)
			items.add(new DoushiItem(id, 1, "", "", "", "", null, null, null, null, null, null, null, null, null, null, null, 0));
		DoushiAdapter adapter = new DoushiAdapter(doushi, items);
		String numbers = "";
		for (int i = 0; i < 3; i++)
			numbers += ((TextView) adapter.getView(i, null, list(doushi)).findViewById(R.id.tv_doushi_num)).getText() + " ";
		assertEquals("09 10 11 ", numbers);
	}

	@Test
	public void verbPairsSearchFavoritesAndInfo() throws IOException {
		ActivityJiTaDoushi pairs = row(3, ActivityJiTaDoushi.class);
		assertEquals("3 động từ", result(pairs));
		// With the search box empty, the clear button opens the help page instead of clearing
		// anything.
		pairs.findViewById(R.id.btnMainClear).performClick();
		assertEquals("file:///android_asset/jitadoushi_info.html", page());
		typeWhileShown(pairs, "bat");
		assertEquals("1 động từ", result(pairs));
		star(pairs, 0, R.id.img_jitadoushi_favorite);
		// Clearing the search brings back all 3 pairs; the favorites menu then shows only the
		// starred one.
		type(pairs, "");
		assertEquals("3 động từ", result(pairs));
		menu(pairs, R.id.action_doushi_favorite);
		assertEquals("1 động từ", result(pairs));
	}

	@Test
	public void kanjiSetsSearchFavoritesAndHelp() throws IOException {
		ActivityKanjiSet sets = row(4, ActivityKanjiSet.class);
		assertEquals("4 bộ kanji", result(sets));
		sets.findViewById(R.id.btnMainClear).performClick();
		assertEquals("file:///android_asset/help_kanjiset.html", page());
		typeWhileShown(sets, "mat troi");
		assertEquals("1 bộ kanji", result(sets));
		// After a search, the same button clears it and all 4 sets return.
		sets.findViewById(R.id.btnMainClear).performClick();
		Host.idle();
		assertEquals("4 bộ kanji", result(sets));
		star(sets, 1, R.id.favorite);
		menu(sets, R.id.action_doushi_favorite);
		assertEquals("1 bộ kanji", result(sets));
	}
}
