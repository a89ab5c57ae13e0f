/*
 * AsyncTask that links a Request to a background thread. doInBackground runs Request.runTask, and
 * onPostExecute, on the main thread, passes the result to Request.onNetFinish.
 */
package com.quaroria.sdk.net;

import android.os.AsyncTask;

/**
 * Request 的 AsyncTask
 */
class RequestExcutor extends AsyncTask<Void, Void, ResultInfo> {
    private static final String TAG = "RequestExcutor";
    Request request;

    public RequestExcutor(Request request) {
        this.request = request;
    }

    @Override
    protected ResultInfo doInBackground(Void... params) {
        ResultInfo resultInfo = request.runTask();
        return resultInfo;
    }

    @Override
    protected void onPostExecute(ResultInfo resultInfo) {
        super.onPostExecute(resultInfo);
        // This is not reached for a task cancelled through Request.cancel, because AsyncTask sends
        // cancelled tasks to onCancelled instead.
        request.onNetFinish(resultInfo);
    }
}
