/*
 * Message-less unchecked subtype of TokenChannelException; catch it by type to react specifically.
 */
package io.tokenchannel.exceptions;

public class ChallengeExpiredException extends TokenChannelException {
}
