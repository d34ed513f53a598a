/*
 * Pairs a view role with an empty presenter role: a view opens activities, with an optional bundle
 * or a result request, finishes itself, toasts and binds its presenter.
 */
package com.solrolio.live;

import android.content.Intent;
import android.os.Bundle;

public interface BaseContract {
    interface View{
        void go(Class clazz);
        void go(Class clazz, Bundle bundle);
        void goForResult(Class clazz, int requestCode);
        void goForResult(Class clazz, int requestCode, Bundle bundle);
        void finishSelf();
        void finishWithData(int result, Intent intent);
        void toastOnUiThread(String msg);
        void onBindPresenter();
    }
    interface Presenter{
    }
}
