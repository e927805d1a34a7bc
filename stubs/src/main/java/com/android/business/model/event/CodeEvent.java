// Stand-in for the maker's library class com.android.business.model.event.CodeEvent (not served by any registry):
// a result that carries the server's status code ("code" in the JSON); the server envelopes extend it.
package com.android.business.model.event;

public class CodeEvent {
    private int code;

    public int getCode() {
        return code;
    }
}
