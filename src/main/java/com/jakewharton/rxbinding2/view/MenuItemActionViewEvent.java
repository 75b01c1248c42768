/*
 * Pairs a menu item with whether its action view was expanded or collapsed. Instances come only
 * from the static factory. Two events are equal when their items are equal and their kinds match,
 * and the hash code mixes both.
 */
package com.jakewharton.rxbinding2.view;

import android.view.MenuItem;

final public class MenuItemActionViewEvent extends MenuItemEvent<MenuItem> {
  public static MenuItemActionViewEvent create(MenuItem menuItem, Kind kind) {
    return new MenuItemActionViewEvent(menuItem, kind);
  }

  public enum Kind {
    EXPAND,
    COLLAPSE
  }

  private final Kind kind;

  private MenuItemActionViewEvent(MenuItem menuItem, Kind kind) {
    super(menuItem);
    this.kind = kind;
  }

  public Kind kind() {
    return kind;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    MenuItemActionViewEvent that = (MenuItemActionViewEvent) o;
    // Enum constants are singletons, so == compares kinds exactly.
    return menuItem().equals(that.menuItem())
        && kind == that.kind;
  }

  @Override public int hashCode() {
    int result = menuItem().hashCode();
    result = 31 * result + kind.hashCode();
    return result;
  }

  @Override public String toString() {
    return "MenuItemActionViewEvent{menuItem=" + menuItem()
        + ", kind=" + kind
        + '}';
  }
}
