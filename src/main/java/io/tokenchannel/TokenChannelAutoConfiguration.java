/*
 * Registers two infrastructure beans: properties bound from "tokenchannel"-prefixed configuration,
 * and a TokenChannel built from them. Each bean is skipped when the context already holds one of
 * its type, so an application can supply its own.
 */
package io.tokenchannel;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Role;

@Configuration
public class TokenChannelAutoConfiguration {

  @Bean
  @ConfigurationProperties(prefix = "tokenchannel")
  @ConditionalOnMissingBean
  @Role(BeanDefinition.ROLE_INFRASTRUCTURE)
  public TokenChannelProperties tokenChannelProperties() {
    return new TokenChannelProperties();
  }

  @Bean
  @ConditionalOnMissingBean
  @Role(BeanDefinition.ROLE_INFRASTRUCTURE)
  public TokenChannel tokenChannel(TokenChannelProperties properties) {
    return new TokenChannel(properties);
  }
}
