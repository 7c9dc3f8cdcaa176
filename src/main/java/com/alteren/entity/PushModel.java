/*
 * Wraps one int tag, set by the constructor but left public and mutable.
 */
package com.alteren.entity;

public class PushModel {
    public int tag;

    public PushModel(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
