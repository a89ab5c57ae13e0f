/*
 * Single-method callback through which a new balance value reaches its listener.
 */
package cn.ab.xz.zc;

/**
 * Hears a change of the account balance, as AccountBalanceChangeReceiver reads it from its
 * broadcast.
 */
public interface BalanceChangeListener {

    void onBalanceChanged(double balance);
}
