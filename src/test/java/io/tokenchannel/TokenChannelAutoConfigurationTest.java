/*
 * Boots a Spring application with auto-configuration against a local stub and checks that the
 * TokenChannel bean can challenge, read back the code and authenticate with it.
 */
package io.tokenchannel;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import stubs.TokenChannelStub;

@EnableAutoConfiguration
class TokenChannelAutoConfigurationTest {

  @Test
  void applicationGetsAWorkingTokenChannel() throws Exception {
    // Port 0 lets the stub pick a free port, which becomes the base URL.
    TokenChannel tokenChannel = SpringApplication.run(getClass(), "--tokenchannel.api-key=secret", "--tokenchannel.test-mode=true",
        "--tokenchannel.base-url=http://127.0.0.1:" + TokenChannelStub.start(0, "secret")).getBean(TokenChannel.class);
    String requestId = tokenChannel.challenge(ChannelType.TELEGRAM, "@ana", null);
    tokenChannel.authenticate(requestId, tokenChannel.getValidationCode(requestId).getValidationCode());
  }

}
