/*
 * Declares the MVP roles. A view binds its presenter, shows a toast message, starts another
 * activity (with or without a Bundle, or for a result) and finishes itself with or without result
 * data. Presenter declares no methods.
 */
package com.solrolio.live.live.base.contract;

import android.content.Intent;
import android.os.Bundle;

public interface BaseContract {

    interface View {

         void onBindPresenter();

         void toastOnUiThread(String message);

         void go(Class<?> clazz);

        /**
         * Go activity
         */
         void go(Class<?> clazz, Bundle b);

        /**
         * Go for result.
         */
         void goForResult(Class<?> clazz, int requestCode);

        /**
         * Go for result activity
         */
         void goForResult(Class<?> clazz, int requestCode, Bundle b);

         void finishSelf();

        /**
         * Finish self
         */
         void finishWithData(int resultCode, Intent intent);
    }

    interface Presenter {

    }
}
