package com.quavozo.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow of art category tags in the art product list; lays tags out like {@link FlowLayout}.
 */
public class ArtFlowLayout extends FlowLayout {

    public ArtFlowLayout(Context context) {
        super(context);
    }

    public ArtFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
