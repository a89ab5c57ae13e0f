/*
 * Reads the whole file into memory, Base64-encodes it and posts it with the token, putting the
 * content under the caller's field name and the file's name under "fileName". The server's
 * UploadEntityInfo goes to the listener. A read failure is reported synchronously through
 * onFailure, before any request is made. Failed requests are split so that a token error reaches
 * only onTokenError and every other error reaches only onFailure.
 */
package com.lantavo.smartlocker.android.model.upload;

import android.util.Base64;

import com.lantavo.network.bean.InputBean;
import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.network.exception.OtherException;
import com.lantavo.network.exception.ResponseException;
import com.lantavo.network.internet.InputBeanFactory;
import com.lantavo.network.internet.InternetClient;
import com.lantavo.network.internet.callback.ZSimpleInternetCallback;
import com.lantavo.smartlocker.android.entity.UploadEntityInfo;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.user.util.ModelErrorCodeHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Uploads a file of the user (the avatar) to the server, which answers with its url. The file goes
 * Base64-encoded in a form field of the given name, with its file name in "fileName".
 */
public class UploadModel {

    public interface UploadListener {
        void onSuccess(UploadEntityInfo info);

        void onFailure(ResponseException e);

        void onTokenError();
    }

    /**
     * A read error is reported at once on the calling thread with an OtherException of code -1,
     * and the method returns without sending anything.
     */
    public static void uploadFile(String token, File file, String fieldName, final UploadListener listener) {
        String content;
        try {
            // NO_WRAP gives a single value with no line breaks. The file sits in memory both as
            // bytes and as text, the text being about a third larger, e.g. 300 KB becomes 400 KB.
            content = Base64.encodeToString(read(file), Base64.NO_WRAP);
        } catch (Exception e) {
            listener.onFailure(new OtherException(-1, "文件读取失败", e.toString(), null));
            return;
        }
        InputBean inputBean = InputBeanFactory.createDefaultInputBean(token);
        inputBean.putQueryParam("fileName", file.getName());
        inputBean.putQueryParam(fieldName, content);
        InternetClient.post(ServiceUrlConstants.URL.getUploadUrl(), inputBean,
                new ZSimpleInternetCallback<UploadEntityInfo>(BaseApplication.getContext(), UploadEntityInfo.class, false, false) {
                    @Override
                    public void onSuccess(boolean fromCache, UploadEntityInfo info) {
                        listener.onSuccess(info);
                    }

                    @Override
                    public void onFailure(ResponseException e) {
                        super.onFailure(e);
                        // Token errors go only to onTokenError, never also to onFailure.
                        if (ModelErrorCodeHandler.isTokenErrorCode(e)) {
                            listener.onTokenError();
                        } else {
                            listener.onFailure(e);
                        }
                    }
                });
    }

    /**
     * Reads the file in 8 KB chunks into a growing buffer; finally closes the stream even when a
     * read throws.
     */
    private static byte[] read(File file) throws java.io.IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Ends at end of stream, where read returns -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
