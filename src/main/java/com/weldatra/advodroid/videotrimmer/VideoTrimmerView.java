/*
 * The view's range state is shared by its parts. setVideoURI reads the length, loads the preview
 * and the frames strip, then calls reset, which sets startMs and endMs. RangeBar drags rewrite
 * those two fields and seek the preview. Save checks them against the limits, then trims a copy of
 * them on BackgroundExecutor and reports back through the listener on the main thread.
 * setMaxDuration has to run before setVideoURI for the starting range to honour it, and the
 * destination has to be set before Save.
 */
package com.weldatra.advodroid.videotrimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.videotrimmer.interfaces.OnTrimVideoListener;
import com.weldatra.advodroid.videotrimmer.utils.BackgroundExecutor;
import com.weldatra.advodroid.videotrimmer.utils.UiThreadExecutor;
import com.weldatra.advodroid.videotrimmer.view.TimeLineView;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a video with its frames strip and a range to keep. Save cuts the range out (no
 * re-encoding: the samples between the range's ends are copied into a new MP4 in the destination
 * folder) after checking it against the longest allowed duration (seconds) and the largest allowed
 * size (megabytes, estimated from the video's bit rate); Cancel gives up.
 */
public class VideoTrimmerView extends FrameLayout {

    /**
     * Handle drags keep the range at least this long.
     */
    private static final int MIN_RANGE_MS = 1000;

    private final VideoView videoView;
    private final TimeLineView timeLineView;
    private final RangeBar rangeBar;

    private Uri src;
    private String destinationPath;
    private int maxDurationSeconds;
    private int maxVideoSizeMb;
    /**
     * Zero when metadata can't be read, which turns off touches on the range bar.
     */
    private long durationMs;
    /**
     * Shared with RangeBar and read by Save; always kept with startMs + MIN_RANGE_MS <= endMs by
     * drags.
     */
    private long startMs;
    private long endMs;
    private OnTrimVideoListener listener;

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        videoView = new VideoView(context);
        // Height 0 with weight 1 gives the preview all the height the other rows leave.
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        timeLineView = new TimeLineView(context, null);
        column.addView(timeLineView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, timeLineView.frameHeight));

        rangeBar = new RangeBar(context);
        // The range bar is half as tall as the frames strip.
        column.addView(rangeBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, timeLineView.frameHeight / 2));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> onCancelClicked());
        Button save = new Button(context);
        save.setText(R.string.save);
        save.setOnClickListener(v -> onSaveClicked());
        buttons.addView(cancel);
        buttons.addView(save);
        column.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMaxDuration(int maxDurationSeconds) {
        this.maxDurationSeconds = maxDurationSeconds;
    }

    public void setmMaxVideoSize(int maxVideoSizeMb) {
        this.maxVideoSizeMb = maxVideoSizeMb;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    /** Loads the video; the range starts as the whole video, or its first allowed seconds. */
    public void setVideoURI(Uri videoUri) {
        src = videoUri;
        durationMs = readDuration(videoUri);
        videoView.setVideoURI(videoUri);
        // The lambda reads startMs when the player is prepared, after reset below has set it.
        videoView.setOnPreparedListener(player -> videoView.seekTo((int) startMs));
        timeLineView.setVideo(videoUri);
        // Posting waits for layout so the width is known; while the strip has no width, no frames
        // are extracted.
        timeLineView.post(() -> {
            if (timeLineView.getWidth() > 0) {
                timeLineView.extractFrames(timeLineView.getWidth());
            }
        });
        // Runs after durationMs is read so the range uses the new video's length.
        reset();
    }

    /** Back to the starting range, playback stopped at its start. */
    public void reset() {
        startMs = 0;
        // A limit of 0 means no limit. With a 90000 ms video and a 60 s limit, endMs is 60000.
        endMs = maxDurationSeconds > 0 ? Math.min(durationMs, maxDurationSeconds * 1000L) : durationMs;
        videoView.pause();
        if (src != null) {
            videoView.seekTo(0);
        }
        rangeBar.invalidate();
    }

    /**
     * Returns 0 when the source can't be opened, the key is missing, or the value doesn't parse,
     * since NumberFormatException is a RuntimeException.
     */
    private long readDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    private void onCancelClicked() {
        videoView.stopPlayback();
        if (listener != null) {
            listener.onTrimCancelled();
        }
    }

    private void onSaveClicked() {
        // Save does nothing until a listener and a video are set.
        if (listener == null || src == null) {
            return;
        }
        long rangeMs = endMs - startMs;
        // With a 60 s limit and a 75000 ms range, onDurationExceeded(75000) is called and nothing
        // is trimmed.
        if (maxDurationSeconds > 0 && rangeMs > maxDurationSeconds * 1000L) {
            listener.onDurationExceeded(rangeMs);
            return;
        }
        long estimatedBytes = estimateSize(rangeMs);
        // The limit is in MiB: 10 becomes 10485760 bytes. An estimate of 0 (bit rate unknown)
        // always passes.
        if (maxVideoSizeMb > 0 && estimatedBytes > maxVideoSizeMb * 1024L * 1024L) {
            listener.onSizeExceeded(estimatedBytes);
            return;
        }
        videoView.pause();
        listener.onTrimStarted();
        // Snapshots, so drags made while the trim runs don't change it.
        final long from = startMs;
        final long to = endMs;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The millisecond timestamp keeps files from successive saves apart.
                    File out = new File(destinationPath, "trimmed_" + System.currentTimeMillis() + ".mp4");
                    trim(src, out, from, to);
                    UiThreadExecutor.runTask("", () -> listener.onTrimSuccess(Uri.fromFile(out)), 0L);
                } catch (final Throwable e) {
                    UiThreadExecutor.runTask("", () -> listener.onTrimError(null, e), 0L);
                }
            }
        });
    }

    /** The size of [rangeMs] of the video at its average bit rate. */
    private long estimateSize(long rangeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), src);
            String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            // Bits per second are divided by 8 first, then scaled to the range: 2000000 / 8 =
            // 250000 bytes/s, and for 30000 ms that is 7500000 bytes.
            return bitrate == null ? 0L : Long.parseLong(bitrate) / 8L * rangeMs / 1000L;
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /** Copies the samples of every track between [fromMs] and [toMs] into [out]. */
    private void trim(Uri source, File out, long fromMs, long toMs) throws Exception {
        File parent = out.getParentFile();
        // Fails before opening the muxer if the folder can't be created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IllegalStateException("Cannot create " + parent);
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(getContext(), source, null);
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Map<Integer, Integer> tracks = new HashMap<>();
            // One buffer holds any sample: 1 MiB, raised to the largest max input size a kept
            // track declares.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only audio and video tracks are selected and mapped (extractor index to muxer
                // index); other tracks are never read.
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    tracks.put(i, muxer.addTrack(format));
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            // At least one track is needed before the muxer can start.
            if (tracks.isEmpty()) {
                throw new IllegalArgumentException("No audio or video track in " + source);
            }
            // MediaMuxer takes tracks only before start, so all addTrack calls come first.
            muxer.start();
            // Starts at the key frame at or before fromMs so the video can be decoded; output may
            // begin slightly earlier. For fromMs 5000 with a key frame at 4.2 s, reading starts at
            // 4200000 µs.
            extractor.seekTo(fromMs * 1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstTimeUs = -1;
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                // A negative size means the end of the stream.
                if (info.size < 0) {
                    break;
                }
                long timeUs = extractor.getSampleTime();
                // Samples of all tracks come interleaved by time, so the first sample past toMs,
                // whatever its track, ends the copy.
                if (timeUs > toMs * 1000L) {
                    break;
                }
                if (firstTimeUs < 0) {
                    firstTimeUs = timeUs;
                }
                // Times are shifted so the clip starts at zero: first 4200000 µs, sample 4233000
                // µs gives 33000.
                info.presentationTimeUs = timeUs - firstTimeUs;
                // The extractor's sync flag becomes the muxer's key frame flag; other sample flags
                // are dropped.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                Integer track = tracks.get(extractor.getSampleTrackIndex());
                if (track != null) {
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            // stop finalizes the file and is reached only without an exception; both objects are
            // released in every case.
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    /** The range to keep, over the frames strip: two handles, drawn as a bar between them. */
    private final class RangeBar extends View {
        private final Paint kept = new Paint();
        private final Paint handle = new Paint();
        /**
         * -1 when no handle is held, 0 for the start handle, 1 for the end handle.
         */
        private int dragging = -1;

        RangeBar(Context context) {
            super(context);
            kept.setColor(Color.argb(120, 255, 255, 255));
            handle.setColor(Color.WHITE);
        }

        private float toX(long ms) {
            // Width 1000 px, duration 60000 ms, 15000 ms gives x 250. A duration of 0 puts
            // everything at 0.
            return durationMs <= 0 ? 0f : getWidth() * (ms / (float) durationMs);
        }

        private long toMs(float x) {
            // x is clamped to the bar; the max(1, width) avoids dividing by zero before layout. x
            // 500 on 1000 px of 60000 ms gives 30000.
            return (long) (Math.max(0f, Math.min(x, getWidth())) / Math.max(1, getWidth()) * durationMs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float left = toX(startMs);
            float right = toX(endMs);
            canvas.drawRect(left, 0, right, getHeight(), kept);
            // Each handle is a quarter of the bar's height wide and is drawn inside the kept
            // range.
            float w = getHeight() / 4f;
            canvas.drawRect(left, 0, left + w, getHeight(), handle);
            canvas.drawRect(right - w, 0, right, getHeight(), handle);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (durationMs <= 0) {
                return false;
            }
            float x = event.getX();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Picks the nearer handle; on a tie (for instance both at the same x) the
                    // start handle wins.
                    dragging = Math.abs(x - toX(startMs)) <= Math.abs(x - toX(endMs)) ? 0 : 1;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    long ms = toMs(x);
                    if (dragging == 0) {
                        // With endMs 10000, a drag to 9500 stops at 9000. If endMs is below 1000
                        // the start stays at 0.
                        startMs = Math.max(0, Math.min(ms, endMs - MIN_RANGE_MS));
                        // The preview follows the handle being dragged.
                        videoView.seekTo((int) startMs);
                    } else if (dragging == 1) {
                        // Never past the video's end, and at least MIN_RANGE_MS after the start.
                        endMs = Math.min(durationMs, Math.max(ms, startMs + MIN_RANGE_MS));
                        videoView.seekTo((int) endMs);
                    }
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = -1;
                    return true;
                default:
                    return false;
            }
        }
    }
}
