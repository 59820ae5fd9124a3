/*
 * Four charset constants, the type of ChallengeOptions.charset; names double as valueOf() keys.
 */
package io.tokenchannel;

public enum CodeCharSet {
    DEC, HEX, ALPHA, UPPER
}
