/*
 * Binds a ChoiceDialog to its layout with ButterKnife. The constructor looks up the close image
 * and two text views, assigns them to the dialog's fields, and sends clicks on all three to the
 * dialog's single onViewClicked handler, which must tell them apart by the view it receives.
 * unbind undoes all of this and may run only once.
 */
package com.quavozo.android.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class ChoiceDialog_ViewBinding<T extends ChoiceDialog> implements Unbinder {
  protected T target;

  private View view2131296536;

  private View view2131296822;

  private View view2131296823;

  public ChoiceDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so a renamed or removed view
    // fails when the dialog is bound rather than later on a click.
    view = Utils.findRequiredView(source, R.id.iv_esc, "field 'ivEsc' and method 'onViewClicked'");
    target.ivEsc = Utils.castView(view, R.id.iv_esc, "field 'ivEsc'", ImageView.class);
    // The view is also kept here so that unbind can still remove its listener after the dialog's
    // field has been cleared.
    view2131296536 = view;
    // DebouncingOnClickListener ignores another click until its reset runs on the main thread, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEsc = null;
    target.tv1 = null;
    target.tv2 = null;

    // Listeners are removed after the fields are cleared, so the stored views still hold them
    // until this point.
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;

    this.target = null;
  }
}
