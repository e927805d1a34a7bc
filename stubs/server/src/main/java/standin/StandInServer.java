/*
 * Stand-in for the servers the app talks to and that cannot be had here: the maker's music API (and its mirror),
 * SoundCloud's API v1 and v2, and the YouTube Data API v3, with the stream and cover URLs they hand out.
 * It answers only the endpoints the app calls, computed from stubs/server/data (catalog.json, tone.wav, cover.png):
 * keyword search, paging, filters and orderings are worked out from the data. It listens on 127.0.0.1 on a port
 * chosen at start; applySystemProperties() points the app's base-URL properties at it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class StandInServer {
    /** The token the sign-in stand-in hands out starts with this; the user's own YouTube playlists need it. */
    public static final String TOKEN_PREFIX = "standin-token:";

    private final File dataDir;
    private final JsonObject catalog;
    private final Map<String, JsonObject> tracks = new LinkedHashMap<>();
    private HttpServer server;

    public StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        catalog = new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, "catalog.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement track : catalog.getAsJsonArray("tracks")) {
            tracks.put(track.getAsJsonObject().get("id").getAsString(), track.getAsJsonObject());
        }
    }

    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer(new File("stubs/server/data"));
        standIn.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        standIn.server.createContext("/", standIn::handle);
        standIn.server.start();
        return standIn;
    }

    public String url(String prefix) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + prefix;
    }

    public void applySystemProperties() {
        System.setProperty("music.api.url", url("music/"));
        System.setProperty("music.mirror.url", url("mirror/"));
        System.setProperty("soundcloud.api.url", url("sc"));
        System.setProperty("soundcloud.api2.url", url("sc2"));
        System.setProperty("youtube.api.url", url("yt/"));
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StandInServer standIn = start();
        System.out.println("stand-in server on " + standIn.url(""));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/img/")) {
                // Every image key gets the same cover.png, whatever artwork the URL names.
                send(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir, "cover.png").toPath()));
                return;
            }
            if (path.matches("/sc/tracks/\\d+/stream") || path.startsWith("/yt/stream/")) {
                // Every track's stream is the same tone.wav, whichever id the SoundCloud or
                // YouTube stream URL carries; the real services send each track's own audio.
                send(exchange, 200, "audio/wav", Files.readAllBytes(new File(dataDir, "tone.wav").toPath()));
                return;
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            JsonElement answer = answer(path.replaceFirst("^/+", ""), query, auth);
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"code\":404}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", ("{\"code\":400,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, Map<String, String> q, String auth) {
        String server = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        String rest = path.substring(server.length()).replaceFirst("^/", "");
        switch (server) {
            case "music":
                return maker(rest.replaceFirst("^api/freemusicapp/", ""), q);
            case "sm":
                return maker(path, q);
            case "mirror":
                return "isInIplibMusic".equals(rest) ? object("result", config().get("in_iplib")) : null;
            case "sc":
                return soundCloud(rest, q);
            case "sc2":
                return soundCloudSearch(rest, q);
            case "yt":
                return youTube(rest.replaceFirst("^youtube/v3/", ""), q, auth);
            default:
                return null;
        }
    }

    // ---- the maker's API ----

    private JsonElement maker(String endpoint, Map<String, String> q) {
        JsonObject config = config();
        switch (endpoint) {
            case "update/music":
                return ok(config.get("version"));
            case "ratings/music":
                return ok(config.get("ratings"));
            case "control/music": {
                JsonObject answer = ok(config.get("control"));
                answer.add("down_data", config.get("control"));
                answer.add("normal_data", config.get("control"));
                return answer;
            }
            case "sheild/music":
                return ok(config.get("shield"));
            case "freeze/music":
                return ok(config.get("freeze"));
            case "apps/music":
                return ok(config.get("apps"));
            case "music/hot_terms":
                return ok(new com.google.gson.JsonPrimitive(join(catalog.getAsJsonArray("hot_terms"))));
            case "spread/seat/freemusicapp/new":
                return object("code", 200, "datas", config.get("ad_seats"));
            case "country/code/info":
                return object("result", config.get("ip"));
            case "sm/likeMusic":
                return ok(config.get("like_music"));
            case "sm/play_jump_shield":
                return ok(config.get("play_jump_shield"));
            case "music/subject": {
                JsonArray themes = new JsonArray();
                for (JsonElement theme : catalog.getAsJsonArray("themes")) {
                    JsonObject copy = theme.getAsJsonObject().deepCopy();
                    copy.addProperty("img", image(copy.get("img").getAsString()));
                    themes.add(copy);
                }
                return ok(themes);
            }
            case "music/musiclist":
                return ok(homeTypes());
            case "music/on_song_local_list": {
                JsonObject list = find(allHomeLists(), "id", q.get("music_id"));
                return list == null ? ok(new JsonArray()) : paged(list.getAsJsonArray("songs"), 1, Integer.MAX_VALUE);
            }
            case "sm/carousel_list": {
                JsonArray banners = new JsonArray();
                for (JsonElement carousel : catalog.getAsJsonArray("carousels")) {
                    JsonObject banner = carousel.getAsJsonObject().deepCopy();
                    banner.remove("songs");
                    banner.addProperty("image", image(banner.get("image").getAsString()));
                    banners.add(banner);
                }
                return ok(banners);
            }
            case "sm/carousel_song_list": {
                JsonObject carousel = find(catalog.getAsJsonArray("carousels"), "id", q.get("cs_id"));
                return paged(carousel == null ? new JsonArray() : carousel.getAsJsonArray("songs"),
                        page(q, 0), size(q));
            }
            case "music/singer/singer_list":
                return ok(slice(artists(), page(q, 1), size(q)));
            case "sm/singer/song_list": {
                JsonObject artist = find(catalog.getAsJsonArray("artists"), "at_id", q.get("at_id"));
                JsonObject answer = paged(artist == null ? new JsonArray() : artist.getAsJsonArray("songs"),
                        page(q, 1), size(q));
                answer.addProperty("message", artist == null ? "no such artist" : "ok");
                return answer;
            }
            case "music/singer/record_list": {
                JsonObject artist = find(catalog.getAsJsonArray("artists"), "at_id", q.get("at_id"));
                JsonArray albums = new JsonArray();
                if (artist != null) {
                    for (JsonElement album : artist.getAsJsonArray("albums")) {
                        JsonObject a = album.getAsJsonObject();
                        albums.add(object("playlist_id", a.get("playlist_id"), "name", a.get("name"),
                                "pub_datetime", a.get("pub_datetime"), "music_count", a.getAsJsonArray("songs").size(),
                                "cover_url", image(a.get("playlist_id").getAsString())));
                    }
                }
                return ok(slice(albums, page(q, 1), size(q)));
            }
            case "sm/artist/artist_order": {
                JsonArray artists = artists();
                TreeMap<String, JsonArray> byLetter = new TreeMap<>();
                for (JsonElement artist : artists) {
                    String letter = artist.getAsJsonObject().get("name").getAsString().substring(0, 1).toUpperCase(Locale.ROOT);
                    byLetter.computeIfAbsent(letter, k -> new JsonArray()).add(artist);
                }
                JsonArray order = new JsonArray();
                byLetter.forEach((letter, group) -> order.add(object("title", letter, "artists", group)));
                return ok(object("recommend_artist", slice(artists, 1, 3), "order_artist", order));
            }
            case "music/custom_category": {
                JsonArray classes = new JsonArray();
                for (JsonElement c : catalog.getAsJsonArray("custom_categories")) {
                    JsonObject copy = c.getAsJsonObject().deepCopy();
                    copy.remove("genre");
                    copy.addProperty("image", image(copy.get("image").getAsString()));
                    classes.add(copy);
                }
                return ok(classes);
            }
            case "music/custom_song": {
                JsonArray wanted = new JsonParser().parse(q.getOrDefault("classes", "[]")).getAsJsonArray();
                JsonArray lists = new JsonArray();
                for (JsonElement id : wanted) {
                    JsonObject c = find(catalog.getAsJsonArray("custom_categories"), "class_id", id.getAsString());
                    if (c == null) {
                        continue;
                    }
                    JsonArray videos = new JsonArray();
                    for (JsonObject track : tracks.values()) {
                        if (track.get("genre").getAsString().equals(c.get("genre").getAsString())) {
                            videos.add(object("video_id", track.get("id")));
                        }
                    }
                    lists.add(object("class_id", c.get("class_id"), "class_title", c.get("class_title"), "videos", videos));
                }
                return ok(lists);
            }
            case "sm/genres_list": {
                JsonArray genres = new JsonArray();
                for (JsonElement g : catalog.getAsJsonArray("genres")) {
                    JsonObject genre = g.getAsJsonObject();
                    genres.add(object("id", genre.get("id"), "name", genre.get("name"), "image", image(genre.get("image").getAsString())));
                }
                return ok(slice(genres, page(q, 1), size(q)));
            }
            case "sm/genres_playlist_list": {
                JsonObject genre = find(catalog.getAsJsonArray("genres"), "id", q.get("gc_id"));
                JsonArray lists = new JsonArray();
                if (genre != null) {
                    for (JsonElement p : genre.getAsJsonArray("playlists")) {
                        JsonObject list = p.getAsJsonObject();
                        lists.add(object("id", list.get("id"), "title", list.get("title"),
                                "count", list.getAsJsonArray("songs").size(), "cover", cover(list.getAsJsonArray("songs"))));
                    }
                }
                return ok(slice(lists, page(q, 1), size(q)));
            }
            case "sm/genres_song_list": {
                JsonObject list = null;
                for (JsonElement g : catalog.getAsJsonArray("genres")) {
                    list = list != null ? list : find(g.getAsJsonObject().getAsJsonArray("playlists"), "id", q.get("pl_id"));
                }
                JsonArray songs = list == null ? new JsonArray() : list.getAsJsonArray("songs");
                JsonObject answer = paged(songs, page(q, 1), size(q));
                answer.addProperty("title", list == null ? "" : list.get("title").getAsString());
                answer.addProperty("cover_url", cover(songs));
                return answer;
            }
            default:
                return null;
        }
    }

    private JsonArray homeTypes() {
        JsonArray types = new JsonArray();
        for (JsonElement t : catalog.getAsJsonArray("home")) {
            JsonObject type = t.getAsJsonObject().deepCopy();
            for (JsonElement c : type.getAsJsonArray("contents")) {
                JsonObject content = c.getAsJsonObject();
                content.addProperty("img", image(content.get("img").getAsString()));
                for (JsonElement p : content.getAsJsonArray("plist")) {
                    JsonObject list = p.getAsJsonObject();
                    JsonArray songs = list.getAsJsonArray("songs");
                    list.remove("songs");
                    list.add("playlist_id", songs);
                    list.addProperty("count", songs.size());
                    list.addProperty("cover", cover(songs));
                }
            }
            types.add(type);
        }
        return types;
    }

    private JsonArray allHomeLists() {
        JsonArray lists = new JsonArray();
        for (JsonElement t : catalog.getAsJsonArray("home")) {
            for (JsonElement c : t.getAsJsonObject().getAsJsonArray("contents")) {
                lists.addAll(c.getAsJsonObject().getAsJsonArray("plist"));
            }
        }
        return lists;
    }

    private JsonArray artists() {
        JsonArray artists = new JsonArray();
        for (JsonElement a : catalog.getAsJsonArray("artists")) {
            JsonObject artist = a.getAsJsonObject();
            artists.add(object("at_id", artist.get("at_id"), "name", artist.get("name"), "order_num", artist.get("order_num"),
                    "cover_url", image(artist.get("cover").getAsString()), "song_count", artist.getAsJsonArray("songs").size()));
        }
        return artists;
    }

    // ---- SoundCloud ----

    private JsonElement soundCloud(String rest, Map<String, String> q) {
        // The client_id that SoundCloud's API asks for is never checked here; any request naming a
        // known playlist id gets an answer.
        String[] parts = rest.split("/");
        if (parts.length < 2 || !"playlists".equals(parts[0])) {
            return null;
        }
        JsonObject list = find(catalog.getAsJsonArray("soundcloud_playlists"), "id", parts[1]);
        if (list == null) {
            return null;
        }
        List<JsonObject> songs = new ArrayList<>();
        for (JsonElement id : list.getAsJsonArray("songs")) {
            songs.add(tracks.get(id.getAsString()));
        }
        if (parts.length == 3 && "tracks".equals(parts[2])) {
            return trackPage(songs, q, url("sc/playlists/" + parts[1] + "/tracks"));
        }
        JsonArray preview = new JsonArray();
        for (JsonObject track : songs.subList(0, Math.min(songs.size(), intParam(q, "limit", 50)))) {
            preview.add(scTrack(track));
        }
        return object("id", list.get("id"), "title", list.get("title"), "track_count", songs.size(),
                "likes_count", list.get("likes"), "artwork_url", cover(list.getAsJsonArray("songs")), "tracks", preview);
    }

    private JsonElement soundCloudSearch(String rest, Map<String, String> q) {
        String keyword = q.getOrDefault("q", "");
        if ("search/tracks".equals(rest)) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject track : tracks.values()) {
                if (matches(keyword, track.get("title").getAsString())) {
                    found.add(track);
                }
            }
            return trackPage(found, q, url("sc2/search/tracks"));
        }
        if ("search/playlists".equals(rest)) {
            JsonArray found = new JsonArray();
            for (JsonElement l : catalog.getAsJsonArray("soundcloud_playlists")) {
                if (matches(keyword, l.getAsJsonObject().get("title").getAsString())) {
                    found.add(soundCloud("playlists/" + l.getAsJsonObject().get("id").getAsString(), new TreeMap<>()));
                }
            }
            int offset = intParam(q, "offset", 0);
            int limit = intParam(q, "limit", 50);
            return object("collection", sliceFrom(found, offset, limit),
                    "next_href", offset + limit < found.size() ? url("sc2/search/playlists") + "?q=" + keyword
                            + "&offset=" + (offset + limit) + "&limit=" + limit : null);
        }
        return null;
    }

    private JsonObject trackPage(List<JsonObject> found, Map<String, String> q, String self) {
        int offset = intParam(q, "offset", 0);
        int limit = intParam(q, "limit", 50);
        JsonArray collection = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
            collection.add(scTrack(found.get(i)));
        }
        String next = offset + limit < found.size()
                ? self + "?" + (q.containsKey("q") ? "q=" + q.get("q") + "&" : "") + "offset=" + (offset + limit) + "&limit=" + limit
                : null;
        return object("collection", collection, "next_href", next);
    }

    private JsonObject scTrack(JsonObject track) {
        int id = track.get("sc_id").getAsInt();
        return object("id", id, "title", track.get("title"), "duration", track.get("duration"),
                "stream_url", url("sc/tracks/" + id + "/stream"), "artwork_url", image(track.get("id").getAsString() + "-large"),
                "playback_count", track.get("views"),
                "user", object("username", track.get("artist"), "avatar_url", image(track.get("artist").getAsString())));
    }

    // ---- YouTube Data API v3 ----

    private JsonElement youTube(String endpoint, Map<String, String> q, String auth) {
        // The part and key parameters that the YouTube Data API requires are ignored here. Every
        // call gets the full object whatever part asks for, and no key is checked.
        switch (endpoint) {
            case "search": {
                String keyword = q.getOrDefault("q", "");
                JsonArray found = new JsonArray();
                if ("playlist".equals(q.get("type"))) {
                    for (JsonElement l : catalog.getAsJsonArray("youtube_playlists")) {
                        JsonObject list = l.getAsJsonObject();
                        if (matches(keyword, list.get("title").getAsString())) {
                            found.add(object("id", object("kind", "youtube#playlist", "playlistId", list.get("id")),
                                    "snippet", snippet(list.get("title").getAsString(), "", list.get("id").getAsString())));
                        }
                    }
                } else {
                    for (JsonObject track : tracks.values()) {
                        if (matches(keyword, track.get("title").getAsString())) {
                            found.add(object("id", object("kind", "youtube#video", "videoId", track.get("id")),
                                    "snippet", snippet(track.get("title").getAsString(), track.get("artist").getAsString(),
                                            track.get("id").getAsString())));
                        }
                    }
                }
                return tokenPage(found, q);
            }
            case "videos": {
                JsonArray items = new JsonArray();
                for (String id : q.getOrDefault("id", "").split(",\\s*")) { // the app joins ids as "a, b"
                    JsonObject track = tracks.get(id);
                    if (track != null) {
                        items.add(object("id", id, "snippet", snippet(track.get("title").getAsString(),
                                track.get("artist").getAsString(), id)));
                    }
                }
                return object("items", items, "pageInfo", object("totalResults", items.size(), "resultsPerPage", items.size()));
            }
            case "playlistItems": {
                JsonObject list = find(catalog.getAsJsonArray("youtube_playlists"), "id", q.get("playlistId"));
                if (list == null) {
                    list = find(catalog.getAsJsonArray("user_playlists"), "id", q.get("playlistId"));
                }
                if (list == null) {
                    // An unknown playlist gets a 404 with this server's own {"code":404} body,
                    // while YouTube answers with its own error object.
                    return null;
                }
                JsonArray items = new JsonArray();
                for (JsonElement id : list.getAsJsonArray("songs")) {
                    JsonObject track = tracks.get(id.getAsString());
                    JsonObject snippet = snippet(track.get("title").getAsString(), track.get("artist").getAsString(), id.getAsString());
                    snippet.add("resourceId", object("kind", "youtube#video", "videoId", id));
                    items.add(object("id", list.get("id").getAsString() + "." + id.getAsString(), "snippet", snippet));
                }
                return tokenPage(items, q);
            }
            case "playlists": {
                if (auth == null || !auth.startsWith("Bearer " + TOKEN_PREFIX)) {
                    // The 401 exists only in the body: handle sends any non-null answer with HTTP
                    // 200, whereas YouTube answers a request without credentials with status 401.
                    return object("error", object("code", 401, "message", "Login Required"));
                }
                JsonArray items = new JsonArray();
                for (JsonElement l : catalog.getAsJsonArray("user_playlists")) {
                    JsonObject list = l.getAsJsonObject();
                    items.add(object("id", list.get("id"), "snippet", snippet(list.get("title").getAsString(), "",
                            list.get("id").getAsString())));
                }
                return tokenPage(items, q);
            }
            default:
                return null;
        }
    }

    private JsonObject tokenPage(JsonArray items, Map<String, String> q) {
        // Page tokens here are "page" plus the item offset, parsed back as a number, so a token of
        // any other form throws and handle answers 400. YouTube's tokens are opaque strings.
        int start = q.getOrDefault("pageToken", "").isEmpty() ? 0 : Integer.parseInt(q.get("pageToken").replace("page", ""));
        // maxResults is not held to YouTube's 0 to 50 range; any size is served.
        int size = intParam(q, "maxResults", 5);
        JsonObject page = object("items", sliceFrom(items, start, size),
                "pageInfo", object("totalResults", items.size(), "resultsPerPage", size));
        if (start + size < items.size()) {
            page.addProperty("nextPageToken", "page" + (start + size));
        }
        if (start > 0) {
            page.addProperty("prevPageToken", "page" + Math.max(0, start - size));
        }
        return page;
    }

    private JsonObject snippet(String title, String channel, String imageKey) {
        return object("title", title, "description", title, "channelTitle", channel,
                "thumbnails", object("default", object("url", image(imageKey)), "high", object("url", image(imageKey + "-high"))));
    }

    // ---- helpers ----

    /** Sets one of the maker's server flags (config in catalog.json) for the following requests; tests reset it. */
    public void setConfig(String key, JsonElement value) {
        config().add(key, value);
    }

    private JsonObject config() {
        return catalog.getAsJsonObject("config");
    }

    private String image(String key) {
        return url("img/" + key + ".png");
    }

    private String cover(JsonArray songs) {
        return image(songs.size() == 0 ? "empty" : songs.get(0).getAsString());
    }

    private static boolean matches(String keyword, String text) {
        // Only titles are matched, by plain lowercase substring, and a blank keyword finds
        // nothing. YouTube's search also ranks by relevance and returns results without a keyword.
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        return !k.isEmpty() && text.toLowerCase(Locale.ROOT).contains(k);
    }

    /** page is 1-based, or 0-based where the endpoint counts from 0. */
    private static JsonArray slice(JsonArray all, int page, int size) {
        return sliceFrom(all, Math.max(0, page - 1) * size, size);
    }

    private static JsonArray sliceFrom(JsonArray all, int from, int size) {
        JsonArray part = new JsonArray();
        for (int i = from; i < Math.min(all.size(), (long) from + size); i++) {
            part.add(all.get(i));
        }
        return part;
    }

    private static JsonObject paged(JsonArray ids, int page, int size) {
        JsonObject answer = ok(slice(ids, page, size));
        answer.addProperty("count", ids.size());
        answer.addProperty("page_total", size == Integer.MAX_VALUE ? 1 : (ids.size() + size - 1) / size);
        return answer;
    }

    private static int page(Map<String, String> q, int first) {
        // carousel pages count from 0; the others from 1
        return intParam(q, "page", first) + (first == 0 ? 1 : 0);
    }

    private static int size(Map<String, String> q) {
        return intParam(q, "page_size", 20);
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        String value = q.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String join(JsonArray words) {
        StringBuilder joined = new StringBuilder();
        for (JsonElement word : words) {
            joined.append(joined.length() == 0 ? "" : ",").append(word.getAsString());
        }
        return joined.toString();
    }

    private static JsonObject ok(JsonElement data) {
        return object("code", 200, "data", data);
    }

    private static JsonObject object(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        }
        return object;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new TreeMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
