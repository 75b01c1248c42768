package com.quavozo.android.entity.tree;

/**
 * One entry of a channel tree as the caller lists it: its id, its parent's id (0 for a top-level
 * entry) and the text shown for it. TreeListViewAdapter turns a list of these into Nodes.
 */
public class Bean {
    private int id;
    private int pId;
    private String label;

    public Bean(int id, int pId, String label) {
        this.id = id;
        this.pId = pId;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getLabel() {
        return label;
    }
}
