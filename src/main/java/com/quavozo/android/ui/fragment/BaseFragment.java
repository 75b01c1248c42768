package com.quavozo.android.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's plain fragments, which build their view in onCreateView and keep it here.
 */
public class BaseFragment extends Fragment {
    /**
     * The view the subclass's onCreateView returned.
     */
    protected View mRootView;
}
