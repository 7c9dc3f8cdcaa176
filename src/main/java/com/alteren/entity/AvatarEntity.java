/*
 * Pairs an avatar string with an int tag, both set by the constructor and also writable directly
 * as public fields.
 */
package com.alteren.entity;

public class AvatarEntity {
    public int tag = 0;
    public String avatar;
    public AvatarEntity(String img, int tag){
        this.tag = tag;
        this.avatar = img;
    }

    public int getTag() {
        return tag;
    }

    public String getAvatar() {
        return avatar;
    }
}
