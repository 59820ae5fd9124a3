package io.tokenchannel;

import lombok.Builder;
import lombok.Data;

/**
 * Fields are wrapper types and the builder sets no defaults, so an option left unset stays null.
 */
@Data
@Builder
public class ChallengeOptions {

    // Language code
    private String language;

    // Challenge expiration in minutes.
    private Integer expirationInMinutes;

    // Max attempts.
    private Integer maxAttempts;

    // Code length.
    private Integer codeLength;

    // Code charset.
    private CodeCharSet charset;

    // Enable test mode for the challenge.
    private Boolean test;

}
