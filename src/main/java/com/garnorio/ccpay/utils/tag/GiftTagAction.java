/*
 * A text tag that, when opened, shows the gift detail screen for the tag's id.
 */
package com.garnorio.ccpay.utils.tag;

import android.content.Context;

import com.garnorio.ccpay.utils.ActivityNavigator;

public class GiftTagAction extends TagAction {

	public GiftTagAction(String text, String id, int start, int end) {
		super(text, id, start, end);
	}

	@Override
	public void open(Context context) {
		ActivityNavigator.openGiftDetail(context, id);
	}

}
