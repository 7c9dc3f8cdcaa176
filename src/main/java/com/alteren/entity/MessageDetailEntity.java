/*
 * Tags a message row only by item type, TARGET (0) or MINE (1), which getItemType returns for a
 * MultiItemEntity adapter; the constructor accepts any int.
 */
package com.alteren.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageDetailEntity  implements MultiItemEntity{
    private int itemType;
    public static final int TARGET = 0;
    public static final int MINE = 1;
    public MessageDetailEntity(int itemType){
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
