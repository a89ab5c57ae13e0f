package com.lantavo.smartlocker.android.entity.market;

import java.util.HashMap;

/**
 * For each mall unit id, the newest commodity id the user has seen behind it; a unit whose
 * commodity differs shows a red dot.
 */
public class MarketRedPoint extends HashMap<String, String> {
}
