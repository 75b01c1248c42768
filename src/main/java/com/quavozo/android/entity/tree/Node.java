package com.quavozo.android.entity.tree;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a tree list, linked to its parent and children. Only id, pId, name, icon and expand
 * travel through a Parcel (MoreChannelActivity returns the picked node in an Intent); the links to
 * parent and children stay behind, so a parcelled node reports level 0.
 */
public class Node implements Parcelable {
    private int id;
    private int pId;
    private String name;
    /**
     * No expand/collapse pictures exist in this app, so every node has -1, which the row adapters
     * take as "no icon".
     */
    private int icon = -1;
    private boolean expand;
    private Node parent;
    private List<Node> children = new ArrayList<>();

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    protected Node(Parcel in) {
        id = in.readInt();
        pId = in.readInt();
        name = in.readString();
        icon = in.readInt();
        expand = in.readByte() != 0;
    }

    public static final Creator<Node> CREATOR = new Creator<Node>() {
        @Override
        public Node createFromParcel(Parcel in) {
            return new Node(in);
        }

        @Override
        public Node[] newArray(int size) {
            return new Node[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Depth in the tree: 0 for a top-level node, 1 for its children and so on.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * True when every ancestor is expanded, that is, when this node is shown as a row.
     */
    public boolean isParentExpand() {
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(pId);
        dest.writeString(name);
        dest.writeInt(icon);
        dest.writeByte((byte) (expand ? 1 : 0));
    }
}
