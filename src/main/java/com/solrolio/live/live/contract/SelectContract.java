/*
 * Declares the view and presenter roles for a screen that runs a speed test and shows the
 * resulting list of RTMP server nodes.
 */
package com.solrolio.live.live.contract;

import com.bokecc.sdk.mobile.push.entity.SpeedRtmpNode;
import com.solrolio.live.live.base.contract.BaseContract;

import java.util.ArrayList;

public interface SelectContract {

    interface View extends BaseContract.View {
        void showLoading();

        void dismissLoading();

        void updateServers(ArrayList<SpeedRtmpNode> speedRtmpNodes);
    }

    interface presenter {
        void testSpeed();
    }
}
