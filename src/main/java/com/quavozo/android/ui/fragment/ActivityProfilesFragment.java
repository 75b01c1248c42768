/*
 * Shows an activity's description with a collapse/expand toggle and a signed-up count. setInitData
 * fills the texts once onCreateView has bound the views, and setMoreBtn shows the toggle button
 * only while collapsed and the text reaches five lines. onClick, wired from the binding, flips
 * between unlimited and five max lines and relabels the button, with current holding the state.
 */
package com.quavozo.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.android.R;
import com.quavozo.android.entity.ActivityItem;

import java.util.List;

@Deprecated
public class ActivityProfilesFragment extends BaseFragment {

    TextView tvActivityProfiles;
    TextView tv_signCount;
    Button btnApread;

    private boolean isInit = false;
    /**
     * 0 means collapsed to five lines, 1 means expanded.
     */
    private int current = 0;

    public static ActivityProfilesFragment newInstance() {
        ActivityProfilesFragment fragment = new ActivityProfilesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_activity_profiles, container, false);
        ButterKnife.bind(this, mRootView);
        // If the inflated root already has a parent, all of that parent's children are removed
        // without requesting a layout pass.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }

        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isInit) {
            isInit = true;
        }
    }

    public void setInitData(String content, String signCount,List<ActivityItem.AttendPeople> attendPeople){
        // Before onCreateView binds the views this call does nothing, and the data is not kept.
        if (tvActivityProfiles != null) {
            tvActivityProfiles.setText(content);
            setMoreBtn();
            // signCount is joined to an empty string and formatted into tv_signeds, so "12" fills
            // its placeholder.
            tv_signCount.setText(getString(R.string.tv_signeds,""+signCount));
        }
    }

    private void setMoreBtn(){
        if (current == 0) {
            // Example: a seven-line description while collapsed shows the button; four lines hides
            // it.
            if(tvActivityProfiles.getLineCount()>=5){
                btnApread.setVisibility(View.VISIBLE);
            }else{
                btnApread.setVisibility(View.GONE);
            }
        } else {
            btnApread.setVisibility(View.GONE);
        }
    }

    public void onClick() {
        if (current == 0) {
            tvActivityProfiles.setMaxLines(Integer.MAX_VALUE);
            tvActivityProfiles.invalidate();
            btnApread.setText(getString(R.string.tv_pack_up));
            current = 1;
        } else if (current == 1) {
            tvActivityProfiles.setMaxLines(5);
            tvActivityProfiles.invalidate();
            btnApread.setText(getString(R.string.tv_spread_all));
            current = 0;
        }
    }
}
