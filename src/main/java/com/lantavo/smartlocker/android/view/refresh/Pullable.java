/*
 * Lets a caller switch a view's pull handling on or off.
 */
package com.lantavo.smartlocker.android.view.refresh;

public interface Pullable {
	public void setPullable(boolean b);
}
