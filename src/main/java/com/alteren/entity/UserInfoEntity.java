/*
 * Read-only holder of the signed-in user's profile. Every field has only a getter, so an instance
 * carries exactly what the response held, and fields missing from the response stay null or 0.
 */
package com.alteren.entity;

/**
 * The signed-in user's record; userType 1 is an account manager, 2 a customer.
 */
public class UserInfoEntity {

    private int userId;
    /**
     * MineFragment shows its my-customer entry only when the user type is 1.
     */
    private int userType;
    private String realName;
    private String email;
    private String mobile;
    private String workAddress;
    private String userPost;
    private String userRank;
    private String avatar;
    private String organization;
    private String department;
    /**
     * Kept as a String rather than a number, so it can go straight into a TextView without
     * conversion. The getter keeps the same spelling.
     */
    private String cusotmerCount;

    public int getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getRealName() {
        return realName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getUserPost() {
        return userPost;
    }

    public String getUserRank() {
        return userRank;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOrganization() {
        return organization;
    }

    public String getDepartment() {
        return department;
    }

    public String getCusotmerCount() {
        return cusotmerCount;
    }
}
