/*
 * Tests TokenChannel against a local stub; the client shares the properties object, and send reads
 * the key, test mode and base URL at call time, so setting them in startStub after construction
 * still takes effect.
 */
package io.tokenchannel;

import io.tokenchannel.exceptions.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import stubs.TokenChannelStub;

import static io.tokenchannel.ChallengeOptions.builder;
import static org.junit.jupiter.api.Assertions.*;

class TokenChannelTest {

    TokenChannelProperties properties = new TokenChannelProperties();

    TokenChannel tokenChannel = new TokenChannel(properties);

    /**
     * Each test gets a new stub on a free port with no challenges from earlier tests.
     */
    @BeforeEach
    void startStub() throws Exception {
        properties.setApiKey("key");
        properties.setTestMode(true);
        properties.setBaseUrl("http://127.0.0.1:" + TokenChannelStub.start(0, "key"));
    }

    String challenge(ChallengeOptions.ChallengeOptionsBuilder options) {
        return tokenChannel.challenge(ChannelType.SMS, "+15550100", options.build());
    }

    String code(String requestId) {
        return tokenChannel.getValidationCode(requestId).getValidationCode();
    }

    @Test
    void optionsShapeTheCodeAndItsAttempts() {
        // With a single attempt, the wrong code uses it up, so the correct code is refused
        // afterwards.
        String requestId = challenge(builder().codeLength(8).charset(CodeCharSet.HEX).maxAttempts(1));
        assertTrue(code(requestId).matches("[0-9A-F]{8}"));
        assertThrows(InvalidCodeException.class, () -> tokenChannel.authenticate(requestId, "wrong"));
        assertThrows(MaxAttemptsExceededException.class, () -> tokenChannel.authenticate(requestId, code(requestId)));
    }

    @Test
    void refusals() {
        // An explicit test(false) overrides the configured test mode, so reading the code back is
        // forbidden.
        String untested = challenge(builder().test(false));
        assertThrows(ForbiddenException.class, () -> code(untested));
        // "ana" is not an email address; the message checked is the server's, passed only to this
        // exception type.
        assertTrue(assertThrows(InvalidIdentifierException.class, () -> tokenChannel.challenge(ChannelType.EMAIL, "ana", null))
                .getMessage().contains("EMAIL"));
    }

}
