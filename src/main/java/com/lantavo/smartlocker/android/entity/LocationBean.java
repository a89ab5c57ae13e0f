package com.lantavo.smartlocker.android.entity;

import java.util.List;

public class LocationBean {
	public List<LocationItemBean> data;

	public class LocationItemBean {
		public String name;
		public List<String> cities;
	}
}
