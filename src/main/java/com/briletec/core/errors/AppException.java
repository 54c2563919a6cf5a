/*
 * Unchecked application error that carries only a message; the support helpers throw it when an
 * operation fails.
 */
package com.briletec.core.errors;

public class AppException extends RuntimeException {
    public AppException(String message) {
        super(message);
    }
}
