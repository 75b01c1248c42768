package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's ViewPager for the landscape exhibition cards (a plain subclass kept in this
 * package because the layouts and LandspaceFragment name it here).
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
