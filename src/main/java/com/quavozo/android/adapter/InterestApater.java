/*
 * Declares an empty subclass of BaseActivity that adds no members.
 */
package com.quavozo.android.adapter;

import com.quavozo.android.ui.activity.BaseActivity;

public class InterestApater extends BaseActivity {
}
