/*
 * Tests the 512-kanji section (menu 2, list pages) and the 1945-kanji section (menu 4, grid
 * pages). It checks that paging and the action-bar dropdown stay in step and are remembered across
 * relaunches, the kun reading switch, detail screens, each quiz's first question, favorite and tag
 * writes to the database files, and stroke-frame downloads and tiling. `page` returns the view the
 * pager currently shows, `detailPage` opens a detail screen from a section row, `firstQuestion`
 * starts a quiz through Host.startQuiz, and `query` reads one number from a database file.
 * INotification.notif is cleared before and after every test so that the static value does not
 * carry over between tests.
 */
package minna.no.nihongo;

import static minna.no.nihongo.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import minna.no.nihongo.component.FKanjiDetailSwipe;
import minna.no.nihongo.component.IKanjiDetailSwipe;
import minna.no.nihongo.component.TestFKanji;
import minna.no.nihongo.component.TestIKanji;
import minna.no.nihongo.utility.INotification;
import minna.no.nihongo.utility.Utility;

/** J14 512 basic kanji, J15 kanji detail, J16 1945 kanji. */
@RunWith(RobolectricTestRunner.class)
public class KanjiTest {
	@Rule
	public final Host.Web web = new Host.Web();

	@Before
	@After
	public void reset() {
		INotification.notif = null;
	}

	private static View page(Activity activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// Gets the fragment for the pager's current item from its adapter and returns that
		// fragment's view.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
	}

	/** The detail page that a tap on the item at position opens in menu section 2 or 4. */
	private static View detailPage(int section, int position) {
		ItemDetailActivity s = Host.section(section);
		((AdapterView<?>) page(s).findViewById(section == 2 ? R.id.baseListView : R.id.baseGridView))
				.performItemClick(null, position, position);
		Class<? extends Activity> screen = section == 2 ? IKanjiDetailSwipe.class : FKanjiDetailSwipe.class;
		return page(Host.next(s, screen));
	}

	/** Starts the quiz and shows its first question (the countdown is left queued). */
	private static List<String> firstQuestion(Activity quiz) {
		Host.startQuiz(quiz);
		return Arrays.asList(text(quiz, R.id.tv_question), text(quiz, R.id.tv_content_answer1),
				text(quiz, R.id.tv_content_answer2), text(quiz, R.id.tv_content_answer3), text(quiz, R.id.tv_content_answer4));
	}

	private static long query(String db, String sql) {
		String root = Environment.getExternalStorageDirectory() + "/minnanonihongo/";
		SQLiteDatabase d = SQLiteDatabase.openDatabase(root + db, null, SQLiteDatabase.OPEN_READONLY);
		try {
			// Reads the first column of the first row; the finally block closes the file even when
			// the query throws.
			return android.database.DatabaseUtils.longForQuery(d, sql, null);
		} finally {
			d.close();
		}
	}

	@Test
	public void basicKanjiLessonsSwipeDropdownDetailAndQuiz() {
		ItemDetailActivity section = Host.section(2);
		ViewPager pager = (ViewPager) section.findViewById(R.id.pager);
		// The lesson pages and the dropdown entries have the same count.
		assertEquals(32, pager.getAdapter().getCount());
		assertEquals(32, section.getActionBar().getNavigationItemCount());
		ListView list = (ListView) page(section).findViewById(R.id.baseListView);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("人", text(list.getChildAt(0), R.id.tv_kanji));
		assertEquals("NHÂN", text(list.getChildAt(0), R.id.tv_mean));

		// Paging moves the dropdown, the dropdown moves the pager, and a relaunch of the section
		// reopens on the last page shown.
		pager.setCurrentItem(3);
		Host.idle();
		assertEquals(3, section.getActionBar().getSelectedNavigationIndex());
		section.getActionBar().setSelectedNavigationItem(5);
		Host.idle();
		assertEquals(5, pager.getCurrentItem());
		section = Host.section(2);
		pager = (ViewPager) section.findViewById(R.id.pager);
		assertEquals(5, pager.getCurrentItem());
		assertEquals(5, section.getActionBar().getSelectedNavigationIndex());

		section.getActionBar().setSelectedNavigationItem(0);
		Host.idle();
		((ListView) page(section).findViewById(R.id.baseListView)).performItemClick(null, 1, 1);
		Intent detail = shadowOf(section).getNextStartedActivity();
		assertEquals(IKanjiDetailSwipe.class.getName(), detail.getComponent().getClassName());
		// Row 1 of the first lesson opens kanji id 2, and its swipe list holds that lesson's four
		// ids.
		assertEquals(2, detail.getIntExtra("KANJI_ID", 0));
		assertTrue(Arrays.equals(new int[] { 1, 2, 3, 4 }, detail.getIntArrayExtra("swipe_list")));

		shadowOf(section).clickMenuItem(R.id.action_test);
		List<String> shown = firstQuestion(Host.next(section, TestIKanji.class));
		assertTrue(Arrays.asList("人", "大", "学", "生").contains(shown.get(0)));
		// Each choice joins a kanji's meaning and its uppercase reading with ";", and all four
		// kanji of the lesson are offered.
		assertEquals(new HashSet<String>(Arrays.asList("người;NHÂN", "to, lớn;ĐẠI", "học;HỌC", "sống, sinh ra;SINH")),
				new HashSet<String>(shown.subList(1, 5)));
	}

	@Test
	public void fullKanjiGridModeDetailAndQuiz() {
		ItemDetailActivity section = Host.section(4);
		ViewPager pager = (ViewPager) section.findViewById(R.id.pager);
		assertEquals(20, pager.getAdapter().getCount());
		assertEquals(20, section.getActionBar().getNavigationItemCount());
		GridView grid = (GridView) page(section).findViewById(R.id.baseGridView);
		assertEquals(6, grid.getChildCount());
		assertEquals("私", text(grid.getChildAt(5), R.id.fullKanjiWord));
		assertEquals("TƯ", text(grid.getChildAt(5), R.id.fullKanjiMean));

		// The kun item replaces the grid's meaning line with the kun reading; after a relaunch and
		// a return to page 0, the grid still shows it.
		shadowOf(section).clickMenuItem(R.id.submenu_kun);
		Host.idle();
		assertEquals("わたし", text(grid.getChildAt(5), R.id.fullKanjiMean));
		pager.setCurrentItem(2);
		Host.idle();
		assertEquals(2, section.getActionBar().getSelectedNavigationIndex());
		section = Host.section(4);
		assertEquals(2, ((ViewPager) section.findViewById(R.id.pager)).getCurrentItem());
		section.getActionBar().setSelectedNavigationItem(0);
		Host.idle();
		grid = (GridView) page(section).findViewById(R.id.baseGridView);
		assertEquals("わたし", text(grid.getChildAt(5), R.id.fullKanjiMean));

		grid.performItemClick(null, 5, 5);
		assertEquals("私", text(page(Host.next(section, FKanjiDetailSwipe.class)), R.id.tv_kanji_word));

		shadowOf(section).clickMenuItem(R.id.action_test);
		List<String> shown = firstQuestion(Host.next(section, TestFKanji.class));
		List<String> words = Arrays.asList("人", "大", "学", "生", "先", "私");
		List<String> means = Arrays.asList("người", "to, lớn", "học", "sống, sinh ra", "trước", "tôi, riêng tư");
		// One of the four choices is the question kanji's meaning, the four are distinct, and all
		// are taken from the six kanji in this data.
		assertTrue(shown.subList(1, 5).contains(means.get(words.indexOf(shown.get(0)))));
		assertEquals(4, new HashSet<String>(shown.subList(1, 5)).size());
		assertTrue(means.containsAll(shown.subList(1, 5)));
	}

	@Test
	public void kanjiDetailShowsEntryAndDownloadedStrokeFrames() {
		View p = detailPage(2, 1);
		Activity detail = (Activity) p.getContext();
		assertEquals("大", text(p, R.id.tv_kanji_word));
		assertEquals("02", text(p, R.id.tv_kanji_num));
		assertEquals("ĐẠI", text(p, R.id.tv_content_cn_mean));
		assertEquals("to, lớn", text(p, R.id.tv_content_vi_mean));
		assertEquals("おお(きい)", text(p, R.id.tv_content_kun));
		assertEquals("ダイ、タイ", text(p, R.id.tv_content_on));
		assertEquals("Người dang rộng hai tay: to lớn", text(p, R.id.tv_content_rem));
		assertNotNull(((BitmapDrawable) ((ImageView) p.findViewById(R.id.image)).getDrawable()).getBitmap());
		String table = shadowOf((android.webkit.WebView) p.findViewById(R.id.wv_kanji_ex)).getLastLoadDataWithBaseURL().data;
		assertTrue(table.contains("<td><font color='#239bec'>大</font>学</td><td>だいがく</td><td>trường đại học</td>"));
		// The frame grid stays empty until the stroke downloads finish.
		assertEquals(0, ((GridView) p.findViewById(R.id.gv_write)).getAdapter().getCount());

		// The file name that 大's stroke strip is expected to use in both its download link and its
		// stored path.
		String strip = "a78c7c8b58e33f832198d181fd2c8426ff74d979";
		boolean asked = false;
		Intent download;
		// Services are run one by one until none is left; many kanji may ask for downloads, so
		// `asked` records that 大's was among them.
		while ((download = Host.runService()) != null)
			if ("大".equals(download.getStringExtra("ds_title"))) {
				asked = true;
				assertEquals("http://kanji-files.example/minna/fkanji/" + strip + ".png", download.getStringExtra("ds_link"));
				assertTrue(download.getStringExtra("ds_path").endsWith("/minnanonihongo/fkanji/" + strip));
			}
		assertTrue(asked);

		// Each finished download rebuilds the pager, which stays on the kanji in view.
		ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
		// The pager, rebuilt after each download, is still on item 1.
		assertEquals(1, pager.getCurrentItem());
		GridView frames = (GridView) page(detail).findViewById(R.id.gv_write);
		assertEquals(3, frames.getChildCount());
		for (int i = 0; i < 3; i++) {
			Bitmap tile = ((BitmapDrawable) ((ImageView) frames.getChildAt(i)).getDrawable()).getBitmap();
			assertEquals(8, tile.getWidth());
			assertEquals(8, tile.getHeight());
			// The served strip's tiles are expected to grow lighter in steps of 30: grey 30, 60
			// and 90 at each tile's centre pixel.
			int grey = 30 * (i + 1);
			assertEquals(Color.rgb(grey, grey, grey), tile.getPixel(4, 4));
		}

		pager.setCurrentItem(2);
		Host.idle();
		// Draining the downloads started after the swipe leaves the pager on item 2.
		while (Host.runService() != null)
			;
		assertEquals(2, pager.getCurrentItem());
		assertEquals("学", text(page(detail), R.id.tv_kanji_word));

		// turning the phone rebuilds the screen with its saved pages
		ActivityController<IKanjiDetailSwipe> turned = Robolectric.buildActivity(IKanjiDetailSwipe.class, detail.getIntent()).setup();
		turned.recreate();
		Host.idle();
		assertEquals("大", text(page(turned.get()), R.id.tv_kanji_word));
	}

	@Test
	public void favoriteAndTagToggleInTableAndBackup() {
		// For each table, two taps first mark and then unmark kanji 1; the table's favorite column
		// and the count of backup rows must match after each tap.
		for (String table : new String[] { "ikanji", "kanji" }) {
			View fav = detailPage(table.equals("ikanji") ? 2 : 4, 0).findViewById(R.id.favorite);
			String backup = "SELECT count(*) FROM backup WHERE t_name = '" + table + "' AND t_column = 'favorite' AND t_id = 1";
			for (int marked : new int[] { 1, 0 }) {
				fav.performClick();
				assertEquals(marked, query("help/help.html", "SELECT favorite FROM " + table + " WHERE id = 1"));
				assertEquals(marked, query("backup/backup.sqlite", backup));
			}
		}

		// The tag dialog for kanji 3 saves "N5" to both the kanji table and the backup; an empty
		// value removes the tag from both.
		View tag = detailPage(4, 2).findViewById(R.id.tag);
		for (String value : new String[] { "N5", "" }) {
			tag.performClick();
			android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
			((TextView) shadowOf(dialog).getView()).setText(value);
			dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
			Host.idle();
			assertEquals(value.isEmpty() ? 0 : 1, query("help/help.html", "SELECT count(*) FROM kanji WHERE id = 3 AND tag = 'N5'"));
			assertEquals(value.isEmpty() ? 0 : 1, query("backup/backup.sqlite",
					"SELECT count(*) FROM backup WHERE t_name = 'kanji' AND t_column = 'tag' AND t_id = 3 AND t_data = 'N5'"));
		}
	}

	@Test
	public void stripIsCutIntoWholeSquareTilesOnly() throws Exception {
		IKanjiDetailSwipe detail = (IKanjiDetailSwipe) detailPage(2, 0).getContext();
		// Each entry holds width, height and the expected tile count: squares have the strip's
		// height as their side, so 20×8 gives 2 tiles with 4 pixels dropped, and 8×16 gives none.
		int[][] strips = { { 20, 8, 2 }, { 8, 16, 0 } };
		for (int[] strip : strips) {
			// The PNG is written to the image path for the name "strip", the same name then passed
			// to createTiles.
			FileOutputStream out = new FileOutputStream(Utility.GetKanjiImagePath("strip"));
			Bitmap.createBitmap(strip[0], strip[1], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			assertEquals(strip[2], detail.createTiles("strip", "strip").size());
		}
	}
}
