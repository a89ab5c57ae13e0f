// Stand-in for the QQ SDK's Tencent (com.tencent.tauth), which no registry here serves.
// QQ is never installed here: a share sends nothing and no listener hears of it.
// onActivityResultData hands the listener only the result the app hands in, as extras of the
// result intent: EXTRA_RESULT "complete" (with EXTRA_RESPONSE, a JSON text), "error" (with
// EXTRA_ERROR_CODE, EXTRA_ERROR_MESSAGE) or "cancel".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String EXTRA_RESULT = "qq_result";
    public static final String EXTRA_RESPONSE = "qq_response";
    public static final String EXTRA_ERROR_CODE = "qq_error_code";
    public static final String EXTRA_ERROR_MESSAGE = "qq_error_message";

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
    }

    /** Returns whether the request code is a QQ share's and the intent carried its result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_QQ_SHARE && requestCode != Constants.REQUEST_QZONE_SHARE) {
            return false;
        }
        String result = data == null ? null : data.getStringExtra(EXTRA_RESULT);
        if ("complete".equals(result)) {
            try {
                listener.onComplete(new JSONObject(String.valueOf(data.getStringExtra(EXTRA_RESPONSE))));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "response is not JSON"));
            }
        } else if ("error".equals(result)) {
            listener.onError(new UiError(data.getIntExtra(EXTRA_ERROR_CODE, -1),
                    data.getStringExtra(EXTRA_ERROR_MESSAGE)));
        } else if ("cancel".equals(result)) {
            listener.onCancel();
        } else {
            return false;
        }
        return true;
    }
}
