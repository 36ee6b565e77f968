/*
 * Reads files under "/stubdata/" on the class path through the Routes class, and keeps both the
 * raw bytes and the parsed JSON in one concurrent map under keys "bytes:" or "json:" plus the file
 * name. Later calls return those same cached arrays and JSON trees, not copies. A missing file
 * throws IllegalStateException. The finders, keyword filters and item builders all read from those
 * cached trees.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data set under "stubdata/" on the class path (stubs/data in the tree), read once, and the
 * URLs of the media and images the server serves for it.
 */
final class StubData {

    static final String MEDIA_HOST = "https://media.stub.example";
    static final String IMAGE_HOST = "https://img.stub.example";

    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    private StubData() {
    }

    static byte[] bytes(String file) {
        Object cached = CACHE.get("bytes:" + file);
        if (cached != null) return (byte[]) cached;
        try (InputStream in = Routes.class.getResourceAsStream("/stubdata/" + file)) {
            if (in == null) throw new IllegalStateException("missing stubdata/" + file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            byte[] b = out.toByteArray();
            CACHE.put("bytes:" + file, b);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonElement json(String file) {
        Object cached = CACHE.get("json:" + file);
        if (cached != null) return (JsonElement) cached;
        JsonElement e = Json.parse(new String(bytes(file), StandardCharsets.UTF_8));
        CACHE.put("json:" + file, e);
        return e;
    }

    static JsonObject object(String file) {
        return json(file).getAsJsonObject();
    }

    static List<JsonObject> list(JsonElement array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    // ---- songs and playlists ----

    static List<JsonObject> songs() {
        return list(json("songs.json"));
    }

    static JsonObject song(String yid) {
        for (JsonObject s : songs()) {
            if (Json.str(s, "id").equals(yid) || Json.str(s, "sid").equals(yid)) return s;
        }
        return null;
    }

    static List<JsonObject> searchSongs(String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : songs()) {
            if (matches(keyword, Json.str(s, "title"), Json.str(s, "artist"), Json.str(s, "album"))) out.add(s);
        }
        return out;
    }

    static List<JsonObject> playlists() {
        return list(json("playlists.json"));
    }

    static JsonObject playlist(String id) {
        for (JsonObject p : playlists()) {
            if (Json.str(p, "id").equals(id)) return p;
        }
        return null;
    }

    static List<JsonObject> playlistsOfKind(String... kinds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : playlists()) {
            for (String k : kinds) {
                if (Json.str(p, "kind").equals(k)) out.add(p);
            }
        }
        return out;
    }

    static List<JsonObject> playlistsOfTag(int tagId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : playlists()) {
            if (Json.num(p, "tag_id") == tagId) out.add(p);
        }
        return out;
    }

    static List<JsonObject> searchPlaylists(String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : playlists()) {
            if (matches(keyword, Json.str(p, "name"), Json.str(p, "desc"))) out.add(p);
        }
        return out;
    }

    static List<JsonObject> songsOf(JsonObject playlist) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : playlist.getAsJsonArray("songs")) {
            JsonObject s = song(id.getAsString());
            if (s != null) out.add(s);
        }
        return out;
    }

    /** The genre or mood tag {id, name} with this id, or null. */
    static JsonObject tag(int id) {
        JsonObject tags = object("tags.json");
        for (String group : new String[]{"genres", "moods", "podcast_genres"}) {
            for (JsonObject t : list(tags.get(group))) {
                if (Json.num(t, "id") == id) return t;
            }
        }
        return null;
    }

    static List<JsonObject> tags(String group) {
        return list(object("tags.json").get(group));
    }

    /** Case-insensitive "contains" over the given texts; an empty keyword matches everything. */
    static boolean matches(String keyword, String... texts) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return true;
        for (String t : texts) {
            if (t != null && t.toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    // ---- URLs of what the server serves ----

    static String thumb(String yid) {
        return "https://i.ytimg.com/vi/" + yid + "/hqdefault.jpg";
    }

    static String cover(String kind, String id) {
        return IMAGE_HOST + "/" + kind + "/" + id + ".png";
    }

    static String audioUrl(String id, String ext) {
        return MEDIA_HOST + "/audio/" + id + "." + ext;
    }

    static String videoUrl(String id) {
        return MEDIA_HOST + "/video/" + id + ".mp4";
    }

    static String hlsUrl(String id) {
        return MEDIA_HOST + "/hls/" + id + "/index.m3u8";
    }

    static String subtitleUrl(String id, String lang) {
        return MEDIA_HOST + "/sub/" + id + "_" + lang + ".srt";
    }

    static String watchUrl(String yid) {
        return "https://www.youtube.com/watch?v=" + yid;
    }

    static String formatDuration(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    // ---- JSON forms of a song shared by several endpoints ----

    /**
     * A song with every name the app's song beans use for the same thing (yid / youtube_id /
     * ytbid, length / duration, name / song_name / description, ...).
     */
    static JsonObject songItem(JsonObject s, int order) {
        String yid = Json.str(s, "id");
        int length = Json.num(s, "duration");
        return Json.obj(
                "id", Json.num(s, "sid"),
                "song_id", Json.str(s, "sid"),
                "s_id", Json.str(s, "sid"),
                "name", Json.str(s, "title"),
                "song_name", Json.str(s, "title"),
                "title", Json.str(s, "title"),
                "artist_name", Json.str(s, "artist"),
                "artist", Json.str(s, "artist"),
                "album_name", Json.str(s, "album"),
                "youtube_id", yid,
                "yid", yid,
                "ytbid", yid,
                "cover", thumb(yid),
                "length", length,
                "duration", String.valueOf(length),
                "length_formated", formatDuration(length),
                "views", Json.str(s, "views"),
                "browser_count", Json.str(s, "views"),
                "description", Json.str(s, "title"),
                "order", order,
                "newsongflag", Json.str(s, "date").startsWith("2023") ? "1" : "0",
                "favorite", false);
    }

    /** A playlist in the {id, name, cover, play_cnts, ...} form of the list endpoints. */
    static JsonObject playlistItem(JsonObject p) {
        String id = Json.str(p, "id");
        JsonObject tag = tag(Json.num(p, "tag_id"));
        return Json.obj(
                "id", id,
                "playlist_id", id,
                "name", Json.str(p, "name"),
                "playlist_name", Json.str(p, "name"),
                "cover", thumb(Json.str(p, "cover")),
                "playlist_cover", thumb(Json.str(p, "cover")),
                "play_cnts", Json.str(p, "play_cnts"),
                "desc", Json.str(p, "desc"),
                "tag", tag == null ? "" : Json.str(tag, "name"),
                "tag_id", Json.str(p, "tag_id"),
                "type", Json.str(p, "kind"),
                "creator_id", "0",
                "create_time", "2023-01-01 00:00:00",
                "status", "1",
                "newsongflag", "0",
                "song_count", p.getAsJsonArray("songs").size(),
                "songs_cnts", p.getAsJsonArray("songs").size());
    }

    static JsonArray songItems(List<JsonObject> songs) {
        JsonArray a = new JsonArray();
        int order = 1;
        for (JsonObject s : songs) a.add(songItem(s, order++));
        return a;
    }
}
