/*
 * Declares the typed binding for the article editing activity layout, exposing its body
 * FrameLayout and one untyped data variable. The implementation supplies setData, and getData
 * returns the stored field. The inflate and bind helpers share that layout and the default binding
 * component.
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

public abstract class ArticleEditingViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout body;

  /**
   * Assigning this field directly skips setData, so nothing is marked dirty or rebound.
   */
  public java.lang.Object mData;

  protected ArticleEditingViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout body) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
  }

  public abstract void setData(@Nullable java.lang.Object data);

  @Nullable
  public java.lang.Object getData() {
    return mData;
  }

  @NonNull
  public static ArticleEditingViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root or only takes root's layout
    // params.
    return ViewDataBinding.<ArticleEditingViewModel>inflateInternal(inflater, R.layout.activity_article_editing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArticleEditingViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ArticleEditingViewModel>inflateInternal(inflater, R.layout.activity_article_editing, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ArticleEditingViewModel bind(@NonNull View view) {
    return (ArticleEditingViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_article_editing);
  }
}
