/*
 * Shows a fixed tree of channel categories in a ListView and routes taps on its entries. initDatas
 * fills mDatas with Bean(id, parentId, title) entries, where parent id 0 marks a top-level root,
 * and that list is handed to SimpleTreeAdapter. The click listener returns early for roots and the
 * three group nodes, opens a dedicated screen for certain ids, and returns every other node to the
 * caller. Some ids write a static selection field in StringConst before starting their screen,
 * while others pass a "type" extra instead.
 */
package com.quavozo.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavozo.android.R;
import com.quavozo.android.adapter.tree.SimpleTreeAdapter;
import com.quavozo.android.adapter.tree.TreeListViewAdapter;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.entity.tree.Bean;
import com.quavozo.android.entity.tree.FileBean;
import com.quavozo.android.entity.tree.Node;
import com.quavozo.android.ui.activity.threeLevelBase.news.ThreeNewsActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreChannelActivity extends BaseActivity {

    private TreeListViewAdapter mAdapter;
    /**
     * Flat source list for the tree adapter, filled by initDatas; each entry's second constructor
     * argument is the id of its parent.
     */
    private List<Bean> mDatas = new ArrayList<Bean>();
    private List<FileBean> mDatas2 = new ArrayList<>();
    private ListView mTree;

    ImageView iv_new_close;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_channel);
        iv_new_close = (ImageView) findViewById(R.id.iv_new_close);

        // Must run before the adapter is built, because the adapter is constructed from mDatas.
        initDatas();
        mTree = (ListView) findViewById(R.id.id_tree);
        try {
            // If construction throws, the stack trace is printed, no click listener is set, and
            // mAdapter stays null, so the list below is given no adapter.
            mAdapter = new SimpleTreeAdapter<Bean>(mTree, this, mDatas, 10);


            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    // Roots have parent id 0; ids 7, 13 and 17 are the parents of the deeper
                    // leaves (政策, 艺术家作品, 艺术银行), so a tap on them does nothing here.
                    if (node.getpId() == 0 || node.getId() == 7
                            || node.getId() == 13 || node.getId() == 17) {
                        return;
                    }
                    // Ids 14, 15 and 16 each open their own screen and pass a distinct "type"
                    // extra: "41", "42" and "43".
                    if (node.getId() == 14){//绘画类
                        Intent intent = new Intent(MoreChannelActivity.this, LetterRetrieveNewActivity.class);
                        intent.putExtra("type", "41");
                        startActivity(intent);
                        return;
                    } else if (node.getId() == 15){//工艺美术类
                        Intent intent = new Intent(MoreChannelActivity.this, LetterGongYiNewActivity.class);
                        intent.putExtra("type", "42");
                        startActivity(intent);
                        return;
                    } else if (node.getId() == 16){//其他
                        Intent intent = new Intent(MoreChannelActivity.this, LetterQiTaNewActivity.class);
                        intent.putExtra("type", "43");
                        startActivity(intent);
                        return;
                    }

                    // Ids 8 to 10 all open ThreeNewsActivity and differ only in the static
                    // SELECT_ZHENGCE_ID, which is therefore set before startActivity; for example,
                    // tapping 市级 (id 9) sets "32".
                    if (node.getId() == 8){//中央
                        StringConst.SELECT_ZHENGCE_ID = "31";
                        Intent intent = new Intent(MoreChannelActivity.this, ThreeNewsActivity.class);
                        startActivity(intent);
                        return;
                    } else if (node.getId() == 9) {//市级
                        StringConst.SELECT_ZHENGCE_ID = "32";
                        Intent intent = new Intent(MoreChannelActivity.this, ThreeNewsActivity.class);
                        startActivity(intent);
                        return;
                    } else if (node.getId() == 10) {//区级
                        StringConst.SELECT_ZHENGCE_ID = "33";
                        Intent intent = new Intent(MoreChannelActivity.this, ThreeNewsActivity.class);
                        startActivity(intent);
                        return;
                    }

                    // Ids 23 to 26 map to ArtBankActivity indexes 0 to 3, which is the id minus
                    // 23; for example, 案例介绍 (id 25) gives index 2.
                    if (node.getId() == 23){ //公司简介
                        StringConst.SELECT_ARTBANK_INDEX = 0;
                        Intent intent = new Intent(MoreChannelActivity.this, ArtBankActivity.class);
                        startActivity(intent);
                        return;
                    } else if (node.getId() == 24){//业务范围
                        StringConst.SELECT_ARTBANK_INDEX = 1;
                        Intent intent = new Intent(MoreChannelActivity.this, ArtBankActivity.class);
                        startActivity(intent);
                        return;
                    } else if (node.getId() == 25){//案例介绍
                        StringConst.SELECT_ARTBANK_INDEX = 2;
                        Intent intent = new Intent(MoreChannelActivity.this, ArtBankActivity.class);
                        startActivity(intent);
                        return;
                    } else if (node.getId() == 26){//活动沙龙
                        StringConst.SELECT_ARTBANK_INDEX = 3;
                        Intent intent = new Intent(MoreChannelActivity.this, ArtBankActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // Every other leaf (5, 6, 11, 12, 18 to 22) is sent back to the caller under
                    // extra "bean" with result code 20, and this screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("bean", node);
                    setResult(20, intent);
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        mTree.setAdapter(mAdapter);
        iv_new_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result.
                finish();
            }
        });
    }

    /**
     * Ids 1 to 4 are the roots. Routing in the click listener depends only on ids, so root 4 and
     * leaf 26, which share the title 活动沙龙, lead to different places.
     */
    private void initDatas() {
        mDatas.add(new Bean(1, 0, "文化资讯"));
        mDatas.add(new Bean(5, 1, "动态"));
        mDatas.add(new Bean(6, 1, "公告"));
        mDatas.add(new Bean(7, 1, "政策"));
        mDatas.add(new Bean(8, 7, "中央"));
        mDatas.add(new Bean(9, 7, "市级"));
        mDatas.add(new Bean(10,7, "区级"));

        mDatas.add(new Bean(2, 0, "展览展示"));
        mDatas.add(new Bean(11, 2, "行业･企业"));
        mDatas.add(new Bean(12, 2, "文创产品"));
        mDatas.add(new Bean(13, 2, "艺术家作品"));
        mDatas.add(new Bean(14,13,"绘画类"));
        mDatas.add(new Bean(15,13,"工艺美术类"));
        mDatas.add(new Bean(16,13,"其他"));
        mDatas.add(new Bean(17, 2,"艺术银行"));
        mDatas.add(new Bean(23,17, "公司简介"));
        mDatas.add(new Bean(24,17, "业务范围"));
        mDatas.add(new Bean(25,17,"案例介绍"));
        mDatas.add(new Bean(26,17,"活动沙龙"));

        mDatas.add(new Bean(3, 0, "产业服务"));
        mDatas.add(new Bean(18, 3, "法律咨询"));
        mDatas.add(new Bean(19, 3, "投贷奖"));
        mDatas.add(new Bean(20, 3, "企业需求信息"));

        mDatas.add(new Bean(4, 0, "活动沙龙"));
        mDatas.add(new Bean(21, 4, "活动报名"));
        mDatas.add(new Bean(22, 4, "往期回顾"));
    }
}
