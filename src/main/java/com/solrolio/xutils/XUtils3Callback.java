package com.solrolio.xutils;

/**
 * XUtils Callback interface.
 */
public interface XUtils3Callback {

	/**
	 * 请求成功后调用
	 *
	 * @param response
	 */
	void onSuccess(String response);

	/**
	 * 无论请求成功或失败都调用
	 */
	void onFinished();

	/**
	 * 请求失败后调用
	 *
	 * @param error
	 * @param msg
	 */
	void onError(Throwable error, String msg);
}
