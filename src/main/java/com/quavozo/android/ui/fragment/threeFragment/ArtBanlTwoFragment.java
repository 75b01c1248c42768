package com.quavozo.android.ui.fragment.threeFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.quavozo.android.R;
import com.quavozo.android.consts.StringConst;
import com.quavozo.android.ui.fragment.artBank.AboutUsFragment;
import com.quavozo.android.ui.fragment.artBank.BusinessScopeFragment;
import com.quavozo.android.ui.fragment.artBank.CaseActivityFragment;
import com.quavozo.android.ui.fragment.artBank.ExhibitList_AnLiJieShao_Fragment;

/**
 * 艺术银行 screen body (ArtBankActivity): 公司简介 / 业务范围 / 案例介绍 / 活动沙龙, one page at a
 * time under a row of tabs. On every resume it shows the page StringConst.SELECT_ARTBANK_INDEX
 * names, which the opening screen sets; picking a tab here stores its index there as well. The
 * pages are child fragments, added on first use and then only hidden or shown.
 */
public class ArtBanlTwoFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG_PAGE = "artbank_page_";
    /**
     * Exhibition class of the art bank's cases (the exhibition list opens the art bank for it).
     */
    private static final String TYPE_ART_BANK_EXHIBITION = "21";
    /**
     * Activity type 5 is 银行文创/艺术银行.
     */
    private static final int TYPE_ART_BANK_ACTIVITY = 5;
    private final Fragment[] pages = new Fragment[4];
    private RadioGroup rgTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_art_banl_two, container, false);
        // After a recreation the child manager has already restored the pages added before.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = getChildFragmentManager().findFragmentByTag(TAG_PAGE + i);
        }
        rgTabs = (RadioGroup) view.findViewById(R.id.rg_artbank_tabs);
        rgTabs.setOnCheckedChangeListener(this);
        return view;
    }

    /**
     * Checking an unchecked tab switches the page through onCheckedChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        rgTabs.check(rgTabs.getChildAt(StringConst.SELECT_ARTBANK_INDEX).getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        StringConst.SELECT_ARTBANK_INDEX = index;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            if (page != null) {
                transaction.hide(page);
            }
        }
        if (pages[index] == null) {
            pages[index] = newPage(index);
            transaction.add(R.id.fl_artbank_content, pages[index], TAG_PAGE + index);
        } else {
            transaction.show(pages[index]);
        }
        transaction.commitAllowingStateLoss();
    }

    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return AboutUsFragment.newInstance();
            case 1:
                return BusinessScopeFragment.newInstance();
            case 2:
                return ExhibitList_AnLiJieShao_Fragment.newInstance(TYPE_ART_BANK_EXHIBITION);
            default:
                return CaseActivityFragment.newInstance(TYPE_ART_BANK_ACTIVITY);
        }
    }
}
