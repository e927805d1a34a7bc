// Stand-in for the maker's library class com.android.business.exception.BusinessException (not served by any
// registry): an error the maker's server logic reports for an item.
package com.android.business.exception;

public class BusinessException extends RuntimeException {
}
