/*
 * Typed handle for the article actions layout: it exposes the container that holds action views
 * and an untyped data variable, and offers factories to inflate the layout or wrap an existing
 * instance. The subclass's setData writes mData and schedules a rebind, and getData returns the
 * last value set.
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

public abstract class ViewArticleActionsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout actionsContainer;

  /**
   * Accepts any object since it is typed Object; it stays null until setData is called.
   */
  public java.lang.Object mData;

  protected ViewArticleActionsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout actionsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsContainer = actionsContainer;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static ViewArticleActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ViewArticleActionsBinding>inflateInternal(inflater, R.layout.view_article_actions, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewArticleActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout parameters of the root view are not resolved
    // against a parent and the view is not attached.
    return ViewDataBinding.<ViewArticleActionsBinding>inflateInternal(inflater, R.layout.view_article_actions, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewArticleActionsBinding bind(@NonNull View view) {
    return (ViewArticleActionsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_article_actions);
  }
}
