/*
 * Cuts everything up to the last '_' from an account id, so that callers can group one user's
 * accounts by the result.
 */
package com.lantavo.zchat.rong.synchronization;

/**
 * A user's IM account id: the user id, with the prefix of the maker's app it chats from
 * ("zchat_1001") or bare ("1001"). One user may thus chat from several accounts.
 */
public class AcccountIdentifier {

    private static final char APP_SEPARATOR = '_';

    /**
     * The user id behind an IM account id: "zchat_1001" and "1001" both give "1001".
     */
    public static String getOriginUserId(String accountId) {
        if (accountId == null) {
            return null;
        }
        // lastIndexOf gives -1 when there is no '_', so "1001" is kept whole, and "a_b_1001" gives
        // "1001".
        return accountId.substring(accountId.lastIndexOf(APP_SEPARATOR) + 1);
    }
}
