/*
 * Immutable holder of three strings set by the constructor; Lombok's @Data generates getters,
 * equals and hashCode.
 */
package io.tokenchannel;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class TestResponse {

    private final String channel;

    private final String identifier;

    private final String validationCode;

}
