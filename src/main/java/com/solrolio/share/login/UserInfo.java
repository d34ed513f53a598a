package com.solrolio.share.login;

/**
 * The registered user that OnLoginListener.onRegister receives; nothing in the app registers one.
 */
public class UserInfo {
}
