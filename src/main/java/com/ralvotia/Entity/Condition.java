/*
 * Option with an id, display name and parent id, plus a select flag stored on the item itself.
 * Because it is Serializable, it can travel in an Intent or Bundle extra.
 */
package com.ralvotia.Entity;

import java.io.Serializable;

//选项（id、名称、上级id），列表中可选中
public class Condition implements Serializable {
    private int id;
    private String name;
    private int parentid;
    /**
     * Defaults to false, so every new option starts unselected.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
