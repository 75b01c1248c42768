package com.quavozo.android.consts;

/**
 * Selections handed from one screen to the next through static fields: the tab index to open in
 * each section and the policy level class to list.
 */
public class StringConst {

    public static int SELECT_WENHUA_INDEX = 0;
    public static int SELECT_ZHANLAN_INDEX = 0;
    public static int SELECT_CHANYE_INDEX = 0;
    public static int SELECT_HUODONG_INDEX = 0;
    public static int SELECT_ARTBANK_INDEX = 0;
    /**
     * Article class listed by ThreeNewsActivity: "31" central, "32" municipal, "33" district
     * policies, or a class type picked in NewTwoAdapter.
     */
    public static String SELECT_ZHENGCE_ID = "31";
}
