/*
 * Stand-in for Umeng's update SDK (not served by any registry): the button codes that the update
 * dialog reports to UmengDialogButtonListener.
 */
package com.umeng.update;

public class UpdateStatus {
    public static final int Update = 5;
    public static final int NotNow = 6;
    public static final int Ignore = 7;
}
