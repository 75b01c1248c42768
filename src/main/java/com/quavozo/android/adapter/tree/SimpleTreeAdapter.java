/*
 * Renders each row of a tree ListView on top of TreeListViewAdapter, using the inherited mContext
 * and mInflater. The constructor reads the screen height once, after super has run. getConvertView
 * then reuses or inflates a row, shows or hides the icon, and styles the row by node level. Deeper
 * levels get a different background, smaller text and a shorter row, each height being a fraction
 * of the screen height.
 */
package com.quavozo.android.adapter.tree;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavozo.android.R;
import com.quavozo.android.entity.tree.Node;

import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas,
                             int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        // mContext is only available once super has returned, so the height is read here. It is
        // captured once and reused for every row, and it is not read again if the display changes.
        WindowManager wm = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        heightPixels = outMetrics.heightPixels;
    }

    @Override
    public View getConvertView(Node node, int position, View convertView,
                               ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when the ListView offers none to reuse. Its child views are
        // cached in a ViewHolder stored as the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            viewHolder.rl_item = (RelativeLayout) convertView
                    .findViewById(R.id.rl_item);
            viewHolder.rl_item_a = (RelativeLayout) convertView
                    .findViewById(R.id.rl_item_a);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An icon value of -1 means the node has no icon. INVISIBLE rather than GONE keeps the
        // space the icon takes in the layout.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }
        // The row's existing params object is changed and set back, so each level branch alters
        // only the height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                viewHolder.rl_item.getLayoutParams();
        // Only levels 0, 1 and 2 are styled. A row at any other level keeps the background, text
        // size, color and height its recycled view last had.
        if (node.getLevel() == 0) {
            viewHolder.rl_item_a.setBackgroundResource(R.drawable.more_channel_a);
            viewHolder.label.setTextSize(18);
            viewHolder.label.setTextColor(mContext.getResources().getColor(R.color.COLOR_MORE_TEXT_A));
            // Example: a 1920-pixel-high screen gives level-0 rows 160 px, level-1 rows 128 px and
            // level-2 rows 112 px, since integer division of 1920 by 17 drops the remainder.
            layoutParams.height = heightPixels / 12;
            viewHolder.rl_item.setLayoutParams(layoutParams);
        }
        if (node.getLevel() == 1) {
            viewHolder.rl_item_a.setBackgroundResource(R.drawable.more_channel_b);
            viewHolder.label.setTextSize(16);
            viewHolder.label.setTextColor(mContext.getResources().getColor(R.color.COLOR_MORE_TEXT_B));
            layoutParams.height = heightPixels / 15;
            viewHolder.rl_item.setLayoutParams(layoutParams);
        }
        if (node.getLevel() == 2) {
            viewHolder.rl_item_a.setBackgroundResource(R.drawable.more_channel_c);
            viewHolder.label.setTextSize(15);
            viewHolder.label.setTextColor(mContext.getResources().getColor(R.color.COLOR_MORE_TEXT_C));
            layoutParams.height = heightPixels / 17;
            viewHolder.rl_item.setLayoutParams(layoutParams);
        }
        viewHolder.label.setText(node.getName());
        return convertView;
    }

    private final class ViewHolder {
        ImageView icon;
        TextView label;
        RelativeLayout rl_item;
        RelativeLayout rl_item_a;
    }

    private int heightPixels;//屏幕高度

}
