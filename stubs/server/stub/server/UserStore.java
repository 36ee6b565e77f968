package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The backend's accounts, kept in memory for the life of the server: the users of users.json plus
 * those who sign up, and per user the cloud data the app syncs (favourite songs, own playlists,
 * collected playlists, recently played, downloads, radios, videos, YouTube playlists and channels).
 */
final class UserStore {

    static final class User {
        final String uid;
        String email;
        String passwd;
        String tpid = "";
        /** The password the app sent with the third-party sign-in. */
        String tpPasswd = "";
        String name;
        String gender = "0";
        String birth = "";
        String face = "";
        /** The user's "favourite songs" playlist, created with the account. */
        final Playlist favourites;
        final Map<String, Playlist> own = new LinkedHashMap<>();
        final Set<String> collected = new LinkedHashSet<>();
        final List<JsonObject> recentlyPlayed = new ArrayList<>();
        final List<JsonObject> downloads = new ArrayList<>();
        final Set<String> favRadios = new LinkedHashSet<>();
        final Set<String> favVideos = new LinkedHashSet<>();
        final Map<String, JsonObject> favYoutube = new LinkedHashMap<>();
        final Set<String> favTvShows = new LinkedHashSet<>();
        boolean synced;

        User(String uid, String favId) {
            this.uid = uid;
            this.favourites = new Playlist(favId, "Favorites");
        }
    }

    /** A playlist kept for one user; songs are stored in the song item form. */
    static final class Playlist {
        final String id;
        String name;
        final List<JsonObject> songs = new ArrayList<>();

        Playlist(String id, String name) {
            this.id = id;
            this.name = name;
        }

        int indexOf(String key) {
            for (int i = 0; i < songs.size(); i++) {
                JsonObject s = songs.get(i);
                if (key.equals(Json.str(s, "yid")) || key.equals(Json.str(s, "song_id"))) return i;
            }
            return -1;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private int nextUid = 20001;
    private int nextPlaylistId = 900001;
    private long nextDownloadId = 1;

    UserStore() {
        for (JsonObject u : StubData.list(StubData.json("users.json"))) {
            User user = create(Json.str(u, "uid"));
            user.email = Json.str(u, "email");
            user.passwd = Json.str(u, "passwd");
            user.name = Json.str(u, "name");
            user.gender = Json.str(u, "gender");
            user.birth = Json.str(u, "birth");
            // Songs and videos the user downloaded on another device, already in the cloud.
            for (JsonObject d : StubData.list(u.get("downloads"))) {
                String yid = Json.str(d, "yid");
                user.downloads.add(Json.obj("id", nextDownloadId(), "yid", yid, "ytbid", yid, "title", Json.str(d, "title"),
                        "artist", Json.str(d, "artist"), "video_type", Json.str(d, "video_type"),
                        "path", "/mydl/" + yid + "." + Json.str(d, "video_type"), "definition", Json.str(d, "definition"),
                        "size", Json.str(d, "size"), "date", Json.str(d, "date"), "dl_date", Json.str(d, "date"),
                        "uid", user.uid));
            }
        }
    }

    private User create(String uid) {
        User u = new User(uid, String.valueOf(nextPlaylistId++));
        users.put(uid, u);
        return u;
    }

    synchronized User get(String uid) {
        return uid == null ? null : users.get(uid.trim());
    }

    /** The record kept for an id that is not an account (the app's "0" before sign-in). */
    synchronized User guest(String id) {
        User u = users.get(id);
        if (u == null) {
            u = create(id);
            u.name = "";
        }
        return u;
    }

    synchronized User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    synchronized User byTpid(String tpid) {
        for (User u : users.values()) {
            if (!tpid.isEmpty() && tpid.equals(u.tpid)) return u;
        }
        return null;
    }

    synchronized User signUp(String email, String passwd, String name) {
        User u = create(String.valueOf(nextUid++));
        u.email = email.trim();
        u.passwd = passwd;
        u.name = name.isEmpty() ? email.trim().split("@")[0] : name;
        return u;
    }

    /**
     * The account of a third-party id, made on its first sign-in with the password the app sends
     * for such accounts; a later sign-in must send the same one (null: it does not).
     */
    synchronized User thirdParty(String tpid, String email, String name, String face, String passwd) {
        User u = byTpid(tpid);
        if (u == null && !email.isEmpty()) u = byEmail(email);
        if (u == null) {
            u = signUp(email.isEmpty() ? tpid + "@tp.example" : email, passwd, name);
        } else if (tpid.equals(u.tpid) && !passwd.equals(u.tpPasswd)) {
            return null;
        }
        u.tpPasswd = passwd;
        u.tpid = tpid;
        if (!face.isEmpty()) u.face = face;
        return u;
    }

    synchronized Playlist newPlaylist(User u, String name) {
        Playlist p = new Playlist(String.valueOf(nextPlaylistId++), name);
        u.own.put(p.id, p);
        return p;
    }

    /** A user's own or favourites playlist by id, whoever owns it. */
    synchronized Playlist playlist(String id) {
        for (User u : users.values()) {
            if (u.favourites.id.equals(id)) return u.favourites;
            Playlist p = u.own.get(id);
            if (p != null) return p;
        }
        return null;
    }

    synchronized User ownerOf(String playlistId) {
        for (User u : users.values()) {
            if (u.favourites.id.equals(playlistId) || u.own.containsKey(playlistId)) return u;
        }
        return null;
    }

    synchronized long nextDownloadId() {
        return nextDownloadId++;
    }

    /**
     * A song entry for a user playlist: the data set's song when the id is known, else one made
     * from what the app sent.
     */
    static JsonObject songEntry(String yid, String name, String artist, String length) {
        JsonObject known = StubData.song(yid);
        if (known != null) return StubData.songItem(known, 0);
        int secs = 0;
        try {
            secs = Integer.parseInt(length.trim());
        } catch (NumberFormatException ignored) {
            // a length like "3:41" or none
        }
        return Json.obj("id", 0, "song_id", yid, "s_id", yid, "name", name, "song_name", name, "title", name,
                "artist_name", artist, "artist", artist, "album_name", "", "youtube_id", yid, "yid", yid, "ytbid", yid,
                "cover", StubData.thumb(yid), "length", secs, "duration", String.valueOf(secs),
                "length_formated", StubData.formatDuration(secs), "views", "0", "browser_count", "0",
                "description", "", "order", 0, "newsongflag", "0", "favorite", false);
    }

    static JsonArray numbered(List<JsonObject> songs) {
        JsonArray a = new JsonArray();
        int order = 1;
        for (JsonObject s : songs) {
            JsonObject copy = s.deepCopy();
            copy.addProperty("order", order++);
            a.add(copy);
        }
        return a;
    }

    static boolean sameEmail(String a, String b) {
        return a != null && b != null && a.trim().toLowerCase(Locale.ROOT).equals(b.trim().toLowerCase(Locale.ROOT));
    }
}
