/*
 * Draws a strip of square video thumbnails across the view's width. When the width changes and a
 * video is set, onSizeChanged calls extractFrames. That method decodes frames on a background
 * executor with MediaMetadataRetriever and passes the finished map to updateFramesOnUiThread,
 * which swaps it into frames and triggers onDraw to lay the bitmaps left to right. setVideo only
 * stores the Uri, so it must run before the view gets its width; otherwise frames appear only
 * after a later width change.
 */
package com.weldatra.advodroid.videotrimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.weldatra.advodroid.videotrimmer.R;
import com.weldatra.advodroid.videotrimmer.utils.BackgroundExecutor;
import com.weldatra.advodroid.videotrimmer.utils.UiThreadExecutor;

public class TimeLineView extends View {

    /**
     * Side length in pixels of each thumbnail, and the content height used by onMeasure; it is
     * read from a dimension resource in the constructor.
     */
    public int frameHeight;
    /**
     * Thumbnails keyed by index, null until the first extraction finishes; the whole map is
     * replaced at once, and only on the UI thread.
     */
    public LongSparseArray frames = null;
    public Uri video;

    public TimeLineView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFrameHeight();
    }

    //extract the thumbs of the video
    public final void extractFrames(int width) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LongSparseArray bitmaps = new LongSparseArray<Bitmap>();

                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                    mediaMetadataRetriever.setDataSource(getContext(), video);

                    // duration metadata is in milliseconds, frame times are in microseconds
                    long duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
                    int w = frameHeight;
                    int h = frameHeight;
                    // One square thumbnail for each frameHeight of width, rounded up so the strip
                    // fills the view: a width of 1000 and a frameHeight of 60 give ceil(16.67) =
                    // 17 frames.
                    int frameNumber = (int) Math.ceil(width / (float) w);
                    // Spacing in microseconds: a 34 s video is 34,000,000 µs, and dividing by 17
                    // frames gives one frame every 2,000,000 µs, so the last sample is taken at 16
                    // × 2 s = 32 s.
                    long avgTime = duration / frameNumber;

                    for (int i = 0; i < frameNumber; i++) {
                        // OPTION_CLOSEST_SYNC returns the nearest sync frame, so the picture can
                        // come from slightly off the requested time; the call may also return
                        // null.
                        Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(i * avgTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        // If the bitmap is null, createScaledBitmap throws, the catch keeps the
                        // null, and the null is still stored; onDraw skips null entries.
                        try {
                            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bitmaps.put(i, bitmap);
                    }
                    } finally {
                        // The release is in finally, so the retriever is freed even when reading
                        // the duration or a frame throws.
                        mediaMetadataRetriever.release();
                    }


                    // This line is reached only when every frame was attempted; an earlier
                    // exception skips it, and frames keeps its previous content.
                    TimeLineView.this.updateFramesOnUiThread(bitmaps);

                } catch (IllegalArgumentException e) {
                    // A missing duration makes parseInt throw NumberFormatException, a subclass of
                    // IllegalArgumentException, so that case ends here.
                    Log.v("Trim IllegalArgumentException ", e.getMessage());
                    // Failures are logged and the timeline shows no frames; handing them to the
                    // default uncaught-exception handler ended the app.
                    Log.e("TimeLineView", "Frames not extracted", e);
                } catch (final Throwable e) {
                    Log.e("TimeLineView", "Frames not extracted", e);
                }
            }
        });
    }

    public final void loadFrameHeight() {
        frameHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.frames_video_height);
    }

    public final void updateFramesOnUiThread(LongSparseArray bitmaps) {
        UiThreadExecutor.runTask("",new Runnable() {
            @Override
            public void run() {
                // Assigning on the UI thread means onDraw never sees a map that is still being
                // filled; invalidate schedules the redraw.
                frames = bitmaps;
                invalidate();
            }
        },0L);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (frames != null) {
            canvas.save();
            int x = 0;
            for (int i = 0; i < frames.size(); i++) {
                Bitmap bitmap = (Bitmap) frames.get(i);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, x, 0, null);
                    // x advances by each bitmap's own width, so a skipped null frame closes the
                    // gap instead of leaving a hole.
                    x = x + bitmap.getWidth();
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int resolveSize = View.resolveSizeAndState(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), widthMeasureSpec, 1);
        // Height is padding plus frameHeight, so the strip is one thumbnail tall unless the
        // parent's spec forces another size; width comes from padding plus the suggested minimum.
        int resolveRight = View.resolveSizeAndState(getPaddingBottom() + getPaddingTop() + frameHeight, heightMeasureSpec, 1);
        setMeasuredDimension(resolveSize, resolveRight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change triggers a new extraction, because the frame count depends on width
        // alone; a change in height alone keeps the current frames.
        if (w != oldw && video != null) {
            extractFrames(w);
        }
    }

    //set the video path from which to extract the thumbs
    public void setVideo(@NonNull Uri data) {
        video = data;
    }

}
