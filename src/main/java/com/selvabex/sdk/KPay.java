/*
 * Sends payment requests to the KSDK singleton and answers method-support queries from one fixed
 * name list.
 */
package com.selvabex.sdk;

import com.selvabex.sdk.utils.Arrays;

public class KPay implements IPay {
	private String[] supportMethodName = new String[] {
		"pay" };//此处加入需要支持的方法名

	@Override
	public void pay(PayParams params) {
		KSDK.getInstance().pay(params);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportMethodName, methodName);
	}
}
