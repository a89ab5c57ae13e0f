/*
 * Declares three screen states (on, off, user present) with fixed codes 1 to 3, and keeps a static
 * listener list.
 */
package com.lantavo.util.status.android;

import java.util.ArrayList;
import java.util.List;

public class ScreenStatus {

	static private List<Object> listeners = new ArrayList<Object>();

	public enum ScreenType {
		SCREEN_ON(1), SCREEN_OFF(2), USER_PRESENT(3);

		private final int value;

		private ScreenType(int value) {
			this.value = value;
		}

		public int value() {
			return this.value;
		}
	}
}
