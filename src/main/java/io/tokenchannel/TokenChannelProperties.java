package io.tokenchannel;

import lombok.Data;

/**
 * testMode may stay null; timeoutInSeconds is 30 unless set.
 */
@Data
public class TokenChannelProperties {

    // TokenChannel API Key
    private String apiKey;

    // Optional: whether works in test mode or not
    private Boolean testMode;

    // Timeout in seconds.
    private Integer timeoutInSeconds = 30;

    // Address of the TokenChannel API.
    private String baseUrl;

}
