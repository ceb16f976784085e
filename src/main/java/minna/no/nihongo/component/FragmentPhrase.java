/*
 * Shows a category picker for phrases and hosts a phrase list for the chosen category in a child
 * fragment, with play-all, repeat and test buttons beneath it. The spinner drives everything: each
 * selection stores the position in preferences, swaps in a new FragmentPhraseDetail for that
 * category and changes the category picture. The play and repeat buttons forward to that child
 * fragment, so they need a spinner selection to have happened first. The repeat state lives in the
 * shared SharedData.PHRASE_PLAY_LOOP flag, which the child reads when it plays audio.
 */
package minna.no.nihongo.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import minna.no.nihongo.R;
import minna.no.nihongo.utility.Constant;
import minna.no.nihongo.utility.PrefSetting;
import minna.no.nihongo.utility.SharedData;

public class FragmentPhrase extends Fragment {

    private View rootView;

    private Context mContext;

    /**
     * Zero-based spinner position of the current category; the child fragment and the test screen
     * both receive it plus one.
     */
    private int CATEGORY_ID = 0;

    private Spinner spinnerPhrase;
    private Button btnPhrase;
    private Button btnPhrasePlay;
    private Button btnPhraseRepeat;
    private Button btnPhraseTest;

    /**
     * Set only by setChildFragment, so it stays null until the spinner reports its first
     * selection.
     */
    private FragmentPhraseDetail fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_phrase, container, false);

        /**
         * To enable menu handler
         */
        setHasOptionsMenu(true);

        initComponent();

        return rootView;
    }




    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means the menu shows only the items from mn_minna, whatever the host
        // activity or an earlier fragment added.
        menu.clear();
        inflater.inflate(R.menu.mn_minna, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Option Menu handler
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean r = true;

        // Set before the item is checked, so the shared search type reads PHRASE for every menu
        // item, including ones passed on to super.
        SharedData.MINNA_SEARCH_TYPE = Constant.SearchType.PHRASE;

        int id = item.getItemId();
        if (id == R.id.action_favorite) {
            Intent intent = new Intent(mContext, ActivityFavorite.class);
            startActivity(intent);
        } else if (id == R.id.action_search) {
            Intent intent = new Intent(mContext, ActivitySearch.class);
            startActivity(intent);
        } else {
            r = super.onOptionsItemSelected(item);
        }
        return r;
    }


    private void initComponent() {
        // mContext must be set before getArrayAdapter runs, because that method builds the adapter
        // from it.
        mContext = rootView.getContext();

        spinnerPhrase = (Spinner) rootView.findViewById(R.id.spinnerPhrase);
        spinnerPhrase.setAdapter(getArrayAdapter(R.array.category));
        spinnerPhrase.setOnItemSelectedListener(new PhraseSpinnerListener());

        btnPhrase = (Button) rootView.findViewById(R.id.btnPhrase);

        btnPhrasePlay = (Button) rootView.findViewById(R.id.btnPhrasePlay);
        btnPhrasePlay.setOnClickListener(new PhraseButtonClickListener());
        btnPhraseRepeat = (Button) rootView.findViewById(R.id.btnPhraseRepeat);
        btnPhraseRepeat.setOnClickListener(new PhraseButtonClickListener());
        btnPhraseTest = (Button) rootView.findViewById(R.id.btnPhraseTest);
        btnPhraseTest.setOnClickListener(new PhraseButtonClickListener());

        // Runs after the spinner has its adapter, because it calls setSelection on the spinner.
        getLessonAndType();
    }


    private void playAllButtonProcess() {
        fragment.playAllPhrase();
    }

    private void repeatButtonProcess() {
        // Flips the global repeat flag, e.g. false becomes true and the button shows media_repeat.
        // The child is then told so a single phrase that is already playing picks up the new
        // looping state.
        SharedData.PHRASE_PLAY_LOOP = !SharedData.PHRASE_PLAY_LOOP;
        btnPhraseRepeat.setBackgroundResource(SharedData.PHRASE_PLAY_LOOP ? R.drawable.media_repeat : R.drawable.media_repeat_de);
        fragment.setRepeatPhrase();
    }

    private void testButtonProcess() {
        Intent intent = new Intent(mContext, TestPhrase.class);
        // Passes the category as a one-based string, e.g. position 2 becomes "3", matching the
        // lesson value given to the child fragment.
        intent.putExtra(Constant.KANJI_LESSON, String.valueOf(CATEGORY_ID + 1));
        startActivity(intent);
    }

    /**
     * Click listener
     */
    class PhraseButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Button btn = (Button) v;
            switch (btn.getId()) {
                case R.id.btnPhrasePlay:
                    playAllButtonProcess();
                    break;
                case R.id.btnPhraseRepeat:
                    repeatButtonProcess();
                    break;
                case R.id.btnPhraseTest:
                    testButtonProcess();
                    break;

                default:
                    break;
            }
        }
    }


    private void setLessonAndType() {
        PrefSetting.setIntValue(mContext, "phrase_catalory", CATEGORY_ID);
    }

    private void getLessonAndType() {
        // Restores the stored position under the key phrase_catalory. The spinner selection that
        // follows is what normally builds the child fragment.
        CATEGORY_ID = PrefSetting.getIntValue(mContext, "phrase_catalory");
        spinnerPhrase.setSelection(CATEGORY_ID);
    }

    class PhraseSpinnerListener implements Spinner.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Order matters: CATEGORY_ID must be updated before setChildFragment and
            // setLessonAndType, since both read it.
            CATEGORY_ID = position;
            setChildFragment();
            setLessonAndType();
            // Picks the category picture by spinner position, so Constant.PHRASE_CATELOGY needs an
            // entry for every item of the category array.
            int catelogyID = Constant.PHRASE_CATELOGY[position];
            btnPhrase.setBackgroundResource(catelogyID);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Falls back to the stored category and reselects it.
            getLessonAndType();
        }
    }



    private void setChildFragment() {
        Bundle bundle = new Bundle();

        // A new detail fragment is built on every selection, so any playback state held by the old
        // one is dropped with it.
        fragment = new FragmentPhraseDetail();

        bundle.putString(Constant.MINNA_LESSON, String.valueOf(CATEGORY_ID + 1));
        fragment.setArguments(bundle);

        // Replaces, rather than adds to, whatever sits in phrase_view, so only one phrase list is
        // attached at a time.
        getChildFragmentManager().beginTransaction().replace(R.id.phrase_view, fragment).commit();

    }

    private ArrayAdapter<CharSequence> getArrayAdapter(int arrayID) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(mContext, arrayID, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
