/*
 * A TagAction for url tags; opening it passes the id, the value after "url=", to
 * LinkUtils.openUrl.
 */
package com.garnorio.ccpay.utils.tag;

import android.content.Context;

import com.garnorio.ccpay.utils.LinkUtils;

public class UrlTagAction extends TagAction {

	public UrlTagAction(String text, String id, int start, int end) {
		super(text, id, start, end);
	}

	@Override
	public void open(Context context) {
		LinkUtils.openUrl(context, id);
	}

}
