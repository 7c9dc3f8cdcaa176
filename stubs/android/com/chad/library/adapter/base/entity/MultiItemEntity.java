/*
 * Replacement for BaseRecyclerViewAdapterHelper's MultiItemEntity (no registry serves that
 * library), written from this app's callers: MessageDetailEntity and the message rows of
 * CommunicationListEntity implement it, and the multi-type adapter picks a row layout by it.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
