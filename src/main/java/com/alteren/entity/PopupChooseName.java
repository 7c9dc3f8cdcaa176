package com.alteren.entity;

/**
 * One chosen filter value (paramName holds the value's text) of the parameter paramCode.
 */
public class PopupChooseName {

    private String paramCode;
    private String paramName;

    /**
     * No setters: a different choice needs a new instance.
     */
    public PopupChooseName(String paramCode, String paramName) {
        this.paramCode = paramCode;
        this.paramName = paramName;
    }

    public String getParamCode() {
        return paramCode;
    }

    public String getParamName() {
        return paramName;
    }
}
