/*
 * Stores five strings (phone, protocol name, phone operator, protocol description and protocol
 * URL) in the "cc_zf_shanyan_pref" file through a lazily created singleton. Keys are used as
 * written, without buildKey. Setters write with apply(), which updates memory at once and saves to
 * disk in the background. Getters return "" for anything never set.
 */
package com.garnorio.ccpay.utils.prefs;

import com.garnorio.ccpay.utils.BasePreferences;

public class ShanyanBindPrefs extends BasePreferences {

	private static ShanyanBindPrefs instance;

	private ShanyanBindPrefs() {
	}

	@Override
	protected String getFileName() {
		return "cc_zf_shanyan_pref";
	}

	/**
	 * Creation is synchronized on the class, so concurrent first calls still produce a single
	 * instance.
	 */
	public static ShanyanBindPrefs getInstance() {
		synchronized (ShanyanBindPrefs.class) {
			if (instance == null)
				instance = new ShanyanBindPrefs();
		}
		return instance;
	}

	public void setPhone(String phone) {
		getEditor().putString("user_bind_by_shanyan_phone", phone).apply();
	}

	public String getPhone() {
		return getSharedPreferences().getString("user_bind_by_shanyan_phone", "");
	}

	public void setProtocolName(String protocolName) {
		getEditor().putString("user_bind_by_shanyan_protocolName", protocolName).apply();
	}

	public String getProtocolName() {
		return getSharedPreferences().getString("user_bind_by_shanyan_protocolName", "");
	}

	public void setPhoneOperator(String phoneOperator) {
		getEditor().putString("user_bind_by_shanyan_phoneOperator", phoneOperator).apply();
	}

	public String getPhoneOperator() {
		return getSharedPreferences().getString("user_bind_by_shanyan_phoneOperator", "");
	}

	public void setProtocolDesc(String protocolDesc){
		getEditor().putString("user_bind_by_shanyan_protocolDesc",protocolDesc).apply();
	}
	public String getProtocolDesc(){
		return getSharedPreferences().getString("user_bind_by_shanyan_protocolDesc","");
	}

	/**
	 * The key ends in lowercase "protocolurl", and setter and getter must keep that exact spelling
	 * to meet.
	 */
	public void setProtocolUrl(String protocolUrl){
		getEditor().putString("user_bind_by_shanyan_protocolurl",protocolUrl).apply();
	}
	public String getProtocolUrl(){
		return getSharedPreferences().getString("user_bind_by_shanyan_protocolurl","");
	}


}
