/*
 * Runs a request on AsyncTask: the subclass's onRequest runs on the background thread, and its
 * result is handed to onResponse on the main thread. As with any AsyncTask, request can start a
 * given instance only once.
 */
package com.sdk.jumeng.network;

import android.os.AsyncTask;

public abstract class BaseHttpRequester extends AsyncTask<Void, Void, ResponseResult> {
    /**
     * 开始执行请求
     */
    public void request() {
        execute();
    }

    /**
     * 请求数据
     *
     * @return
     */
    @Override
    protected ResponseResult doInBackground(Void... voids) {
        return onRequest();
    }

    /**
     * 处理请求返回的数据
     *
     * @param responseResult
     */
    @Override
    protected void onPostExecute(ResponseResult responseResult) {
        onResponse(responseResult);
    }

    /**
     * 请求数据
     *
     * @return
     */
    protected abstract ResponseResult onRequest();

    /**
     * 回调response
     *
     * @param responseResult
     */
    protected abstract void onResponse(ResponseResult responseResult);
}
