/*
 * Base for view events: stores the view after passing it through Preconditions.checkNotNull, and
 * returns that stored view.
 */
package com.jakewharton.rxbinding2.view;

import android.view.View;

import com.jakewharton.rxbinding.internal.Preconditions;

public abstract class ViewEvent<T extends View> {
  private final T view;

  protected ViewEvent(T view) {
    this.view = (T) Preconditions.checkNotNull(view, "view == null");
  }

  public T view() {
    return view;
  }
}
