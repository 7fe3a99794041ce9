/*
 * Exposes the header image, subtitle and footer views of the assistant intro card, together with
 * the two values it binds: a HeaderCardModel and an AssistantUserActionsHandler. The static
 * inflate and bind methods create or attach the binding for
 * R.layout.assistant_sevices_intro_layout through the default binding component. Storing values
 * and rebinding are left to the subclass that implements the abstract setters.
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

public abstract class IntroCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView headerImage;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView footerText;

  /**
   * Read by getData and by IntroCardBindingImpl when it fills the subtitle, footer and header
   * image. Set it through setData so that a rebind is requested.
   */
  public com.weldatra.advodroid.assistantredux.models.HeaderCardModel mData;

  public com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler mActionHandler;

  protected IntroCardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView headerImage, android.widget.TextView subtitleText, android.widget.TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImage = headerImage;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  /**
   * Null is accepted. In IntroCardBindingImpl a null model blanks both texts on the next pass.
   */
  public abstract void setData(@Nullable com.weldatra.advodroid.assistantredux.models.HeaderCardModel data);

  @Nullable
  public com.weldatra.advodroid.assistantredux.models.HeaderCardModel getData() {
    return mData;
  }

  public abstract void setActionHandler(@Nullable com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler actionHandler);

  @Nullable
  public com.weldatra.advodroid.assistantredux.AssistantUserActionsHandler getActionHandler() {
    return mActionHandler;
  }

  @NonNull
  public static IntroCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // All three factories use the same layout id, which differs from the class name, so a view
    // passed to bind must come from assistant_sevices_intro_layout.
    return ViewDataBinding.<IntroCardBinding>inflateInternal(inflater, R.layout.assistant_sevices_intro_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IntroCardBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<IntroCardBinding>inflateInternal(inflater, R.layout.assistant_sevices_intro_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view inflated from assistant_sevices_intro_layout. The cast assumes
   * the library maps that layout to this type.
   */
  public static IntroCardBinding bind(@NonNull View view) {
    return (IntroCardBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.assistant_sevices_intro_layout);
  }
}
