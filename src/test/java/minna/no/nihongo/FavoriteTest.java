/*
 * Checks the per-section favorites screen. `star` taps the favorite control of a row and then
 * drains the main looper; `favorites` taps the section's favorite menu item and returns the list
 * of the screen that opens. One test marks phrases in section 3, then checks their order and that
 * unmarking removes a row at once and on reopening. The other checks that section 4 starts with
 * none of section 3's marks and lists only the kanji marked from its search results.
 */
package minna.no.nihongo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import minna.no.nihongo.adapter.KanjiItem;
import minna.no.nihongo.adapter.PhraseItem;
import minna.no.nihongo.component.ActivityFavorite;
import minna.no.nihongo.component.ActivitySearch;

/** J19: the favorites of a section. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

	static ListView favorites(Activity section) {
		shadowOf(section).clickMenuItem(R.id.action_favorite);
		return Host.list(Host.next(section, ActivityFavorite.class));
	}

	static void star(ListView list, int position) {
		// The row comes from getView with no view to reuse, so it is bound to the item at that
		// position even when the row is not on screen; its click reaches that item's favorite
		// toggle.
		list.getAdapter().getView(position, null, list).findViewById(R.id.favorite).performClick();
		Host.idle();
	}

	@Test
	public void markedPhrasesShownAndUnmarkingRemoves() {
		ItemDetailActivity section = Host.section(3);
		ListView phrases = (ListView) section.findViewById(R.id.lv_phrase);
		star(phrases, 0);
		star(phrases, 2);

		ListView list = favorites(section);
		assertEquals(2, list.getCount());
		assertEquals("Chào buổi sáng", ((PhraseItem) list.getItemAtPosition(0)).vietnamese);
		assertEquals("Chào buổi tối", ((PhraseItem) list.getItemAtPosition(1)).vietnamese);
		assertEquals("01", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_num)).getText());
		// Unmarking from the favorites list itself drops the row from the same adapter right away,
		// and a newly opened favorites screen also counts one.
		star(list, 0);
		assertEquals(1, list.getCount());
		assertEquals("Chào buổi tối", ((PhraseItem) list.getItemAtPosition(0)).vietnamese);
		assertEquals(1, favorites(section).getCount());
	}

	@Test
	public void kanjiSectionShowsItsOwnMarks() {
		ItemDetailActivity section = Host.section(3);
		star((ListView) section.findViewById(R.id.lv_phrase), 0);
		// A fresh launch opening section 4 must show none of the marks made in section 3.
		section = Host.section(4);
		assertEquals(0, favorites(section).getCount());
		shadowOf(section).clickMenuItem(R.id.action_search);
		ActivitySearch search = Host.next(section, ActivitySearch.class);
		// Only the first result row is starred, so the kanji favorites must then hold exactly that
		// one entry.
		SearchTest.search(search, "*人");
		star(Host.list(search), 0);
		ListView list = favorites(section);
		assertEquals(1, list.getCount());
		assertEquals("人", ((KanjiItem) list.getItemAtPosition(0)).word);
	}
}
