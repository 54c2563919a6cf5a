/*
 * Message-only subtype of IllegalStateException, so callers that catch the standard type also
 * catch it.
 */
package com.briletec.core.errors;

public class StateException extends IllegalStateException {
    public StateException(String message) {
        super(message);
    }
}
