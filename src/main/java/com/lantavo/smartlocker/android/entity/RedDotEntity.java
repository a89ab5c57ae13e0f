/*
 * Holds one place's dot state and pushes each change to an optional view: setShow, setNumber and
 * setRedDotIcon all end in refreshIcon, while type and name never touch the view.
 */
package com.lantavo.smartlocker.android.entity;

import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;
import com.lantavo.smartlocker.android.view.user.RedDotView;

import java.io.Serializable;

/**
 * The red dot of one place of the app (its type): whether it shows and the number in it. A
 * RedDotView bound with setRedDotIcon follows every change; the view is not saved with the
 * cache.
 */
public class RedDotEntity implements Serializable {

	private String type;
	private String name;
	private boolean show;
	private int number;
	/**
	 * transient keeps the view out of Java serialization and the JSONField annotations keep it out
	 * of fastjson, so a restored entity has no view until one is bound again.
	 */
	private transient RedDotView redDotIcon;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
		refreshIcon();
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
		refreshIcon();
	}

	@JSONField(serialize = false, deserialize = false)
	public RedDotView getRedDotIcon() {
		return redDotIcon;
	}

	/**
	 * Binds the view and shows the present state in it at once.
	 */
	@JSONField(serialize = false, deserialize = false)
	public void setRedDotIcon(RedDotView redDotIcon) {
		this.redDotIcon = redDotIcon;
		refreshIcon();
	}

	/**
	 * Without a bound view this does nothing. Otherwise it writes the number and maps show to
	 * VISIBLE or GONE, so a hidden dot takes no layout space.
	 */
	private void refreshIcon() {
		if (redDotIcon != null) {
			redDotIcon.setNumber(number);
			redDotIcon.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
