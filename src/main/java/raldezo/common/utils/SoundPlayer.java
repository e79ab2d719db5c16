/*
 * Plays one sound at a time on the system stream through a single MediaPlayer and releases it once
 * a stop has been requested and nothing is playing. stop() releases at once when idle; otherwise
 * onCompletion releases after the current sound ends.
 */
package raldezo.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * The SoundPlayer class play simple sounds.
 */
public final class SoundPlayer implements MediaPlayer.OnCompletionListener {
    private MediaPlayer player;
    private Context context;
    private boolean stopRequested;

    /**
     * Create sound player.
     * @param context Context.
     */
    public SoundPlayer(final Context context) {
        stopRequested = false;
        this.context = context;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_SYSTEM);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Cause the sound player to be released after the current sound is played.
     * If it is not playing, the player is released now.
     */
    public final void stop() {
        stopRequested = true;
        // While a sound plays, the release waits for onCompletion, so the sound isn't cut off.
        if (stopRequested && player != null && !player.isPlaying()) {
            releasePlayer();
        }
    }

    /**
     * Play the specified URI.
     * @param uri Sound uri.
     */
    public final void play(final Uri uri) {
        if (uri != null) {
            try {
                // reset returns the player to idle so that a new source can follow earlier plays,
                // and prepare runs synchronously. Setup errors are swallowed, so a bad URI plays
                // nothing.
                player.reset();
                player.setDataSource(context, uri);
                player.setOnCompletionListener(this);
                player.prepare();
                player.start();
            }
            catch (final Exception e) {
            }
        }
    }

    @Override
    public final void onCompletion(final MediaPlayer player) {
        if (stopRequested) {
            releasePlayer();
        }
    }
}
