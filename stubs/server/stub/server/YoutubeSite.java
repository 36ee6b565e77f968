/*
 * Serves the video site, its Data API, the suggestion service, the lyrics site and the podcast
 * feeds from the songs, videos, artists and playlists of the data set instead of live services, so
 * each id, channel and page token these responses give out is built from that set.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import stub.server.StubServer.Request;
import stub.server.StubServer.Response;

/**
 * The video site and the services around it, as the app reads them:
 * - www.youtube.com/watch?v=ID and /playlist?list=ID: the JSON documents of the NewPipe stand-in
 *   (stubs/java/org/schabi/newpipe: StreamInfo, PlaylistInfo, StreamInfoItem);
 * - m.youtube.com pages (results, trending, watch, playlist) as HTML carrying the markers the
 *   fragments' default patterns look for (data-title / data-video-id, href="/watch?v=",
 *   window["ytInitialData"] = {...}), and the ajax=1 search JSON;
 * - www.googleapis.com/youtube/v3 search, playlistItems, channels, playlists;
 * - the suggestion service, the lyrics site and its search API, the podcast feeds.
 * Every video is a song of songs.json or a video of videos.json; its streams point at the media
 * the server serves. Each artist is a channel; each editor playlist a YouTube playlist.
 */
final class YoutubeSite {

    private YoutubeSite() {
    }

    // ---------------------------------------------------------------- videos of the data set

    /** {id, title, uploader, duration, views, date, genre, mood} of a song or a video, or null. */
    static JsonObject video(String id) {
        JsonObject s = StubData.song(id);
        if (s != null) {
            return Json.obj("id", Json.str(s, "id"), "title", Json.str(s, "title"), "uploader", Json.str(s, "artist"),
                    "duration", Json.num(s, "duration"), "views", Json.num(s, "views"), "date", Json.str(s, "date"),
                    "genre", Json.num(s, "genre"), "mood", Json.num(s, "mood"),
                    "description", Json.str(s, "title") + " by " + Json.str(s, "artist") + ", from the album " + Json.str(s, "album") + ".");
        }
        for (JsonObject v : StubData.list(StubData.json("videos.json"))) {
            if (Json.str(v, "id").equals(id)) {
                return Json.obj("id", id, "title", Json.str(v, "name"), "uploader", "Vozee Videos", "duration", Json.num(v, "length"),
                        "views", Json.num(v, "views"), "date", "2023-05-01", "genre", 0, "mood", 0, "description", Json.str(v, "name"));
            }
        }
        return null;
    }

    static boolean isKnownVideo(String id) {
        return video(id) != null;
    }

    static List<JsonObject> allVideos() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : StubData.songs()) out.add(video(Json.str(s, "id")));
        for (JsonObject v : StubData.list(StubData.json("videos.json"))) out.add(video(Json.str(v, "id")));
        return out;
    }

    static List<String> artists() {
        return new ArrayList<>(new TreeSet<>(artistNames()));
    }

    private static List<String> artistNames() {
        List<String> out = new ArrayList<>();
        for (JsonObject s : StubData.songs()) out.add(Json.str(s, "artist"));
        return out;
    }

    /** A channel id per artist: "UCvz" and the artist's number, 24 characters. */
    static String channelId(String artist) {
        return pad("UCvz", String.valueOf(artists().indexOf(artist) + 1), 24);
    }

    static String artistOfChannel(String channelId) {
        int n = BackendApi.parseInt(channelId.length() > 4 ? channelId.substring(4).replaceFirst("^0+", "") : "");
        List<String> a = artists();
        return n >= 1 && n <= a.size() ? a.get(n - 1) : null;
    }

    private static String pad(String prefix, String id, int length) {
        StringBuilder b = new StringBuilder(prefix);
        while (b.length() + id.length() < length) b.append('0');
        return b.append(id).toString();
    }

    /** The videos of a playlist id: an editor playlist ("PLvz...") or a channel's uploads ("UUvz..."). */
    static List<JsonObject> playlistVideos(String listId) {
        List<JsonObject> out = new ArrayList<>();
        if (listId.startsWith("UUvz")) {
            String artist = artistOfChannel("UC" + listId.substring(2));
            if (artist == null) return null;
            for (JsonObject s : StubData.songs()) {
                if (Json.str(s, "artist").equals(artist)) out.add(video(Json.str(s, "id")));
            }
            return out;
        }
        JsonObject p = StubData.playlist(BackendApi.playlistIdOfYoutube(listId));
        if (p == null) return null;
        for (JsonObject s : StubData.songsOf(p)) out.add(video(Json.str(s, "id")));
        return out;
    }

    static String playlistName(String listId) {
        if (listId.startsWith("UUvz")) return "Uploads from " + artistOfChannel("UC" + listId.substring(2));
        JsonObject p = StubData.playlist(BackendApi.playlistIdOfYoutube(listId));
        return p == null ? "" : Json.str(p, "name");
    }

    /** Videos that share the genre or mood of this one, most viewed first. */
    static List<JsonObject> related(JsonObject v) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : allVideos()) {
            if (Json.str(o, "id").equals(Json.str(v, "id"))) continue;
            boolean near = Json.num(v, "genre") == 0 ? Json.num(o, "genre") == 0
                    : Json.num(o, "genre") == Json.num(v, "genre") || Json.num(o, "mood") == Json.num(v, "mood");
            if (near) out.add(o);
        }
        out.sort((a, b) -> Integer.compare(Json.num(b, "views"), Json.num(a, "views")));
        return out.size() > 10 ? out.subList(0, 10) : out;
    }

    // ---------------------------------------------------------------- www.youtube.com: NewPipe documents

    private static JsonObject streamItem(JsonObject v) {
        String id = Json.str(v, "id");
        return Json.obj("id", id, "title", Json.str(v, "title"), "uploader", Json.str(v, "uploader"),
                "thumbnail", StubData.thumb(id), "duration", Json.num(v, "duration"), "url", StubData.watchUrl(id),
                "viewCount", Json.num(v, "views"), "uploadDate", Json.str(v, "date"), "streamType", "VIDEO_STREAM");
    }

    static Response watchDocument(String id) {
        JsonObject v = video(id == null ? "" : id);
        if (v == null) return Json.resp(Json.obj("error", "This video is unavailable: " + id));
        JsonArray related = new JsonArray();
        for (JsonObject r : related(v)) related.add(streamItem(r));
        return Json.resp(Json.obj(
                "id", id, "title", Json.str(v, "title"), "uploader", Json.str(v, "uploader"),
                "uploaderUrl", "https://www.youtube.com/channel/" + channelId(Json.str(v, "uploader")),
                "thumbnail", StubData.thumb(id), "description", Json.str(v, "description"),
                "duration", Json.num(v, "duration"), "viewCount", Json.num(v, "views"), "uploadDate", Json.str(v, "date"),
                "streamType", "VIDEO_STREAM",
                "audioStreams", Json.arr(
                        Json.obj("url", StubData.audioUrl(id, "m4a"), "format", "M4A", "bitrate", 128),
                        Json.obj("url", StubData.audioUrl(id, "mp3"), "format", "MP3", "bitrate", 128)),
                "videoStreams", Json.arr(
                        Json.obj("url", StubData.videoUrl(id), "format", "MPEG_4", "resolution", "360p", "videoOnly", false)),
                "related", related));
    }

    /** Playlist documents page by 10; "page" in the URL picks the page. */
    static Response playlistDocument(Request req) {
        String listId = req.query.getOrDefault("list", "");
        List<JsonObject> videos = playlistVideos(listId);
        if (videos == null) return Json.resp(Json.obj("error", "The playlist does not exist: " + listId));
        int page = Json.intParam(req, "page", 1);
        JsonArray items = new JsonArray();
        for (JsonObject v : Json.page(videos, page, 10)) items.add(streamItem(v));
        String next = page * 10 < videos.size() ? "https://www.youtube.com/playlist?list=" + listId + "&page=" + (page + 1) : "";
        JsonObject doc = Json.obj("items", items, "nextPageUrl", next);
        if (page == 1) {
            String first = videos.isEmpty() ? "" : Json.str(videos.get(0), "id");
            doc = Json.obj("id", listId, "name", playlistName(listId), "thumbnail", first.isEmpty() ? "" : StubData.thumb(first),
                    "uploader", "Vozee Editors", "streamCount", videos.size(), "items", items, "nextPageUrl", next);
        }
        return Json.resp(doc);
    }

    // ---------------------------------------------------------------- m.youtube.com pages

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static String videoList(List<JsonObject> videos) {
        StringBuilder b = new StringBuilder("<ul class=\"videos\">");
        for (JsonObject v : videos) {
            String id = Json.str(v, "id");
            b.append("<li><a href=\"/watch?v=").append(id).append("\" data-title=\"").append(esc(Json.str(v, "title")))
                    .append("\" data-video-id=\"").append(id).append("\" title=\"").append(esc(Json.str(v, "title")))
                    .append("\"><img src=\"").append(StubData.thumb(id)).append("\">").append(esc(Json.str(v, "title")))
                    .append("</a></li>");
        }
        return b.append("</ul>").toString();
    }

    private static Response page(String title, String body) {
        return Response.text("text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><title>" + esc(title)
                + "</title></head><body>" + body + "</body></html>\n");
    }

    static Response mobilePage(Request req) {
        String path = req.path;
        if ("/results".equals(path) && "1".equals(req.query.get("ajax"))) return searchAjax(req);
        if ("/results".equals(path)) {
            String q = req.query.getOrDefault("search_query", req.query.getOrDefault("q", ""));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject v : allVideos()) {
                if (StubData.matches(q, Json.str(v, "title"), Json.str(v, "uploader"))) found.add(v);
            }
            return page(q + " - YouTube", videoList(found));
        }
        if (path.startsWith("/feed/trending") || "/".equals(path)) {
            List<JsonObject> all = allVideos();
            all.sort((a, b) -> Integer.compare(Json.num(b, "views"), Json.num(a, "views")));
            return page("Trending - YouTube", videoList(all.subList(0, 15)));
        }
        String listId = req.query.getOrDefault("list", "");
        if ("/playlist".equals(path) || (!listId.isEmpty() && "/watch".equals(path))) {
            List<JsonObject> videos = playlistVideos(listId);
            if (videos == null) return notFound();
            JsonArray vids = new JsonArray();
            for (JsonObject v : videos) vids.add(Json.obj("videoId", Json.str(v, "id"), "title", Json.str(v, "title")));
            String data = Json.GSON.toJson(Json.obj("playlistId", listId, "title", playlistName(listId), "videos", vids));
            return Response.text("text/html; charset=utf-8", "<!DOCTYPE html>\n<html><head><title>" + esc(playlistName(listId))
                    + "</title></head><body>" + videoList(videos) + "\n<script>window[\"ytInitialData\"] = " + data
                    + ";</script>\n</body></html>\n");
        }
        if ("/watch".equals(path)) {
            JsonObject v = video(req.query.getOrDefault("v", ""));
            if (v == null) return notFound();
            return page(Json.str(v, "title") + " - YouTube", "<h1 data-video-id=\"" + Json.str(v, "id") + "\">"
                    + esc(Json.str(v, "title")) + "</h1><p>" + esc(Json.str(v, "uploader")) + "</p>" + videoList(related(v)));
        }
        return notFound();
    }

    private static Response notFound() {
        Response r = page("404 Not Found", "<h1>Not Found</h1>");
        r.status = 404;
        return r;
    }

    private static JsonObject runs(String text) {
        return Json.obj("runs", Json.arr(Json.obj("text", text)));
    }

    /** The mobile ajax search (YoutubeBean1), and its continuation (YoutubeBean2) with no more rows. */
    private static Response searchAjax(Request req) {
        if ("1".equals(req.query.get("action_continuation"))) {
            return Json.resp(Json.obj("content", Json.obj("continuation_contents", Json.obj("contents", new JsonArray()))));
        }
        String q = req.query.getOrDefault("q", "");
        JsonArray contents = new JsonArray();
        for (JsonObject v : allVideos()) {
            if (!StubData.matches(q, Json.str(v, "title"), Json.str(v, "uploader"))) continue;
            contents.add(Json.obj("item_type", "compact_video", "encrypted_id", Json.str(v, "id"),
                    "length", runs(StubData.formatDuration(Json.num(v, "duration"))), "title", runs(Json.str(v, "title")),
                    "short_byline", runs(Json.str(v, "uploader")), "view_count", runs(Json.num(v, "views") + " views"),
                    "thumbnail_info", Json.obj("url", StubData.thumb(Json.str(v, "id")))));
        }
        return Json.resp(Json.obj("content", Json.obj("search_results", Json.obj("contents", contents))));
    }

    // ---------------------------------------------------------------- www.googleapis.com/youtube/v3

    private static JsonObject thumbnails(String url) {
        return Json.obj("default", Json.obj("url", url, "width", 120, "height", 90),
                "medium", Json.obj("url", url, "width", 320, "height", 180),
                "high", Json.obj("url", url, "width", 480, "height", 360));
    }

    private static Response apiError(int code, String message) {
        Response r = Json.resp(Json.obj("error", Json.obj("code", code, "message", message,
                "errors", Json.arr(Json.obj("message", message, "domain", "global", "reason", code == 401 ? "required" : "badRequest")))));
        r.status = code;
        return r;
    }

    static Response dataApi(Request req) {
        // Any non-empty key is accepted here, while the real Data API also rejects keys that are
        // unknown or not enabled for it.
        if (req.query.getOrDefault("key", "").isEmpty()) return apiError(403, "The request is missing a valid API key.");
        String path = req.path.replaceFirst("^/youtube/v3", "");
        // A maxResults of 0 is raised to 1 here, though the real Data API accepts values from 0
        // through 50.
        int max = Math.min(50, Math.max(1, Json.intParam(req, "maxResults", 5)));
        int page = pageOf(req.query.getOrDefault("pageToken", ""));
        // The part parameter is never read, so a request without it still succeeds and each item
        // carries all its fields, whereas the real Data API requires part and returns only the
        // parts it names.
        switch (path) {
            case "/search": {
                String q = req.query.getOrDefault("q", "");
                String type = req.query.getOrDefault("type", "video");
                List<JsonObject> items = new ArrayList<>();
                if ("channel".equals(type)) {
                    for (String a : artists()) {
                        if (!StubData.matches(q, a)) continue;
                        String id = channelId(a);
                        items.add(Json.obj("kind", "youtube#searchResult", "id", Json.obj("kind", "youtube#channel", "channelId", id),
                                "snippet", Json.obj("channelId", id, "title", a, "description", "Songs by " + a + ".",
                                        "channelTitle", a, "thumbnails", thumbnails(StubData.cover("channel", id)))));
                    }
                } else if ("playlist".equals(type)) {
                    for (JsonObject p : StubData.searchPlaylists(q)) {
                        String id = BackendApi.youtubePlaylistId(Json.str(p, "id"));
                        items.add(Json.obj("kind", "youtube#searchResult", "id", Json.obj("kind", "youtube#playlist", "playlistId", id),
                                "snippet", Json.obj("channelId", "UCvz0000000000000000000000", "title", Json.str(p, "name"),
                                        "description", Json.str(p, "desc"), "channelTitle", Json.str(p, "creator"),
                                        "thumbnails", thumbnails(StubData.thumb(Json.str(p, "cover"))))));
                    }
                } else {
                    for (JsonObject v : allVideos()) {
                        if (!StubData.matches(q, Json.str(v, "title"), Json.str(v, "uploader"))) continue;
                        items.add(Json.obj("kind", "youtube#searchResult", "id", Json.obj("kind", "youtube#video", "videoId", Json.str(v, "id")),
                                "snippet", Json.obj("channelId", channelId(Json.str(v, "uploader")), "title", Json.str(v, "title"),
                                        "description", Json.str(v, "description"), "channelTitle", Json.str(v, "uploader"),
                                        "publishedAt", Json.str(v, "date") + "T00:00:00Z", "thumbnails", thumbnails(StubData.thumb(Json.str(v, "id"))))));
                    }
                }
                return listResponse("youtube#searchListResponse", items, page, max);
            }
            case "/playlistItems": {
                String listId = req.query.getOrDefault("playlistId", "");
                List<JsonObject> videos = playlistVideos(listId);
                if (videos == null) return apiError(404, "The playlist identified with the request's playlistId parameter cannot be found.");
                List<JsonObject> items = new ArrayList<>();
                int position = 0;
                for (JsonObject v : videos) {
                    String vid = Json.str(v, "id");
                    items.add(Json.obj("kind", "youtube#playlistItem", "id", listId + "." + vid,
                            "snippet", Json.obj("channelId", channelId(Json.str(v, "uploader")), "title", Json.str(v, "title"),
                                    "description", Json.str(v, "description"), "playlistId", listId, "position", position++,
                                    "thumbnails", thumbnails(StubData.thumb(vid)),
                                    "resourceId", Json.obj("kind", "youtube#video", "videoId", vid)),
                            "contentDetails", Json.obj("videoId", vid), "status", Json.obj("privacyStatus", "public")));
                }
                return listResponse("youtube#playlistItemListResponse", items, page, max);
            }
            case "/channels": {
                List<JsonObject> items = new ArrayList<>();
                for (String id : req.query.getOrDefault("id", "").split(",")) {
                    if (artistOfChannel(id.trim()) == null) continue;
                    items.add(Json.obj("kind", "youtube#channel", "id", id.trim(), "contentDetails",
                            Json.obj("relatedPlaylists", Json.obj("likes", "", "uploads", "UU" + id.trim().substring(2)))));
                }
                return listResponse("youtube#channelListResponse", items, 1, 50);
            }
            // Every /playlists call gets 401 here, whatever its filter, while the real Data API
            // answers channelId or id lookups with an API key alone.
            case "/playlists":
                // mine=true needs the user's OAuth token, which an API key alone does not give.
                return apiError(401, "Login Required.");
            default:
                return apiError(404, "Not Found");
        }
    }

    /**
     * Page tokens here are "P" followed by a page number, whereas the real Data API hands out
     * opaque tokens that a caller cannot build.
     */
    private static int pageOf(String token) {
        return token.startsWith("P") ? Math.max(1, BackendApi.parseInt(token.substring(1))) : 1;
    }

    private static Response listResponse(String kind, List<JsonObject> all, int page, int max) {
        List<JsonObject> items = Json.page(all, page, max);
        JsonObject out = Json.obj("kind", kind, "pageInfo", Json.obj("totalResults", all.size(), "resultsPerPage", max),
                "items", items);
        if (page * max < all.size()) out.addProperty("nextPageToken", "P" + (page + 1));
        if (page > 1) out.addProperty("prevPageToken", "P" + (page - 1));
        return Json.resp(out);
    }

    // ---------------------------------------------------------------- suggestions, lyrics, feeds

    static Response suggestions(Request req) {
        String q = req.query.getOrDefault("command", "").trim();
        int n = Math.max(1, Json.intParam(req, "nresults", 10));
        List<String> keys = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (JsonObject s : StubData.songs()) {
            texts.add(Json.str(s, "title"));
            texts.add(Json.str(s, "artist"));
        }
        for (JsonObject p : StubData.playlists()) texts.add(Json.str(p, "name"));
        for (String t : texts) {
            String k = t.toLowerCase(Locale.ROOT);
            if (!q.isEmpty() && StubData.matches(q, t) && !keys.contains(k) && keys.size() < n) keys.add(k);
        }
        JsonArray results = new JsonArray();
        for (String k : keys) results.add(Json.obj("key", k));
        return Json.resp(Json.obj("gossip", Json.obj("qry", q, "results", results)));
    }

    static String lyricsSlug(JsonObject song) {
        return MovieApi.slug(Json.str(song, "artist") + " " + Json.str(song, "title")) + "-lyrics";
    }

    /** Short lyric lines made from the song's own title, album and artist. */
    private static String[] lyricLines(JsonObject s) {
        String t = Json.str(s, "title");
        return new String[]{t, "from " + Json.str(s, "album"), t + ", " + t, "by " + Json.str(s, "artist")};
    }

    static String lrc(JsonObject s) {
        StringBuilder b = new StringBuilder();
        b.append("[ti:").append(Json.str(s, "title")).append("]\n[ar:").append(Json.str(s, "artist")).append("]\n");
        String[] lines = lyricLines(s);
        int step = Math.max(1, Json.num(s, "duration") / (lines.length + 1));
        for (int i = 0; i < lines.length; i++) {
            int t = step * (i + 1);
            b.append(String.format(Locale.US, "[%02d:%02d.00]%s\n", t / 60, t % 60, lines[i]));
        }
        return b.toString();
    }

    /**
     * No access token is checked here, unlike the Genius API, which requires one on each search
     * call.
     */
    static Response geniusSearch(Request req) {
        String q = req.query.getOrDefault("q", "");
        JsonArray hits = new JsonArray();
        for (JsonObject s : StubData.songs()) {
            String full = Json.str(s, "title") + " by " + Json.str(s, "artist");
            boolean hit = StubData.matches(q, Json.str(s, "title")) || StubData.matches(Json.str(s, "title"), q);
            if (!q.trim().isEmpty() && hit) {
                hits.add(Json.obj("type", "song", "result", Json.obj("title", Json.str(s, "title"), "full_title", full,
                        "url", "https://genius.com/" + lyricsSlug(s))));
            }
        }
        return Json.resp(Json.obj("meta", Json.obj("status", 200), "response", Json.obj("hits", hits)));
    }

    static Response lyricsPage(Request req) {
        for (JsonObject s : StubData.songs()) {
            if (req.path.equalsIgnoreCase("/" + lyricsSlug(s))) {
                StringBuilder b = new StringBuilder("<h1>" + esc(Json.str(s, "title")) + "</h1><h2>" + esc(Json.str(s, "artist"))
                        + "</h2><div data-lyrics-container=\"true\">");
                for (String line : lyricLines(s)) b.append(esc(line)).append("<br>");
                return page(Json.str(s, "title") + " Lyrics", b + "</div>");
            }
        }
        return notFound();
    }

    static Response podcastFeed(Request req) {
        String id = req.path.replaceAll("^/podcast/|\\.xml$", "");
        for (JsonObject p : StubData.list(StubData.json("podcasts.json"))) {
            if (!Json.str(p, "id").equals(id)) continue;
            StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>")
                    .append(esc(Json.str(p, "name"))).append("</title><author>").append(esc(Json.str(p, "author")))
                    .append("</author><image><url>").append(StubData.cover("podcast", id)).append("</url></image>");
            int n = 1;
            for (com.google.gson.JsonElement e : p.getAsJsonArray("episodes")) {
                String ep = id + "-" + n;
                b.append("<item><title>").append(esc(e.getAsString())).append("</title><guid>").append(ep)
                        .append("</guid><enclosure url=\"").append(StubData.audioUrl(ep, "mp3"))
                        .append("\" type=\"audio/mpeg\" length=\"3362\"/><pubDate>Mon, 0").append(n)
                        .append(" Jan 2024 08:00:00 GMT</pubDate></item>");
                n++;
            }
            return Response.text("application/rss+xml; charset=utf-8", b.append("</channel></rss>\n").toString());
        }
        return notFound();
    }

    /** Landing page of a shared link, and the short video page the humor tab opens. */
    static Response landingPage(Request req) {
        if (req.path.startsWith("/h5_video")) {
            List<JsonObject> vids = new ArrayList<>();
            for (JsonObject v : StubData.list(StubData.json("videos.json"))) vids.add(video(Json.str(v, "id")));
            return page("Videos", videoList(vids));
        }
        String vid = req.query.getOrDefault("videoid", "");
        JsonObject v = video(vid);
        String title = v == null ? "Vozee" : Json.str(v, "title");
        return page(title, "<h1>" + esc(title) + "</h1><p><a href=\"https://play.google.com/store/apps/details?id=com.music.vozee\">Open in Vozee</a></p>");
    }
}
