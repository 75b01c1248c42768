/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.quavozo.android.ui.activity.threeLevelBase;

public class test {
}
