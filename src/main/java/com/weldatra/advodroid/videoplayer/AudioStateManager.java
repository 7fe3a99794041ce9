/*
 * Uses the system AudioManager to request and abandon audio focus with one lazily built request.
 * It turns the system's focus-change callbacks into three events on an optional listener. It also
 * registers a receiver for the becoming-noisy broadcast, which only logs. Call setListener before
 * focus changes to receive events, pair registerNoisyReceiver with unregisterNoisyReceiver, and
 * note that releaseFocus does nothing until requestFocus has built a request.
 */
package com.weldatra.advodroid.videoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import timber.log.Timber;

/**
 * Manages audio states via audio focus.
 */
public class AudioStateManager {

    public Context context;
    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;
    public AudioFocusChangeListener focusChangeListener;
    public AudioStateListener listener;
    public AudioBecomingNoisyReceiver noisyReceiver;

    public interface AudioStateListener {
        void onFocusGained();
        void onFocusLost();
        void onDuck();
    }

    public AudioStateManager(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.focusChangeListener = new AudioFocusChangeListener();
        this.noisyReceiver = new AudioBecomingNoisyReceiver();
    }

    public void setListener(AudioStateListener listener) {
        this.listener = listener;
    }

    public void registerNoisyReceiver() {
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Because a permission string is passed, only broadcasters holding that permission are
        // delivered. With a null handler, onReceive runs on the main thread.
        context.registerReceiver(noisyReceiver, filter, "permission.ALLOW_BROADCAST", null);
    }

    public void unregisterNoisyReceiver() {
        // Android throws IllegalArgumentException if the receiver is not currently registered, so
        // call this only after registerNoisyReceiver.
        context.unregisterReceiver(noisyReceiver);
    }

    public boolean requestFocus() {
        // The request is built once and reused, so releaseFocus abandons the same object that was
        // requested.
        if (focusRequest == null) {
            // Because delayed gain is accepted, requestAudioFocus may return
            // AUDIOFOCUS_REQUEST_DELAYED. This method then returns false, and the later gain
            // arrives as AUDIOFOCUS_GAIN through the listener. With pause-when-ducked set, the
            // system sends CAN_DUCK to the listener instead of lowering volume itself.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .setAcceptsDelayedFocusGain(true)
                    .setWillPauseWhenDucked(true)
                    .build();
        }
        int result = audioManager.requestAudioFocus(focusRequest);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void releaseFocus() {
        if (focusRequest != null) audioManager.abandonAudioFocusRequest(focusRequest);
    }

    /**
     * Events that arrive while no listener is set are dropped.
     */
    public final void notifyFocusGained() {
        if (listener != null) listener.onFocusGained();
    }

    public final void notifyFocusLost() {
        if (listener != null) listener.onFocusLost();
    }

    public final void notifyDucked() {
        if (listener != null) listener.onDuck();
    }

    public class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    notifyFocusGained();
                    break;
                // Transient and permanent loss both map to onFocusLost, so the listener cannot
                // tell them apart. Any value not listed produces no callback.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    notifyFocusLost();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    notifyDucked();
                    break;
            }
        }
    }

    public class AudioBecomingNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.i("Audio became noisy - Pause Music");
        }
    }
}
