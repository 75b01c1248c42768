package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.quavozo.android.R;
import com.quavozo.android.consts.StringConst;

/**
 * 产业服务 tab of the main screen: 法律咨询 / 投贷奖 / 企业需求信息, one page at a time under a
 * row of tabs. Whenever this tab becomes visible it shows the page StringConst.SELECT_CHANYE_INDEX
 * names, so other screens pick the page by setting that index before switching to this tab;
 * picking a tab here stores its index there as well. The pages are child fragments, added on
 * first use and then only hidden or shown, so each keeps what it loaded.
 */
public class IndustryFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG_PAGE = "industry_page_";
    private final Fragment[] pages = new Fragment[3];
    private RadioGroup rgTabs;

    public static IndustryFragment newInstance() {
        IndustryFragment fragment = new IndustryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_industry, container, false);
        // After a recreation the child manager has already restored the pages added before.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = getChildFragmentManager().findFragmentByTag(TAG_PAGE + i);
        }
        rgTabs = (RadioGroup) view.findViewById(R.id.rg_industry_tabs);
        rgTabs.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            showSelectedPage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showSelectedPage();
        }
    }

    /**
     * Checking an unchecked tab switches the page through onCheckedChanged.
     */
    private void showSelectedPage() {
        rgTabs.check(rgTabs.getChildAt(StringConst.SELECT_CHANYE_INDEX).getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        StringConst.SELECT_CHANYE_INDEX = index;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            if (page != null) {
                transaction.hide(page);
            }
        }
        if (pages[index] == null) {
            pages[index] = newPage(index);
            transaction.add(R.id.fl_industry_content, pages[index], TAG_PAGE + index);
        } else {
            transaction.show(pages[index]);
        }
        transaction.commitAllowingStateLoss();
    }

    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return LegalConsultingFragment.newInstance();
            case 1:
                return BuDaiFragment.newInstance();
            default:
                return SupplyInformationFragment.newInstance();
        }
    }
}
