/*
 * Generic wrapper holding a numeric code, a message and a payload of type T; toString prints all
 * three, quoting the code as text.
 */
package com.alteren.entity;

public class BaseEntity<T> {

    public int returnCode;
    public String returnMsg;
    public T returnData;

    @Override
    public String toString() {
        return "BaseEntity{" +
                "returnCode='" + returnCode + '\'' +
                ", returnMsg='" + returnMsg + '\'' +
                ", returnData=" + returnData +
                '}';
    }
}
