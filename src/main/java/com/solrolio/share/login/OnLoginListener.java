package com.solrolio.share.login;

import java.util.HashMap;

/** 登录结果的监听器 */
public interface OnLoginListener {
	/**
	 * 返回OpenPlatform取回的用户信息
	 *
	 * @param platform
	 *            第三方平台标识
	 * @param res
	 *            请求返回的结果
	 */
	public boolean onLogin(String platform, HashMap<String, Object> res);

	/** 返回注册结果 */
	public boolean onRegister(UserInfo info);
}
