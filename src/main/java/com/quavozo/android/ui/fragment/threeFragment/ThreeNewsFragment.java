package com.quavozo.android.ui.fragment.threeFragment;

import android.os.Bundle;

import com.quavozo.android.consts.StringConst;
import com.quavozo.android.ui.fragment.BusineeProChildFragment;

/**
 * 政策 list screen body (ThreeNewsActivity): the articles of the policy class that
 * StringConst.SELECT_ZHENGCE_ID names when the fragment is created (31 中央, 32 市级, 33 区级, or a
 * class picked from the policy classes list), in pages of 10 with load-more. It is the article
 * list page with that class as its type.
 */
public class ThreeNewsFragment extends BusineeProChildFragment {

    public ThreeNewsFragment() {
        Bundle args = new Bundle();
        args.putString("type", StringConst.SELECT_ZHENGCE_ID);
        setArguments(args);
    }
}
