/*
 * Base for menu item events: stores the item given at construction and returns it unchanged.
 */
package com.jakewharton.rxbinding2.view;

import android.view.MenuItem;

public abstract class MenuItemEvent<T extends MenuItem> {
  private final T menuItem;

  protected MenuItemEvent(T menuItem) {
    this.menuItem = menuItem;
  }

  public T menuItem() {
    return menuItem;
  }
}
