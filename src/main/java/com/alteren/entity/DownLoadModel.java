package com.alteren.entity;

/**
 * Report of a finished download: which resource (equipment attachment or operation manual), its
 * name, address and type.
 */
public class DownLoadModel {

    /**
     * Only setters exist: the object is filled and sent, never read here. Fields left unset stay
     * null.
     */
    private String resourcesId;
    private String resourcesName;
    private String resourceUrl;
    private String resourceType;

    public void setResourcesId(String resourcesId) {
        this.resourcesId = resourcesId;
    }

    public void setResourcesName(String resourcesName) {
        this.resourcesName = resourcesName;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
