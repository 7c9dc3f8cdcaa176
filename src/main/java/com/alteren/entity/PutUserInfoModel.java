package com.alteren.entity;

/**
 * Body of a user info change; fields left null are not sent, so only the set ones change.
 */
public class PutUserInfoModel {

    private String realName;
    private String organization;
    private String department;
    private String userPost;
    private String avatar;

    /**
     * No getters: the values leave only as the request body, and passing null to a setter leaves
     * that field out.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setUserPost(String userPost) {
        this.userPost = userPost;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
