/*
 * Stand-in for Umeng's update SDK (not served by any registry): told which button of the update
 * dialog was pressed (an UpdateStatus code).
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
