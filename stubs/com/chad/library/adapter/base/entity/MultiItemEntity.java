// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (no registry serves the 2.x API): an item that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
