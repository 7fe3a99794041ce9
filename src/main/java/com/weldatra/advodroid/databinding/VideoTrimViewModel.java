/*
 * Typed handle for the video trimming screen layout, fragment_trim_video, giving direct access to
 * the trimmer view and its progress bar. It declares no bindable variables, so callers drive both
 * views themselves; the static methods inflate the layout or wrap an existing instance of it.
 */
package com.weldatra.advodroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.R;

public abstract class VideoTrimViewModel extends ViewDataBinding {
  @NonNull
  public final com.weldatra.advodroid.videotrimmer.VideoTrimmerView videoTrimmer;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * Receives the two views after the subclass has located them in the hierarchy.
   */
  protected VideoTrimViewModel(Object _bindingComponent, View _root, int _localFieldCount, com.weldatra.advodroid.videotrimmer.VideoTrimmerView videoTrimmer, android.widget.ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoTrimmer = videoTrimmer;
    this.progressBar = progressBar;
  }

  @NonNull
  public static VideoTrimViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<VideoTrimViewModel>inflateInternal(inflater, R.layout.fragment_trim_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoTrimViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<VideoTrimViewModel>inflateInternal(inflater, R.layout.fragment_trim_video, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static VideoTrimViewModel bind(@NonNull View view) {
    // Works only on a root view inflated from fragment_trim_video; for any other view the cast
    // fails.
    return (VideoTrimViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_trim_video);
  }
}
