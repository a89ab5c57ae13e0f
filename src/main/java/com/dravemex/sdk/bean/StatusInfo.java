package com.dravemex.sdk.bean;

/**
 * The ad server's answers carry the same status envelope as the app server's.
 */
public class StatusInfo extends com.lantavo.network.bean.StatusInfo {
}
