/*
 * Abstract binding for the last search item layout. It exposes the TextView for the search text
 * and one variable, a message model, whose setter a subclass implements so that setting a value
 * also marks it dirty. The static inflate and bind methods create instances for that layout
 * through the default DataBindingComponent.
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

public abstract class LastSearchItemViewModel extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView searchText;

  /**
   * This field is public, but a direct assignment bypasses the dirty bit and the rebind that
   * setData triggers.
   */
  public com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel mData;

  protected LastSearchItemViewModel(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView searchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchText = searchText;
  }

  public abstract void setData(@Nullable com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel data);

  @Nullable
  public com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel getData() {
    return mData;
  }

  @NonNull
  public static LastSearchItemViewModel inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params for the root.
    return ViewDataBinding.<LastSearchItemViewModel>inflateInternal(inflater, R.layout.item_assistant_last_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LastSearchItemViewModel inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LastSearchItemViewModel>inflateInternal(inflater, R.layout.item_assistant_last_search, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LastSearchItemViewModel bind(@NonNull View view) {
    // The cast assumes the view came from the last search item layout.
    return (LastSearchItemViewModel) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_assistant_last_search);
  }
}
