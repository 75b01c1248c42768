package com.quavozo.android.entity;

/**
 * Element of the article class list (v1/article/classes) as NetApiServices.getArticleClasses
 * declares it. No caller reads any of its fields, so none are mapped.
 */
public class HomeTagItem {
}
