/*
 * Tests the kana table in menu section 0 and the kana detail screen. The helpers read a grid cell
 * as "kana/romaji", open the detail screen for a grid position, find a detail page by its
 * "page_id" fragment argument, count a page's strokes by drawing the stroke view and reading its
 * private items list, and read the HTML loaded into the examples WebView. The Web rule keeps
 * webstub's WebServer running during each test for the pronunciation download. tearDown resets
 * SharedData.KANA_HIRA, because the script switch changes that static field and it would otherwise
 * carry over to later tests.
 */
package minna.no.nihongo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import minna.no.nihongo.component.ActivityKanaDetail;
import minna.no.nihongo.utility.SharedData;

/** J5 kana table, J6 kana detail. */
@RunWith(RobolectricTestRunner.class)
public class KanaTest {
	@Rule
	public final Host.Web web = new Host.Web();

	@After
	public void tearDown() {
		// Restores hiragana as the starting script, since tests switch it through the menu.
		SharedData.KANA_HIRA = true;
	}

	private static String cell(GridView grid, int pos) {
		View v = grid.getChildAt(pos);
		// A padding cell has both texts empty, so it reads "/".
		return ((TextView) v.findViewById(R.id.kanaWord)).getText() + "/" + ((TextView) v.findViewById(R.id.kanaRomaji)).getText();
	}

	private static ActivityKanaDetail openKana(int pos) {
		ItemDetailActivity section = Host.section(0);
		((GridView) section.findViewById(R.id.baseGridView)).performItemClick(null, pos, pos);
		return Host.next(section, ActivityKanaDetail.class);
	}

	/** The rows of the page showing kana id. */
	private static ListView page(ActivityKanaDetail detail, int id) {
		for (Fragment f : detail.getSupportFragmentManager().getFragments())
			if (f != null && f.getArguments().getInt("page_id") == id)
				return (ListView) f.getView();
		return null;
	}

	private static int strokes(ListView page) {
		// The stroke view is the first child of kana_ex_lay in the page's second row.
		View stroke = ((ViewGroup) page.getChildAt(1).findViewById(R.id.kana_ex_lay)).getChildAt(0);
		// The view is drawn onto a bitmap of its own size before its private items list is read by
		// reflection.
		stroke.draw(new Canvas(Bitmap.createBitmap(stroke.getWidth(), stroke.getHeight(), Bitmap.Config.ARGB_8888)));
		return ((List<?>) ReflectionHelpers.getField(stroke, "items")).size();
	}

	private static String examples(ListView page) {
		WebView web = (WebView) ((ViewGroup) page.getChildAt(2).findViewById(R.id.kana_ex_lay)).getChildAt(0);
		// The examples are read back as the HTML last loaded into the WebView.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void scriptSwitchedBeforeTheGridLoads() {
		ItemListActivity app = Host.launch();
		// Background work is held from here on, so the grid's loading task has not yet run when
		// the script is switched; releasing it afterwards shows that the load uses the switched
		// script.
		List<Runnable> loading = Host.hold();
		((ItemListFragment) app.getSupportFragmentManager().findFragmentById(R.id.item_list)).getListView().performItemClick(null, 0, 0);
		ItemDetailActivity section = Host.next(app, ItemDetailActivity.class);
		shadowOf(section).clickMenuItem(R.id.action_kana);
		Host.release(loading);
		assertEquals("ア/a", cell((GridView) section.findViewById(R.id.baseGridView), 0));
	}

	@Test
	public void gridPadsBlanksSwitchesScriptAndOpensDetail() {
		ItemDetailActivity section = Host.section(0);
		GridView grid = (GridView) section.findViewById(R.id.baseGridView);
		// 14 kana, as in the swipe list checked below, plus 3 padding cells.
		assertEquals(17, grid.getAdapter().getCount());
		assertEquals("あ/a", cell(grid, 0));
		assertEquals("が/ga", cell(grid, 5));
		// kya _ kyu _ kyo / sha _ : blanks follow 72, 73 and 75
		assertEquals("きゃ/kya", cell(grid, 10));
		assertEquals("/", cell(grid, 11));
		assertEquals("きょ/kyo", cell(grid, 14));
		assertEquals("しゃ/sha", cell(grid, 15));
		// A padding cell starts no screen.
		grid.performItemClick(null, 11, 11);
		assertNull(shadowOf(section).getNextStartedActivity());

		// Each tap of the script item toggles between katakana and hiragana.
		shadowOf(section).clickMenuItem(R.id.action_kana);
		Host.idle();
		assertEquals("ア/a", cell(grid, 0));
		shadowOf(section).clickMenuItem(R.id.action_kana);
		Host.idle();
		assertEquals("あ/a", cell(grid, 0));

		grid.performItemClick(null, 12, 12);
		Intent detail = shadowOf(section).getNextStartedActivity();
		assertEquals(ActivityKanaDetail.class.getName(), detail.getComponent().getClassName());
		// Position 12 is kyu with id 73; the swipe list holds only real kana ids, with the padding
		// cells left out.
		assertEquals(73, detail.getIntExtra("KANJI_ID", 0));
		assertEquals("[1, 2, 3, 4, 5, 47, 48, 49, 50, 51, 72, 73, 74, 75]",
				Arrays.toString(detail.getIntArrayExtra("swipe_list")));
	}

	@Test
	public void detailShowsStrokesAndExamplesAndSwipes() {
		ActivityKanaDetail detail = openKana(0);
		// The first kana opens on pager item 0, whose page_id is 1.
		assertEquals(0, detail.mPager.getCurrentItem());
		ListView a = page(detail, 1);
		assertEquals(3, a.getChildCount());
		assertEquals("Nghe phát âm", ((TextView) a.getChildAt(0).findViewById(R.id.tv_kana_detail_title)).getText());
		assertEquals(View.VISIBLE, a.getChildAt(0).findViewById(R.id.spellKana).getVisibility());
		assertEquals(3, strokes(a));
		assertTrue(examples(a).contains("<td>愛</td><td><font color='#239bec'>あ</font>い</td><td>tình yêu</td>"));
		assertTrue(examples(a).contains("<td>朝</td>"));

		detail.mPager.setCurrentItem(1);
		Host.idle();
		ListView i = page(detail, 2);
		assertEquals(2, strokes(i));
		assertTrue(examples(i).contains("<td>家</td><td><font color='#239bec'>い</font>え</td><td>ngôi nhà</td>"));
	}

	@Test
	public void pronunciationIsDownloadedWhenMissingThenPlayed() throws Exception {
		List<MediaPlayer> players = new ArrayList<>();
		// Every media source reports a 500 ms length, so the shadow players can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// Collects each MediaPlayer the app creates, in order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ActivityKanaDetail detail = openKana(1);
		View spell = page(detail, 2).getChildAt(0).findViewById(R.id.spellKana);

		spell.performClick();
		// With no stored sound, the tap creates no player and starts a download service instead.
		assertTrue(players.isEmpty());
		// Running that service both stores the file and triggers playback from the stored path.
		Intent download = Host.runService();
		assertEquals("http://media.example/minna/kana/i.mp3", download.getStringExtra("ds_link"));
		String path = download.getStringExtra("ds_path");
		assertTrue(path.endsWith("/minnanonihongo/kana/i"));
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
		assertEquals(DataSource.toDataSource(path), shadowOf(players.get(0)).getDataSource());

		// stored now: played at once, nothing downloaded
		spell = page(detail, 2).getChildAt(0).findViewById(R.id.spellKana);
		spell.performClick();
		// The second tap starts no service and plays from the stored file through a new player.
		assertNull(shadowOf(detail).getNextStartedService());
		assertEquals(2, players.size());
		assertTrue(players.get(1).isPlaying());
	}
}
