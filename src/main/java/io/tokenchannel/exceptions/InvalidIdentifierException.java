/*
 * Unchecked TokenChannelException subtype whose only constructor requires a message, unlike its
 * siblings.
 */
package io.tokenchannel.exceptions;

public class InvalidIdentifierException extends TokenChannelException {

    public InvalidIdentifierException(String message) {
        super(message);
    }

}
