/*
 * Starts asynchronous preparation of a MediaPlayer and tracks under one lock whether it started
 * and finished, forwarding completion to a listener that is not replayed, so a listener set after
 * preparation completes gets no call.
 */
package com.anythink.expressad.foundation.media.player;

import android.media.MediaPlayer;

public final class MediaPreparer {

    /**
     * Shared lock for the prepared flag and listener, read by the accessors and the prepared
     * callback.
     */
    Object lock = new Object();
    private volatile boolean started;
    private MediaPlayer player;
    private String sourceUrl;
    private volatile boolean prepared = false;
    private volatile MediaPlayer.OnPreparedListener preparedListener;

    private void startPreparing(MediaPlayer mediaPlayer, String url) {
        this.player = mediaPlayer;
        this.sourceUrl = url;
        this.started = true;
        // When preparation completes, the callback sets prepared and calls whatever listener is
        // registered at that moment; with none, only the flag records it.
        this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer preparedPlayer) {
                synchronized (MediaPreparer.this.lock) {
                    MediaPreparer.this.prepared = true;
                    if (MediaPreparer.this.preparedListener != null) {
                        MediaPreparer.this.preparedListener.onPrepared(preparedPlayer);
                    }
                }
            }
        });
        try {
            // Any exception is swallowed, so started stays true while prepared remains false.
            this.player.prepareAsync();
        } catch (Throwable unused) {
        }
    }

    private boolean isStarted() {
        synchronized (this.lock) {
            return this.started;
        }
    }

    private boolean isPrepared() {
        synchronized (this.lock) {
            return this.prepared;
        }
    }

    private void setPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        synchronized (this.lock) {
            this.preparedListener = onPreparedListener;
        }
    }

    private String getSourceUrl() {
        return this.sourceUrl;
    }

    private MediaPlayer getPlayer() {
        return this.player;
    }
}
