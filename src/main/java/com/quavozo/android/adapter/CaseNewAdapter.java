package com.quavozo.android.adapter;

import android.content.Context;

import com.quavozo.android.entity.ActivityItem;

import java.util.List;

/**
 * Activity rows of the art bank's salon cases (CaseActivityFragment). The rows look and behave like
 * the activity tab's rows, so this reuses FragmentActivityAdapter; the fragment handles row taps.
 */
public class CaseNewAdapter extends FragmentActivityAdapter {

    public CaseNewAdapter(Context context, List<ActivityItem.MActivity> data) {
        super(context, data);
    }
}
