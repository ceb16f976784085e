/*
 * Base for list screens that read rows of one content type from the local database and show them
 * in a single ListView. Subclasses supply the cursor, adapter mode, action bar title and extra
 * setup. initComponent wires the views and starts LoadData, which builds item lists off the UI
 * thread for the type in SharedData.MINNA_SEARCH_TYPE, then installs the matching adapter and
 * click handlers. Tapping a phrase plays a stored audio file or asks for a download, and the
 * broadcast receiver plays the file once a download reports its path. That receiver is registered
 * only between onResume and onPause.
 */
package minna.no.nihongo.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.GrammarAdapter;
import minna.no.nihongo.adapter.GrammarItem;
import minna.no.nihongo.adapter.IKanjiItem;
import minna.no.nihongo.adapter.KanjiAdapter;
import minna.no.nihongo.adapter.KanjiImageAdapter;
import minna.no.nihongo.adapter.KanjiItem;
import minna.no.nihongo.adapter.KotobaAdapter;
import minna.no.nihongo.adapter.KotobaItem;
import minna.no.nihongo.adapter.PhraseAdapter;
import minna.no.nihongo.adapter.PhraseItem;
import minna.no.nihongo.sqlite.DatabaseAdapter;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.DownloadFileService;
import minna.no.nihongo.utility.IKotobaDialog;
import minna.no.nihongo.utility.SharedData;
import minna.no.nihongo.utility.TRACE;
import minna.no.nihongo.utility.Utility;

public abstract class ActivityBase extends AdBase implements IKotobaDialog.IKotobaCallBack {
    /**
     * The one player for phrase audio; playAudio releases any earlier player through
     * killMediaPlayer before creating the next, so clips never overlap.
     */
    public MediaPlayer mediaPlayer;

    public ListView listView;
    public KanjiImageAdapter ikanjiAdapter;
    public GrammarAdapter grammarAdapter;
    public PhraseAdapter phraseAdapter;
    public KotobaAdapter kotobaAdapter;
    public KanjiAdapter kanjiAdapter;
    /**
     * Set by initComponent before LoadData starts; handed to the kotoba, grammar and phrase
     * adapters, and in SEARCH mode used to throw away results for an outdated pattern.
     */
    public Constant.AdapterMode mode;
    /**
     * Last kotoba row tapped; showKotobaKanji reads its kanji_id, so this must be set before that
     * method is called.
     */
    public KotobaItem item = null;
    public boolean isIKotobaChoose = false;

    /**
     * Handles the DOWNLOAD_ACTION_SINGLE broadcast. Only while the phrase type is active does it
     * take the downloaded file's path from DS_PATH and play it; playback errors are ignored here.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SharedData.MINNA_SEARCH_TYPE == Constant.SearchType.PHRASE) {
                String url = intent.getExtras().getString(DownloadFileService.DS_PATH);
                try {
                    playAudio(url);
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * init component
     */
    public void initComponent() {
        listView = (ListView) findViewById(R.id.baseListView);
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        setActionBarTitle();
        // moreInitComponent runs before the mode is read, so subclasses can prepare anything
        // getAdapterMode depends on.
        moreInitComponent();
        mode = getAdapterMode();
        // Started with no argument, so doInBackground returns an empty pattern. In SEARCH mode the
        // rows are shown only if getCurrentPatter returns null or equals that pattern.
        new LoadData().execute();
    }

    public abstract Constant.AdapterMode getAdapterMode();

    public abstract void moreInitComponent();

    public abstract void setActionBarTitle();

    /**
     * Called on the background thread inside LoadData with the database already open; a null or
     * empty cursor leaves the new adapter with no rows.
     */
    public abstract Cursor getCursor(DatabaseAdapter db);

    /**
     * In SEARCH mode, compared with the pattern a finished load ran with; a mismatch means the
     * user has typed since, and that result is dropped.
     */
    public abstract String getCurrentPatter();

    public abstract void setSearchResult();

    /**
     * One load per execution: onPreExecute empties the list on the UI thread, doInBackground fills
     * the item list for the current type, and onPostExecute installs the adapter. Each execution
     * has its own lists, so two loads never share item storage.
     */
    class LoadData extends AsyncTask<String, Integer, String> {
        private ArrayList<GrammarItem> grammarItems;
        private ArrayList<KotobaItem> kotobaItems;
        private ArrayList<PhraseItem> phraseItems;
        private ArrayList<KanjiItem> kanjiItems;
        private ArrayList<IKanjiItem> ikanjiItem;

        @Override
        protected void onPreExecute() {
            initArrayListItems();
            // Removing the adapter hides the old rows while the new query runs.
            listView.setAdapter(null);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String pattern = "";
            // The optional first parameter is the search pattern; it is returned unchanged so
            // onPostExecute can check it against the current text.
            if (params.length > 0) {
                pattern = params[0];
            }
            DatabaseAdapter db = new DatabaseAdapter(mContext);
            db.createDatabase();
            db.openDatabase();
            Cursor cursor = getCursor(db);

            // The row readers take the cursor's current row before their first moveToNext, so they
            // run only when the count is positive.
            if (cursor != null && cursor.getCount() > 0) {
                getArrayList(cursor);
            }
            if (cursor != null)
                cursor.close();

            db.close();
            return pattern;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            boolean allowPost = true;
            // Example: a load run with "ta" that finishes after the field reads "tabe" is
            // discarded, so a slow older query cannot replace newer results.
            if (mode == Constant.AdapterMode.SEARCH) {
                String curString = getCurrentPatter();
                if (curString != null && !curString.equals(result)) {
                    allowPost = false;
                }
            }
            if (allowPost) {
                setListViewAdapter();
                setSearchResult();
            }
        }

        private void setListViewAdapter() {
            // The type is read again here on the UI thread and picks which of the lists built in
            // doInBackground becomes the adapter.
            switch (SharedData.MINNA_SEARCH_TYPE) {
                case KOTOBA:
                    setKotobaAdapter(kotobaItems);
                    break;
                case GRAMMAR:
                    setGrammarAdapter(grammarItems);
                    break;
                case KANJI:
                    setKanjiAdapter(kanjiItems);
                    break;
                case PHRASE:
                    setPhraseAdapter(phraseItems);
                    break;

                case IKANJI:
                    setIKanjiAdapter(ikanjiItem);
                    break;
                default:
                    break;
            }
        }

        private void initArrayListItems() {
            grammarItems = new ArrayList<GrammarItem>();
            kotobaItems = new ArrayList<KotobaItem>();
            phraseItems = new ArrayList<PhraseItem>();
            kanjiItems = new ArrayList<KanjiItem>();
            ikanjiItem = new ArrayList<IKanjiItem>();

            grammarItems.clear();
            kotobaItems.clear();
            phraseItems.clear();
            kanjiItems.clear();
            ikanjiItem.clear();
        }

        private void getArrayList(Cursor cursor) {
            switch (SharedData.MINNA_SEARCH_TYPE) {
                case KOTOBA:
                    getKotobaArrayList(cursor);
                    break;
                case GRAMMAR:
                    getGrammarArrayList(cursor);
                    break;
                case KANJI:
                    getKanjiArrayList(cursor);
                    break;
                case PHRASE:
                    getPhraseArrayList(cursor);
                    break;
                case IKANJI:
                    getIKanjiArrayList(cursor);
                    break;
                default:
                    break;
            }
        }

        /**
         * Like the four readers below, appends one item per row, starting at the current position
         * and stopping when moveToNext returns false.
         */
        private void getIKanjiArrayList(Cursor cursor) {
            do {
                IKanjiItem ikanji = DatabaseAdapter.GetIKanjiItem(cursor);
                ikanjiItem.add(ikanji);
            } while (cursor.moveToNext());
        }

        private void getKanjiArrayList(Cursor cursor) {
            do {
                KanjiItem kanji = DatabaseAdapter.GetKanjiItem(cursor);
                kanjiItems.add(kanji);
            } while (cursor.moveToNext());
        }

        private void getPhraseArrayList(Cursor cursor) {
            do {
                phraseItems.add(DatabaseAdapter.GetPhraseItem(cursor));
            } while (cursor.moveToNext());

        }

        private void getKotobaArrayList(Cursor cursor) {
            do {
                kotobaItems.add(DatabaseAdapter.GetKotobaItem(cursor));
            } while (cursor.moveToNext());

        }

        private void getGrammarArrayList(Cursor cursor) {
            do {
                grammarItems.add(DatabaseAdapter.GetGrammarItem(cursor));
            } while (cursor.moveToNext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and paired with the unregister in onPause, so downloads
        // finishing while the screen is hidden play nothing.
        IntentFilter filter = new IntentFilter(Constant.DOWNLOAD_ACTION_SINGLE);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    private void setIKanjiAdapter(ArrayList<IKanjiItem> ikanjiItem) {
        ikanjiAdapter = new KanjiImageAdapter(mContext, ikanjiItem);
        listView.setAdapter(ikanjiAdapter);
        // A tap opens IKanjiDetailSwipe with the tapped id plus the ids of every row in the
        // adapter, so the detail screen can swipe through the same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IKanjiItem item = ((KanjiImageAdapter) parent.getAdapter()).getItem(position);
                final Intent intent = new Intent(mContext, IKanjiDetailSwipe.class);
                intent.putExtra(Constant.SWIPE_ID, item.id);
                intent.putExtra(Constant.SWIPE_LIST, Utility.toIntArray(((KanjiImageAdapter) parent
                        .getAdapter()).getArrayId()));
                startActivity(intent);
            }
        });
    }

    private void setKanjiAdapter(ArrayList<KanjiItem> kanjiItems) {
        kanjiAdapter = new KanjiAdapter(mContext, kanjiItems);
        listView.setAdapter(kanjiAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KanjiItem item = ((KanjiAdapter) parent.getAdapter()).getItem(position);
                // Same pattern as the image kanji list, opening FKanjiDetailSwipe with this
                // adapter's ids.
                final Intent intent = new Intent(mContext, FKanjiDetailSwipe.class);
                intent.putExtra(Constant.SWIPE_ID, item.id);
                intent.putExtra(Constant.SWIPE_LIST, Utility.toIntArray(((KanjiAdapter) parent
                        .getAdapter()).getArrayId()));
                startActivity(intent);
            }
        });

        listView.setLongClickable(true);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                KanjiItem kanji = ((KanjiAdapter) parent.getAdapter()).getItem(position);
                String content = "";
                {
                    // The shared text is the word, both meanings and both readings, one per line.
                    content += kanji.word + "\n";
                    content += kanji.cn_mean + "\n";
                    content += kanji.vi_mean + "\n";
                    content += kanji.kunjomi + "\n";
                    content += kanji.onjomi;
                }
                Utility.ShareAppIntent(mContext, content);
                // true consumes the long press, so the item click does not also run.
                return true;
            }
        });
    }

    private void setKotobaAdapter(ArrayList<KotobaItem> kotobaItems) {
        kotobaAdapter = new KotobaAdapter(mContext, kotobaItems, mode);
        listView.setAdapter(kotobaAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in the field so showKotobaKanji and the IKotobaDialog callback can reach
                // the chosen row.
                item = kotobaAdapter.getItem(position);
                kotobaAdapter.setSelectedItem(position);
                showKotobaKanji();
            }
        });
    }

    public void showKotobaKanji() {
        // Rows with no kanji_id open no dialog.
        if (!TextUtils.isEmpty(item.kanji_id)) {
            new IKotobaDialog(mContext, item.kanji_id, this);
        }
    }

    private void setGrammarAdapter(ArrayList<GrammarItem> grammarItems) {
        grammarAdapter = new GrammarAdapter(mContext, grammarItems, mode);
        listView.setAdapter(grammarAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                grammarAdapter.setSelectedItem(position);
                grammarAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setPhraseAdapter(ArrayList<PhraseItem> phraseItems) {
        phraseAdapter = new PhraseAdapter(mContext, phraseItems, mode);
        listView.setAdapter(phraseAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhraseItem phrase = ((PhraseAdapter) parent.getAdapter()).getItem(position);
                // Starts playback or a download first; the speaker is then shown as on, and
                // playAudio's completion listener turns it off again.
                downloadAndPlayPhrase(phrase);
                phraseAdapter.setSelectedItem(position);
                phraseAdapter.enableSpeaker(true);
                phraseAdapter.notifyDataSetChanged();
            }
        });
        listView.setLongClickable(true);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                PhraseItem phrase = ((PhraseAdapter) parent.getAdapter()).getItem(position);
                // The shared text has the Vietnamese meaning, the Japanese and the pinyin, one per
                // line.
                String content = "";
                {
                    // Vietnamese mean
                    content += phrase.vietnamese + "\n";
                    // Japanese
                    content += phrase.japanese + "\n";
                    // Pinyin
                    content += phrase.pinyin;
                }
                Utility.ShareAppIntent(mContext, content);

                return true;
            }
        });
    }

    private void downloadAndPlayPhrase(PhraseItem phrase) {
        // sUrl is the local file path; durl below is the remote source built from the voice name
        // and the phrase extension.
        String sUrl = Utility.GetPhraseMediaPath(phrase.voice);
        String durl = "http://media.example/minna/phrase/" + phrase.voice + Constant.EXTENTION_PHRASE;
        // When the file is absent, Utility.sendIntent receives the remote and local paths and this
        // call plays nothing; the receiver handles playback when the download broadcast arrives.
        if (!Utility.CheckFileExisting(sUrl)) {
            Utility.sendIntent(mContext, durl, sUrl, phrase.vietnamese);
        } else {
            try {
                playAudio(sUrl);
            } catch (Exception e) {
                TRACE.Show(mContext, mContext.getString(R.string.str_cannot_play));
            }
        }
    }

    /**
     * play audio file
     *
     * @param url path of the audio file
     * @throws Exception
     */
    protected void playAudio(String url) throws Exception {
        killMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(url);
        // prepare blocks the calling thread until the file is ready; any failure here or in
        // setDataSource is thrown to the caller, which decides whether to show a message.
        mediaPlayer.prepare();
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                phraseAdapter.enableSpeaker(false);
                phraseAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Release errors are ignored; the field always ends up null, so a later playAudio starts from
     * a fresh player.
     */
    protected void killMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                mediaPlayer = null;
            }
        }
        mediaPlayer = null;
    }
}
