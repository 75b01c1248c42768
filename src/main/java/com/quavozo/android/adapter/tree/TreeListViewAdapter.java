package com.quavozo.android.adapter.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quavozo.android.entity.tree.Bean;
import com.quavozo.android.entity.tree.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a tree as a flat list: each row is a Node whose ancestors are all expanded. The tree is
 * built from the given beans (entity.tree.Bean: id, parent id, label); a bean whose parent id
 * matches no other bean is a top-level node. Rows keep the beans' order, with every node followed
 * by its children. Tapping a row with children expands or collapses it; every tap is also passed
 * to the OnTreeNodeClickListener. Subclasses build the row views in getConvertView.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Every node, each parent before its children.
     */
    private List<Node> mAllNodes;
    /**
     * The nodes shown as rows, in the same order.
     */
    private List<Node> mVisibleNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    /**
     * Nodes above defaultExpandLevel start expanded: 0 shows only the top level, 1 also its
     * children, and a large value such as 10 opens the whole tree. The adapter takes over the
     * list's item clicks.
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = buildTree(datas, defaultExpandLevel);
        mVisibleNodes = filterVisibleNodes();

        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = mVisibleNodes.get(position);
                expandOrCollapse(node);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    private static <T> List<Node> buildTree(List<T> datas, int defaultExpandLevel) {
        List<Node> nodes = new ArrayList<>();
        Map<Integer, Node> nodesById = new HashMap<>();
        for (T data : datas) {
            Bean bean = (Bean) data;
            Node node = new Node(bean.getId(), bean.getpId(), bean.getLabel());
            nodes.add(node);
            nodesById.put(node.getId(), node);
        }

        List<Node> roots = new ArrayList<>();
        for (Node node : nodes) {
            Node parent = nodesById.get(node.getpId());
            if (parent == null) {
                roots.add(node);
            } else {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }

        List<Node> sorted = new ArrayList<>();
        for (Node root : roots) {
            addWithChildren(sorted, root, defaultExpandLevel);
        }
        return sorted;
    }

    private static void addWithChildren(List<Node> sorted, Node node, int defaultExpandLevel) {
        sorted.add(node);
        node.setExpand(node.getLevel() < defaultExpandLevel);
        for (Node child : node.getChildren()) {
            addWithChildren(sorted, child, defaultExpandLevel);
        }
    }

    private List<Node> filterVisibleNodes() {
        List<Node> visible = new ArrayList<>();
        for (Node node : mAllNodes) {
            if (node.isParentExpand()) {
                visible.add(node);
            }
        }
        return visible;
    }

    /**
     * A leaf has nothing to open, so tapping it changes no rows.
     */
    private void expandOrCollapse(Node node) {
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            mVisibleNodes = filterVisibleNodes();
            notifyDataSetChanged();
        }
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(mVisibleNodes.get(position), position, convertView, parent);
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }
}
