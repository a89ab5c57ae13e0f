package com.lantavo.user.bean;

/**
 * One transfer-out order, as OrdersHistoryInfo lists them.
 */
public class TransferOutHistory {
}
