/*
 * A TagAction for subject_id tags; opening it passes the display text and id to
 * PageStarter.startSubjectPage.
 */
package com.garnorio.ccpay.utils.tag;

import android.content.Context;

import com.garnorio.ccpay.utils.start.PageStarter;

public class SubjectTagAction extends TagAction {

	public SubjectTagAction(String text, String id, int start, int end) {
		super(text, id, start, end);
	}

	@Override
	public void open(Context context) {
		PageStarter.startSubjectPage(context, text, id);
	}

}
