/*
 * Exposes a wrapped value through getItem, typed only as Object.
 */
package com.topjohnwu.magisk.databinding;

public interface ItemWrapper {
  Object getItem();
}
