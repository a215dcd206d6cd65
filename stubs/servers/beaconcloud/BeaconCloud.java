/*
 * Stand-in for the beacon SDK's vendor cloud, which can't be had: proximity attachments, secure packet
 * decryption, analytics (telemetry, events, zone bounds) and device/mesh management. A JDK HttpServer on
 * 127.0.0.1 and a free port that answers from its own data (beacon-cloud.json beside this file, read into
 * memory, so each instance starts fresh) and keeps every request sent to it in `received`.
 *
 * Use: BeaconCloud cloud = new BeaconCloud().start(); cloud.pointSdkHere(); ... cloud.stop();
 * pointSdkHere() sets the system properties that CloudEndpointConfiguration's defaults read.
 *
 * Extending: register more endpoints with handle("GET", "/v1/things/{id}", request -> reply(200, json)),
 * before or after start(). A handler gets the Request (method, path parameters, query, headers, body) and
 * returns a Reply (status and JSON). Put the data of new endpoints into the data file under its own key
 * and read it with data(). Every request needs the Basic credentials of an app listed under "apps" (else
 * 401); a request without a Cookie header gets a session cookie.
 */
package beaconcloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class BeaconCloud {

  public static final String DATA_FILE = "stubs/servers/beaconcloud/beacon-cloud.json";

  /** One request as it arrived. */
  public static class Request {
    public String method, path, body;
    public Map<String, String> query = new HashMap<>(), params = new HashMap<>();
    public Headers headers;
  }

  public static class Reply {
    final int status;
    final JsonElement json;
    Reply(int status, JsonElement json) { this.status = status; this.json = json; }
  }

  private static class Route {
    final String method;
    final String[] segments;
    final Function<Request, Reply> handler;
    Route(String method, String path, Function<Request, Reply> handler) {
      this.method = method; this.segments = path.split("/"); this.handler = handler;
    }
  }

  public final List<Request> received = Collections.synchronizedList(new ArrayList<>());
  private final List<Route> routes = new ArrayList<>();
  private final JsonObject data;
  private HttpServer server;

  public BeaconCloud() throws IOException {
    try (Reader in = Files.newBufferedReader(Paths.get(DATA_FILE))) {
      data = JsonParser.parseReader(in).getAsJsonObject();
    }
    handle("GET", "/v3/attachments", this::attachments);
    handle("GET", "/v1/decrypt", this::decrypt);
    handle("GET", "/v2/devices/{id}/zones_bounds", r -> found(device(r), "zones_bounds", d -> d.get("zones_bounds")));
    handle("POST", "/v3/telemetry", r -> reply(201, new JsonObject()));
    handle("POST", "/v3/analytics/track_events", r -> reply(201, new JsonObject()));
    handle("GET", "/v2/devices/{id}/mesh", r -> found(device(r), "mesh_id", d -> object("mesh_id", d.get("mesh_id"))));
    handle("GET", "/v2/devices/{id}/commands", r -> found(device(r), "commands", d -> d.get("commands")));
    handle("GET", "/v2/meshes/{id}/configs", this::meshConfigs);
    handle("GET", "/v2/meshes/{id}/settings_version", r -> found(mesh(r), "settings_version",
        m -> object("settings_version", text(m.get("settings_version")))));
    handle("GET", "/v2/meshes/{id}/message", r -> found(mesh(r), "message_buffer", m -> {
      JsonObject message = object("message_buffer", m.get("message_buffer"));
      message.add("settings_version", text(m.get("settings_version")));
      return message;
    }));
    handle("POST", "/v2/meshes/{id}/settings_version", this::reportSettingsVersion);
    IndoorCloud.install(this);
  }

  public synchronized void handle(String method, String path, Function<Request, Reply> handler) {
    routes.add(new Route(method, path, handler));
  }

  public JsonObject data() {
    return data;
  }

  public BeaconCloud start() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::serve);
    server.start();
    return this;
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void pointSdkHere() {
    System.setProperty("estimote.cloud.url", "http://127.0.0.1");
    System.setProperty("estimote.cloud.port", String.valueOf(port()));
  }

  public void stop() {
    server.stop(0);
  }

  /** Requests received for a path, oldest first. */
  public List<Request> received(String path) {
    List<Request> found = new ArrayList<>();
    synchronized (received) {
      for (Request r : received) if (r.path.equals(path)) found.add(r);
    }
    return found;
  }

  public static Reply reply(int status, JsonElement json) {
    return new Reply(status, json);
  }

  public static Reply error(int status, String message) {
    JsonObject json = new JsonObject();
    json.addProperty("error", message);
    return new Reply(status, json);
  }

  /** Wraps a JSON value as {"data": value}, the envelope of every answer. */
  public static Reply ok(JsonElement value) {
    JsonObject json = new JsonObject();
    json.add("data", value);
    return new Reply(200, json);
  }

  private void serve(HttpExchange exchange) throws IOException {
    Request request = new Request();
    request.method = exchange.getRequestMethod();
    request.path = exchange.getRequestURI().getPath();
    request.headers = exchange.getRequestHeaders();
    request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    String rawQuery = exchange.getRequestURI().getRawQuery();
    if (rawQuery != null) {
      for (String pair : rawQuery.split("&")) {
        String[] kv = pair.split("=", 2);
        request.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
      }
    }
    received.add(request);
    Reply reply;
    try {
      reply = authorised(request) ? route(request) : error(401, "unknown app credentials");
    } catch (RuntimeException e) {
      reply = error(400, String.valueOf(e.getMessage()));
    }
    if (exchange.getRequestHeaders().getFirst("Cookie") == null) {
      exchange.getResponseHeaders().add("Set-Cookie", "session=" + UUID.randomUUID() + "; Path=/");
    }
    byte[] body = new Gson().toJson(reply.json).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().add("Content-Type", "application/json");
    exchange.sendResponseHeaders(reply.status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private boolean authorised(Request request) {
    String header = request.headers.getFirst("Authorization");
    if (header == null || !header.startsWith("Basic ")) return false;
    String[] app = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
    JsonElement token = data.getAsJsonObject("apps").get(app[0]);
    return app.length == 2 && token != null && token.getAsString().equals(app[1]);
  }

  private synchronized Reply route(Request request) {
    String[] segments = request.path.split("/");
    for (Route route : routes) {
      if (!route.method.equals(request.method) || route.segments.length != segments.length) continue;
      Map<String, String> params = new HashMap<>();
      boolean match = true;
      for (int i = 0; i < segments.length && match; i++) {
        String s = route.segments[i];
        if (s.startsWith("{")) params.put(s.substring(1, s.length() - 1), segments[i]);
        else match = s.equals(segments[i]);
      }
      if (match) {
        request.params = params;
        return route.handler.apply(request);
      }
    }
    return error(404, "no such endpoint");
  }

  private JsonObject devices() {
    return data.getAsJsonObject("devices");
  }

  /** Devices whose attachment holds every key/value pair of the "payload" JSON object. */
  private Reply attachments(Request request) {
    JsonObject wanted = JsonParser.parseString(request.query.get("payload")).getAsJsonObject();
    JsonArray found = new JsonArray();
    for (Map.Entry<String, JsonElement> device : devices().entrySet()) {
      JsonObject attachment = device.getValue().getAsJsonObject().getAsJsonObject("attachment");
      boolean all = true;
      for (Map.Entry<String, JsonElement> pair : wanted.entrySet()) {
        all &= attachment != null && pair.getValue().equals(attachment.get(pair.getKey()));
      }
      if (all) {
        JsonObject entry = new JsonObject();
        entry.addProperty("identifier", device.getKey());
        entry.add("payload", attachment);
        found.add(entry);
      }
    }
    return ok(found);
  }

  /** The device that sent an encrypted frame ("ef", hex), with the frame's decrypted settings. */
  private Reply decrypt(Request request) {
    String frame = request.query.get("ef").toLowerCase();
    for (Map.Entry<String, JsonElement> device : devices().entrySet()) {
      JsonObject secure = device.getValue().getAsJsonObject().getAsJsonObject("secure");
      if (secure != null && secure.has(frame)) {
        JsonObject packet = secure.getAsJsonObject(frame).deepCopy();
        packet.addProperty("public_id", device.getKey());
        return ok(packet);
      }
    }
    return error(404, "unknown packet");
  }

  private JsonObject device(Request request) {
    JsonElement device = devices().get(request.params.get("id"));
    return device == null ? null : device.getAsJsonObject();
  }

  private JsonObject mesh(Request request) {
    JsonElement mesh = data.getAsJsonObject("meshes").get(request.params.get("id"));
    return mesh == null ? null : mesh.getAsJsonObject();
  }

  /** {"data": answer(item)} when the device or mesh is known and has the field, else 404. */
  private static Reply found(JsonObject item, String field, Function<JsonObject, JsonElement> answer) {
    return item == null || !item.has(field) ? error(404, "unknown device or mesh") : ok(answer.apply(item));
  }

  private static JsonObject object(String name, JsonElement value) {
    JsonObject object = new JsonObject();
    object.add(name, value);
    return object;
  }

  /** Numbers such as settings versions are sent as text, as the SDK reads them. */
  private static JsonElement text(JsonElement number) {
    return new JsonPrimitive(number.getAsString());
  }

  private List<Map.Entry<String, JsonElement>> meshDevices(Request request) {
    List<Map.Entry<String, JsonElement>> found = new ArrayList<>();
    for (Map.Entry<String, JsonElement> device : devices().entrySet()) {
      JsonElement meshId = device.getValue().getAsJsonObject().get("mesh_id");
      if (meshId != null && meshId.getAsString().equals(request.params.get("id"))) found.add(device);
    }
    return found;
  }

  /** Settings version of each device of the mesh. */
  private Reply meshConfigs(Request request) {
    JsonObject versions = new JsonObject();
    for (Map.Entry<String, JsonElement> device : meshDevices(request)) {
      versions.add(device.getKey(), text(device.getValue().getAsJsonObject().get("settings_version")));
    }
    return ok(versions);
  }

  /** The mesh reports the settings version it now has: every device of the mesh takes it. */
  private Reply reportSettingsVersion(Request request) {
    if (mesh(request) == null) return error(404, "unknown mesh");
    long version = JsonParser.parseString(request.body).getAsJsonObject().get("settingsVersion").getAsLong();
    for (Map.Entry<String, JsonElement> device : meshDevices(request)) {
      device.getValue().getAsJsonObject().addProperty("settings_version", version);
    }
    return ok(object("status", new JsonPrimitive("ok")));
  }
}
