/*
 * Integer codes shared by the problem screens: super states 0 to 7, of which the evaluation
 * fragment stores 0 on submit and 1 on close, and three tool types numbered 1 to 3.
 */
package com.zenbevia.work.problems;

public class ProblemConstants {

    //问题状态
    public static final int SUPER_STATE_0 = 0;
    public static final int SUPER_STATE_1 = 1;
    public static final int SUPER_STATE_2 = 2;
    public static final int SUPER_STATE_3 = 3;
    public static final int SUPER_STATE_4 = 4;
    public static final int SUPER_STATE_5 = 5;
    public static final int SUPER_STATE_6 = 6;
    public static final int SUPER_STATE_7 = 7;

    //整体整改分类
    public static final int ToolsType_ZICHA = 1;//自查
    public static final int ToolsType_CHOUCHA = 2;//抽查
    public static final int ToolsType_ANFANG = 3;//暗访
}
