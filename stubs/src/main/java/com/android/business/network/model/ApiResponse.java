// Stand-in for the maker's library class com.android.business.network.model.ApiResponse (not served by any
// registry): the server's JSON envelope {"code": int, "msg": string, "data": T}, read by Gson.
package com.android.business.network.model;

import com.android.business.model.event.CodeEvent;

public class ApiResponse<T> extends CodeEvent {
    private String msg;
    private T data;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
