/*
 * Wraps one MediaPlayer kept in a static field, so all instances share it, and any play or prepare
 * first releases whatever player exists. playAudio prepares synchronously and starts at once,
 * while prepareMedia only prepares and leaves starting to canResume. The optional callback hears
 * mediaStart after playAudio starts and mediaCompletion from the completion listener. repeatOne
 * becomes looping only when playAudio builds a player; repeatAll is only stored and returned here.
 */
package minna.no.nihongo.utility;

import android.media.MediaPlayer;

public class IMediaPlayer {

    public interface IMediaPlayerCallBack {
        void mediaStart();

        void mediaCompletion();
    }

    public IMediaPlayerCallBack mpc;
    /**
     * Static: one instance's killMediaPlayer or play call replaces the player for every other
     * instance.
     */
    public static MediaPlayer mMediaPlayer = null;
    public boolean repeatAll = false;
    public boolean repeatOne = false;

    public void setIMediaPlayerCallBack(IMediaPlayerCallBack mpc) {
        this.mpc = mpc;
    }

    /**
     * Errors from setDataSource or prepare propagate to the caller, and the new, unprepared player
     * stays in the field.
     */
    public void playAudio(String url) throws Exception {
        killMediaPlayer();

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setDataSource(url);
        // Looping is copied from repeatOne only here, so changing repeatOne later does not affect
        // a running player.
        mMediaPlayer.setLooping(repeatOne);
        mMediaPlayer.setOnCompletionListener(onCompletion);
        mMediaPlayer.prepare();
        mMediaPlayer.start();

        if (mpc != null) {
            mpc.mediaStart();
        }
    }

    /**
     * Unlike playAudio, a failure here releases the player and leaves the field null, which
     * callers use as the sign of failure.
     */
    public void prepareMedia(String path) {
        killMediaPlayer();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setOnCompletionListener(onCompletion);
            mMediaPlayer.prepare();
        } catch (Exception e) {
            killMediaPlayer();
        }
    }

    /**
     * Returns false when no player exists. The value goes to MediaPlayer.seekTo, which takes
     * milliseconds.
     */
    public boolean mediaSeekTo(int sec) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(sec);
            return true;
        }

        return false;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null?mMediaPlayer.isPlaying():false;
    }

    /**
     * A true return means a player existed and this call started it; a player that is already
     * playing gives false.
     */
    public boolean canResume() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            return true;
        }
        return false;
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Both getters return 0 when there is no player, so callers see a zero-length track.
     */
    public int getDuration() {
        return mMediaPlayer != null?mMediaPlayer.getDuration():0;
    }

    public int getCurrent() {
        return mMediaPlayer != null?mMediaPlayer.getCurrentPosition():0;
    }

    public static void killMediaPlayer() {
        TRACE.Log("killMediaPlayer");
        if (mMediaPlayer != null) {
            // The field ends up null whether or not stop throws; a player that never
            // prepared throws on stop and is released here.
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {
                mMediaPlayer.release();
            }
        }
        mMediaPlayer = null;
    }

    /**
     * Registered on every player this class creates; it forwards the end of playback to the
     * callback, if one is set.
     */
    public MediaPlayer.OnCompletionListener onCompletion =
            new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    TRACE.Log("onCompletion");
                    if (mpc != null) {
                        mpc.mediaCompletion();
                    }
                }
            };

    public boolean isRepeatAll() {
        return repeatAll;
    }

    public void setRepeatAll(boolean repeatAll) {
        this.repeatAll = repeatAll;
    }

    public boolean isRepeatOne() {
        return repeatOne;
    }

    public void setRepeatOne(boolean repeatOne) {
        this.repeatOne = repeatOne;
    }
}
