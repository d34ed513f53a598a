package com.solrolio.article;

/**
 * Switches the refreshing of a PullRefreshView on or off. Only pull-up has a listener here, so
 * pullDown has nothing to switch.
 */
public class PullRefreshUtil {

    public static void setRefresh(PullRefreshView view, boolean pullDown, boolean pullUp) {
        view.setPullUpEnable(pullUp);
    }
}
