// Stand-in for the maker's library class com.android.business.event.SignatureFailureEvent (not served by any
// registry): the event posted when the server answers with the signature-failure code.
package com.android.business.event;

public class SignatureFailureEvent {
}
