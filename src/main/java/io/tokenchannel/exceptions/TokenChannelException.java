/*
 * Unchecked base of this package's exceptions, so callers need no throws clause and one catch
 * covers all; each constructor just forwards to RuntimeException.
 */
package io.tokenchannel.exceptions;

public class TokenChannelException extends RuntimeException {

    public TokenChannelException() {
        super();
    }

    public TokenChannelException(String message) {
        super(message);
    }

    public TokenChannelException(String message, Throwable cause) {
        super(message, cause);
    }

    public TokenChannelException(Throwable cause) {
        super(cause);
    }

    /**
     * Passing false for writableStackTrace skips capturing the stack trace.
     */
    public TokenChannelException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
