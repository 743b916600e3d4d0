/*
 * Base type for an inline tag of the form <tag=id>text</tag>. It holds the display text, the id
 * and a range, and subclasses define open. parseTag checks the url, subject_id, gift_id and
 * user_id tags at one index and returns the matching subclass, or null.
 */
package com.garnorio.ccpay.utils.tag;

import android.content.Context;

public abstract class TagAction {

	/**
	 * parseTag sets start to the index of '<' and end just past the closing tag; TagParser later
	 * rewrites both to positions in its output text.
	 */
	public int start;
	public int end;

	public String id;
	public String text;

	public TagAction(String text, String id, int start, int end) {
		this.start = start;
		this.end = end;
		this.id = id;
		this.text = text;
	}

	/**
	 * 解析标签
	 * 
	 * @return
	 */
	public static TagAction parseTag(String content, int idx) {
		// 所有标签类型
		String tags[] = new String[] { "url", "subject_id", "gift_id",
				"user_id" };

		String sub = content.substring(idx);

		for (int i = 0; i < tags.length; i++) {
			if (sub.startsWith("<" + tags[i] + "=")) {
				// 寻找标签结束位置
				int start = 0;
				int end = sub.indexOf("</" + tags[i] + ">");

				if (end == -1) {
					continue;
				}

				// 寻找id、text的分隔符
				start = tags[i].length() + 2;
				int split = sub.indexOf(">");

				if (split == -1 || split > end) {
					continue;
				}

				// 截取id以及显示文本
				String id = sub.substring(start, split).trim();

				start = split;
				// For "<url=abc>hi</url>" at idx 0: the closing tag is at 11 and split at 8, so
				// the id is "abc". end becomes 10, the last text index, and the text is "hi".
				end = start + end - split - 1;

				String text = sub.substring(start + 1, end + 1);
				
				
				// 结束标签起始位置end + 1 + 结束标签长度(tag长度 + 3)
				if (i == 0) {
					// The range end is idx + end + 1 plus 3 for "</" and ">" plus the tag length,
					// which gives 17 in the example, just past "</url>".
					return new UrlTagAction(text, id, idx, idx + end + 1
							+ 3 + tags[i].length());
				} else if (i == 1) {
					return new SubjectTagAction(text, id, idx, idx + end
							+ 1 + 3 + tags[i].length());
				} else if (i == 2) {
					return new GiftTagAction(text, id, idx, idx + end + 1
							+ 3 + tags[i].length());
				} else if (i == 3){
					// User tags get "@" before their display text.
					return new UserTagAction("@" + text, id, idx, idx + end + 1
							+ 3 + tags[i].length());
				}
			}
		}

		return null;
	}

	public abstract void open(Context context);

}
