package com.quavozo.android.entity;

/**
 * Element of the industry class list (v1/industry/classes) as NetApiServices.getIndustryClass
 * declares it. No caller reads any of its fields, so none are mapped.
 */
public class IndustryTitleItem {
}
