package com.weldatra.advodroid.videoplayer.datamodels;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * State of the video player screen the layout binds to: whether the player is buffering, which
 * shows the progress bar over the video.
 */
public class VideoPlayerModel extends BaseObservable {

    private boolean buffering;

    @Bindable
    public boolean isBuffering() {
        return buffering;
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
        notifyChange();
    }
}
