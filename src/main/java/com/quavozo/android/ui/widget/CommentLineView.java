/*
 * Fills a vertical LinearLayout with one TextView per reply and rebuilds it from scratch on each
 * initCommentLine call. The name and colon get the blue span, and the reply content takes the
 * view's dark text color.
 */
package com.quavozo.android.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavozo.android.R;
import com.quavozo.android.entity.CommentItem;

import java.util.List;

/**
 * The replies under a comment, one "username: content" line each (name in COLOR_FF3091FF), at
 * most {@link #MAX_LINES} of them; the callers show an "all replies" link when there are more.
 */
public class CommentLineView extends LinearLayout {

    private static final int MAX_LINES = 3;

    public CommentLineView(Context context) {
        this(context, null);
    }

    public CommentLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Can be called again for a recycled item, because it removes the old lines first. A null list
     * throws; an empty list leaves no lines.
     */
    public void initCommentLine(List<CommentItem.MComment> replies) {
        removeAllViews();
        int nameColor = ContextCompat.getColor(getContext(), R.color.COLOR_FF3091FF);
        int textColor = ContextCompat.getColor(getContext(), R.color.COLOR_FF333333);
        // The two bounds cap the lines: five replies give three lines, and two replies give two.
        for (int i = 0; i < replies.size() && i < MAX_LINES; i++) {
            CommentItem.MComment reply = replies.get(i);
            SpannableStringBuilder line = new SpannableStringBuilder(reply.getUsername() + ": ");
            // The span is set before the append and covers only the name and separator.
            // EXCLUSIVE_EXCLUSIVE keeps the appended content out of the span, so the content shows
            // in textColor.
            line.setSpan(new ForegroundColorSpan(nameColor), 0, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            line.append(reply.getContent());
            TextView tv = new TextView(getContext());
            tv.setTextColor(textColor);
            tv.setText(line);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
