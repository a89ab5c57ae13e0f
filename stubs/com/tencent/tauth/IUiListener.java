// Stand-in for the QQ SDK's IUiListener (com.tencent.tauth), which no registry here serves:
// what hears the result of a QQ share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
