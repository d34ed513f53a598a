/*
 * Stand-in for Umeng's update SDK (not served by any registry): told which button of the update
 * dialog was pressed (5 update now, 6 not now, 7 ignore this version).
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
