/*
 * Declares a BaseActivity subclass with no members of its own.
 */
package com.quavozo.android.adapter.letterRetrieve;

import com.quavozo.android.ui.activity.BaseActivity;

public class GridImageAdapter extends BaseActivity {
}
