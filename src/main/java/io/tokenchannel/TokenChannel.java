/*
 * Client for a remote one-time-code service over HTTP: challenge starts a verification for an
 * identifier on a channel and returns its request id, authenticate submits a code for that id, and
 * getValidationCode reads back the channel, identifier and code recorded for it. All three go
 * through send, which adds the API key and timeout from the shared properties, parses the reply as
 * JSON and turns any non-200 status into an exception.
 */
package io.tokenchannel;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.*;
import com.fasterxml.jackson.databind.node.ObjectNode;
import io.tokenchannel.exceptions.*;
import lombok.RequiredArgsConstructor;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.*;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RequiredArgsConstructor
public class TokenChannel {

    private final HttpClient httpClient = HttpClient.newHttpClient();

    /**
     * Unset option fields are left out of the challenge body instead of being sent as null.
     */
    private final ObjectMapper mapper = new ObjectMapper().setSerializationInclusion(JsonInclude.Include.NON_NULL);

    private final TokenChannelProperties properties;

    public String challenge(ChannelType channel, String identifier, ChallengeOptions options) {
        ObjectNode body = options == null ? mapper.createObjectNode() : mapper.valueToTree(options);
        // An explicit test value in the options wins; the configured test mode is only filled in
        // when the options leave it unset, and nothing is added if that is null as well.
        if (!body.has("test") && properties.getTestMode() != null) {
            body.put("test", properties.getTestMode());
        }
        // Only the identifier is URL-encoded, so "+15550100" becomes "%2B15550100" and "@ana"
        // becomes "%40ana".
        String path = "/challenge/" + channel + "/" + URLEncoder.encode(identifier, StandardCharsets.UTF_8);
        return send("POST", path, body.toString()).get("requestId").asText();
    }

    public void authenticate(String requestId, String authCode) {
        // Success is simply that send throws nothing; requestId and authCode go into the path
        // unencoded.
        send("POST", "/authenticate/" + requestId + "/" + authCode, "");
    }

    public TestResponse getValidationCode(String requestId) {
        JsonNode json = send("GET", "/test/" + requestId, "");
        return new TestResponse(json.get("channel").asText(), json.get("identifier").asText(), json.get("validationCode").asText());
    }

    private JsonNode send(String method, String path, String body) {
        try {
            HttpResponse<String> response = httpClient.send(HttpRequest.newBuilder(URI.create(properties.getBaseUrl() + path))
                    .method(method, HttpRequest.BodyPublishers.ofString(body)).header("X-Api-Key", properties.getApiKey())
                    .timeout(Duration.ofSeconds(properties.getTimeoutInSeconds())).build(), HttpResponse.BodyHandlers.ofString());
            // The body is parsed before the status is checked, so a non-JSON reply fails here as
            // an IOException.
            JsonNode json = mapper.readTree(response.body());
            if (response.statusCode() == 200) {
                return json;
            }
            String message = json.path("message").asText(null);
            try {
                // The error code names the exception class, e.g. "InvalidCode" loads
                // InvalidCodeException; only InvalidIdentifierException receives the message, the
                // rest use their no-argument constructors.
                Class<?> type = Class.forName("io.tokenchannel.exceptions." + json.path("code").asText() + "Exception");
                throw (TokenChannelException) (type == InvalidIdentifierException.class
                        ? type.getConstructor(String.class).newInstance(message) : type.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // An unknown code, or a class lacking the expected constructor, falls back to a
                // plain TokenChannelException with the message.
                throw new TokenChannelException(message);
            }
        } catch (IOException | InterruptedException e) {
            throw new TokenChannelException(e);
        }
    }

}
