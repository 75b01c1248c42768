package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lazy-loading base for pages that are only loaded once the user can see them: pages of a
 * ViewPager (visible = the pager's current page, told through setUserVisibleHint) and fragments
 * switched with FragmentTransaction.show/hide (visible = not hidden). In order:
 * <ul>
 * <li>initView builds the view (kept in mRootView);</li>
 * <li>initPrepare runs once the first view exists; it runs again only for a view created after
 * onDestroy, which is where subclasses undo it (RxBus registration);</li>
 * <li>initData runs once per view, the first time the fragment is resumed and visible;</li>
 * <li>onInvisible runs whenever a resumed fragment is hidden or stops being the current page.</li>
 * </ul>
 * Subclasses bind their own views (ButterKnife) in initView.
 */
public abstract class BaseListFragment extends Fragment {
    protected View mRootView;
    private boolean isPrepared = false;
    private boolean isDataLoaded = false;

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initPrepare();

    protected abstract void initData();

    protected abstract void onInvisible();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = initView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isPrepared) {
            isPrepared = true;
            initPrepare();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers call this before the page is added, too; the page then loads when it resumes.
        if (isResumed()) {
            if (isVisibleToUser) {
                loadIfVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            if (hidden) {
                onInvisible();
            } else {
                loadIfVisible();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made later (the fragment re-attached) is empty and needs its data again.
        isDataLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isPrepared = false;
    }

    /**
     * Call only while resumed.
     */
    private void loadIfVisible() {
        if (!isDataLoaded && getUserVisibleHint() && !isHidden()) {
            isDataLoaded = true;
            initData();
        }
    }
}
