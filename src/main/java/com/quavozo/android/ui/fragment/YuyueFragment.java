/*
 * Shows a screen with two entries that open VisitingAppointmentActivity or RoomListActivity, but
 * only when UserPref.get().goAuth returns true for the current context. Both entries share one
 * click listener that picks the target by view id.
 */
package com.quavozo.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavozo.android.R;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.ui.activity.RoomListActivity;
import com.quavozo.android.ui.activity.VisitingAppointmentActivity;
import com.quavozo.android.utils.ScreenUrltis;

public class YuyueFragment extends BaseFragment {

    private View.OnClickListener l = v -> {

        switch (v.getId()) {

            case R.id.yuyue1:

                // When goAuth returns false, nothing is started here.
                if (UserPref.get().goAuth(getContext()))
                    getContext().startActivity(new Intent(getContext(), VisitingAppointmentActivity.class));
                break;

            case R.id.yuyue2:

                if (UserPref.get().goAuth(getContext()))
                    getContext().startActivity(new Intent(getContext(), RoomListActivity.class));
                break;
        }


    };
    private TextView title, yuye1, yuye2;

    public YuyueFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yuye, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title gets top padding from ScreenUrltis.setViewTopPadingBarHeight; the assignment
        // inside the call keeps the reference in title.
        ScreenUrltis.setViewTopPadingBarHeight(title = (TextView) view.findViewById(R.id.title));
        yuye1 = (TextView) view.findViewById(R.id.yuyue1);
        yuye2 = (TextView) view.findViewById(R.id.yuyue2);

        // Both views share l, which dispatches on v.getId().
        yuye1.setOnClickListener(l);
        yuye2.setOnClickListener(l);
    }
}
