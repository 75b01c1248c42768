/*
 * Applies toolbar settings, declared as class-level TopToolbar annotations, by calling matching
 * public methods on the object itself through reflection. For each annotation present, in the
 * order style, title, left button and right button, it looks up a public method named exactly like
 * the annotation type and passes in the annotation's values. A missing method or a failing call is
 * printed, and the next annotation is still processed.
 */
package com.quavozo.android.utils;

import com.quavozo.android.injects.TopToolbar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewInjectUtils {

    public static void injectObject(Object object){
        // Annotations are read from the object's runtime class, so a null object throws here
        // before any lookup.
        Class cls = object.getClass();
        Method method = null;
        //类注解
        if (cls.isAnnotationPresent(TopToolbar.setTopToolbarStyle.class)){
            TopToolbar.setTopToolbarStyle annotation = (TopToolbar.setTopToolbarStyle) cls.getAnnotation(TopToolbar.setTopToolbarStyle.class);
            try {
                // getMethod finds only public methods, inherited ones included, and needs exact
                // parameter types: here that is setTopToolbarStyle(int, int).
                method = cls.getMethod(TopToolbar.setTopToolbarStyle.class.getSimpleName(),int.class,int.class);
                method.invoke(object,annotation.style(),annotation.backgroundColor());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

            if (cls.isAnnotationPresent(TopToolbar.setTopToolbarTitle.class)){
                TopToolbar.setTopToolbarTitle annotation1 = (TopToolbar.setTopToolbarTitle) cls.getAnnotation(TopToolbar.setTopToolbarTitle.class);

                try {
                    method = cls.getMethod(TopToolbar.setTopToolbarTitle.class.getSimpleName(),int.class,int.class);
                    // title() and titleColor() are passed as ints to match the (int, int)
                    // signature looked up just above.
                    method.invoke(object,annotation1.title(),annotation1.titleColor());

                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            if (cls.isAnnotationPresent(TopToolbar.setTopToolbarLeftBtnTypes.class)){
                TopToolbar.setTopToolbarLeftBtnTypes annotation2 = (TopToolbar.setTopToolbarLeftBtnTypes) cls.getAnnotation(TopToolbar.setTopToolbarLeftBtnTypes.class);
                try {
                    // The button setters take five ints plus an Object, and the annotated object
                    // itself is passed as that last argument.
                    method = cls.getMethod(TopToolbar.setTopToolbarLeftBtnTypes.class.getSimpleName(),int.class,int.class,int.class,int.class,int.class,Object.class);
                    method.invoke(object,annotation2.btnType(),annotation2.btnResType(),annotation2.text(),annotation2.backgroundColor(),annotation2.resId(),object);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }

            if (cls.isAnnotationPresent(TopToolbar.setTopToolbarRightBtnTypes.class)){
                TopToolbar.setTopToolbarRightBtnTypes annotation3 = (TopToolbar.setTopToolbarRightBtnTypes) cls.getAnnotation(TopToolbar.setTopToolbarRightBtnTypes.class);
                try {
                    method = cls.getMethod(TopToolbar.setTopToolbarRightBtnTypes.class.getSimpleName(),int.class,int.class,int.class,int.class,int.class,Object.class);
                    method.invoke(object,annotation3.btnType(),annotation3.btnResType(),annotation3.text(),annotation3.backgroundColor(),annotation3.resId(),object);

                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }


    }
}
