/*
 * Shows two tabs in a radio group, each backed by a SupplyInfomationChildFragment held in the
 * child fragment manager under the tag "provider" or "needer". initData shows the first tab and
 * listens for tab changes. selectedFragment hides both children, then shows the chosen one, or
 * creates and adds it the first time it is picked. Hidden children stay attached, so each keeps
 * its loaded list.
 */
package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.quavozo.android.R;

public class SupplyInformationFragment extends BaseListFragment {
    RadioButton mRbBunis;
    RadioButton mRbProd;
    RadioGroup mRadioGroup;
    FrameLayout mChildContentFrame;
    /**
     * 供方信息
     */
    SupplyInfomationChildFragment mProviderFragment;
    /**
     * 需方信息
     */
    SupplyInfomationChildFragment mNeederFragment;


    public static SupplyInformationFragment newInstance() {
        final SupplyInformationFragment fragment = new SupplyInformationFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_sup_info, container, false);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab labels are set again on every resume.
        mRbBunis.setText("供方");
        mRbProd.setText("需方");
    }

    @Override
    protected void initData() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_bunis:
                        selectedFragment(0);
                        break;
                    case R.id.rb_prod:
                        selectedFragment(1);
                        break;
                    default:
                        break;
                }
            }
        });
        // Shows the first tab at startup without waiting for a check change.
        selectedFragment(0);
    }

    private void selectedFragment(int positon) {
        FragmentTransaction mFragmentTransaction = getChildFragmentManager().beginTransaction();
        // A field can be null while the child fragment manager still holds a fragment under the
        // tag, for example after the activity is recreated. The lookup reuses that fragment
        // instead of adding a second copy.
        if (mProviderFragment == null)
            mProviderFragment = (SupplyInfomationChildFragment) getChildFragmentManager().findFragmentByTag("provider");
        if (mNeederFragment == null)
            mNeederFragment = (SupplyInfomationChildFragment) getChildFragmentManager().findFragmentByTag("needer");
        // Hiding both children first leaves only the selected one visible.
        hideFragment(mFragmentTransaction);
        switch (positon) {
            case 0:
                if (mProviderFragment == null) {
                    // Both children are created with showImg true; they differ only in the type
                    // string they pass to the request.
                    mProviderFragment = SupplyInfomationChildFragment.newInstance("107", true);
                    mFragmentTransaction.add(R.id.child_content_frame, mProviderFragment, "provider");
                } else {
                    mFragmentTransaction.show(mProviderFragment);
                }
                break;
            case 1:
                if (mNeederFragment == null) {
                    mNeederFragment = SupplyInfomationChildFragment.newInstance("109", true);
                    mFragmentTransaction.add(R.id.child_content_frame, mNeederFragment, "needer");
                } else {
                    mFragmentTransaction.show(mNeederFragment);
                }
                break;
            default:
                break;
        }

        // Commits even after the host has saved its state, but such a change is not part of the
        // saved state.
        mFragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction){
        if (mProviderFragment != null)
            transaction.hide(mProviderFragment);

        if (mNeederFragment != null)
            transaction.hide(mNeederFragment);

    }

}
