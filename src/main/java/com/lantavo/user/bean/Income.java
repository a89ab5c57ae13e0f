package com.lantavo.user.bean;

import java.io.Serializable;

/**
 * One income record of a day, as IncomeHistoryEntity lists them.
 */
public class Income implements Serializable {
}
