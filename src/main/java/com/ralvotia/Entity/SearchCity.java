/*
 * Holds a node type, a title and a resource platform, exposed both as public fields and through
 * accessors that add no checks.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

public class SearchCity implements Serializable {
    public  int nodeType;
    public String title;
    public String resourcePlatform;

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public void setResourcePlatform(String resourcePlatform) {
        this.resourcePlatform = resourcePlatform;
    }

    /**
     * Text and title are one value: setText writes title, and getText reads it back.
     */
    public void setText(String text) {
        this.title = text;
    }
    public String getText(){
        return this.title;
    }

    public String getResourcePlatform(){
        return this.resourcePlatform;
    }
    public int getNodeType(){
        return this.nodeType;
    }
}
