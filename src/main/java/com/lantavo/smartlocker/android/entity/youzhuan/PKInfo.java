/*
 * Response wrapper that pairs the StatusInfo status with a single PK result object.
 */
package com.lantavo.smartlocker.android.entity.youzhuan;

import com.lantavo.network.bean.StatusInfo;

public class PKInfo extends StatusInfo {

    private PK result;

    public PK getResult() {
        return result;
    }

    public void setResult(PK result) {
        this.result = result;
    }
}
