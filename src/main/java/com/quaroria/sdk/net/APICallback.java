/*
 * Typed callback layer that turns raw network results into parsed RetInfo beans. CallbackAdapter
 * implements Callback, so a Request hands it a ResultInfo. On HTTP 200 the adapter parses the
 * message as JSON and has its subclass deserialize it. It then calls onSuccess only when the
 * retcode equals RETCODE_SUCCESS, and onFail in every other case.
 */
package com.quaroria.sdk.net;

import com.quaroria.sdk.bean.RetInfo;

import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

public abstract class APICallback<T extends RetInfo> {

    public abstract void onSuccess(T responseDTO);

    /**
     * The default ignores the raw response text. Override this overload to receive the text as
     * well as the parsed bean.
     */
    public void onSuccess(String content, T responseDTO){
        onSuccess(responseDTO);
    }

    public abstract void onFail(String code, String msg);

    public abstract static class CallbackAdapter<T extends RetInfo> implements Callback{
        private APICallback apiCallback;
        public CallbackAdapter(APICallback apiCallback){
            this.apiCallback = apiCallback;
        }
        @Override
        public void onResult(ResultInfo resultInfo) {
            // With no APICallback attached, the result is dropped without notice.
            if (apiCallback != null) {
                if (resultInfo.getCode() == 200) {
                    try {
                        JSONObject json = new JSONObject(resultInfo.getMsg());
                        T responseDTO = deserialize(json);
                        if (RetInfo.RETCODE_SUCCESS.equals(responseDTO.getRetcode())) {
                            apiCallback.onSuccess(resultInfo.getMsg(), responseDTO);
                        } else {
                            // A business failure reports the retcode as the code with an empty
                            // message.
                            apiCallback.onFail(responseDTO.getRetcode(), "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // This also catches exceptions thrown from inside apiCallback.onSuccess,
                        // so they come back as onFail with code "0".
                        apiCallback.onFail("0", "数据格式异常（" + e.getMessage() + "）");
                    }
                } else {
                    // For a non-200 status, the code is the status as text. A connection failure
                    // leaves code 0 from Request.runTask, so a timeout reaches here as onFail("0",
                    // "connect timeout").
                    apiCallback.onFail(resultInfo.getCode() + "", resultInfo.getMsg());
                }
            }
        }

        public abstract T deserialize(JSONObject json);
    }

    /**
     * Reads the first type argument of the direct generic superclass. It works only on a subclass
     * that fixes T, so new APICallback<TscuInfo>(){...} returns TscuInfo.class, while a raw or
     * further-generic parent makes the cast throw.
     */
    public final Class getDtoType() {
        ParameterizedType superClass = (ParameterizedType) this.getClass().getGenericSuperclass(); //获取当前类的父类的泛型父类
        return (Class) superClass.getActualTypeArguments()[0];//获取泛型参数的实际类型
    }
}
