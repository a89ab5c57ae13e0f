/*
 * Serves as the container of the nested ScorePrivilegeBean; the outer class declares no fields, so
 * only the nested bean holds data.
 */
package com.lantavo.user.bean;

/**
 * The privileges of the user's level.
 */
public class ScorePrivilege {

	/** One privilege: its icon, what the current level gives and what the next one gives. */
	public static class ScorePrivilegeBean {
		/**
		 * The icon's address as a string; nothing here loads it.
		 */
		private String url;
		private String desc1;
		private String desc2;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getDesc1() {
			return desc1;
		}

		public void setDesc1(String desc1) {
			this.desc1 = desc1;
		}

		public String getDesc2() {
			return desc2;
		}

		public void setDesc2(String desc2) {
			this.desc2 = desc2;
		}
	}
}
