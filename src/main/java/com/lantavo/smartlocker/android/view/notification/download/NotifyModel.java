/*
 * One progress update: progress drives the bar, and pointProgress is shown as given, as text.
 */
package com.lantavo.smartlocker.android.view.notification.download;

public class NotifyModel implements NotifyModelInterface {
	public int progress;
	public String pointProgress;

	public NotifyModel(int progress, String pointProgress) {
		this.progress = progress;
		this.pointProgress = pointProgress;
	}
}
