/*
 * Declares a single no-argument callback, raised when the server rejects the token.
 */
package com.lantavo.user.model.error;

/**
 * The user library's token-error callback: the server refused the token (codes 40001, 40002,
 * 40005), apart from ordinary failures.
 */
public interface ErrorTokenListener {
	void noTokenError();
}
