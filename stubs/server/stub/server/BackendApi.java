package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer.Request;
import stub.server.StubServer.Response;
import stub.server.UserStore.Playlist;
import stub.server.UserStore.User;

/**
 * The app's music backend: the NetApi (Retrofit) and AppNetApi (xUtils) endpoints on
 * api.musicapp.example, the NewNetApi endpoints on backend.example and the statistics host.
 * Every answer is computed from the data set and from the accounts in the UserStore; success is
 * status 200, the value every caller tests.
 */
final class BackendApi {

    /** Endpoints the app calls with its stored user id even when nobody signed in. */
    private static final Set<String> DEVICE_KEYED = new java.util.HashSet<>(java.util.Arrays.asList(
            "video_fav_list", "video_fav_operation", "video_login_sync", "favypl_channel", "cancel_fav_ytb_pl_channel"));

    private final UserStore users;
    private final MovieApi movies;
    private final long startedAt = System.currentTimeMillis() / 1000;

    BackendApi(UserStore users, MovieApi movies) {
        this.users = users;
        this.movies = movies;
    }

    /** The account last signed in from each device (deviceNo), as the server's session knows it. */
    private final Map<String, String> signedIn = new ConcurrentHashMap<>();

    /** key: the request path without slashes and surrounding blanks, e.g. "maininfo_newpage". */
    Response handle(String key, Request req) {
        Response movie = movies.handle(key, req);
        if (movie != null) return movie;
        JsonElement out = answer(key, req);
        return out == null ? null : Json.resp(out);
    }

    private JsonElement answer(String key, Request req) {
        switch (key) {
            // ---- start-up switches and configuration ----
            case "opening_app_switch":
            case "ends_no_lock_screen":
            case "lock_screen_ads_probability":
            case "note_device":
            case "yt_page_content":
            case "rename_folder_name":
            case "passion_video_feebback":
            case "save_regid_playlistid":
            case "link_share":
            case "mlink_share":
            case "tt_link_share":
            case "commit_user_feedback":
            case "commit_user_feedback_new":
                return Json.ok(null);
            case "datapoint":
                // sendDataPoint reads the body as a String through the Gson converter.
                return Json.of("recorded");
            case "ad_strategy":
                return Json.ok(config().get("ad_strategy"));
            case "download_conf_info":
                return Json.ok(config().get("download_conf"));
            case "maininfo_content":
                // A test may have the server switch the content off ("stub.content_switch" = "off"):
                // the app then stays out of its download mode; "nomovie" switches off the movies only.
                if ("off".equals(System.getProperty("stub.content_switch"))) {
                    return Json.ok(Json.parse(config().get("content_switch").toString().replace(Json.str(config(), "on_value"), "0")));
                }
                if ("nomovie".equals(System.getProperty("stub.content_switch"))) {
                    JsonObject sw = config().getAsJsonObject("content_switch").deepCopy();
                    sw.getAsJsonObject("tab9").addProperty("resolution", "0");
                    sw.getAsJsonObject("tab9").addProperty("resolution_tmp", "0");
                    return Json.ok(sw);
                }
                return Json.ok(config().get("content_switch"));
            case "content_strategy":
                return Json.ok(config().get("content_strategy"));
            case "check_show_login":
                return Json.ok(config().get("check_show_login"));
            case "privacy_statement":
                return Json.ok(Json.arr(Json.obj("statement", Json.str(config(), "policy"))));
            case "unshelf_guide":
                return Json.ok(new JsonArray());
            case "dealt_server_installtime":
                return Json.ok(Json.obj("installTime", startedAt, "installTime_server", startedAt));
            case "multi_lang_text":
                return languagePack();
            case "hot_word":
                return hotWords();

            // ---- home pages ----
            case "maininfo_newpage_configurable":
                return homePage(req);
            case "module_detail":
                return moduleDetail(req);
            case "maininfo_newpage":
            case "maininfo_newpage_genres":
                return newHome();
            case "maininfo_new":
                return newSongs();
            case "maininfo_charts":
                return charts();
            case "maininfo":
            case "mainpage_info_tab":
            case "mainpage_info_3_tab":
                return tabPlaylists(req);
            case "discovery_tab":
                return discovery();
            case "show_new_category":
                return categories();
            case "show_tag_playlists":
                return tagPlaylists(req);
            case "recommand_show_detail":
                return Json.ok(playlistPage("recommend_playlist", StubData.playlistsOfKind("recommend", "mood", "genre"), req));
            case "moods_show_detail":
                return Json.ok(playlistPage("moods_playlist", StubData.playlistsOfKind("mood"), req));
            case "genres_show_detail":
                return Json.ok(playlistPage("genres_playlist", StubData.playlistsOfKind("genre"), req));
            case "mainpage_genres_tab":
                return genresTab();
            case "single_page_recommend":
                return playingRecommend(req);
            case "showplaylist":
            case "personal_recommond_detail":
                return showPlaylist(req);

            // ---- search ----
            case "search_song":
            case "search_song_best":
                return searchSongs(req);
            case "best_match":
                return bestMatch(req);
            case "search_playlist":
                return Json.ok(Json.obj("play_list", playlistList(Json.page(StubData.searchPlaylists(req.param("keyword")),
                        Json.intParam(req, "page", 1), 20))));
            case "search_artist":
                return searchArtists(req);
            case "yt_playlist":
                return ytPlaylist(req);
            case "own_s3_bkup":
                return shareLinks(req);
            case "yd_substitution":
            case "yd_continue":
                return substitution(req);
            case "lyric_info":
                return lyric(req);

            // ---- radio ----
            case "radio_icon_mainpage":
                return radioHome(req);
            case "radio_playlist":
                return Json.ok(Json.obj("radiolist", radioPage(radiosFor(req), req)));
            case "radio_country":
                return radioCountries();
            case "radio_genres_topic":
                return radioGenres(req);
            case "search_radio":
                return searchRadios(req);

            // ---- podcasts and videos ----
            case "podcast_icon_mainpage":
                return podcastHome();
            case "podcast_genres_topic":
                return Json.ok(tagList(StubData.tags("podcast_genres")));
            case "podcast_playlist":
                return podcastList(req);
            case "mainpage_video":
            case "passion_video_list":
            case "passion_video_more":
            case "video_recommand":
                return videos(req);

            // ---- sharing and invitations ----
            case "take_part_info":
                return shareTexts(req);
            case "invite_code_dealt":
                return Json.ok(Json.arr(Json.obj("invite_code", inviteCode(req))));
            case "invite_active":
                // Invitation codes are never accepted here, so no VIP time follows from them.
                return Json.obj("status", 200, "msg", "invitation code not accepted",
                        "data", Json.obj("invite_result", 0, "channel_flag", 0));
            case "check_invited_coins":
                return Json.ok(Json.obj("history_active_count", 0, "coins_nows_active_count", 0));
            case "verify_sharelink":
                return Json.ok(Json.obj("cnts", Json.num(config(), "invite_cnts"), "cur_cnts", 0));

            case "is_my_tt_update":
                return movies.tvUpdates(req.param("favttids"));

            // ---- notices ----
            case "notice_list":
                return notices(req);

            default:
                return userAnswer(key, req);
        }
    }

    // ---------------------------------------------------------------- configuration

    private static JsonObject config() {
        return StubData.object("config.json");
    }

    /** Every key the app reads through getMyString, each mapped to its own name. */
    private static JsonObject languagePack() {
        JsonObject android = new JsonObject();
        for (JsonElement k : StubData.json("lang_keys.json").getAsJsonArray()) {
            android.addProperty(k.getAsString(), k.getAsString());
        }
        return Json.ok(Json.obj("android", android));
    }

    private static JsonObject hotWords() {
        JsonArray out = new JsonArray();
        for (JsonElement w : StubData.object("tags.json").getAsJsonArray("hot_words")) {
            out.add(Json.obj("word", w.getAsString(), "language", "en"));
        }
        return Json.ok(out);
    }

    // ---------------------------------------------------------------- home

    private static List<JsonObject> modules() {
        return StubData.list(StubData.object("home.json").get("modules"));
    }

    private static JsonObject module(String key) {
        for (JsonObject m : modules()) {
            if (Json.str(m, "module_key").equals(key)) return m;
        }
        return null;
    }

    /** The items a home module shows, in the PageDataModuleBean form. */
    private static JsonArray moduleItems(JsonObject m) {
        String source = Json.str(m, "source");
        JsonArray out = new JsonArray();
        if (source.startsWith("playlist:")) {
            JsonObject p = StubData.playlist(source.substring(9));
            if (p != null) {
                int order = 1;
                for (JsonObject s : StubData.songsOf(p)) {
                    JsonObject item = StubData.songItem(s, order++);
                    item.addProperty("module_key", Json.str(m, "module_key"));
                    out.add(item);
                }
            }
        } else if (source.startsWith("kind:")) {
            for (JsonObject p : StubData.playlistsOfKind(source.substring(5).split(","))) {
                JsonObject item = StubData.playlistItem(p);
                item.addProperty("module_key", Json.str(m, "module_key"));
                out.add(item);
            }
        } else if ("genres".equals(source) || "moods".equals(source)) {
            for (JsonObject t : StubData.tags(source)) out.add(categoryItem(t));
        }
        return out;
    }

    /** A genre or mood as a third-level entry: opening it lists the playlists of that tag. */
    private static JsonObject categoryItem(JsonObject tag) {
        String id = Json.str(tag, "id");
        List<JsonObject> pls = StubData.playlistsOfTag(Json.num(tag, "id"));
        String cover = pls.isEmpty() ? StubData.cover("tag", id) : StubData.thumb(Json.str(pls.get(0), "cover"));
        return Json.obj("id", id, "tag_id", id, "name", Json.str(tag, "name"), "cover", cover, "img", cover,
                "api_value", "module_detail", "module_key", "tag_" + id, "playlist_key", "playlists",
                "type", "3", "status", "1", "play_cnts", "", "desc", "", "newsongflag", "0");
    }

    private static JsonObject homePage(Request req) {
        List<JsonObject> page = Json.page(modules(), Json.intParam(req, "page", 1), Json.intParam(req, "page_size", 10));
        JsonArray data = new JsonArray();
        int order = 1;
        for (JsonObject m : page) {
            JsonObject d = m.deepCopy();
            d.remove("source");
            d.addProperty("order", order++);
            d.add("data", moduleItems(m));
            data.add(d);
        }
        JsonObject home = StubData.object("home.json");
        JsonObject out = Json.ok(data);
        out.addProperty("pagecnt", (modules().size() + 9) / 10);
        out.addProperty("region", Json.str(home, "region"));
        out.addProperty("ip_2_country", Json.str(home, "ip_2_country"));
        return out;
    }

    /**
     * The see-all and third-level lists: modulekey names a home module (its items) or a tag
     * ("tag_ID", the playlists of that genre or mood). The list goes under the playlist_key the
     * caller reads, and under "playlists" and "categories" as well.
     */
    private static JsonObject moduleDetail(Request req) {
        String key = req.param("modulekey");
        JsonArray items;
        String listKey = "playlists";
        JsonObject m = module(key);
        if (m != null) {
            items = moduleItems(m);
            listKey = Json.str(m, "playlist_key");
        } else if (key.startsWith("tag_")) {
            items = playlistList(StubData.playlistsOfTag(parseInt(key.substring(4))));
        } else {
            items = playlistList(StubData.playlists());
        }
        List<JsonObject> all = StubData.list(items);
        JsonArray page = Json.of(Json.page(all, Json.intParam(req, "page", 1), Json.intParam(req, "page_size", 20)))
                .getAsJsonArray();
        JsonObject data = Json.obj(listKey, page);
        if (!data.has("playlists")) data.add("playlists", page);
        if (!data.has("categories")) data.add("categories", page);
        return Json.ok(data);
    }

    private static JsonArray playlistList(List<JsonObject> playlists) {
        JsonArray out = new JsonArray();
        for (JsonObject p : playlists) out.add(StubData.playlistItem(p));
        return out;
    }

    private static JsonObject playlistPage(String listKey, List<JsonObject> playlists, Request req) {
        return Json.obj("total", playlists.size(), "page", Json.intParam(req, "page", 1),
                listKey, playlistList(Json.page(playlists, Json.intParam(req, "page", 1), Json.intParam(req, "page_size", 20))));
    }

    private static JsonArray tagList(List<JsonObject> tags) {
        JsonArray out = new JsonArray();
        for (JsonObject t : tags) out.add(Json.obj("id", Json.str(t, "id"), "name", Json.str(t, "name")));
        return out;
    }

    private static JsonArray songList(List<JsonObject> songs, String name) {
        JsonArray out = new JsonArray();
        for (JsonObject s : songs) {
            String yid = Json.str(s, "id");
            out.add(Json.obj("id", Json.str(s, "sid"), "name", Json.str(s, name), "artist_name", Json.str(s, "artist"),
                    "youtube_id", yid, "cover", StubData.thumb(yid)));
        }
        return out;
    }

    /** The NewHomeBean page: banner, recommended, moods, genres, charts, new and top songs. */
    private static JsonObject newHome() {
        JsonArray banner = new JsonArray();
        for (JsonObject p : StubData.playlistsOfKind("recommend", "chart")) {
            String cover = StubData.thumb(Json.str(p, "cover"));
            banner.add(Json.obj("img", cover, "new_img", cover, "playlist_id", Json.str(p, "id")));
        }
        JsonObject top = StubData.playlist("109");
        JsonObject fresh = StubData.playlist("110");
        return Json.ok(Json.obj(
                "newrelease_plid", 110,
                "toptrack_plid", 109,
                "banner", banner,
                "recommand_info", idNameCover(StubData.playlistsOfKind("recommend")),
                "moods_info", idNameCover(StubData.playlistsOfKind("mood")),
                "genres_info", idNameCover(StubData.playlistsOfKind("genre")),
                "charts_playlists", idNameCover(StubData.playlistsOfKind("chart")),
                "newrelease_songs", songList(StubData.songsOf(fresh), "title"),
                "toptrack_songs", songList(StubData.songsOf(top), "title")));
    }

    private static JsonArray idNameCover(List<JsonObject> playlists) {
        JsonArray out = new JsonArray();
        for (JsonObject p : playlists) {
            out.add(Json.obj("id", Json.str(p, "id"), "name", Json.str(p, "name"), "cover", StubData.thumb(Json.str(p, "cover"))));
        }
        return out;
    }

    /** HomeNewBean: the newest songs, with the genre tabs the screen offers. */
    private static JsonObject newSongs() {
        JsonObject fresh = StubData.playlist("110");
        List<JsonObject> genres = StubData.tags("genres");
        JsonObject right = new JsonObject();
        for (int i = 1; i <= 3 && i < genres.size(); i++) {
            right.add(String.valueOf(i), Json.obj("id", Json.num(genres.get(i), "id"), "name", Json.str(genres.get(i), "name")));
        }
        JsonArray songs = new JsonArray();
        int order = 1;
        for (JsonObject s : StubData.songsOf(fresh)) {
            songs.add(Json.obj("id", Json.num(s, "sid"), "song_name", Json.str(s, "title"), "album_name", Json.str(s, "album"),
                    "artist_name", Json.str(s, "artist"), "youtube_id", Json.str(s, "id"), "order", order++,
                    "length", Json.num(s, "duration")));
        }
        return Json.ok(Json.obj("cover", StubData.thumb(Json.str(fresh, "cover")),
                "left_type", Json.obj("id", Json.num(genres.get(0), "id"), "name", Json.str(genres.get(0), "name")),
                "right_index", right, "songs_info", songs));
    }

    private static JsonObject charts() {
        JsonObject charts = StubData.object("tags.json").getAsJsonObject("charts");
        JsonArray hot = new JsonArray();
        for (JsonElement id : charts.getAsJsonArray("hot")) {
            JsonObject p = StubData.playlist(id.getAsString());
            JsonArray top3 = new JsonArray();
            for (JsonObject s : StubData.songsOf(p).subList(0, 3)) {
                top3.add(Json.obj("id", Json.str(s, "sid"), "name", Json.str(s, "title") + " - " + Json.str(s, "artist")));
            }
            hot.add(Json.obj("id", Json.str(p, "id"), "name", Json.str(p, "name"), "cover", StubData.thumb(Json.str(p, "cover")),
                    "update_str", "Updated weekly", "songs", top3));
        }
        JsonArray global = new JsonArray();
        for (JsonElement id : charts.getAsJsonArray("global")) {
            JsonObject p = StubData.playlist(id.getAsString());
            global.add(Json.obj("id", Json.str(p, "id"), "name", Json.str(p, "name"), "cover", StubData.thumb(Json.str(p, "cover")),
                    "update_str", "Updated weekly"));
        }
        return Json.ok(Json.obj("type", 1, "hot_songs", hot, "global_charts", global));
    }

    /** HomeTabBean / HomeData answers: the status the callers test, with the playlists as data. */
    private static JsonObject tabPlaylists(Request req) {
        List<JsonObject> all = StubData.playlists();
        return Json.ok(playlistList(Json.page(all, Json.intParam(req, "page", 1), Json.intParam(req, "page_size", 20))));
    }

    private static JsonObject discovery() {
        JsonArray tags = new JsonArray();
        for (String group : new String[]{"genres", "moods"}) {
            for (JsonObject t : StubData.tags(group)) {
                List<JsonObject> own = StubData.playlistsOfTag(Json.num(t, "id"));
                if (own.isEmpty()) continue;
                // A tag's row shows three playlists (the screen reads three): its own, then others
                // of the same group.
                List<JsonObject> row = new ArrayList<>(own);
                for (JsonObject p : StubData.playlistsOfKind(group.equals("genres") ? "genre" : "mood")) {
                    if (row.size() >= 3) break;
                    if (!row.contains(p)) row.add(p);
                }
                JsonArray pls = new JsonArray();
                for (JsonObject p : row) {
                    pls.add(Json.obj("playlist_id", Json.str(p, "id"), "playlist_name", Json.str(p, "name"),
                            "playlist_cover", StubData.thumb(Json.str(p, "cover"))));
                }
                tags.add(Json.obj("tag_id", Json.str(t, "id"), "tag_name", Json.str(t, "name"), "playlists", pls));
            }
        }
        JsonArray trending = new JsonArray();
        for (JsonObject s : StubData.songsOf(StubData.playlist("109")).subList(0, 6)) {
            trending.add(Json.obj("key_word", Json.str(s, "title"), "title", Json.str(s, "title"),
                    "cover", StubData.thumb(Json.str(s, "id")), "yid", Json.str(s, "id")));
        }
        JsonObject out = Json.ok(tags);
        out.add("trending_search", trending);
        out.add("playlist", idNameCover(StubData.playlistsOfKind("recommend", "chart")));
        return out;
    }

    private static JsonObject categories() {
        JsonArray out = new JsonArray();
        for (String group : new String[]{"genres", "moods"}) {
            for (JsonObject t : StubData.tags(group)) out.add(Json.obj("id", Json.num(t, "id"), "name", Json.str(t, "name")));
        }
        return Json.ok(out);
    }

    private static JsonObject tagPlaylists(Request req) {
        List<JsonObject> pls = StubData.playlistsOfTag(parseInt(req.param("tag_id")));
        if (req.param("page").isEmpty()) return Json.ok(playlistList(pls));
        List<JsonObject> page = Json.page(pls, Json.intParam(req, "page", 1), Json.intParam(req, "page_size", 20));
        // Past the last page the server answers "no more" (TagFragment stops paging on a failure).
        if (page.isEmpty() && Json.intParam(req, "page", 1) > 1) return Json.fail(404, "no more playlists");
        return Json.ok(playlistList(page));
    }

    private static JsonObject genresTab() {
        JsonArray out = new JsonArray();
        for (JsonObject t : StubData.tags("genres")) {
            List<JsonObject> pls = StubData.playlistsOfTag(Json.num(t, "id"));
            String img = pls.isEmpty() ? StubData.cover("tag", Json.str(t, "id")) : StubData.thumb(Json.str(pls.get(0), "cover"));
            out.add(Json.obj("id", Json.str(t, "id"), "name", Json.str(t, "name"), "img", img));
        }
        return Json.ok(out);
    }

    /** Playlists that share the playing song's genre or mood. */
    private static JsonObject playingRecommend(Request req) {
        JsonObject s = StubData.song(req.param("yid"));
        List<JsonObject> pls = new ArrayList<>();
        for (JsonObject p : StubData.playlists()) {
            int tag = Json.num(p, "tag_id");
            if (s == null || tag == Json.num(s, "genre") || tag == Json.num(s, "mood")) pls.add(p);
        }
        if (pls.isEmpty()) pls = StubData.playlistsOfKind("recommend");
        return Json.ok(idNameCover(pls));
    }

    // ---------------------------------------------------------------- playlists

    /** Artists of the data set, sorted; artist k has the virtual playlist 201 + k. */
    private static List<String> artists() {
        Set<String> names = new TreeSet<>();
        for (JsonObject s : StubData.songs()) names.add(Json.str(s, "artist"));
        return new ArrayList<>(names);
    }

    private static List<JsonObject> songsOfArtist(String artist) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : StubData.songs()) {
            if (Json.str(s, "artist").equals(artist)) out.add(s);
        }
        return out;
    }

    /**
     * One playlist with its songs (RecommendListData, RecomTTBean, CollectSongsBean): an editor
     * playlist of the data set, an artist's playlist (201...) or a user's own or favourites list.
     */
    private JsonObject showPlaylist(Request req) {
        String id = req.param("id").trim();
        User viewer = users.get(req.param("uid"));
        if (viewer == null) {
            // The app asks for a playlist without its user id; the device's last sign-in tells who
            // is looking (and so whether the playlist is among their saved ones).
            viewer = users.get(signedIn.get(req.param("deviceNo")));
        }
        JsonObject p = StubData.playlist(id);
        if (p != null) {
            JsonObject tag = StubData.tag(Json.num(p, "tag_id"));
            return Json.ok(sheet(Json.str(p, "name"), StubData.thumb(Json.str(p, "cover")), tag == null ? "" : Json.str(tag, "name"),
                    Json.str(p, "desc"), Json.str(p, "creator"), StubData.songItems(StubData.songsOf(p)),
                    viewer != null && viewer.collected.contains(id) ? 1 : 0));
        }
        int n = parseInt(id) - 201;
        List<String> artists = artists();
        if (n >= 0 && n < artists.size()) {
            List<JsonObject> songs = songsOfArtist(artists.get(n));
            return Json.ok(sheet(artists.get(n), StubData.thumb(Json.str(songs.get(0), "id")), "artist",
                    "Songs by " + artists.get(n) + ".", artists.get(n), StubData.songItems(songs),
                    viewer != null && viewer.collected.contains(id) ? 1 : 0));
        }
        Playlist own = users.playlist(id);
        if (own != null) {
            User owner = users.ownerOf(id);
            String cover = own.songs.isEmpty() ? StubData.cover("playlist", id) : Json.str(own.songs.get(0), "cover");
            synchronized (users) {
                return Json.ok(sheet(own.name, cover, "", "", owner == null ? "" : owner.name, UserStore.numbered(own.songs), 1));
            }
        }
        return Json.fail(404, "playlist not found");
    }

    private static JsonObject sheet(String name, String cover, String tag, String desc, String creator, JsonArray songs, int fav) {
        return Json.obj("playlist_name", name, "playlist_cover", cover, "playlist_tag", tag, "playlist_desc", desc,
                "playlist_creator", creator, "songs_info", songs, "fav_flag", fav, "new_song", new JsonArray());
    }

    // ---------------------------------------------------------------- search

    private static JsonObject searchSongs(Request req) {
        List<JsonObject> found = Json.page(StubData.searchSongs(req.param("keyword")), Json.intParam(req, "page", 1),
                Json.intParam(req, "page_size", 20));
        return Json.ok(Json.obj("song", StubData.songItems(found)));
    }

    private static JsonObject bestMatch(Request req) {
        List<String> artists = artists();
        for (int i = 0; i < artists.size(); i++) {
            if (StubData.matches(req.param("keyword"), artists.get(i)) && !req.param("keyword").trim().isEmpty()) {
                List<JsonObject> songs = songsOfArtist(artists.get(i));
                return Json.ok(Json.obj("best_match", Json.obj("playlist_id", String.valueOf(201 + i),
                        "artist_name", artists.get(i), "playlist_cover", StubData.thumb(Json.str(songs.get(0), "id")))));
            }
        }
        return Json.ok(Json.obj("best_match", null));
    }

    private static JsonObject searchArtists(Request req) {
        List<String> artists = artists();
        JsonArray out = new JsonArray();
        for (int i = 0; i < artists.size(); i++) {
            if (!StubData.matches(req.param("keyword"), artists.get(i))) continue;
            String cover = StubData.thumb(Json.str(songsOfArtist(artists.get(i)).get(0), "id"));
            out.add(Json.obj("id", String.valueOf(201 + i), "name", artists.get(i), "artist_name", artists.get(i), "cover", cover));
        }
        List<JsonObject> page = Json.page(StubData.list(out), Json.intParam(req, "page", 1), 20);
        return Json.ok(Json.obj("artist", page));
    }

    /** The YouTube playlist id the server gives an editor playlist, and back. */
    static String youtubePlaylistId(String id) {
        StringBuilder b = new StringBuilder("PLvz");
        while (b.length() + id.length() < 34) b.append('0');
        return b.append(id).toString();
    }

    static String playlistIdOfYoutube(String listId) {
        if (listId == null || !listId.startsWith("PLvz")) return "";
        String digits = listId.substring(4).replaceFirst("^0+", "");
        return digits;
    }

    /** PlaylistDataBean for a YouTube playlist page the app read: found by the list id in its URL. */
    private static JsonObject ytPlaylist(Request req) {
        String listId = "";
        Matcher m = Pattern.compile("[?&]list=([A-Za-z0-9_-]+)").matcher(req.param("pl_url"));
        if (m.find()) listId = m.group(1);
        if (listId.isEmpty()) {
            Matcher c = Pattern.compile("\"playlistId\"\\s*:\\s*\"([A-Za-z0-9_-]+)\"").matcher(req.param("pl_content"));
            if (c.find()) listId = c.group(1);
        }
        JsonObject p = StubData.playlist(playlistIdOfYoutube(listId));
        if (p == null) return Json.fail(404, "playlist not found");
        JsonArray list = new JsonArray();
        for (JsonObject s : StubData.songsOf(p)) list.add(Json.obj("yid", Json.str(s, "id"), "ytitle", Json.str(s, "title")));
        return Json.ok(Json.obj("pl_name", Json.str(p, "name"), "song_list", list));
    }

    /** YoutubeShareBean: a direct mp4 link per asked id (comma-separated "yids"). */
    private static JsonObject shareLinks(Request req) {
        JsonArray out = new JsonArray();
        for (String yid : req.param("yids").split(",")) {
            if (!yid.trim().isEmpty()) out.add(Json.obj("link", Json.obj("mp4", StubData.videoUrl(yid.trim()))));
        }
        return Json.obj("status", "200", "msg", "success", "data", out);
    }

    /** XcdDateBean: the server-side extraction answers with a direct mp4 (type 1). */
    private static JsonObject substitution(Request req) {
        String yid = req.param("yid");
        if (StubData.song(yid) == null && !YoutubeSite.isKnownVideo(yid)) return Json.fail(404, "video not found");
        return Json.ok(Json.obj("type", 1, "mp4", StubData.videoUrl(yid), "info", "mp4", "continue_link", "",
                "regular", new JsonArray(), "sparams", ""));
    }

    private static JsonObject lyric(Request req) {
        JsonObject s = StubData.song(req.param("yid"));
        if (s == null) return Json.fail(404, "no lyric");
        return Json.ok(Json.obj("lyric", YoutubeSite.lrc(s)));
    }

    // ---------------------------------------------------------------- radio

    private static JsonObject radioData() {
        return StubData.object("radios.json");
    }

    static JsonObject station(JsonObject r) {
        String id = Json.str(r, "id");
        String url = StubData.audioUrl(id, "mp3");
        JsonArray stream = Json.arr(url, StubData.audioUrl(id, "m4a"));
        String logo = StubData.cover("radio", id);
        return Json.obj("id", id, "radio_name", Json.str(r, "name"), "country", Json.str(r, "country"),
                "genres", Json.str(r, "genres"), "shortDescription", Json.str(r, "desc"), "description", Json.str(r, "desc"),
                "logo100x100", logo, "logo300x300", logo, "stream", stream, "streams", Json.GSON.toJson(stream));
    }

    private static List<JsonObject> stations() {
        return StubData.list(radioData().get("stations"));
    }

    /** The stations a radio_playlist request asks for: by section, genre or topic id, or country. */
    private static List<JsonObject> radiosFor(Request req) {
        String id = req.param("radio_id");
        String country = req.param("sel_country");
        List<JsonObject> out = new ArrayList<>();
        String[] sections = {"", "top", "talk", "news", "comedy", "sports"};
        String genre = "";
        for (JsonObject g : StubData.list(radioData().get("genres"))) {
            if (Json.str(g, "id").equals(id)) genre = Json.str(g, "name");
        }
        for (JsonObject r : stations()) {
            boolean keep;
            if (id.startsWith("district_no")) {
                keep = country.isEmpty() || Json.str(r, "country").equalsIgnoreCase(country);
            } else if (!genre.isEmpty()) {
                keep = Json.str(r, "genres").equalsIgnoreCase(genre);
            } else {
                int n = parseInt(id);
                keep = n <= 0 || n >= sections.length || Json.str(r, "topic").equals(sections[n]);
            }
            if (keep) out.add(r);
        }
        return out;
    }

    private static JsonArray radioPage(List<JsonObject> list, Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject r : Json.page(list, Json.intParam(req, "page", 1), Json.intParam(req, "page_size", 20))) out.add(station(r));
        return out;
    }

    private static JsonObject radioSection(int id, String topic) {
        JsonArray info = new JsonArray();
        for (JsonObject r : stations()) {
            if (Json.str(r, "topic").equals(topic)) info.add(station(r));
        }
        return Json.obj("type", 0, "id", id, "title", topic, "info", info, "genres_data", new JsonArray());
    }

    private static JsonArray radioGenreList(String type) {
        JsonArray out = new JsonArray();
        int rank = 1;
        for (JsonObject g : StubData.list(radioData().get("genres"))) {
            if (!type.isEmpty() && !Json.str(g, "type").equals(type)) continue;
            out.add(Json.obj("id", Json.str(g, "id"), "cover", StubData.cover("radio-genre", Json.str(g, "id")),
                    "rank", String.valueOf(rank++), "genres_name", Json.str(g, "name"), "genres_type", Json.str(g, "type"),
                    "lang", "en", "country", "", "desc", Json.str(g, "name")));
        }
        return out;
    }

    private static JsonObject radioHome(Request req) {
        String country = req.param("sel_country");
        String countryName = "";
        for (JsonObject c : StubData.list(radioData().get("countries"))) {
            if (Json.str(c, "code").equalsIgnoreCase(country)) countryName = Json.str(c, "name");
        }
        return Json.ok(Json.obj("genres_data", radioGenreList("genres"), "topic_data", radioGenreList("topic"),
                "top_data", radioSection(1, "top"), "talk_data", radioSection(2, "talk"),
                "news_data", radioSection(3, "news"), "comedy_data", radioSection(4, "comedy"),
                "sports_data", radioSection(5, "sports"), "by_location_flag", countryName.isEmpty() ? 0 : 1,
                "countryname", countryName));
    }

    private static JsonObject radioCountries() {
        JsonArray out = new JsonArray();
        for (JsonObject c : StubData.list(radioData().get("countries"))) {
            out.add(Json.obj("country_name", Json.str(c, "name"), "country_code", Json.str(c, "code"),
                    "icon", StubData.cover("flag", Json.str(c, "code"))));
        }
        return Json.ok(out);
    }

    private static JsonObject radioGenres(Request req) {
        // The radio home's rows ask with their own type: 2 for the genres, 3 for the topics.
        return Json.ok(radioGenreList("3".equals(req.param("type")) ? "topic" : "genres"));
    }

    private static JsonObject searchRadios(Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : stations()) {
            if (StubData.matches(req.param("keyword"), Json.str(r, "name"), Json.str(r, "genres"), Json.str(r, "desc"))) found.add(r);
        }
        return Json.ok(Json.obj("radiolist", radioPage(found, req)));
    }

    // ---------------------------------------------------------------- podcasts and videos

    static String feedUrl(String podcastId) {
        return "https://feeds.stub.example/podcast/" + podcastId + ".xml";
    }

    private static JsonObject podcastHome() {
        JsonArray out = new JsonArray();
        for (JsonObject g : StubData.tags("podcast_genres")) {
            JsonArray items = new JsonArray();
            for (JsonObject p : StubData.list(StubData.json("podcasts.json"))) {
                if (Json.num(p, "genre") != Json.num(g, "id")) continue;
                String id = Json.str(p, "id");
                items.add(Json.obj("pdcst_id", Json.num(p, "id"), "pdcst_name", Json.str(p, "name"), "authorname", Json.str(p, "author"),
                        "smallcover", StubData.cover("podcast", id), "bigcover", StubData.cover("podcast", id), "feedurl", feedUrl(id)));
            }
            out.add(Json.obj("genres_name", Json.str(g, "name"), "genres_id", Json.num(g, "id"), "genres_data", items));
        }
        return Json.ok(out);
    }

    private static JsonObject podcastList(Request req) {
        int gid = parseInt(req.param("podcast_gid"));
        JsonArray out = new JsonArray();
        for (JsonObject p : StubData.list(StubData.json("podcasts.json"))) {
            if (gid > 0 && Json.num(p, "genre") != gid) continue;
            String id = Json.str(p, "id");
            out.add(Json.obj("id", id, "title", Json.str(p, "name"), "author", Json.str(p, "author"), "url", feedUrl(id),
                    "logo300x300", StubData.cover("podcast", id), "subscribe", false));
        }
        return Json.ok(Json.obj("podcastlist", out));
    }

    private static JsonObject videoItem(JsonObject v) {
        String yid = Json.str(v, "id");
        return Json.obj("id", Json.num(v, "video_id"), "video_id", Json.num(v, "video_id"), "youtube_id", yid,
                "name", Json.str(v, "name"), "cover", StubData.thumb(yid), "browser_count", Json.num(v, "views"),
                "category", Json.num(v, "category"), "type", 1, "length", StubData.formatDuration(Json.num(v, "length")),
                "rate", Json.str(v, "rate"), "video_link", StubData.watchUrl(yid));
    }

    private static JsonObject videos(Request req) {
        List<JsonObject> all = StubData.list(StubData.json("videos.json"));
        int category = Json.intParam(req, "category", Json.intParam(req, "category_id", 0));
        String exclude = req.param("youtube_id");
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject v : all) {
            if (category > 0 && Json.num(v, "category") != category) continue;
            if (Json.str(v, "id").equals(exclude)) continue;
            picked.add(v);
        }
        JsonArray out = new JsonArray();
        for (JsonObject v : Json.page(picked, Json.intParam(req, "page", 1), 20)) out.add(videoItem(v));
        return Json.ok(out);
    }

    // ---------------------------------------------------------------- sharing, notices

    private static JsonObject shareTexts(Request req) {
        JsonObject s = StubData.object("share.json");
        return Json.obj("status", "200", "msg", "success", "data", Json.obj(
                "link", Json.str(s, "link"), "text", Json.str(s, "text"), "ttlink", Json.str(s, "ttlink"),
                "tttext", Json.str(s, "tttext"), "mlink", Json.str(s, "mlink"), "mtext", Json.str(s, "mtext"),
                "invite_link", Json.str(s, "invite_link") + inviteCode(req), "invite_text", Json.str(s, "invite_text"),
                "client_ip", Json.str(s, "client_ip")));
    }

    /** A device's invitation code, made from its device number (or the brand and model). */
    private static String inviteCode(Request req) {
        String seed = req.param("deviceNo") + req.param("brand") + req.param("model") + req.param("tpid");
        return String.format(Locale.ROOT, "VZ%06d", Math.abs(seed.hashCode()) % 1000000);
    }

    /**
     * The notices, newest first, each sent its age_seconds before the request, so an app asking
     * for those after its install time gets them; the cursor it keeps (the newest one's
     * effective time) then holds them back.
     */
    private static JsonObject notices(Request req) {
        long since = 0;
        try {
            since = Long.parseLong(req.param("last_timestamp").trim());
        } catch (NumberFormatException ignored) {
            // no timestamp: every notice
        }
        JsonArray system = new JsonArray();
        for (JsonObject n : StubData.list(StubData.json("notices.json"))) {
            long time = System.currentTimeMillis() / 1000 - Json.num(n, "age_seconds");
            if (time <= since) continue;
            system.add(Json.obj("id", Json.str(n, "id"), "type", Json.str(n, "type"), "tp_icon", StubData.cover("notice", Json.str(n, "id")),
                    "own_sid", Json.str(n, "sid"), "own_songname", Json.str(n, "song"), "own_flag", Json.str(n, "type"),
                    "own_pid", Json.str(n, "pid"), "create_time", String.valueOf(time), "status", "1",
                    "tp_main_title", Json.str(n, "title"), "tp_subtitle", Json.str(n, "desc"), "tp_msg_desc", Json.str(n, "desc"),
                    "tp_content", Json.str(n, "content"), "text_content", Json.str(n, "content"), "tp_msgid", Json.str(n, "id"),
                    "tp_creat_time", time, "tp_send_time", time, "tp_expire_time", time + 30L * 86400,
                    "tp_lang", "en", "tp_country", "", "tp_region", "", "tp_channel", "", "tp_model", "", "tp_app_ver", "",
                    "tp_device_token", "", "tp_liveness", "", "tp_tag", "", "tp_sendto", "all", "tp_user_params", "",
                    "effective_time", String.valueOf(time + 30L * 86400)));
        }
        return Json.ok(Json.obj("system", system));
    }

    // ---------------------------------------------------------------- accounts and cloud data

    private JsonElement userAnswer(String key, Request req) {
        switch (key) {
            case "login_signup":
                return loginSignUp(req);
            case "thirdPartLogin": {
                String tpid = req.param("tpid");
                if (tpid.isEmpty()) return Json.fail(400, "tpid required");
                users.thirdParty(tpid, "", "", "", req.param("passwd"));
                return Json.ok(null);
            }
            case "forget_passwd":
                return users.byEmail(req.param("email")) == null ? Json.fail(502, "email is not registered")
                        : Json.obj("status", 200, "msg", "a reset link was sent");
            default:
                break;
        }
        String uid = unquote(req.param("uid"));
        if (uid.isEmpty()) uid = req.param("user_id");
        User u = users.get(uid);
        if (u == null && DEVICE_KEYED.contains(key) && !uid.isEmpty()) {
            // These lists are kept under the app's stored user id, "0" before any sign-in.
            u = users.guest(uid);
        }
        switch (key) {
            case "pull_user_info":
            case "push_user_info":
            case "user_account_playlist":
            case "user_info_playlist":
            case "user_create_playlist":
            case "user_update_playlist":
            case "user_del_collections":
            case "user_add_collections":
            case "user_add_song_to_collections":
            case "user_del_playlist_song":
            case "user_song_fav_operation":
            case "is_song_fav_status":
            case "sync_playlist_data_2_cloud":
            case "sync_recently_played":
            case "pull_recently_played":
            case "sync_mydl_info":
            case "sync_mydl_oper_add":
            case "sync_mydl_oper_del":
            case "pull_mydl_info":
            case "sync_fav_radio":
            case "user_fav_radio_oper":
            case "user_unfav_radio_oper":
            case "is_fav_radio":
            case "show_fav_radio_list":
            case "video_fav_list":
            case "video_fav_operation":
            case "video_login_sync":
            case "favypl_channel":
            case "cancel_fav_ytb_pl_channel":
                if (u == null) return Json.fail(401, "user not found");
                synchronized (users) {
                    return userData(key, req, u);
                }
            default:
                return null;
        }
    }

    /** type 1 signs up, type 2 logs in; a third-party sign-in (thridparty_g 1) makes its account. */
    private JsonObject loginSignUp(Request req) {
        String email = req.param("email").trim();
        String passwd = req.param("passwd");
        User u;
        if ("1".equals(req.param("thridparty_g")) && !req.param("tp_tpid").isEmpty()) {
            u = users.thirdParty(req.param("tp_tpid"), email, req.param("tp_name"), req.param("tp_face"), passwd);
            if (u == null) return Json.fail(503, "email or password incorrect");
        } else if ("1".equals(req.param("type"))) {
            if (email.isEmpty() || passwd.isEmpty()) return Json.fail(400, "email and password required");
            if (users.byEmail(email) != null) {
                // The app the address is registered with comes along, for the "log in instead" dialog.
                return Json.obj("status", 501, "msg", "email exists already", "data", Json.obj("appname", "Vozee", "iconlink", ""));
            }
            u = users.signUp(email, passwd, "");
        } else {
            u = users.byEmail(email);
            if (u == null) return Json.fail(502, "email has not been registered");
            if (!passwd.equals(u.passwd)) return Json.fail(503, "email or password incorrect");
        }
        signedIn.put(req.param("deviceNo"), u.uid);
        return Json.ok(Json.obj("uid", u.uid, "appid", req.param("appid"), "iconlink", u.face, "appname", "Vozee",
                "fav_plid", u.favourites.id));
    }

    private JsonObject userData(String key, Request req, User u) {
        switch (key) {
            case "pull_user_info":
                return Json.ok(Json.obj("uid", u.uid, "fav_plid", u.favourites.id, "user_name", u.name, "user_face", u.face,
                        "email", u.email, "user_gender", u.gender, "user_birth", u.birth, "user_issync2", u.synced ? 1 : 0));
            case "push_user_info":
                if (!unquote(req.param("name")).isEmpty()) u.name = unquote(req.param("name"));
                if (!unquote(req.param("gender")).isEmpty()) u.gender = unquote(req.param("gender"));
                if (!unquote(req.param("birth")).isEmpty()) u.birth = unquote(req.param("birth"));
                if (req.form.containsKey("face")) u.face = StubData.cover("face", u.uid);
                return Json.ok(null);

            // -- playlists
            case "user_account_playlist": {
                JsonArray fav = new JsonArray();
                for (String id : u.collected) {
                    JsonObject p = StubData.playlist(id);
                    if (p != null) {
                        fav.add(Json.obj("uid", u.uid, "playlist_id", id, "name", Json.str(p, "name"),
                                "cover", StubData.thumb(Json.str(p, "cover")), "songs_cnts", p.getAsJsonArray("songs").size()));
                    }
                }
                JsonArray own = new JsonArray();
                for (Playlist p : u.own.values()) {
                    own.add(Json.obj("uid", u.uid, "playlist_id", p.id, "name", p.name, "cover", ownCover(p), "songs_cnts", p.songs.size()));
                }
                return Json.ok(Json.obj("fav_playlist_info", fav, "own_create_playlist_info", own));
            }
            case "user_info_playlist": {
                JsonArray out = new JsonArray();
                out.add(Json.obj("playlist_id", u.favourites.id, "name", u.favourites.name, "cover", ownCover(u.favourites),
                        "song_count", u.favourites.songs.size()));
                for (Playlist p : u.own.values()) {
                    out.add(Json.obj("playlist_id", p.id, "name", p.name, "cover", ownCover(p), "song_count", p.songs.size()));
                }
                return Json.ok(Json.obj("playlists", out));
            }
            case "user_create_playlist": {
                String name = req.param("pl_name").trim();
                if (name.isEmpty()) return Json.fail(400, "playlist name required");
                for (Playlist p : u.own.values()) {
                    if (p.name.equalsIgnoreCase(name)) return Json.fail(201, "playlist exists already");
                }
                return Json.ok(Json.obj("playlist_id", users.newPlaylist(u, name).id));
            }
            case "user_update_playlist": {
                Playlist p = u.own.get(req.param("pl_id"));
                if (p == null) return Json.fail(404, "playlist not found");
                p.name = req.param("pl_name");
                return Json.ok(null);
            }
            case "user_del_collections": {
                String id = req.param("pl_id");
                boolean removed = u.own.remove(id) != null | u.collected.remove(id);
                return removed ? Json.ok(null) : Json.fail(404, "playlist not found");
            }
            case "user_add_collections": {
                String id = req.param("pl_id");
                if (StubData.playlist(id) == null && parseInt(id) < 201) return Json.fail(404, "playlist not found");
                return u.collected.add(id) ? Json.ok(null) : Json.fail(201, "collected already");
            }
            case "user_add_song_to_collections": {
                Playlist p = target(u, req.param("pl_id"));
                if (p == null) return Json.fail(404, "playlist not found");
                String yid = req.param("yid");
                if (yid.isEmpty()) yid = req.param("song_id");
                if (p.indexOf(yid) >= 0) return Json.fail(201, "song is in the playlist already");
                p.songs.add(UserStore.songEntry(yid, req.param("song_name"), "", req.param("song_length")));
                return Json.ok(null);
            }
            case "user_del_playlist_song": {
                Playlist p = target(u, req.param("pl_id"));
                if (p == null) return Json.fail(404, "playlist not found");
                int i = p.indexOf(req.param("song_id"));
                if (i < 0) return Json.fail(404, "song not in playlist");
                p.songs.remove(i);
                return Json.ok(null);
            }
            case "user_song_fav_operation": {
                String yid = req.param("yid");
                if (yid.isEmpty() || yid.equals("0")) yid = req.param("song_id");
                int i = u.favourites.indexOf(yid);
                if ("1".equals(req.param("fav_flag"))) {
                    if (i < 0) u.favourites.songs.add(0, UserStore.songEntry(yid, req.param("song_name"), "", req.param("song_length")));
                } else if (i >= 0) {
                    u.favourites.songs.remove(i);
                }
                return Json.ok(null);
            }
            case "is_song_fav_status": {
                String yid = req.param("yid");
                if (yid.isEmpty()) yid = req.param("song_id");
                return Json.ok(Json.arr(Json.obj("fav_flag", u.favourites.indexOf(yid) >= 0 ? 1 : 0)));
            }
            case "sync_playlist_data_2_cloud":
                syncPlaylists(u, req);
                return Json.ok(null);

            // -- history and downloads
            case "sync_recently_played": {
                for (JsonObject h : StubData.list(Json.parseArray(req.param("recently_played_info")))) {
                    String yid = Json.str(h, "youtube_id").isEmpty() ? Json.str(h, "yid") : Json.str(h, "youtube_id");
                    if (yid.isEmpty()) continue;
                    u.recentlyPlayed.removeIf(o -> Json.str(o, "youtube_id").equals(yid));
                    u.recentlyPlayed.add(Json.obj("youtube_id", yid, "song_name", Json.str(h, "song_name"),
                            "artist_name", Json.str(h, "artist_name"), "uid", u.uid));
                }
                return Json.ok(null);
            }
            case "pull_recently_played": {
                JsonObject out = Json.ok(null);
                out.add("recently_played_info", Json.of(u.recentlyPlayed));
                return out;
            }
            case "sync_mydl_info":
            case "sync_mydl_oper_add": {
                JsonArray saved = new JsonArray();
                for (JsonObject d : StubData.list(Json.parseArray(req.param("dl_list")))) {
                    String yid = Json.str(d, "yid").isEmpty() ? Json.str(d, "ytbid") : Json.str(d, "yid");
                    String type = Json.str(d, "video_type");
                    u.downloads.removeIf(o -> Json.str(o, "yid").equals(yid) && Json.str(o, "video_type").equalsIgnoreCase(type));
                    long id = users.nextDownloadId();
                    String date = Json.str(d, "date");
                    JsonObject row = Json.obj("id", id, "yid", yid, "ytbid", yid, "title", Json.str(d, "title"),
                            "artist", Json.str(d, "artist"), "video_type", type, "path", Json.str(d, "path"),
                            "definition", Json.str(d, "definition"), "size", Json.str(d, "size"), "date", date, "dl_date", date,
                            "uid", u.uid);
                    u.downloads.add(row);
                    saved.add(row);
                }
                return Json.ok(Json.obj("pkid", saved));
            }
            case "sync_mydl_oper_del": {
                for (JsonObject d : StubData.list(Json.parseArray(req.param("del_info")))) {
                    String id = Json.str(d, "id");
                    String yid = Json.str(d, "ytbid");
                    u.downloads.removeIf(o -> Json.str(o, "id").equals(id)
                            || (!yid.isEmpty() && Json.str(o, "yid").equals(yid)
                                    && Json.str(o, "video_type").equalsIgnoreCase(Json.str(d, "video_type"))));
                }
                return Json.ok(null);
            }
            case "pull_mydl_info":
                return Json.ok(Json.obj("dl_list", Json.of(u.downloads)));

            // -- radios
            case "sync_fav_radio": {
                for (JsonElement e : Json.parseArray(req.param("radio_list"))) {
                    String id = e.isJsonObject() ? Json.str(e.getAsJsonObject(), "id") : e.getAsString();
                    if (!id.isEmpty()) u.favRadios.add(id);
                }
                if (u.favRadios.isEmpty()) {
                    for (String id : req.param("radio_list").split(",")) {
                        if (!id.trim().isEmpty() && !id.trim().startsWith("[")) u.favRadios.add(id.trim());
                    }
                }
                return Json.ok(null);
            }
            case "user_fav_radio_oper":
                u.favRadios.add(req.param("radioid"));
                return Json.ok(null);
            case "user_unfav_radio_oper":
                u.favRadios.remove(req.param("radioid"));
                return Json.ok(null);
            case "is_fav_radio":
                return Json.ok(Json.obj("fav", u.favRadios.contains(req.param("radioid")) ? 1 : 0));
            case "show_fav_radio_list": {
                JsonArray out = new JsonArray();
                for (String id : u.favRadios) {
                    for (JsonObject r : stations()) {
                        if (Json.str(r, "id").equals(id)) out.add(station(r));
                    }
                }
                return Json.ok(out);
            }

            // -- videos, YouTube playlists and channels, tv shows
            case "video_fav_list": {
                JsonArray out = new JsonArray();
                for (String vid : u.favVideos) out.add(Json.obj("id", parseInt(vid)));
                return Json.ok(out);
            }
            case "video_fav_operation":
                if ("1".equals(req.param("flag"))) u.favVideos.add(req.param("vid"));
                else u.favVideos.remove(req.param("vid"));
                return Json.ok(null);
            case "video_login_sync":
                for (String vid : req.param("fav_video_info").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                    if (!vid.isEmpty()) u.favVideos.add(vid);
                }
                return Json.ok(null);
            case "favypl_channel": {
                String link = req.param("ylink");
                if (u.favYoutube.containsKey(link)) return Json.fail(201, "saved already");
                u.favYoutube.put(link, Json.obj("ylink", link, "cover", req.param("cover"), "title", req.param("title"),
                        "flag", req.param("flag")));
                return Json.ok(null);
            }
            case "cancel_fav_ytb_pl_channel":
                return u.favYoutube.remove(req.param("plid")) != null ? Json.ok(null) : Json.fail(404, "not saved");
            default:
                return Json.fail(404, "unknown");
        }
    }

    /** The favourites list or one of the user's own playlists. */
    private static Playlist target(User u, String plId) {
        if (plId.isEmpty() || plId.equals("0") || plId.equals(u.favourites.id)) return u.favourites;
        return u.own.get(plId);
    }

    private static String ownCover(Playlist p) {
        return p.songs.isEmpty() ? StubData.cover("playlist", p.id) : Json.str(p.songs.get(0), "cover");
    }

    /**
     * The cloud sync: fav_song_pl_info (favourite songs), own_create_pl_info (own playlists by
     * name, with their songs) and fav_playlist_info (comma-separated collected playlist ids)
     * replace what the account held for each part that was sent.
     */
    private void syncPlaylists(User u, Request req) {
        JsonArray favs = Json.parseArray(req.param("fav_song_pl_info"));
        if (req.form.containsKey("fav_song_pl_info") || req.query.containsKey("fav_song_pl_info")) {
            u.favourites.songs.clear();
            for (JsonObject f : StubData.list(favs)) {
                String yid = Json.str(f, "youtube_id");
                if (!yid.isEmpty() && u.favourites.indexOf(yid) < 0) {
                    u.favourites.songs.add(UserStore.songEntry(yid, Json.str(f, "song_name"), "", ""));
                }
            }
        }
        for (JsonObject own : StubData.list(Json.parseArray(req.param("own_create_pl_info")))) {
            String name = Json.str(own, "name");
            if (name.isEmpty()) continue;
            Playlist p = null;
            for (Playlist q : u.own.values()) {
                if (q.name.equals(name)) p = q;
            }
            if (p == null) p = users.newPlaylist(u, name);
            p.songs.clear();
            for (JsonObject s : StubData.list(own.get("songs"))) {
                String yid = Json.str(s, "youtube_id");
                if (!yid.isEmpty() && p.indexOf(yid) < 0) p.songs.add(UserStore.songEntry(yid, Json.str(s, "song_name"), "", ""));
            }
        }
        Set<String> collected = new LinkedHashSet<>();
        for (String id : req.param("fav_playlist_info").split(",")) {
            if (!id.trim().isEmpty()) collected.add(id.trim());
        }
        u.collected.addAll(collected);
        u.synced = true;
    }

    /** Retrofit's @PartMap with the Gson converter sends each text part as a JSON string literal. */
    private static String unquote(String v) {
        String t = v.trim();
        if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) {
            JsonElement e = Json.parse(t);
            if (e.isJsonPrimitive()) return e.getAsString();
        }
        return t;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
