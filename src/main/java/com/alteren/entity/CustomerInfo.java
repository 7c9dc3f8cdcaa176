package com.alteren.entity;

/**
 * One customer as the manager sees it (customer info fetched by id).
 */
public class CustomerInfo {

    private String realName;
    private String organization;
    private String department;
    private String userPost;
    /**
     * Held as text, so a leading zero or plus sign is kept.
     */
    private String mobile;

    public String getRealName() {
        return realName;
    }

    public String getOrganization() {
        return organization;
    }

    public String getDepartment() {
        return department;
    }

    public String getUserPost() {
        return userPost;
    }

    public String getMobile() {
        return mobile;
    }
}
