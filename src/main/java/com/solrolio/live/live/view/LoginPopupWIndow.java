/*
 * A PopupWindow subclass that declares no members of its own.
 */
package com.solrolio.live.live.view;

import android.widget.PopupWindow;

public class LoginPopupWIndow extends PopupWindow {
}
