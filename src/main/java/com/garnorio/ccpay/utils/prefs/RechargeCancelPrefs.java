/*
 * Keeps one cancelled recharge order in the "ccsdkpay-preferences" file through a lazily created
 * singleton. A counter marks that an order exists and a string holds its id, both under keys
 * passed through buildKey, and clearCancelOrder removes both together.
 */
package com.garnorio.ccpay.utils.prefs;

import com.garnorio.ccpay.utils.BasePreferences;

public class RechargeCancelPrefs extends BasePreferences{

	private static RechargeCancelPrefs instance;
	
	private RechargeCancelPrefs() {

	}
	
	@Override
	protected String getFileName() {
		return "ccsdkpay-preferences";
	}

	public static RechargeCancelPrefs getInstance() {
		synchronized (RechargeCancelPrefs.class) {
			if (instance == null) {
				instance = new RechargeCancelPrefs();
			}
		}
		return instance;
	}

	/**
	 * 保存充值取消的订单
	 * @param tnOrder
	 */
	public void saveCancelOrder(String tnOrder){
		// Each save adds one to the counter and overwrites the order id, so after two saves the
		// counter is 2 but only the second id remains.
		int existTag = getSharedPreferences().getInt(buildKey("key_exist_order_recharge_cancel"), 0);
		getEditor().putInt(buildKey("key_exist_order_recharge_cancel"), ++existTag).commit();
		getEditor().putString(buildKey("key_tn_order_recharge_cancel"), tnOrder).commit();
	}
	
	/**
	 * 清除已经取消的充值订单
	 */
	public void clearCancelOrder(){
		removeKey(buildKey("key_exist_order_recharge_cancel"));
		removeKey(buildKey("key_tn_order_recharge_cancel"));
	}
	
	/**
	 * 判断是否存在已取消的充值订单
	 * @return
	 */
	public boolean hasCancelOrder(){
		// A missing counter reads as 0, so this is false before the first save and again after
		// clearCancelOrder.
		return 1 <= getSharedPreferences().getInt(buildKey("key_exist_order_recharge_cancel"), 0);
	}
	
	/**
	 * 获取取消的交易订单
	 * @return
	 */
	public String getCancelTnOrder(){
		return getSharedPreferences().getString(buildKey("key_tn_order_recharge_cancel"), "");
	}

}
