package com.weldatra.advodroid.assistantredux;

import androidx.databinding.ViewDataBinding;

/**
 * Lets a screen add its own bindings to a row of a data-bound list after the adapter bound the
 * row's item; item is null while the row is a placeholder.
 */
public abstract class BindingInterceptor<T> {
    public abstract void intercept(ViewDataBinding binding, int position, T item);
}
