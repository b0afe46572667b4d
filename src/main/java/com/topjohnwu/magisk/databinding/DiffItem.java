/*
 * Declares two list-item comparisons: same item, and same content.
 */
package com.topjohnwu.magisk.databinding;

public interface DiffItem {
   boolean contentSameAs(DiffItem other);

   boolean itemSameAs(DiffItem other);
}
