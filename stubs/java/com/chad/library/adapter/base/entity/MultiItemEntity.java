/* Stand-in for BaseRecyclerViewAdapterHelper (BRVAH) 2.x (not served by any registry): the adapter base classes this app calls, written from its calls. */
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; the type chooses the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
