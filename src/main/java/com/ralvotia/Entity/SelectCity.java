/*
 * Builds a tree of selectable entries, where each node keeps a value, display text, a node type
 * and a list of child nodes of the same type.
 */
package com.ralvotia.Entity;

import java.io.Serializable;
import java.util.List;

public class SelectCity implements Serializable {
  private  String Value;
    private  String Text;
    private int NodeType;
    private List<SelectCity> Children;


    public void setValue(String value) {
        this.Value = value;
    }
    public String getValue(){
        return  this.Value;
    }



    public void setText(String text) {
        this.Text = text;
    }
    public String getText(){
        return  this.Text;
    }

    public void setNodeType(int nodeType) {
        this.NodeType = nodeType;
    }
    public int getNodeType(){
        return  this.NodeType;
    }

    /**
     * Stores the list reference itself. A leaf may hold null or an empty list, so a recursive walk
     * must handle both cases.
     */
    public  void setChildren(List<SelectCity> children) {
        this.Children = children;
    }
    public  List<SelectCity> getChildren() {
        return Children;
    }



}
