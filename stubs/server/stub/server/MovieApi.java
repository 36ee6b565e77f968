/*
 * Serves the movie and TV answers and the two sites' pages from movies.json through StubData,
 * finding each movie, season or episode by a linear scan on every call. handle maps an endpoint
 * key to a builder that wraps its result in the ok or fail envelope, and it returns null for an
 * unknown key. m123Page and myflixerPage answer by path and return null for paths they do not
 * serve. The 123 page's stub-media-id meta tag is what cloudParse reads back from the HTML sent to
 * msrc_link. The episodes list markup is what myflixerEpisodes matches. Every media URL points at
 * StubData.MEDIA_HOST: 360p qualities and HLS as m3u8 paths, the others as mp4 files.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer.Request;
import stub.server.StubServer.Response;

/**
 * The movie and TV part of the backend (its endpoints on api.musicapp.example) and the two movie
 * sites the app reads pages from:
 * - the "123" site (M123_HOST): a watch page per movie and per episode whose script holds the
 *   source list the players and MovieUtils parse: {"t":"Picasaweb 720p","u":"BASE64(url)"}, ...,
 *   with "HLS" given as a base64 path on the same host;
 * - myflixer.to: search, watch, embed and ajax/season/episodes pages read with Jsoup or in a
 *   WebView, matched by the tab9 patterns of config.json.
 * TV lists hold seasons: a season id opens tt_detail, whose serie_info lists its episodes; a
 * "myflixer" show's season opens myf_ttdetail, whose /tv/ page lists the seasons (tab9 tt_mflx).
 */
final class MovieApi {

    static final String M123_HOST = "m123.stub.example";
    static final String MFLX_HOST = "myflixer.to";

    // ---------------------------------------------------------------- data

    private static JsonObject data() {
        return StubData.object("movies.json");
    }

    private static List<JsonObject> movies() {
        return StubData.list(data().get("movies"));
    }

    private static List<JsonObject> shows() {
        return StubData.list(data().get("series"));
    }

    private static JsonObject movie(String id) {
        for (JsonObject m : movies()) {
            if (Json.str(m, "id").equals(id)) return m;
        }
        return null;
    }

    /** {show, season} for a season id, or null. */
    private static JsonObject[] season(String id) {
        for (JsonObject s : shows()) {
            for (JsonObject se : StubData.list(s.get("seasons"))) {
                if (Json.str(se, "id").equals(id)) return new JsonObject[]{s, se};
            }
        }
        return null;
    }

    /** {show, season, episode} for an episode id, or null. */
    private static JsonObject[] episode(String id) {
        for (JsonObject s : shows()) {
            for (JsonObject se : StubData.list(s.get("seasons"))) {
                for (JsonObject e : StubData.list(se.get("episodes"))) {
                    if (Json.str(e, "id").equals(id)) return new JsonObject[]{s, se, e};
                }
            }
        }
        return null;
    }

    /** Whether a movie, season or episode has this id (its media are served). */
    static boolean hasMedia(String id) {
        return movie(id) != null || season(id) != null || episode(id) != null;
    }

    private static List<JsonObject[]> seasons() {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject s : shows()) {
            for (JsonObject se : StubData.list(s.get("seasons"))) out.add(new JsonObject[]{s, se});
        }
        return out;
    }

    private static String genreNames(JsonObject m) {
        StringBuilder b = new StringBuilder();
        for (JsonElement g : m.getAsJsonArray("genres")) {
            for (JsonObject known : StubData.list(data().get("genres"))) {
                if (Json.str(known, "id").equals(g.getAsString())) {
                    if (b.length() > 0) b.append(", ");
                    b.append(Json.str(known, "title"));
                }
            }
        }
        return b.toString();
    }

    private static String castNames(JsonObject m) {
        StringBuilder b = new StringBuilder();
        for (JsonElement c : m.getAsJsonArray("cast")) {
            for (JsonObject known : StubData.list(data().get("cast"))) {
                if (Json.str(known, "id").equals(c.getAsString())) {
                    if (b.length() > 0) b.append(", ");
                    b.append(Json.str(known, "name"));
                }
            }
        }
        return b.toString();
    }

    private static String seasonTitle(JsonObject show, JsonObject season) {
        return Json.str(show, "title") + " - Season " + Json.num(season, "no");
    }

    private static String ssEps(JsonObject season) {
        return "SS " + Json.num(season, "no") + " / EPS " + season.getAsJsonArray("episodes").size();
    }

    // ---------------------------------------------------------------- list items

    /** A movie in the Movies20Bean / MovieHomeBean2 / SearchMovieDetailBean2 forms at once. */
    private static JsonObject movieItem(JsonObject m) {
        String id = Json.str(m, "id");
        return Json.obj("id", id, "title", Json.str(m, "title"), "cover", StubData.cover("poster", id), "rate", Json.str(m, "rate"),
                "m_type", "m_123", "m_type_2", "m_123", "type", 1, "data_type", 1, "pub_date", Json.str(m, "year"),
                "eps_cnts", "", "new_flag", "", "ss_eps", "");
    }

    /** A season; a "myflixer" show's is of the kind the second series player opens (tt_mflx). */
    private static JsonObject seasonItem(JsonObject show, JsonObject season) {
        String id = Json.str(season, "id");
        boolean mflx = "myflixer".equals(Json.str(show, "site"));
        String kind = mflx ? "tt_mflx" : "m_123";
        return Json.obj("id", id, "title", seasonTitle(show, season), "cover", StubData.cover("poster", id),
                "rate", Json.str(show, "rate"), "m_type", kind, "m_type_2", kind, "type", 2, "data_type", mflx ? 3 : 2,
                "pub_date", Json.str(show, "year"), "eps_cnts", String.valueOf(season.getAsJsonArray("episodes").size()),
                "new_flag", "", "ss_eps", ssEps(season));
    }

    private static JsonArray items(List<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject m = movie(id);
            if (m != null) {
                out.add(movieItem(m));
                continue;
            }
            JsonObject[] s = season(id);
            if (s != null) {
                out.add(seasonItem(s[0], s[1]));
                continue;
            }
            for (JsonObject show : shows()) {
                if (Json.str(show, "id").equals(id)) {
                    for (JsonObject se : StubData.list(show.get("seasons"))) out.add(seasonItem(show, se));
                }
            }
        }
        return out;
    }

    private static List<JsonObject> lists() {
        return StubData.list(data().get("lists"));
    }

    private static JsonObject list(String id) {
        for (JsonObject l : lists()) {
            if (Json.str(l, "id").equals(id)) return l;
        }
        return null;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static JsonArray allMovieItems() {
        JsonArray out = new JsonArray();
        for (JsonObject m : movies()) out.add(movieItem(m));
        return out;
    }

    private static JsonArray allSeasonItems() {
        JsonArray out = new JsonArray();
        for (JsonObject[] s : seasons()) out.add(seasonItem(s[0], s[1]));
        return out;
    }

    private static JsonArray page(JsonArray all, Request req, int defSize) {
        return Json.of(Json.page(StubData.list(all), Json.intParam(req, "page", 1), Json.intParam(req, "page_size", defSize)))
                .getAsJsonArray();
    }

    /** A MovieDetailBean2 / FeatureMovieBean section. */
    private static JsonObject section(String name, String secname, String infoType, String listKey, JsonArray items) {
        return Json.obj("name", name, "secname", secname, "info_type", infoType, "info_type_2", infoType, "data_type", "1",
                "display_type", "1", "playlist_key", listKey, "module_key", secname, "seeall", listKey.isEmpty() ? "0" : "1",
                "seeall_value", "More", "open_mode", "1", "open_mode_value", listKey, "order", "1", "data", items);
    }

    // ---------------------------------------------------------------- endpoints

    Response handle(String key, Request req) {
        JsonElement out;
        switch (key) {
            case "mmainpage_recommend": {
                JsonArray all = allMovieItems();
                all.addAll(allSeasonItems());
                out = Json.ok(Json.obj("page", Json.intParam(req, "page", 1), "total", all.size(), "minfo", page(all, req, 12)));
                break;
            }
            case "m_feature":
                out = feature(req);
                break;
            case "show_mlist":
            case "show_ttlist": {
                String id = key.equals("show_mlist") ? req.param("mlist_id") : req.param("ttlist_id");
                out = listDetail(id, req);
                break;
            }
            case "mdetail":
                out = movieDetail(req.param("m_id"));
                break;
            case "msrc_link":
                out = cloudParse(req.param("info"));
                break;
            case "msearch_page": {
                JsonArray trending = new JsonArray();
                int order = 1;
                for (JsonElement w : data().getAsJsonArray("hot_search")) {
                    trending.add(Json.obj("key_word", w.getAsString(), "order", order++));
                }
                out = Json.ok(Json.obj("trending", trending));
                break;
            }
            case "search_mtt_123":
            case "search_mtt":
                out = search(req);
                break;
            case "ttmainpage_recommend":
            case "myf_ttmainpage": {
                JsonArray all = allSeasonItems();
                out = Json.ok(Json.obj("total", all.size(), "page", Json.intParam(req, "page", 1), "data_type", 2,
                        "tt_info", page(all, req, 12)));
                break;
            }
            case "tt_detail":
                out = seasonDetail(req.param("season_id"));
                break;
            case "tt_own_link": {
                // A myflixer show's episode has a stored link (as tt_link_share leaves one): the
                // app's other way, its WebView reading the watch page, loads no page here.
                JsonObject[] e = episode(req.param("tt_id"));
                String fast = e != null && "myflixer".equals(Json.str(e[0], "site")) ? mediaUrl(req.param("tt_id"), "720p") : "";
                out = e == null ? Json.fail(404, "episode not found")
                        : Json.ok(Json.obj("mflx_vid", "", "mflx_fast", fast, "v_360p", "", "v_720p", "", "v_1080p", ""));
                break;
            }
            case "myf_ttdetail":
                out = myflixerDetail(req.param("tvid"));
                break;
            case "mflx_eps":
                out = myflixerEpisodes(req.param("season_eps"));
                break;
            case "mflx_rsrc_link": {
                Matcher m = Pattern.compile("https?://[^\"'\\s\\\\]+").matcher(req.param("v_link"));
                out = m.find() ? Json.ok(Json.obj("v_link", m.group())) : Json.fail(404, "no link");
                break;
            }
            case "video_subtitle":
                out = subtitles(req.param("v_id"), req.param("v_type"));
                break;
            case "show_cast_mlist":
                out = castLists(req.param("castid"));
                break;
            case "mmainpage_filter":
                out = filter(req);
                break;
            default:
                return null;
        }
        return Json.resp(out);
    }

    private static JsonObject feature(Request req) {
        JsonArray sections = new JsonArray();
        if (Json.intParam(req, "page", 1) == 1) {
            JsonArray banner = new JsonArray();
            for (JsonObject m : movies().subList(0, 3)) {
                banner.add(Json.obj("new_conf_name", Json.str(m, "title"), "new_img", StubData.cover("banner", Json.str(m, "id")),
                        "new_conf_type", 5, "new_conf_value", Json.str(m, "id"), "new_conf_rate", Json.str(m, "rate"),
                        "new_conf_duration", Json.str(m, "length"), "new_conf_pub", Json.str(m, "year"),
                        "new_conf_desc", Json.str(m, "desc")));
            }
            JsonObject[] s = seasons().get(0);
            banner.add(Json.obj("new_conf_name", seasonTitle(s[0], s[1]), "new_img", StubData.cover("banner", Json.str(s[1], "id")),
                    "new_conf_type", 6, "new_conf_value", Json.str(s[1], "id"), "new_conf_rate", Json.str(s[0], "rate"),
                    "new_conf_duration", "", "new_conf_pub", Json.str(s[0], "year"), "new_conf_desc", Json.str(s[0], "desc")));
            sections.add(Json.obj("name", "Featured", "secname", "banner", "info_type", "mtype", "data_type", "1",
                    "display_type", "1", "playlist_key", "", "seeall", "0", "seeall_value", "", "data", banner));
            for (JsonObject l : lists()) {
                boolean tv = "tv".equals(Json.str(l, "type"));
                JsonArray its = items(strings(l.getAsJsonArray("items")));
                JsonObject holder = tv ? Json.obj("tvshow_info", its) : Json.obj("movies_20", its);
                sections.add(Json.obj("name", Json.str(l, "name"), "secname", Json.str(l, "id"), "info_type", tv ? "ttype" : "mtype",
                        "data_type", "1", "display_type", tv ? "2" : "1", "playlist_key", Json.str(l, "id"),
                        "seeall", "1", "seeall_value", "More", "data", Json.arr(holder)));
            }
        }
        return Json.ok(sections);
    }

    private static JsonObject listDetail(String id, Request req) {
        JsonObject l = list(id);
        JsonArray its;
        if (l != null) {
            its = items(strings(l.getAsJsonArray("items")));
        } else if (movie(id) != null || season(id) != null) {
            List<String> one = new ArrayList<>();
            one.add(id);
            its = items(one);
        } else {
            its = allMovieItems();
            its.addAll(allSeasonItems());
        }
        JsonArray movieItems = new JsonArray();
        JsonArray tvItems = new JsonArray();
        for (JsonElement e : page(its, req, 20)) {
            if (Json.num(e.getAsJsonObject(), "type") == 1) movieItems.add(e);
            else tvItems.add(e);
        }
        return Json.ok(Json.obj("movies_info", movieItems, "tvshow_info", tvItems));
    }

    static String m123Url(String id) {
        return "https://" + M123_HOST + "/watch/" + id + "/";
    }

    static String mflxWatchUrl(String kind, String id) {
        return "https://" + MFLX_HOST + "/watch-" + kind + "/" + id;
    }

    private static JsonObject movieDetail(String id) {
        JsonObject m = movie(id);
        if (m == null) return Json.fail(404, "movie not found");
        JsonArray cast = new JsonArray();
        for (JsonElement c : m.getAsJsonArray("cast")) {
            for (JsonObject known : StubData.list(data().get("cast"))) {
                if (Json.str(known, "id").equals(c.getAsString())) {
                    cast.add(Json.obj("id", Json.str(known, "id"), "title", Json.str(known, "name"),
                            "cover", StubData.cover("cast", Json.str(known, "id")), "rate", "", "m_type", "cast", "new_flag", "", "ss_eps", ""));
                }
            }
        }
        JsonArray related = new JsonArray();
        for (JsonObject other : movies()) {
            if (other == m || Json.str(other, "id").equals(id)) continue;
            for (JsonElement g : other.getAsJsonArray("genres")) {
                if (m.getAsJsonArray("genres").contains(g)) {
                    related.add(movieItem(other));
                    break;
                }
            }
        }
        JsonArray data2 = new JsonArray();
        data2.add(section("Cast", "cast_info", "mtype", "", cast));
        data2.add(section("You may also like", "related", "mtype", "ml1", related));
        // Odd-numbered movies carry direct links in the detail; the others are found on the page.
        boolean direct = BackendApi.parseInt(id.replaceAll("\\D", "")) % 2 == 1;
        // An "hls_only" movie carries its 360p HLS list alone.
        boolean hls = m.has("hls_only");
        JsonObject d = Json.obj("id", id, "title", Json.str(m, "title"), "cover", StubData.cover("poster", id),
                "rate", Json.str(m, "rate"), "storyline", Json.str(m, "desc"), "description", Json.str(m, "desc"),
                "drirector", Json.str(m, "director"), "writer", Json.str(m, "writer"), "stars", castNames(m),
                "country", Json.str(m, "country"), "lang", Json.str(m, "lang"), "length", Json.str(m, "length"),
                "pub_date", Json.str(m, "year"), "views", "12000", "tags", genreNames(m), "m_type", "m_123", "status", "1",
                "source", "m_123", "source_link", m123Url(id), "afd_link", "", "tbapi", "",
                "v_1080p", "", "v_720p", direct && !hls ? mediaUrl(id, "720p") : "", "v_360p", direct ? mediaUrl(id, "360p") : "",
                "api_url", m123Url(id), "rq", "GET", "m123_params", new JsonObject(),
                "mflx_url", "https://" + MFLX_HOST + "/search/" + slug(Json.str(m, "title")), "mflx_rq", "GET",
                "mflx_vid", "", "mflx_fast", "");
        JsonObject out = Json.ok(d);
        out.add("data_2", data2);
        return out;
    }

    private static JsonObject seasonDetail(String seasonId) {
        JsonObject[] s = season(seasonId);
        if (s == null) return Json.fail(404, "tv show not found");
        JsonArray eps = new JsonArray();
        int order = 1;
        for (JsonObject e : StubData.list(s[1].get("episodes"))) {
            eps.add(Json.obj("order", String.valueOf(order++), "title", Json.str(e, "title"), "id", Json.str(e, "id"),
                    "rq", "GET", "api_url", m123Url(Json.str(e, "id")), "tt_123_params", new JsonObject()));
        }
        return Json.ok(Json.obj("id", seasonId, "title", seasonTitle(s[0], s[1]), "stars", castNames(s[0]),
                "director", Json.str(s[0], "director"), "writer", Json.str(s[0], "writer"), "description", Json.str(s[0], "desc"),
                "storyline", Json.str(s[0], "desc"), "country", Json.str(s[0], "country"), "pub_date", Json.str(s[0], "year"),
                "lang", Json.str(s[0], "lang"), "m_type", "m_123", "status", "1", "eps_cnts", String.valueOf(eps.size()),
                "rate", Json.str(s[0], "rate"), "tags", genreNames(s[0]), "length", "45", "cover", StubData.cover("poster", seasonId),
                "views", "8000", "serie_info", eps));
    }

    private static JsonObject search(Request req) {
        String k = req.param("keyword");
        JsonArray found = new JsonArray();
        JsonArray related = new JsonArray();
        for (JsonObject m : movies()) {
            if (StubData.matches(k, Json.str(m, "title"))) found.add(movieItem(m));
            else if (StubData.matches(k, castNames(m), Json.str(m, "director"), genreNames(m))) related.add(movieItem(m));
        }
        for (JsonObject[] s : seasons()) {
            if (StubData.matches(k, Json.str(s[0], "title"))) found.add(seasonItem(s[0], s[1]));
            else if (StubData.matches(k, castNames(s[0]), genreNames(s[0]))) related.add(seasonItem(s[0], s[1]));
        }
        return Json.ok(Json.obj("mtt_list", page(found, req, 20), "mtt_list_related", related));
    }

    /** The filter screen: type 1 movies, 2 shows; genre and pubdate "100" mean any. */
    private static JsonObject filter(Request req) {
        boolean tv = "2".equals(req.param("type"));
        String genre = req.param("genre");
        String pub = req.param("pubdate");
        List<JsonObject[]> picked = new ArrayList<>();
        if (tv) {
            for (JsonObject[] s : seasons()) picked.add(s);
        } else {
            for (JsonObject m : movies()) picked.add(new JsonObject[]{m});
        }
        picked.removeIf(p -> (!genre.isEmpty() && !"100".equals(genre) && !p[0].getAsJsonArray("genres").contains(Json.of(genre)))
                || (!pub.isEmpty() && !"100".equals(pub) && !Json.str(p[0], "year").equals(pub)));
        String order = req.param("orderby");
        if ("2".equals(order)) picked.sort(Comparator.comparing((JsonObject[] p) -> Json.str(p[0], "year")).reversed());
        if ("3".equals(order)) picked.sort(Comparator.comparing((JsonObject[] p) -> Json.str(p[0], "rate")).reversed());
        JsonArray minfo = new JsonArray();
        for (JsonObject[] p : picked) minfo.add(tv ? seasonItem(p[0], p[1]) : movieItem(p[0]));

        JsonArray genres = Json.arr(Json.obj("id", "100", "title", "All", "isselect", false));
        for (JsonObject g : StubData.list(data().get("genres"))) genres.add(Json.obj("id", Json.str(g, "id"), "title", Json.str(g, "title"), "isselect", false));
        Set<String> years = new LinkedHashSet<>();
        for (JsonObject m : movies()) years.add(Json.str(m, "year"));
        for (JsonObject s : shows()) years.add(Json.str(s, "year"));
        List<String> sortedYears = new ArrayList<>(years);
        sortedYears.sort(Comparator.reverseOrder());
        JsonArray pubs = Json.arr(Json.obj("id", "100", "title", "All", "isselect", false));
        for (String y : sortedYears) pubs.add(Json.obj("id", y, "title", y, "isselect", false));
        JsonArray orders = Json.arr(Json.obj("id", "1", "title", "Popular", "isselect", false),
                Json.obj("id", "2", "title", "Latest", "isselect", false), Json.obj("id", "3", "title", "Rating", "isselect", false));
        JsonArray types = Json.arr(Json.obj("id", "1", "title", "Movies", "isselect", false), Json.obj("id", "2", "title", "TV Shows", "isselect", false));
        JsonObject filter = Json.obj("genre", genres, "orderby", orders, "pub", pubs, "type", types);
        return Json.ok(Json.obj("data_type", tv ? "2" : "1", "filter", filter, "filter_tt", filter.deepCopy(),
                "minfo", page(minfo, req, 20)));
    }

    private static JsonObject castLists(String castId) {
        JsonArray m = new JsonArray();
        for (JsonObject movie : movies()) {
            if (movie.getAsJsonArray("cast").contains(Json.of(castId))) m.add(movieItem(movie));
        }
        JsonArray tt = new JsonArray();
        for (JsonObject[] s : seasons()) {
            if (s[0].getAsJsonArray("cast").contains(Json.of(castId))) tt.add(seasonItem(s[0], s[1]));
        }
        JsonArray m20 = Json.arr(section("Movies", "cast_movies", "mtype", "", m));
        JsonArray tt20 = Json.arr(section("TV Shows", "cast_tvshows", "ttype", "", tt));
        return Json.ok(Json.obj("cast_m", m, "cast_tt", tt, "cast_m20", m20, "cast_tt20", tt20,
                "cast_movie", m, "cast_tvshow", tt, "cast_movie_20", m20, "cast_tvshow_20", tt20));
    }

    /** The source list of a movie or an episode: 1080p and 720p mp4, 360p HLS, and backups. */
    private static JsonObject links(String id) {
        return Json.obj("v_1080p", mediaUrl(id, "1080p"), "v_720p", mediaUrl(id, "720p"), "v_360p", mediaUrl(id, "360p"),
                "v_1080p_2", mediaUrl(id, "1080p-2"), "v_720p_2", mediaUrl(id, "720p-2"), "v_360p_2", mediaUrl(id, "360p-2"),
                "HLS", StubData.MEDIA_HOST + hlsPath(id), "Hydrax", "", "Uptobox", "");
    }

    static String mediaUrl(String id, String quality) {
        if (quality.startsWith("360p")) return StubData.MEDIA_HOST + hlsPath(id + "-" + quality);
        return StubData.MEDIA_HOST + "/movie/" + id + "/" + quality + "/video.mp4";
    }

    private static String hlsPath(String id) {
        return "/stream/hls/" + id + "/master/index.m3u8";
    }

    /** msrc_link: the page the app fetched from the 123 site names its media id; answer its links. */
    private static JsonObject cloudParse(String html) {
        Matcher m = Pattern.compile("stub-media-id\" content=\"([^\"]+)\"").matcher(html);
        if (!m.find()) return Json.fail(404, "no source found");
        String id = m.group(1);
        if (movie(id) == null && episode(id) == null) return Json.fail(404, "no source found");
        return Json.ok(links(id));
    }

    private static JsonObject subtitles(String vid, String type) {
        boolean tv = "tv".equals(type);
        String owner = vid;
        if (tv) {
            JsonObject[] e = episode(vid);
            if (e == null) return Json.fail(404, "no subtitle");
            owner = Json.str(e[1], "id");
        } else if (movie(vid) == null) {
            return Json.fail(404, "no subtitle");
        }
        String kind = tv ? "tv" : "movie";
        JsonArray subs = new JsonArray();
        String[][] langs = {{"en", "English"}, {"es", "Spanish"}};
        for (String[] l : langs) {
            subs.add(Json.obj("l_short", l[0], "l_display", l[1], "lang", l[0],
                    "sub", StubData.MEDIA_HOST + "/subzip/" + kind + "." + owner + "." + l[0] + ".zip",
                    "delay", 0, "forward", 0, "m123_delay", 0, "m123_forward", 0, "mflx_delay", 0, "mflx_forward", 0,
                    "isSclect", false));
        }
        return Json.ok(Json.obj("subtitle", subs));
    }

    private static JsonObject myflixerDetail(String id) {
        JsonObject[] s = season(id);
        JsonObject show = s != null ? s[0] : null;
        if (show == null) {
            for (JsonObject sh : shows()) {
                if (Json.str(sh, "id").equals(id)) show = sh;
            }
        }
        if (show == null) return Json.fail(404, "tv show not found");
        return Json.ok(Json.obj("title", Json.str(show, "title"), "description", Json.str(show, "desc"),
                "cover", StubData.cover("poster", id), "source_link", "https://" + MFLX_HOST + "/tv/" + Json.str(show, "id"),
                "tags", genreNames(show), "rate", Json.str(show, "rate"), "pub_date", Json.str(show, "year"),
                "country", Json.str(show, "country"), "data_type", "3", "stars", castNames(show)));
    }

    /** mflx_eps: the episode list page the app read from myflixer, turned into watch links. */
    private static JsonObject myflixerEpisodes(String html) {
        Matcher m = Pattern.compile("data-id=\"([^\"]+)\"[^>]*title=\"([^\"]*)\"").matcher(html);
        JsonArray out = new JsonArray();
        while (m.find()) {
            out.add(Json.obj("title", m.group(2), "link", mflxWatchUrl("tv", m.group(1)), "watch_id", m.group(1), "isPlaying", false));
        }
        return out.size() == 0 ? Json.fail(404, "no episodes") : Json.ok(out);
    }

    JsonObject tvUpdates(String ids) {
        JsonArray out = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject[] s = season(id.trim());
            if (s != null) out.add(Json.obj("ttid", id.trim(), "new_flag", "", "ss_eps", ssEps(s[1])));
        }
        return Json.ok(out);
    }

    static String slug(String title) {
        return title.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    // ---------------------------------------------------------------- the movie sites' pages

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static Response html(String body) {
        return Response.text("text/html; charset=utf-8", "<!DOCTYPE html>\n<html>" + body + "</html>\n");
    }

    /** The 123 site: /watch/ID/ pages with the source list; HLS lists and segments on the same host. */
    Response m123Page(Request req) {
        Matcher m = Pattern.compile("^/watch/([^/]+)/?$").matcher(req.path);
        if (!m.matches()) return null;
        String id = m.group(1);
        String title;
        JsonObject movie = movie(id);
        JsonObject[] ep = episode(id);
        if (movie != null) title = Json.str(movie, "title");
        else if (ep != null) title = seasonTitle(ep[0], ep[1]) + " " + Json.str(ep[2], "title");
        else return null;
        JsonObject l = links(id);
        StringBuilder sources = new StringBuilder("[");
        String[][] order = {{"Picasaweb 1080p", "v_1080p"}, {"Picasaweb 720p", "v_720p"}, {"Picasaweb 360p", "v_360p"},
                {"Picasaweb 1080p #2", "v_1080p_2"}, {"Picasaweb 720p #2", "v_720p_2"}, {"Picasaweb 360p #2", "v_360p_2"}};
        for (String[] o : order) {
            sources.append("{\"t\":\"").append(o[0]).append("\",\"u\":\"").append(b64(Json.str(l, o[1]))).append("\"},");
        }
        sources.append("{\"t\":\"HLS\",\"u\":\"").append(b64(hlsPath(id))).append("\"}]");
        return html("<head><title>" + title + "</title><meta name=\"stub-media-id\" content=\"" + id + "\"></head>"
                + "<body><h1>" + title + "</h1><div id=\"player\"></div>"
                + "<script>var sources = " + sources + ";</script></body>");
    }

    /** myflixer.to: search, movie and tv watch pages, the embed page, a show's seasons, their episodes. */
    Response myflixerPage(Request req) {
        String path = req.path;
        Matcher m;
        if ((m = Pattern.compile("^/search/(.+)$").matcher(path)).matches()) {
            StringBuilder b = new StringBuilder("<body><div class=\"film-list\">");
            for (JsonObject movie : movies()) {
                if (!slug(Json.str(movie, "title")).contains(m.group(1)) && !m.group(1).contains(slug(Json.str(movie, "title")))) continue;
                b.append("<div class=\"flw-item\" data-title=\"").append(Json.str(movie, "title"))
                        .append("\" data-watch=\"/watch-movie/").append(Json.str(movie, "id")).append("\"><h2 class=\"film-name\">")
                        .append(Json.str(movie, "title")).append("</h2></div>");
            }
            return html("<head><title>Search</title></head>" + b + "</div></body>");
        }
        if ((m = Pattern.compile("^/watch-(movie|tv)/([^/]+)$").matcher(path)).matches()) {
            String id = m.group(2);
            if (movie(id) == null && episode(id) == null) return null;
            return html("<head><title>Watch</title></head><body><div id=\"watch\" data-vlink=\"" + mediaUrl(id, "720p")
                    + "\" data-vidlink=\"https://" + MFLX_HOST + "/embed/" + id + "\"></div></body>");
        }
        if ((m = Pattern.compile("^/embed/([^/]+)$").matcher(path)).matches()) {
            return html("<head><title>Player</title></head><body><script>var player = {sources: [{\"file\":\""
                    + StubData.MEDIA_HOST + hlsPath(m.group(1)) + "\"}]};</script></body>");
        }
        if ((m = Pattern.compile("^/ajax/season/episodes/([^/]+)$").matcher(path)).matches()) {
            JsonObject[] s = season(m.group(1));
            if (s == null) return null;
            StringBuilder b = new StringBuilder("<body><ul class=\"nav\">");
            for (JsonObject e : StubData.list(s[1].get("episodes"))) {
                b.append("<li><a class=\"eps-item\" data-id=\"").append(Json.str(e, "id")).append("\" href=\"/watch-tv/")
                        .append(Json.str(e, "id")).append("\" title=\"").append(Json.str(e, "title")).append("\">")
                        .append(Json.str(e, "title")).append("</a></li>");
            }
            return html("<head><title>Episodes</title></head>" + b + "</ul></body>");
        }
        if ((m = Pattern.compile("^/tv/([^/]+)$").matcher(path)).matches()) {
            for (JsonObject show : shows()) {
                if (Json.str(show, "id").equals(m.group(1))) {
                    StringBuilder b = new StringBuilder("<div class=\"seasons\">");
                    for (JsonObject se : StubData.list(show.get("seasons"))) {
                        b.append("<a class=\"ss-item\" data-season=\"").append(Json.str(se, "id")).append("\">Season ")
                                .append(Json.num(se, "no")).append("</a>");
                    }
                    return html("<head><title>" + Json.str(show, "title") + "</title></head><body><h2 class=\"heading-name\">"
                            + Json.str(show, "title") + "</h2>" + b + "</div></body>");
                }
            }
        }
        return null;
    }
}
