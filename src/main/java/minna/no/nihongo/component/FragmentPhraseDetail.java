/*
 * Lists the phrases of one lesson and plays their audio, one phrase on tap or all of them in
 * sequence. Rows are loaded in doBackground and bound in postExecute. A tap or playAllPhrase goes
 * through downloadAndPlayPhrase, which either plays a local file or asks for a download. When the
 * download finishes, the broadcast receiver plays the file. In play-all mode each completion
 * listener starts the next index, so playback walks the list through the same path. Only one
 * MediaPlayer is held at a time, and PLAY_ALL_PHRASE together with the shared loop flag decide
 * both per-track looping and wrap-around at the end of the list.
 */
package minna.no.nihongo.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.BaseListFragment;
import minna.no.nihongo.adapter.PhraseAdapter;
import minna.no.nihongo.adapter.PhraseItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.DownloadFileService;
import minna.no.nihongo.utility.SharedData;
import minna.no.nihongo.utility.Utility;

public class FragmentPhraseDetail extends BaseListFragment {
    private PhraseAdapter adapter;
    private ArrayList<PhraseItem> items;

    private MediaPlayer mediaPlayer;

    /**
     * True only while playing the whole list in order. playAllPhrase sets it, and a tap on a
     * single row clears it.
     */
    private boolean PLAY_ALL_PHRASE = false;

    /**
     * Index in items of the phrase being played; playAudio uses it for the next-position listener
     * and the row highlight.
     */
    private int CURRENT_PHRASE = 0;

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter iff = new IntentFilter(Constant.DOWNLOAD_ACTION_SINGLE);

        // Registered here and unregistered in onPause, so a download that finishes while paused is
        // not played.
        context.registerReceiver(receiver, iff);
    }

    @Override
    public void onPause() {
        super.onPause();
        context.unregisterReceiver(receiver);
    }

    @Override
    public int getFragmentID() {
        return R.layout.phrase_listview;
    }

    @Override
    public void initComponent() {
        listView = (ListView) rootView.findViewById(R.id.lv_phrase);

        items = new ArrayList<PhraseItem>();
    }

    @Override
    public void doBackground() {
        // Cleared first so a reload does not append a second copy of the rows.
        items.clear();

        Cursor cursor = db.getPhrase(lesson);

        if (cursor != null && cursor.getCount() > 0) {
            // This do-while reads the current row before moving, so it relies on the cursor
            // returned by getPhrase already sitting on its first row.
            do {
                PhraseItem item = DatabaseAdapter.GetPhraseItem(cursor);
                items.add(item);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
    }

    @Override
    public void postExecute() {
        adapter = new PhraseAdapter(context, items, Constant.AdapterMode.NORMAL);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ListViewItemClickListener());

        listView.setLongClickable(true);
        listView.setOnItemLongClickListener(new ListViewItemLongClickListener());
    }

    private void downloadAndPlayPhrase(int pos) {

        CURRENT_PHRASE = pos;

        // Past the end of the list, playback stops unless repeat is on, in which case it wraps.
        // For example, with 10 items and index 10, repeat on restarts at 0, and repeat off returns
        // without playing.
        if (CURRENT_PHRASE >= items.size()) {
            if (SharedData.PHRASE_PLAY_LOOP) {
                CURRENT_PHRASE = 0;
            } else {
                return;
            }
        }

        String sUrl = Utility.GetPhraseMediaPath(items.get(CURRENT_PHRASE).voice);
        String durl = "http://media.example/minna/phrase/" + items.get(CURRENT_PHRASE).voice + Constant.EXTENTION_PHRASE;

        // A missing local file is handed to the download intent with the remote and local paths.
        // Playback of that file then happens later in the receiver, not here.
        if (!Utility.CheckFileExisting(sUrl)) {
            Utility.sendIntent(context, durl, sUrl, items.get(CURRENT_PHRASE).vietnamese);
        } else {
            try {
                playAudio(sUrl);
            } catch (Exception e) {
            }
        }
    }

    private void playAudio(String url) throws Exception {
        // Releasing the previous player first keeps at most one player alive and stops the phrase
        // that was playing.
        killMediaPlayer();

        mediaPlayer = new MediaPlayer();

        mediaPlayer.setDataSource(url);

        /**
         * In case of playing all phrase, do not loop a single phrase
         * Play by order instead
         */
        mediaPlayer.setLooping(PLAY_ALL_PHRASE ? false : SharedData.PHRASE_PLAY_LOOP);

        mediaPlayer.prepare();
        mediaPlayer.start();

        /**
         * Set next position is on current phrase position + 1, play next phrase if complete
         */
        mediaPlayer.setOnCompletionListener(new PhraseCompleteListener(CURRENT_PHRASE + 1));

        /**
         * Highlight the speaker icon
         */
        highlightSpeaker(true);

        /**
         * Make the item is currently selected item, highlight item
         */
        highlightItemChecked(CURRENT_PHRASE);
    }

    private void highlightSpeaker(boolean enable) {
        adapter.enableSpeaker(enable);
        adapter.notifyDataSetChanged();
    }

    private void highlightItemChecked(int position) {
        adapter.setSelectedItem(position);
        adapter.notifyDataSetChanged();
    }

    private void killMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                // The player is set to null on every path, so a failed release still leaves no
                // stale reference.
                mediaPlayer = null;
            }
        }
        mediaPlayer = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        killMediaPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        killMediaPlayer();
    }

    public void playAllPhrase() {
        PLAY_ALL_PHRASE = true;
        downloadAndPlayPhrase(0);
    }

    public void setRepeatPhrase() {
        // Only a single-phrase player changes its looping here. In play-all mode the flag instead
        // decides whether downloadAndPlayPhrase wraps to the start.
        if (mediaPlayer != null) {
            if (!PLAY_ALL_PHRASE) {
                mediaPlayer.setLooping(SharedData.PHRASE_PLAY_LOOP);
            }
        }
    }

    class ListViewItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            /**
             * In case of playing each phrase individually
             * Avoid from playing all phrase
             */
            PLAY_ALL_PHRASE = false;
            downloadAndPlayPhrase(position);
        }
    }

    class ListViewItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // Shares the translation, Japanese and pinyin on three lines. Returning true consumes
            // the long click, so the phrase does not also play.
            PhraseItem phrase = items.get(position);

            String content = "";

            content += phrase.vietnamese + "\n";
            content += phrase.japanese + "\n";
            content += phrase.pinyin;

            Utility.ShareAppIntent(context, content);

            return true;
        }
    }

    /**
     * Class listen to complete playing single phrase
     *
     */
    class PhraseCompleteListener implements MediaPlayer.OnCompletionListener {

        /** the next position of item to play **/
        private int posNext;

        public PhraseCompleteListener(int posRes) {
            posNext = posRes;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            highlightSpeaker(false);
            /** if play each phrase automatically, continue to play next phrase **/
            if (PLAY_ALL_PHRASE) {

                listView.setItemChecked(posNext, true);

                // Scrolls only when the next row is on or outside the visible edges. For example,
                // with rows 3 to 8 visible and next index 8, setSelection brings row 8 to the top.
                if (posNext <= listView.getFirstVisiblePosition() || posNext >= listView.getLastVisiblePosition()) {
                    listView.setSelection(posNext);
                }

                // Index checks for running past the end happen inside downloadAndPlayPhrase, which
                // stops or wraps there.
                downloadAndPlayPhrase(posNext);
            }
        }
    }

    /**
     * Receiver to play a phrase once its download has finished
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Plays whatever path the download service reports, and playAudio treats it as the
            // phrase at CURRENT_PHRASE for highlighting and for the next index.
            String url = intent.getExtras().getString(DownloadFileService.DS_PATH);
            try {
                playAudio(url);
            } catch (Exception e) {
            }
        }
    };

    @Override
    public boolean isAllowResume() {
        return true;
    }
}
