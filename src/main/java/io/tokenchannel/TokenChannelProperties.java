package io.tokenchannel;

import lombok.Data;
import lombok.Getter;

/**
 * testMode may stay null; timeoutInSeconds is 30 unless set.
 */
@Data
public class TokenChannelProperties {

    // TokenChannel API Key
    @Getter
    private String apiKey;

    // Optional: whether works in test mode or not
    @Getter
    private Boolean testMode;

    // Timeout in seconds.
    @Getter
    private Integer timeoutInSeconds = 30;

    // Address of the TokenChannel API.
    @Getter
    private String baseUrl;

}
