// Stand-in for the maker's library class com.android.business.entity.base.BaseEntity (not served by any registry):
// a server JSON envelope {"code": int, "normal_data": T} read by Gson; subclasses add their own payloads.
package com.android.business.entity.base;

import com.android.business.model.event.CodeEvent;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseEntity<T extends Serializable> extends CodeEvent implements Serializable {
    @SerializedName("normal_data")
    private T normalData;

    public T getNormalData() {
        return normalData;
    }
}
