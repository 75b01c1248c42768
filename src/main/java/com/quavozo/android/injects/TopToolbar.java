package com.quavozo.android.injects;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Class annotations describing an activity's top toolbar. ViewInjectUtils.injectObject reads them
 * and calls the TopToolbarBuilder method of the same name with the element values; it applies
 * title and buttons only when setTopToolbarStyle is present.
 */
public class TopToolbar {

    /**
     * style 17 shows the normal toolbar row; backgroundColor is a color resource.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface setTopToolbarStyle {
        int style() default 17;

        int backgroundColor();
    }

    /**
     * title is a string resource, titleColor a color resource.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface setTopToolbarTitle {
        int title();

        int titleColor();
    }

    /**
     * btnType 1 text button, 2 image button, 3 hidden; btnResType 1 means resId is an image
     * resource, 4 a color. text is a string resource, -1 for none; backgroundColor a color
     * resource.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface setTopToolbarLeftBtnTypes {
        int btnType();

        int btnResType();

        int resId();

        int backgroundColor();

        int text() default -1;
    }

    /**
     * Same elements as setTopToolbarLeftBtnTypes, for the right button.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface setTopToolbarRightBtnTypes {
        int btnType();

        int btnResType();

        int resId();

        int backgroundColor();

        int text() default -1;
    }

    /**
     * Receives the annotation values. The button setters get (btnType, btnResType, text,
     * backgroundColor, resId, the annotated object as click callback).
     */
    public interface TopToolbarBuilder {
        void setTopToolbarStyle(int style, int backgroundColor);

        void setTopToolbarTitle(int title, int titleColor);

        void setTopToolbarLeftBtnTypes(int btnType, int btnResType, int text, int backgroundColor, int resId, Object callback);

        void setTopToolbarRightBtnTypes(int btnType, int btnResType, int text, int backgroundColor, int resId, Object callback);
    }
}
