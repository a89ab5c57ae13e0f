/*
 * A holder for the content URI under which a linked app's login can be queried; the field is
 * public and can be changed after construction.
 */
package com.lantavo.user;

/**
 * Another app of the maker that shares its login through a content provider at contentUri, whose
 * cursor holds token, expiry, time tag and user id in that order.
 */
public class LinkedApp {

	public String contentUri;

	public LinkedApp(String contentUri) {
		this.contentUri = contentUri;
	}
}
