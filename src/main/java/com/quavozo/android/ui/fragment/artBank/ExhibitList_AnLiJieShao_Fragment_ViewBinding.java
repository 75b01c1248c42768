/*
 * Connects the fragment's views and retry click through ButterKnife. The constructor looks up the
 * error view, the list and the retry button in the inflated source view, and sets a debounced
 * click listener on the button that calls the fragment's onClick. unbind clears those fields and
 * the listener, and can succeed only once.
 */
package com.quavozo.android.ui.fragment.artBank;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;
import com.quavozo.android.ui.widget.xrecyclerview.XRecyclerView;

public class ExhibitList_AnLiJieShao_Fragment_ViewBinding<T extends ExhibitList_AnLiJieShao_Fragment> implements Unbinder {
  protected T target;

  private View view2131296953;

  public ExhibitList_AnLiJieShao_Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the source view, naming the field in the
    // message.
    target.viewError = Utils.findRequiredView(source, R.id.view_error, "field 'viewError'");
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'lv_content'", XRecyclerView.class);
    view2131296953 = Utils.findRequiredView(source, R.id.tv_retry, "method 'onClick'");
    view2131296953.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewError = null;
    target.lv_content = null;

    view2131296953.setOnClickListener(null);
    view2131296953 = null;

    this.target = null;
  }
}
