/*
 * Public-field holder for a help entry's title and content, plus a convertedContent list of
 * strings.
 */
package com.lantavo.smartlocker.android.entity.home;

import java.util.List;

public class HomeHelp {
	public String content;
	public String title;
	public List<String> convertedContent;

}
