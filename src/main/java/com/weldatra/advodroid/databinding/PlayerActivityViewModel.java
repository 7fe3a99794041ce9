/*
 * Declares the binding for the player activity layout and a VideoPlayerModel variable. It exposes
 * the frame root, the player view, the control strip, the back, track-selection and retry buttons,
 * a progress bar and a ComposeView. Factories inflate R.layout.player_activity or bind an already
 * inflated view. The setter is abstract so the subclass can observe the model and rebind.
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

public abstract class PlayerActivityViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rootContainer;

  @NonNull
  public final com.google.android.exoplayer2.ui.PlayerView playerView;

  @NonNull
  public final android.widget.LinearLayout controlsRoot;

  @NonNull
  public final android.widget.ImageButton backButton;

  @NonNull
  public final android.widget.Button selectTracksButton;

  @NonNull
  public final android.widget.Button retryButton;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * Exposed so code outside the binding can attach Compose content to it; the binding only locates
   * it.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView contentActionBarView;

  /**
   * Writing this field directly skips the setter, so no observer is registered and no rebind is
   * requested.
   */
  public com.weldatra.advodroid.videoplayer.datamodels.VideoPlayerModel mPlayerModel;

  protected PlayerActivityViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout rootContainer, com.google.android.exoplayer2.ui.PlayerView playerView, android.widget.LinearLayout controlsRoot, android.widget.ImageButton backButton, android.widget.Button selectTracksButton, android.widget.Button retryButton, android.widget.ProgressBar progressBar, androidx.compose.ui.platform.ComposeView contentActionBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.playerView = playerView;
    this.controlsRoot = controlsRoot;
    this.backButton = backButton;
    this.selectTracksButton = selectTracksButton;
    this.retryButton = retryButton;
    this.progressBar = progressBar;
    this.contentActionBarView = contentActionBarView;
  }

  public abstract void setPlayerModel(@Nullable com.weldatra.advodroid.videoplayer.datamodels.VideoPlayerModel playerModel);

  @Nullable
  public com.weldatra.advodroid.videoplayer.datamodels.VideoPlayerModel getPlayerModel() {
    return mPlayerModel;
  }

  @NonNull
  public static PlayerActivityViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned root is the FrameLayout; with attachToRoot false, root only provides layout
    // parameters.
    return ViewDataBinding.<PlayerActivityViewModel>inflateInternal(inflater, R.layout.player_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerActivityViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<PlayerActivityViewModel>inflateInternal(inflater, R.layout.player_activity, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PlayerActivityViewModel bind(@NonNull View view) {
    // The view must be the root of an inflated player_activity layout.
    return (PlayerActivityViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.player_activity);
  }
}
