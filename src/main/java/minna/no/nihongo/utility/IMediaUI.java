/*
 * Drives a media control bar inside a given view: repeat, play/pause, download/remove and settings
 * buttons, two time labels and a seek bar. setAudioPath picks the item, works out its local path
 * and checks whether the file exists. prepareMediaPlayer then sets every control from that flag
 * and prepares the player only when the file is present. While audio plays, a background thread
 * pushes the position to the seek bar each second. The seek bar listener updates the elapsed label
 * and seeks only on user drags. At the end of playback the track restarts through playFile when
 * repeat-one is on, or else the controls are reset.
 */
package minna.no.nihongo.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.ListenItem;

public class IMediaUI extends IMediaPlayer implements IMediaPlayer.IMediaPlayerCallBack {

    public interface IMediaUICallBack {
        int getPopupMenuId();

        void popupMenuSelect(int actionId);
    }

    private Context mContext;
    private IMediaUICallBack callBack;

    private View rootView;
    private Button btnRepeat;
    private Button btnPlay;
    private Button btnDownload;
    private Button btnSetting;
    private TextView tvBeginTime;
    private TextView tvEndTime;
    private SeekBar mSeekBar;

    private String mListenPath = null;
    private ListenItem mListenItem = null;
    /**
     * Decides whether play and seek are enabled and whether the download button downloads or
     * removes.
     */
    private boolean mListenExist = false;

    public IMediaUI(View rootView, IMediaUICallBack callBack) {
        mContext = rootView.getContext();
        this.rootView = rootView;
        this.callBack = callBack;

        // Registers this object as the player callback so the end of playback reaches
        // mediaCompletion.
        this.mpc = this;
        initComponent();
    }

    /**
     * The root view must contain all seven ids. A missing button would be null and fail when its
     * listener is set.
     */
    private void initComponent() {
        btnRepeat =
                (Button) rootView.findViewById(R.id.btnMediaRepeat);
        btnPlay =
                (Button) rootView.findViewById(R.id.btnMediaPlay);
        btnDownload =
                (Button) rootView.findViewById(R.id.btnMediaDownload);
        btnSetting =
                (Button) rootView.findViewById(R.id.btnMediaSetting);
        tvBeginTime =
                (TextView) rootView.findViewById(R.id.tvMediaTimeBeginning);
        tvEndTime =
                (TextView) rootView.findViewById(R.id.tvMediaTimeEnding);
        mSeekBar =
                (SeekBar) rootView.findViewById(R.id.seekBarMedia);

        btnRepeat.setOnClickListener(clickListener);
        btnPlay.setOnClickListener(clickListener);
        btnDownload.setOnClickListener(clickListener);
        btnSetting.setOnClickListener(clickListener);
    }

    /**
     * Only OK deletes the file. It then clears the flag and rebuilds the controls, which releases
     * the player because the file no longer counts as present.
     */
    private void removeListen() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(mContext.getString(R.string.str_media_remove));
        String strClose = mContext.getResources().getString(R.string.str_cancel);
        DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        };
        alert.setNegativeButton(strClose, dialogClick);
        String strOk = mContext.getResources().getString(R.string.str_ok);
        dialogClick = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Utility.DeteleFile(mListenPath, mContext);
                mListenExist = false;
                prepareMediaPlayer();
                dialog.dismiss();
            }
        };
        alert.setPositiveButton(strOk, dialogClick);
        alert.show();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int key = view.getId();
            switch (key) {
                case R.id.btnMediaRepeat:
                    repeatClick();
                    break;
                case R.id.btnMediaPlay:
                    playClick();
                    break;
                case R.id.btnMediaDownload:
                    downloadClick();
                    break;
                case R.id.btnMediaSetting:
                    settingClick();
                    break;
            }
        }
    };

    private void repeatClick() {
        TRACE.Log("repeatClick");
        // The toggle goes into both the player field and preferences, because prepareMediaPlayer
        // reloads it from preferences each time.
        boolean newRepeat = isRepeatOne() ? false : true;
        setRepeatDefault(newRepeat);
        PrefSetting.setMinnaRepeat(mContext, newRepeat);
    }

    private void setRepeatDefault(boolean repeat) {
        setRepeatOne(repeat);
        btnRepeat.setBackgroundResource(repeat ?
                R.drawable.media_repeat : R.drawable.media_repeat_de);
    }

    private void playClick() {
        TRACE.Log("playClick");
        if (isPlaying()) {
            // Pausing keeps the prepared player, so the next play press resumes from the same
            // position through canResume.
            pause();
            btnPlay.setBackgroundResource(R.drawable.media_play);
        } else {
            // canResume starts an already prepared player; only when none exists is the file
            // prepared again. playFile calls back into playClick, which then resumes the fresh
            // player when the file exists and prepares.
            if (!canResume()) {
                playFile();
            }
            btnPlay.setBackgroundResource(R.drawable.media_pause);
            // A new polling thread starts on each play or resume; it stops on its own once
            // playback pauses.
            updateSeekBarProgress();
        }
    }

    private void downloadClick() {
        TRACE.Log("downloadClick");

        if (mListenExist) {
            removeListen();
        } else {
            if (mListenItem == null) {
                String msg = mContext.getString(R.string.download_link_error);
                TRACE.Show(mContext, msg);
            } else {
                // The local path and the remote link both derive from the item's link. The title
                // is lesson, arrow string, then type.
                String path = Utility.GetMinnaMediaPath(mListenItem.link);
                String link = "http://media-host.example/minna/kotoba/" + mListenItem.link;
                String title = mListenItem.lesson + mContext.getString(R.string.str_arrow)
                        + mListenItem.type;
                boolean result = Utility.sendIntent(mContext, link, path, title);
                // A true result from sendIntent disables the button so the same download is not
                // requested again; prepareMediaPlayer enables it again.
                btnDownload.setEnabled(!result);
            }
        }
    }

    private void settingClick() {
        TRACE.Log("settingClick");

        PopupMenu popup = new PopupMenu(mContext, btnSetting);
        // The menu resource comes from the callback, and the chosen item id goes back to it;
        // returning true marks the click as handled.
        popup.getMenuInflater().inflate(callBack.getPopupMenuId(), popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                callBack.popupMenuSelect(item.getItemId());
                return true;
            }
        });
        popup.show();
    }

    /**
     * An empty or null path returns false quietly. A set path whose file is absent shows a
     * not-downloaded notice and returns false.
     */
    private boolean isMediaExisting() {
        if (!TextUtils.isEmpty(mListenPath)) {
            if (!Utility.CheckFileExisting(mListenPath)) {
                String strUnDownload = mContext.getResources().getString(R.string.download_notyet);
                TRACE.Show(mContext, strUnDownload);
            } else {
                return true;
            }
        }
        return false;
    }

    public void playFile() {
        prepareMediaPlayer();
        // A file that fails to prepare leaves no player, and playClick would call back here.
        if (mMediaPlayer != null)
            playClick();
    }

    private void prepareMediaPlayer() {
        // Repeat is reloaded from preferences on every refresh, so the saved choice wins over the
        // in-memory flag.
        boolean repeat = PrefSetting.getMinnaRepeat(mContext);
        setRepeatDefault(repeat);

        btnPlay.setEnabled(mListenExist);
        btnPlay.setBackgroundResource(mListenExist ?
                R.drawable.media_play : R.drawable.media_play_de);

        btnDownload.setBackgroundResource(mListenExist ?
                R.drawable.bg_media_remove : R.drawable.bg_media_download);
        btnDownload.setEnabled(true);
        tvBeginTime.setText(mListenExist? "00:00" : null);
        mSeekBar.setEnabled(mListenExist);

        if (mListenExist) {
            // Preparing and then seeking to the current seek bar value keeps the position across a
            // refresh. After completion the bar is set to 0 first, so the track restarts from the
            // start.
            prepareMedia(mListenPath);
            mediaSeekTo(mSeekBar.getProgress());
            int duration = getDuration();
            tvEndTime.setText(parseMediaTime(duration));

            // The bar's range is the duration in milliseconds, so progress values are positions in
            // milliseconds.
            mSeekBar.setMax(duration);
            mSeekBar.setOnSeekBarChangeListener(seekBarChange);
        } else {
            tvEndTime.setText(null);
            killMediaPlayer();
        }

    }

    /**
     * Formats milliseconds as mm:ss, e.g. 125000 gives minutes 2 and seconds (125000 % 60000) /
     * 1000 = 5, shown as "02:05". Minutes are not wrapped at 60, so 3600000 gives "60:00"; a
     * negative value gives "00:00".
     */
    private String parseMediaTime(long milliseconds) {

        String mSeconds = "00:00";
        if (milliseconds >= 0) {

            long seconds = (milliseconds % (60 * 1000)) / 1000;
            long minutes = milliseconds / (60 * 1000);

            String ss = String.valueOf(seconds);
            String mm = String.valueOf(minutes);

            ss = ss.length() == 1 ? "0" + ss : ss;
            mm = mm.length() == 1 ? "0" + mm : mm;
            mSeconds = mm + ":" + ss;
        }

        return mSeconds;
    }

    private SeekBar.OnSeekBarChangeListener seekBarChange =
            new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags seek the player. Progress set by the polling thread just updates the
            // elapsed label here.
            if (fromUser) {
                mediaSeekTo(progress);
            }
            tvBeginTime.setText(parseMediaTime(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * The duration is read once at start. The loop ends when the player is gone, playback pauses,
     * the position reaches that duration or any exception occurs; a zero duration skips the loop.
     */
    private void updateSeekBarProgress() {
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int currentPosition = 0;
                int temp = getDuration();
                while (mMediaPlayer != null && currentPosition < temp) {
                    try {
                        if (isPlaying()) {
                            currentPosition = getCurrent();
                            mSeekBar.setProgress(currentPosition);
                            Thread.sleep(1000);
                        } else {
                            break;
                        }
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        });
        mThread.start();
    }

    public void setAudioPath(ListenItem listen) {

        mListenItem = listen;
        if (mListenItem != null) {
            // With a null item the previous path stays, and the existence check below runs against
            // it.
            mListenPath = Utility.GetMinnaMediaPath(mListenItem.link);
        }

        mListenExist = isMediaExisting();
        prepareMediaPlayer();
    }

    /**
     * Nothing to do on start; playClick already swaps the button image and starts the progress
     * thread.
     */
    @Override
    public void mediaStart() {

    }

    @Override
    public void mediaCompletion() {
        // Resetting the bar first makes the next prepare seek to 0.
        mSeekBar.setProgress(0);
        if (isRepeatOne()) {
            playFile();
        } else {
            prepareMediaPlayer();
        }

    }

}
