/*
 * Shared helper that posts form requests with xUtils and reduces every outcome to one XCallBack
 * call. A parsed reply delivers its IsSucess, message, data and total, while a bad reply or
 * network error delivers IsSucess 0 with a message. Every post variant ends in request, and only
 * the view overloads show the view and end its pull-to-refresh on failure. postToken chains two
 * requests: it first fetches a token from BaseConstants.GetToken, then sends the real request with
 * it.
 */
package com.ralvotia.utils;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ralvotia.base.BaseConstants;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求：把参数作为表单字段 POST 到给定地址，
 * 解析 {"IsSucess":int,"message":String,"data":..,"total":int} 后在主线程回调
 */
public class Xutils {

    private static Xutils instance;

    public interface XCallBack {
        void onResponse(int IsSucess, String message, String data, int total);
    }

    /**
     * Created on first use; synchronized so concurrent first calls share one instance.
     */
    public static synchronized Xutils getInstance() {
        if (instance == null) {
            instance = new Xutils();
        }
        return instance;
    }

    public void post(String url, Map<String, String> params, XCallBack callBack) {
        request(null, url, params, callBack);
    }

    public void post(Context context, String url, Map<String, String> params, XCallBack callBack) {
        request(null, url, params, callBack);
    }

    public void postNoToken(String url, Map<String, String> params, XCallBack callBack) {
        request(null, url, params, callBack);
    }

    //view：列表，收到回复时显示；失败时结束下拉刷新
    public void postNoToken(View view, String url, Map<String, String> params, XCallBack callBack) {
        request(view, url, params, callBack);
    }

    public void postNoToken(Context context, String url, Map<String, String> params, XCallBack callBack) {
        request(null, url, params, callBack);
    }

    public void postToken(Context context, String url, Map<String, String> params, XCallBack callBack) {
        postToken((View) null, url, params, callBack);
    }

    //先从 GetToken 取 token，加到参数 "token" 后再请求；取不到时不带 token
    public void postToken(final View view, final String url, Map<String, String> params, final XCallBack callBack) {
        // Works on a copy, so adding the token leaves the caller's map unchanged; a null map
        // becomes an empty one.
        final Map<String, String> map = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        request(null, BaseConstants.GetToken, null, new XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // Any failure of the token request, including a network error that fail reports as
                // IsSucess 0, still goes on to send the real request without a token.
                if (IsSucess == 1 && data != null) {
                    map.put("token", data);
                }
                request(view, url, map, callBack);
            }
        });
    }

    private void request(final View view, String url, Map<String, String> params, final XCallBack callBack) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with null values are left out of the form rather than sent empty.
                if (entry.getValue() != null) {
                    requestParams.addBodyParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json;
                try {
                    // An unparsable reply is caught here and, like a null result, reported through
                    // fail.
                    json = JSON.parseObject(result);
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json == null) {
                    fail(view, callBack, "服务器返回数据有误");
                    return;
                }
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                // getIntValue yields 0 for a missing field, so a reply without IsSucess counts as
                // failure for callers that test for 1.
                callBack.onResponse(json.getIntValue("IsSucess"), json.getString("message"), json.getString("data"), json.getIntValue("total"));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Timber.d("请求失败:" + ex);
                //isOnCallback：异常来自回调本身，不再回调
                if (!isOnCallback) {
                    fail(view, callBack, "网络请求失败，请检查网络连接");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Shared failure path: the callback receives IsSucess 0, null data and total 0, and a
     * pull-to-refresh view is also taken out of its refreshing state.
     */
    private static void fail(View view, XCallBack callBack, String message) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        // The callback runs first, so a failed pull-up still sees its footer shown.
        callBack.onResponse(0, message, null, 0);
        if (view instanceof PullToRefreshBase) {
            ((PullToRefreshBase<?>) view).onRefreshComplete();
        }
    }
}
