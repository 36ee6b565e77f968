/*
 * Stand-in server for every backend the app talks to and every site it reads: its music backend
 * (api.musicapp.example for NetApi and AppNetApi, backend.example for NewNetApi, the statistics
 * host), the video site (www/m.youtube.com) and its Data API, the suggestion service, the lyrics
 * site, the two movie sites, the image and media hosts and the share-link hosts. Answers are
 * computed from the data set in stubs/data (on the class path under "stubdata/") and from the
 * accounts kept in memory.
 *
 * A route is chosen by host first, then by path: for the backend hosts the path with its slashes
 * and blanks trimmed is the endpoint name ("/multi_lang_text/ " is "multi_lang_text"); a path the
 * app glued onto the host without a slash ("api.musicapp.examplecommit_user_feedback_new") is
 * taken as that host plus the endpoint name. Media paths are served by suffix (.m4a, .mp3, .mp4,
 * .m3u8, .ts, .srt, .zip) on any host, images on the image hosts.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.JsonObject;

import stub.server.StubServer.Request;
import stub.server.StubServer.Response;

public class Routes implements StubServer.Handler {

    static final String API_HOST = "api.musicapp.example";

    /**
     * The audio and video media as a test sets them, to catch a download while it runs: with
     * mediaGate set, a body is sent up to its half and the rest follows once the gate opens; while
     * offline is set, the media answer nothing (404) and a body held at its half is cut off there.
     */
    public static volatile CountDownLatch mediaGate;
    public static volatile boolean offline;

    private final UserStore users = new UserStore();
    private final MovieApi movies = new MovieApi();
    private final BackendApi backend = new BackendApi(users, movies);

    @Override
    public Response handle(Request req) throws Exception {
        String host = req.host == null ? "" : req.host.toLowerCase(Locale.ROOT);
        String path = req.path == null ? "/" : req.path;

        if (host.startsWith(API_HOST) || host.equals("backend.example") || host.equals("stats.musicapp.example")
                || host.equals("203.0.113.10")) {
            String key = host.length() > API_HOST.length() && host.startsWith(API_HOST)
                    ? host.substring(API_HOST.length()) + path : path;
            return backend.handle(key.trim().replaceAll("^/+|/+$", "").trim(), req);
        }
        switch (host) {
            case "www.youtube.com":
            case "youtube.com":
                if ("/watch".equals(path)) return YoutubeSite.watchDocument(req.query.get("v"));
                if ("/playlist".equals(path)) return YoutubeSite.playlistDocument(req);
                return YoutubeSite.mobilePage(req);
            case "youtu.be":
                return YoutubeSite.watchDocument(path.substring(1));
            case "m.youtube.com":
                return YoutubeSite.mobilePage(req);
            case "www.googleapis.com":
                return path.startsWith("/youtube/v3/") ? YoutubeSite.dataApi(req) : null;
            case "sugg.search.yahoo.net":
                return YoutubeSite.suggestions(req);
            case "api.genius.com":
                return "/search".equals(path) ? YoutubeSite.geniusSearch(req) : null;
            case "genius.com":
                return YoutubeSite.lyricsPage(req);
            case "feeds.stub.example":
                return YoutubeSite.podcastFeed(req);
            case MovieApi.MFLX_HOST: {
                Response page = movies.myflixerPage(req);
                return page != null ? page : media(host, path);
            }
            case MovieApi.M123_HOST: {
                Response page = movies.m123Page(req);
                return page != null ? page : media(host, path);
            }
            case "share.music.example":
            case "www.share.example":
            case "www.site.example":
            case "www.podcast.example":
            case "at.umeng.com":
            case "server.media.example":
                return YoutubeSite.landingPage(req);
            default:
                return media(host, path);
        }
    }

    // ---------------------------------------------------------------- media and images

    private static boolean imageHost(String host) {
        return host.equals("i.ytimg.com") || host.equals("img.youtube.com") || host.equals("img.stub.example")
                || host.equals("yt3.ggpht.com");
    }

    private static Response bytes(String type, byte[] body) {
        Response r = new Response();
        r.contentType = type;
        r.body = body;
        return r;
    }

    /**
     * Media of the data set: every id serves the same small file of its kind. Paths:
     * /audio/ID.m4a|mp3, /video/ID.mp4, /movie/ID/QUALITY/video.mp4, /stream/hls/ID/master/index.m3u8
     * and its movie0.ts / movie1.ts, /sub/ID_LANG.srt, /subzip/KIND.ID.LANG.zip (a zip holding
     * KIND.ID.LANG.srt, the name the players unpack).
     */
    private static Response media(String host, String path) throws IOException {
        if (imageHost(host)) return bytes("image/png", StubData.bytes("media/thumb.png"));
        String lower = path.toLowerCase(Locale.ROOT);
        Matcher m;
        if ((m = Pattern.compile("^/(?:audio|video)/([^/]+)\\.(m4a|mp3|mp4)$").matcher(path)).matches()) {
            if (!knownMediaId(m.group(1)) || offline) return null;
            Response r;
            switch (m.group(2)) {
                case "m4a":
                    r = bytes("audio/mp4", StubData.bytes("media/audio.m4a"));
                    break;
                case "mp3":
                    r = bytes("audio/mpeg", StubData.bytes("media/audio.mp3"));
                    break;
                default:
                    r = bytes("video/mp4", StubData.bytes("media/video.mp4"));
                    break;
            }
            final CountDownLatch gate = mediaGate;
            if (gate != null) {
                r.holdHalf = () -> gate.await(30, TimeUnit.SECONDS) && !offline;
            }
            return r;
        }
        if ((m = Pattern.compile("^/movie/([^/]+)/[^/]+/video\\.mp4$").matcher(path)).matches()) {
            return knownMediaId(m.group(1)) ? bytes("video/mp4", StubData.bytes("media/video.mp4")) : null;
        }
        if ((m = Pattern.compile("^/stream/hls/([^/]+)/master/(index\\.m3u8|movie[01]\\.ts)$").matcher(path)).matches()) {
            if (!knownMediaId(m.group(1))) return null;
            if (m.group(2).endsWith(".m3u8")) return bytes("application/vnd.apple.mpegurl", StubData.bytes("media/movie.m3u8"));
            return bytes("video/mp2t", StubData.bytes("media/" + m.group(2)));
        }
        if ((m = Pattern.compile("^/sub/([^/]+)_[a-z]{2}\\.srt$").matcher(path)).matches()) {
            return knownMediaId(m.group(1)) ? bytes("application/x-subrip", StubData.bytes("media/subtitle.srt")) : null;
        }
        if ((m = Pattern.compile("^/subzip/((?:movie|tv)\\.([^/.]+)\\.[a-z]{2})\\.zip$").matcher(path)).matches()) {
            if (!knownMediaId(m.group(2))) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry(m.group(1) + ".srt"));
                zip.write(StubData.bytes("media/subtitle.srt"));
                zip.closeEntry();
            }
            return bytes("application/zip", out.toByteArray());
        }
        if (host.equals("media.stub.example") && (lower.endsWith(".png") || lower.endsWith(".jpg"))) {
            return bytes("image/png", StubData.bytes("media/thumb.png"));
        }
        return null;
    }

    /**
     * Whether an id names something of the data set that has media: a song, a video, a radio
     * station, a podcast episode ("PODCAST-N"), a movie, a season or an episode; a quality suffix
     * ("101-360p") is ignored.
     */
    static boolean knownMediaId(String id) {
        String base = id.replaceFirst("-(?:1080p|720p|360p)(?:-2)?$", "");
        if (YoutubeSite.isKnownVideo(base)) return true;
        for (JsonObject r : StubData.list(StubData.object("radios.json").get("stations"))) {
            if (Json.str(r, "id").equals(base)) return true;
        }
        for (JsonObject p : StubData.list(StubData.json("podcasts.json"))) {
            String pid = Json.str(p, "id");
            if (base.startsWith(pid + "-")) {
                int n = BackendApi.parseInt(base.substring(pid.length() + 1));
                return n >= 1 && n <= p.getAsJsonArray("episodes").size();
            }
        }
        return MovieApi.hasMedia(base);
    }
}
