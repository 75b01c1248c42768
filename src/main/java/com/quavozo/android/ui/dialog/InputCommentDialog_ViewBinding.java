/*
 * Attaches InputCommentDialog's text field and publish button, and sends clicks on the publish
 * button and the mask view to the dialog's onClick, which branches on the view id. The mask has no
 * field on the dialog, so the reference stored here is what lets unbind remove its listener.
 */
package com.quavozo.android.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavozo.android.R;

public class InputCommentDialog_ViewBinding<T extends InputCommentDialog> implements Unbinder {
  protected T target;

  private View view2131296944;

  private View view2131297035;

  public InputCommentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // et_content is only assigned here; its text watcher is added by the dialog itself right after
    // binding.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tv_publish' and method 'onClick'");
    target.tv_publish = Utils.castView(view, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    view2131296944 = view;
    // The debouncing listener ignores a further click until its reset is posted to the main
    // thread, so a quick double tap on publish sends one comment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound only for its click, so the dialog has no field for this view.
    view = Utils.findRequiredView(source, R.id.view_mask, "method 'onClick'");
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_content = null;
    target.tv_publish = null;

    // Both listeners are removed through the stored views, which still exist after the dialog's
    // fields are nulled.
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;

    this.target = null;
  }
}
