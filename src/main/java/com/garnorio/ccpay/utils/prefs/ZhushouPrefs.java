/*
 * Records, in the "zhushou-user-preferences" file through a lazily created singleton, the
 * millisecond time of the last inspire coupon mark, under a key passed through buildKey.
 */
package com.garnorio.ccpay.utils.prefs;

import com.garnorio.ccpay.utils.BasePreferences;

public class ZhushouPrefs extends BasePreferences {

	private static ZhushouPrefs instance;

	private ZhushouPrefs() {
	}

	@Override
	protected String getFileName() {
		return "zhushou-user-preferences";
	}

	public static ZhushouPrefs getInstance() {
		synchronized (ZhushouPrefs.class) {
			if (instance == null) {
				instance = new ZhushouPrefs();
			}
		}
		return instance;
	}

	/**
	 * <p>
	 * 记录激励优惠券时间
	 */
	public void markInspireCouponTime() {
		// Overwrites any earlier time with System.currentTimeMillis().
		getEditor().putLong(buildKey("key_intraday_inspire_coupon_time"), System.currentTimeMillis()).apply();
	}
	
	/**
	 * <p>
	 * 获取激励优惠券时间
	 * @return
	 */
	public long getInspireCouponTime() {
		// Reads 0 when never marked.
		return getSharedPreferences().getLong(buildKey("key_intraday_inspire_coupon_time"), 0);
	}

}
