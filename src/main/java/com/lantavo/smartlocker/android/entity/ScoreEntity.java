package com.lantavo.smartlocker.android.entity;

import com.lantavo.network.bean.StatusInfo;

/**
 * Answer of the score balance request; its listeners read only whether it came.
 */
public class ScoreEntity extends StatusInfo {
}
