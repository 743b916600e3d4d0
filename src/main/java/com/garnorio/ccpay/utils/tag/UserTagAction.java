/*
 * A text tag that, when opened, starts the user screen titled with the tag's text and given its
 * id.
 */
package com.garnorio.ccpay.utils.tag;

import android.content.Context;

import com.garnorio.ccpay.utils.start.PageStarter;

public class UserTagAction extends TagAction {

	public UserTagAction(String text, String id, int start, int end) {
		super(text, id, start, end);
	}

	@Override
	public void open(Context context) {
		PageStarter.startUserPage(context, text, id);
	}

}
