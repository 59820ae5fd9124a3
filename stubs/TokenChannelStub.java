// Stand-in for the remote one-time-code API: challenges live in memory, codes are printed, not sent.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class TokenChannelStub {

  static class Challenge {
    String code = "", testAnswer;
    boolean closed;
    int attemptsLeft;
    long expiresAt;
  }

  public static void main(String[] args) throws Exception {
    start(Integer.parseInt(args[0]), args[1]);
  }

  public static int start(int port, String apiKey) throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    Map<String, Challenge> challenges = new HashMap<>(); // used on the server's one thread
    server.createContext("/", exchange -> {
      String[] path = exchange.getRequestURI().getRawPath().split("/");
      Challenge challenge = challenges.get(path[2]);
      // "STATUS {json}" or "STATUS Code message"
      String answer = !apiKey.equals(exchange.getRequestHeaders().getFirst("X-Api-Key")) ? "401 Unauthorized"
          : path[1].equals("challenge") ? challenge(challenges, path[2], URLDecoder.decode(path[3], UTF_8), new String(exchange.getRequestBody().readAllBytes()))
          : challenge == null ? "404 ChallengeNotFound"
          : path[1].equals("test") ? (challenge.testAnswer == null ? "403 Forbidden" : challenge.testAnswer)
          : challenge.closed ? "409 ChallengeClosed"
          : System.currentTimeMillis() >= challenge.expiresAt ? "410 ChallengeExpired"
          : challenge.attemptsLeft-- <= 0 ? "429 MaxAttemptsExceeded"
          : !(challenge.closed = challenge.code.equals(path[3])) ? "400 InvalidCode" : "200 {}";
      byte[] body = answer.substring(4).replaceFirst("^(\\w+) ?(.*)", "{\"code\":\"$1\",\"message\":\"$2\"}").getBytes(UTF_8);
      exchange.sendResponseHeaders(Integer.parseInt(answer.substring(0, 3)), body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    return server.getAddress().getPort();
  }

  static String challenge(Map<String, Challenge> challenges, String channel, String identifier, String json) {
    if (!identifier.matches(channel.equals("EMAIL") ? "[^@]+@[^@]+" : channel.equals("TELEGRAM") ? ".+" : "\\+?\\d+"))
      return "400 InvalidIdentifier bad " + channel + " identifier";
    Map<String, String> options = new HashMap<>(Map.of("charset", "DEC", "codeLength", "6", "maxAttempts", "3", "expirationInMinutes", "10"));
    Pattern.compile("\"(\\w+)\":\"?(\\w+)").matcher(json).results().forEach(field -> options.put(field.group(1), field.group(2)));
    String characters = Map.of("HEX", "0123456789ABCDEF", "UPPER", "ABCDEFGHIJKLMNOPQRSTUVWXYZ",
        "ALPHA", "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ").getOrDefault(options.get("charset"), "0123456789");
    Challenge challenge = new Challenge();
    while (challenge.code.length() < Integer.parseInt(options.get("codeLength")))
      challenge.code += characters.charAt((int) (Math.random() * characters.length()));
    if ("true".equals(options.get("test")))
      challenge.testAnswer = "200 {\"channel\":\"" + channel + "\",\"identifier\":\"" + identifier + "\",\"validationCode\":\"" + challenge.code + "\"}";
    challenge.attemptsLeft = Integer.parseInt(options.get("maxAttempts"));
    challenge.expiresAt = System.currentTimeMillis() + 60000L * Integer.parseInt(options.get("expirationInMinutes"));
    String requestId = UUID.randomUUID().toString();
    challenges.put(requestId, challenge);
    System.out.println(channel + " " + identifier + " " + options.get("language") + " " + challenge.code);
    return "200 {\"requestId\":\"" + requestId + "\"}";
  }

}
