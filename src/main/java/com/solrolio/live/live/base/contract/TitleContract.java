/*
 * Defines the MVP view role that accepts a TitleOptions value for its title.
 */
package com.solrolio.live.live.base.contract;

import com.solrolio.live.live.base.TitleOptions;

/**
 * 标题条约，使用了MVP模式。
 */

public interface TitleContract {
    interface View {
        void setTitleOptions(TitleOptions options);
    }
}
