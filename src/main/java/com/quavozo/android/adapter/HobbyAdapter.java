/*
 * Shows interest tags in a RecyclerView laid out by the GridSLM section layout, mixing section
 * headers, short tags in a grid and long tags at full screen width. getItemViewType picks one of
 * three layouts from the header flag and the tag length, and onCreateViewHolder inflates it.
 * onBindViewHolder then sets the grid layout params and calls setTag to bind the checkbox.
 * Toggling a checkbox edits the entry's state string and the caller's own set of liked ids, then
 * notifies the optional click listener.
 */
package com.quavozo.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.entity.HobbyItem;
import com.quavozo.android.ui.widget.FlowLayout;
import com.quavozo.android.ui.widget.superslim.GridSLM;

import java.util.HashSet;
import java.util.List;

/**
 * 兴趣爱好适配器
 */
public class HobbyAdapter extends RecyclerView.Adapter<HobbyAdapter.HobbyViewHolder> {
    private List<HobbyItem.MHobby> data;
    private Context context;
    // 我已选择的兴趣标签的id
    private HashSet<String> myLikedId;
    // 抬头view
    private static final int VIEW_SECTION_HEADER = 0;
    // 短标签布局
    private static final int VIEW_SECTION_ITEM = 1;
    // 流式布局
    private static final int VIEW_SECTION_ITEM_FLOW = 2;

    public HobbyAdapter(Context context, List<HobbyItem.MHobby> data, HashSet<String> myLikedId) {
        this.context = context;
        this.data = data;
        this.myLikedId = myLikedId;
    }

    @Override
    public HobbyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View itemView;
        switch (viewType) {
            case VIEW_SECTION_HEADER:
                itemView = WenChuangApp.getView(R.layout.item_hobby_section, viewGroup, false);
                break;
            case VIEW_SECTION_ITEM:
                itemView = WenChuangApp.getView(R.layout.item_hobby, viewGroup, false);
                break;
            // Any other view type, which from getItemViewType can only be VIEW_SECTION_ITEM_FLOW,
            // gets the flow layout.
            default:
                itemView = WenChuangApp.getView(R.layout.item_hobby_flow, viewGroup, false);
                break;
        }
        return new HobbyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HobbyViewHolder holder, int position) {
        final HobbyItem.MHobby mHobby = data.get(position);

        // Every bind rebuilds the params from the row's current ones and marks them for the grid
        // section layout, then writes them back at the end.
        final GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
        lp.setSlm(GridSLM.ID);
        if (mHobby != null) {
            if (holder.getItemViewType() == VIEW_SECTION_HEADER) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;

                holder.tvSection.setText(mHobby.getHeaderName());
                System.out.println("当前的标题是" + mHobby.getHeaderName() + "-------position==" + position);
                // The first header clears its image and gets the bg_circle_ff7199e2 background.
                // Later headers get a fixed resource image and the bg_circle_fff8b551 background.
                if (position == 0) {
                    holder.imgv_point.setImageURI((Uri) null);
                    holder.imgv_point.setBackgroundResource(R.drawable.bg_circle_ff7199e2);
                } else {
                    holder.imgv_point.setImageURI(Uri.parse("res://com.quavozo.android/2131230823"));
                    holder.imgv_point.setBackgroundResource(R.drawable.bg_circle_fff8b551);
                }
            } else if (holder.getItemViewType() == VIEW_SECTION_ITEM) {

                // Both branches give short tags wrap-content width, and only entries whose classes
                // is not "1" also set four grid columns. classes must be non-null here.
                if (data.get(position).getClasses().equals("1")) {

                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setTag(holder, mHobby);

                } else {

                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.setNumColumns(4);
                    setTag(holder, mHobby);
                }
            } else if (holder.getItemViewType() == VIEW_SECTION_ITEM_FLOW) {
                // Long tags take the full screen width in pixels.
                lp.width = context.getResources().getDisplayMetrics().widthPixels;
                setTag(holder, mHobby);
            }


            // Every row, header included, is tied to its section's first position so the layout
            // can group it.
            lp.setFirstPosition(mHobby.getSectionFirstPosition());
            holder.itemView.setLayoutParams(lp);
        }
    }


    // 监听item点击接口
    public interface OnHobbyItemClickListener {
        void onHobbyItemClick();
    }

    /**
     * Optional; when it is null, toggles still update the set and state but notify nobody.
     */
    private OnHobbyItemClickListener listener;

    public void setOnHobbyItemClickListener(OnHobbyItemClickListener listener) {
        this.listener = listener;
    }

    class HobbyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSection;
        private CheckBox select;
        private SimpleDraweeView imgv_point;
        private FlowLayout fl_hobby;


        public HobbyViewHolder(View view) {
            super(view);
            tvSection = (TextView) view.findViewById(R.id.text);
            imgv_point = (SimpleDraweeView) view.findViewById(R.id.imgv_point);
            select = (CheckBox) view.findViewById(R.id.iv_select);
        }
    }

    /**
     * Binds one tag checkbox: its text, then its checked state and colour from the entry's state
     * string ("1" means chosen), then a fresh listener. Expects a non-null tag and state.
     */
    public void setTag(final HobbyViewHolder holder, final HobbyItem.MHobby mHobby) {


        //设置标签的名称
        holder.select.setText(mHobby.getTag());
        // 复用的view上可能还挂着上一个标签的监听，先移除
        holder.select.setOnCheckedChangeListener(null);
        //初始化选择标签的状态
        if (mHobby.getState().equals("1")) {
            holder.select.setChecked(true);
            holder.select.setTextColor(context.getResources().getColor(R.color.COLOR_FFFFFFFF));
        } else {
            holder.select.setTextColor(context.getResources().getColor(R.color.COLOR_FF595858));
            holder.select.setChecked(false);
        }
        //设置选择标签的选择事件
        holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle follows membership in myLikedId, not isChecked. For example, an id
                // already in the set is removed, its state becomes "0", and the box is unchecked
                // and greyed.
                if (myLikedId.contains(mHobby.getId())) {
                    myLikedId.remove(mHobby.getId());
                    mHobby.setState("0");
                    holder.select.setChecked(false);
                    holder.select.setTextColor(context.getResources().getColor(R.color.COLOR_FF595858));
                } else {
                    myLikedId.add(mHobby.getId());
                    mHobby.setState("1");
                    holder.select.setChecked(true);
                    holder.select.setTextColor(context.getResources().getColor(R.color.COLOR_FFFFFFFF));
                }
                if (listener != null) {
                    listener.onHobbyItemClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are tested first, so their tag text is never read. Otherwise a tag of up to 10
        // chars, such as a 4-char name, uses the grid layout, and one of 11 or more chars uses the
        // flow layout.
        if (data.get(position).isHeader()) {
            return VIEW_SECTION_HEADER;
        } else if (data.get(position).getTag().length() <= 10) {
            return VIEW_SECTION_ITEM;
        } else {
            return VIEW_SECTION_ITEM_FLOW;
        }
    }

}
