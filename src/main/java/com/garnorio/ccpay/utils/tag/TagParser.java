/*
 * Removes recognised tags from content and returns the remaining plain text. Each parsed TagAction
 * is added to the given list, with start and end remapped to where its display text sits in the
 * returned string.
 */
package com.garnorio.ccpay.utils.tag;

import java.util.List;

public class TagParser {

	public static String parseTags(String content, List tags) {
		int start = 0;
		int end = content.length();

		String sub = content;

		StringBuilder sb = new StringBuilder();

		while (start < end) {
			int idx = sub.indexOf("<");

			if (idx == -1) {
				sb.append(sub);
				start += sub.length();
				continue;
			}

			// idx is relative to sub, so idx + start gives the absolute index that parseTag needs.
			TagAction action = TagAction.parseTag(content, idx + start);

			if (action == null) {
				// A '<' that starts no valid tag is kept as text, and scanning resumes one
				// character later.
				sb.append(sub.substring(0, idx + 1));
				start += idx + 1;
				sub = content.substring(start);
				continue;
			}

			System.out.println("start " + start + "end " + (idx + start));

			System.out.println(sub.length());

			sb.append(sub.substring(0, idx));
			System.out.println("idx : " + idx);
			// action.end - action.start is the raw tag length (17 for "<url=abc>hi</url>"), so the
			// whole tag is skipped in content.
			start += idx + action.end - action.start;

			sub = content.substring(start);

			// Output positions: "a<url=abc>hi</url>" becomes "ahi" with the action spanning 1 to
			// 3.
			action.start = sb.length() ;
			sb.append(action.text);
			action.end = sb.length();

			tags.add(action);
			System.out.println("maction:" + action.id + " mstart:" + action.start
					+ " mend:" + action.end);
		}
		return sb.toString();
	}
}
