/*
 * Message-only subtype of IllegalArgumentException, so existing catches of that standard type also
 * match it.
 */
package com.briletec.core.errors;

public class ArgumentException extends IllegalArgumentException {
    public ArgumentException(String message) {
        super(message);
    }
}
