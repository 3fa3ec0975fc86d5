/*
 * Registers handlers on the shared server for the TMDB, OMDb, Rotten Tomatoes, ratings, YouTube
 * Data, Guidebox and TVDB paths, and builds every answer from the catalogue loaded into
 * StandInData, so results follow only from that data. Most routes are wrapped in a guard that
 * compares the key, path segment or bearer token before the handler runs, while OMDb and YouTube
 * check their key inside the handler and two ratings calls check none. The with helper turns a
 * missing catalogue item into a TMDB-style 404. TVDB login and refresh add tokens to a shared set
 * that the episode query later checks.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.ApiStandIn.Handler;
import standin.ApiStandIn.Req;
import standin.ApiStandIn.Res;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Supplier;

import static standin.ApiStandIn.error;
import static standin.ApiStandIn.json;
import static standin.ApiStandIn.obj;
import static standin.ApiStandIn.el;
import static standin.ApiStandIn.ok;
import static standin.ApiStandIn.put;
import static standin.StandInData.b;
import static standin.StandInData.d;
import static standin.StandInData.i;
import static standin.StandInData.ints;
import static standin.StandInData.l;
import static standin.StandInData.objects;
import static standin.StandInData.s;

/**
 * Stand-in for the TMDB, OMDb (and its poster host), Rotten Tomatoes, ratings (metapi), YouTube
 * Data, Guidebox and TVDB web APIs among those served by {@link ApiStandIn}; Trakt lives in
 * {@link TraktRoutes}. Each API checks its key where the library sends it.
 */
final class MediaRoutes {

    private static final int TMDB_PAGE = 20;
    private static final DateTimeFormatter OMDB_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    private final ApiStandIn srv;
    private final StandInData d;
    private final Set<String> tvdbTokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    MediaRoutes(ApiStandIn srv) {
        this.srv = srv;
        this.d = srv.data;
    }

    void register() {
        // TMDB (api_key query)
        srv.on("GET", "/3/movie/now_playing", tmdb(r -> paged(r, window(-75, 0), obj("minimum", d.today.minusDays(75).toString(), "maximum", d.today.toString()))));
        srv.on("GET", "/3/movie/upcoming", tmdb(r -> paged(r, window(1, 180), obj("minimum", d.today.plusDays(1).toString(), "maximum", d.today.plusDays(180).toString()))));
        srv.on("GET", "/3/movie/{id}", tmdb(r -> with(d.movieTmdb(r.p("id")), m -> ok(tmdbMovie(m, true)))));
        srv.on("GET", "/3/movie/{id}/credits", tmdb(r -> with(d.movieTmdb(r.p("id")), m -> ok(credits(m)))));
        srv.on("GET", "/3/movie/{id}/images", tmdb(r -> with(d.movieTmdb(r.p("id")), m -> ok(images(m, i(m, "tmdb"))))));
        srv.on("GET", "/3/collection/{id}", tmdb(r -> with(d.collection(r.p("id")), this::collection)));
        srv.on("GET", "/3/search/movie", tmdb(r -> paged(r, search(d.movies, "title", r.q("query")), null)));
        srv.on("GET", "/3/search/tv", tmdb(r -> paged(r, search(d.shows, "title", r.q("query")), null)));
        srv.on("GET", "/3/search/person", tmdb(r -> paged(r, search(d.people, "name", r.q("query")), null)));
        srv.on("GET", "/3/discover/movie", tmdb(this::discover));
        srv.on("GET", "/3/person/popular", tmdb(r -> paged(r, sorted(d.people, "popularity"), null)));
        srv.on("GET", "/3/person/{id}", tmdb(r -> with(d.person(r.p("id")), p -> ok(person(p, true)))));
        srv.on("GET", "/3/person/{id}/movie_credits", tmdb(r -> with(d.person(r.p("id")), this::movieCredits)));
        srv.on("GET", "/3/person/{id}/tv_credits", tmdb(r -> with(d.person(r.p("id")), this::tvCredits)));
        srv.on("GET", "/3/person/{id}/images", tmdb(r -> with(d.person(r.p("id")), p -> ok(obj("id", l(p, "id"),
                "profiles", List.of(picture(s(p, "profile"), 500, 750), picture(variant(s(p, "profile"), 2), 500, 750)))))));
        srv.on("GET", "/3/tv/{id}", tmdb(r -> with(d.showTmdb(r.p("id")), x -> ok(tmdbShow(x, true)))));
        srv.on("GET", "/3/tv/{id}/credits", tmdb(r -> with(d.showTmdb(r.p("id")), x -> ok(obj("id", l(x, "tmdb"), "cast", castOf(x), "crew", new JsonArray())))));
        srv.on("GET", "/3/tv/{id}/images", tmdb(r -> with(d.showTmdb(r.p("id")), x -> ok(images(x, i(x, "tmdb"))))));
        srv.on("GET", "/3/tv/{id}/videos", tmdb(r -> with(d.showTmdb(r.p("id")), x -> ok(videos(x)))));
        srv.on("GET", "/3/tv/{id}/season/{s}", tmdb(r -> with(season(r), this::tmdbSeason)));
        srv.on("GET", "/3/tv/{id}/season/{s}/images", tmdb(r -> with(season(r), se -> ok(obj("id", l(se, "tmdb"),
                "posters", List.of(picture("/po" + i(se, "show") + "-s" + i(se, "number") + ".jpg", 500, 750)))))));
        srv.on("GET", "/3/tv/{id}/season/{s}/episode/{e}/images", tmdb(r -> with(season(r), se -> with(
                objects(se, "episodes").stream().filter(e -> String.valueOf(i(e, "number")).equals(r.p("e"))).findFirst().orElse(null),
                e -> ok(obj("id", l(e, "tmdb"), "stills", List.of(picture(still(e), 1280, 720))))))));

        // OMDb data API and its poster host share GET / (apikey query); posters carry h=.
        srv.on("GET", "/", this::omdb);

        // Rotten Tomatoes (apikey query)
        String rt = "/api/public/v1.0/";
        srv.on("GET", rt + "movies/{id}/reviews.json", key("apikey", StandInKeys::rottenTomatoes, this::rtReviews));
        srv.on("GET", rt + "movie_alias.json", key("apikey", StandInKeys::rottenTomatoes,
                r -> with("imdb".equals(r.q("type")) ? d.movieTmdb("tt" + r.q("id", "")) : null, m -> ok(rtMovie(r, m, true)))));
        srv.on("GET", rt + "lists/dvds/{which}.json", key("apikey", StandInKeys::rottenTomatoes, this::rtDvds));

        // Guidebox (key is a path segment)
        srv.on("GET", "/v1.43/US/{key}/movie/{id}", guidebox(r -> with(d.movies.stream()
                .filter(m -> String.valueOf(guideboxId(m)).equals(r.p("id"))).findFirst().orElse(null), m -> ok(guideboxMovie(r, m)))));
        srv.on("GET", "/v1.43/US/{key}/search/movie/id/imdb/{imdb}", guidebox(r -> with(d.movieTmdb(r.p("imdb")), m -> ok(guideboxMovie(r, m)))));

        // Ratings API (metapi): only the list call carries a code
        srv.on("GET", "/api/getAvailableLists.json", key("code", StandInKeys::metapiCode, this::topLists));
        srv.on("GET", "/api/getShowtimes.json", this::showtimes);
        srv.on("GET", "/api/getMetacritic.json", this::metascore);

        // YouTube Data (key query)
        srv.on("GET", "/youtube/v3/search", this::youtube);

        // TVDB (login, then Bearer)
        srv.on("POST", "/login", this::tvdbLogin);
        // TVDB tokens expire after 24 hours; here no token ever expires, and a refresh only adds
        // another token to the set, so every token issued stays valid until the server stops.
        srv.on("GET", "/refresh_token", tvdb(r -> ok(obj("token", tvdbToken()))));
        srv.on("GET", "/series/{id}/episodes/query", tvdb(this::tvdbEpisodes));
    }

    // ---- guards -------------------------------------------------------------------------------

    private interface ItemHandler { Res handle(JsonObject o) throws Exception; }

    private static Res with(JsonObject item, ItemHandler h) throws Exception {
        return item == null ? json(404, obj("status_code", 34, "status_message", "The resource you requested could not be found.")) : h.handle(item);
    }

    private static Handler tmdb(Handler h) {
        return r -> StandInKeys.tmdb().equals(r.q("api_key")) ? h.handle(r)
                : json(401, obj("status_code", 7, "status_message", "Invalid API key", "success", false));
    }

    private static Handler key(String param, Supplier<String> expected, Handler h) {
        return r -> expected.get().equals(r.q(param)) ? h.handle(r)
                : json(401, obj("response", "error", "reason", "Invalid API key", "error", "Invalid API key"));
    }

    private static Handler guidebox(Handler h) {
        return r -> StandInKeys.guidebox().equals(r.p("key")) ? h.handle(r) : json(401, obj("error", "Invalid API Key"));
    }

    private Handler tvdb(Handler h) {
        return r -> {
            String a = r.header("Authorization");
            boolean ok;
            synchronized (tvdbTokens) { ok = a != null && a.startsWith("Bearer ") && tvdbTokens.contains(a.substring(7).trim()); }
            return ok ? h.handle(r) : json(401, obj("Error", "Not Authorized"));
        };
    }

    // ---- TMDB ---------------------------------------------------------------------------------

    private JsonObject tmdbMovie(JsonObject m, boolean detail) {
        JsonObject o = obj("id", l(m, "tmdb"), "title", s(m, "title"), "original_title", s(m, "title"),
                "original_language", s(m, "language"), "overview", s(m, "overview"), "release_date", s(m, "released"),
                "poster_path", s(m, "poster"), "backdrop_path", s(m, "backdrop"), "vote_average", d(m, "rating"),
                "vote_count", i(m, "votes"), "popularity", d(m, "popularity"), "adult", false, "video", false);
        if (!detail) {
            put(o, "genre_ids", ints(m, "genres"));
            return o;
        }
        JsonObject c = d.collection(s(m, "collection"));
        // Homepage is always empty, and status is "Released" unless the catalogue entry carries
        // its own, where TMDB reports each movie's real values.
        put(o, "imdb_id", s(m, "imdb"), "genres", genres(ints(m, "genres")), "runtime", i(m, "runtime"), "tagline", s(m, "tagline"),
                "homepage", "", "status", m.has("status") ? s(m, "status") : "Released", "belongs_to_collection", c == null ? null
                        : obj("id", l(c, "id"), "name", s(c, "name"), "poster_path", s(c, "poster"), "backdrop_path", s(c, "backdrop")));
        return o;
    }

    private JsonObject tmdbShow(JsonObject x, boolean detail) {
        List<JsonObject> eps = d.episodesOf(x);
        JsonObject o = obj("id", l(x, "tmdb"), "name", s(x, "title"), "original_name", s(x, "title"), "overview", s(x, "overview"),
                "first_air_date", s(eps.get(0), "first_aired"), "poster_path", s(x, "poster"), "backdrop_path", s(x, "backdrop"),
                "vote_average", d(x, "rating"), "vote_count", i(x, "votes"), "popularity", i(x, "watchers"),
                "origin_country", List.of("GB"), "original_language", "en");
        if (!detail) {
            put(o, "genre_ids", ints(x, "genres"));
            return o;
        }
        JsonArray seasons = new JsonArray();
        for (JsonObject se : objects(x, "seasons"))
            seasons.add(obj("id", l(se, "tmdb"), "season_number", i(se, "number"), "name", "Season " + i(se, "number"),
                    "episode_count", objects(se, "episodes").size(), "air_date", s(objects(se, "episodes").get(0), "first_aired"),
                    "poster_path", "/po" + i(x, "trakt") + "-s" + i(se, "number") + ".jpg", "overview", ""));
        // Status is always "Returning Series", and origin_country and original_language above are
        // fixed for every show, where TMDB reports each show's own values.
        put(o, "last_air_date", s(eps.get(eps.size() - 1), "first_aired"), "genres", genres(ints(x, "genres")),
                "networks", List.of(obj("id", 1, "name", s(x, "network"))), "number_of_seasons", seasons.size(),
                "number_of_episodes", eps.size(), "episode_run_time", List.of(i(x, "runtime")), "status", "Returning Series",
                "seasons", seasons, "external_ids", obj("imdb_id", s(x, "imdb"), "tvdb_id", l(x, "tvdb")));
        return o;
    }

    private JsonObject season(Req r) {
        JsonObject x = d.showTmdb(r.p("id"));
        try { return x == null ? null : d.season(x, Integer.parseInt(r.p("s"))); } catch (NumberFormatException e) { return null; }
    }

    private Res tmdbSeason(JsonObject se) {
        JsonArray eps = new JsonArray();
        for (JsonObject e : objects(se, "episodes"))
            eps.add(obj("id", l(e, "tmdb"), "name", s(e, "title"), "overview", s(e, "overview"), "air_date", s(e, "first_aired"),
                    "episode_number", i(e, "number"), "season_number", i(e, "season"), "still_path", still(e),
                    "vote_average", d(e, "rating"), "vote_count", 40 + i(e, "trakt") % 90));
        return ok(obj("id", l(se, "tmdb"), "_id", "s" + l(se, "tmdb"), "air_date", s(objects(se, "episodes").get(0), "first_aired"),
                "name", "Season " + i(se, "number"), "overview", "", "poster_path", "/po" + i(se, "show") + "-s" + i(se, "number") + ".jpg",
                "season_number", i(se, "number"), "episode_count", eps.size(), "episodes", eps));
    }

    private static String still(JsonObject e) {
        return "/st" + i(e, "trakt") + ".jpg";
    }

    private JsonArray genres(List<Integer> ids) {
        JsonArray a = new JsonArray();
        for (int id : ids) a.add(obj("id", id, "name", d.genres.get(id)));
        return a;
    }

    private List<String> genreNames(JsonObject o) {
        return ints(o, "genres").stream().map(d.genres::get).toList();
    }

    private JsonObject credits(JsonObject m) {
        JsonArray crew = new JsonArray();
        for (JsonElement c : m.getAsJsonArray("crew")) {
            JsonObject p = d.person(c.getAsJsonArray().get(0).getAsString());
            crew.add(obj("id", l(p, "id"), "name", s(p, "name"), "department", c.getAsJsonArray().get(1).getAsString(),
                    "job", c.getAsJsonArray().get(2).getAsString(), "profile_path", s(p, "profile"), "gender", i(p, "gender"),
                    "credit_id", creditId(m, p)));
        }
        return obj("id", l(m, "tmdb"), "cast", castOf(m), "crew", crew);
    }

    private JsonArray castOf(JsonObject item) {
        JsonArray cast = new JsonArray();
        int order = 0;
        for (JsonElement c : item.getAsJsonArray("cast")) {
            JsonObject p = d.person(c.getAsJsonArray().get(0).getAsString());
            cast.add(obj("id", l(p, "id"), "name", s(p, "name"), "character", c.getAsJsonArray().get(1).getAsString(),
                    "profile_path", s(p, "profile"), "gender", i(p, "gender"), "order", order, "cast_id", order++,
                    "credit_id", creditId(item, p)));
        }
        return cast;
    }

    private static String creditId(JsonObject item, JsonObject person) {
        return Long.toHexString(l(item, "tmdb") * 100000 + l(person, "id"));
    }

    private JsonObject images(JsonObject item, long id) {
        String po = s(item, "poster"), bd = s(item, "backdrop");
        return obj("id", id, "posters", List.of(picture(po, 500, 750), picture(variant(po, 2), 500, 750)),
                "backdrops", List.of(picture(bd, 1280, 720), picture(variant(bd, 2), 1280, 720), picture(variant(bd, 3), 1280, 720)));
    }

    private static JsonObject picture(String path, int w, int h) {
        // Every image gets the same fixed vote average, vote count and null language, unlike TMDB,
        // which rates and tags each image separately.
        return obj("file_path", path, "width", w, "height", h, "aspect_ratio", Math.round(1000.0 * w / h) / 1000.0,
                "iso_639_1", null, "vote_average", 5.3, "vote_count", 4);
    }

    /** "/po1001.jpg" with n=2 gives "/po1001-2.jpg". */
    private static String variant(String path, int n) {
        int dot = path.lastIndexOf('.');
        return path.substring(0, dot) + "-" + n + path.substring(dot);
    }

    private JsonObject videos(JsonObject item) {
        return obj("id", l(item, "tmdb"), "results", List.of(obj("id", "v" + s(item, "yt"), "iso_639_1", "en", "iso_3166_1", "US",
                "key", s(item, "yt"), "name", s(item, "title") + " - Official Trailer", "site", "YouTube", "size", 1080, "type", "Trailer")));
    }

    private Res collection(JsonObject c) {
        List<JsonElement> parts = new ArrayList<>();
        for (JsonObject m : d.movies) if (String.valueOf(l(c, "id")).equals(s(m, "collection"))) parts.add(tmdbMovie(m, false));
        return ok(obj("id", l(c, "id"), "name", s(c, "name"), "overview", s(c, "overview"), "poster_path", s(c, "poster"),
                "backdrop_path", s(c, "backdrop"), "parts", parts));
    }

    private JsonObject person(JsonObject p, boolean detail) {
        boolean director = d.movies.stream().anyMatch(m -> credited(m, "crew", l(p, "id")));
        JsonObject o = obj("id", l(p, "id"), "name", s(p, "name"), "profile_path", s(p, "profile"), "gender", i(p, "gender"),
                "popularity", d(p, "popularity"), "adult", false, "known_for_department", director ? "Directing" : "Acting");
        if (detail) {
            put(o, "biography", s(p, "biography"), "birthday", s(p, "birthday"), "deathday", s(p, "deathday"), "place_of_birth", s(p, "place_of_birth"),
                    "imdb_id", "nm9" + String.format("%06d", l(p, "id") % 1000000), "homepage", null, "also_known_as", List.of());
            return o;
        }
        List<JsonElement> known = new ArrayList<>();
        for (JsonObject m : sorted(d.movies, "popularity"))
            if (known.size() < 3 && (credited(m, "cast", l(p, "id")) || credited(m, "crew", l(p, "id")))) known.add(tmdbMovie(m, false));
        put(o, "known_for", known);
        return o;
    }

    private static boolean credited(JsonObject item, String key, long person) {
        for (JsonElement c : item.getAsJsonArray(key)) if (c.getAsJsonArray().get(0).getAsLong() == person) return true;
        return false;
    }

    private Res movieCredits(JsonObject p) {
        JsonArray cast = new JsonArray(), crew = new JsonArray();
        for (JsonObject m : d.movies)
            for (String key : new String[]{"cast", "crew"})
                for (JsonElement c : m.getAsJsonArray(key)) {
                    JsonArray a = c.getAsJsonArray();
                    if (a.get(0).getAsLong() != l(p, "id")) continue;
                    JsonObject o = tmdbMovie(m, false);
                    if (key.equals("cast")) put(o, "character", a.get(1).getAsString(), "credit_id", creditId(m, p));
                    else put(o, "department", a.get(1).getAsString(), "job", a.get(2).getAsString(), "credit_id", creditId(m, p));
                    (key.equals("cast") ? cast : crew).add(o);
                }
        return ok(obj("id", l(p, "id"), "cast", cast, "crew", crew));
    }

    private Res tvCredits(JsonObject p) {
        JsonArray cast = new JsonArray();
        for (JsonObject x : d.shows)
            for (JsonElement c : x.getAsJsonArray("cast"))
                if (c.getAsJsonArray().get(0).getAsLong() == l(p, "id")) {
                    JsonObject o = tmdbShow(x, false);
                    put(o, "character", c.getAsJsonArray().get(1).getAsString(), "episode_count", d.episodesOf(x).size(), "credit_id", creditId(x, p));
                    cast.add(o);
                }
        return ok(obj("id", l(p, "id"), "cast", cast, "crew", new JsonArray()));
    }

    /** Movies released between today+from and today+to days, most popular first. */
    private List<JsonObject> window(int from, int to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : sorted(d.movies, "popularity")) {
            LocalDate r = LocalDate.parse(s(m, "released"));
            if (!r.isBefore(d.today.plusDays(from)) && !r.isAfter(d.today.plusDays(to))) out.add(m);
        }
        return out;
    }

    private static List<JsonObject> sorted(List<JsonObject> items, String key) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(Comparator.comparingDouble((JsonObject o) -> d(o, key)).reversed());
        return out;
    }

    /** Case-insensitive substring search. */
    private List<JsonObject> search(List<JsonObject> pool, String field, String query) {
        List<JsonObject> out = new ArrayList<>();
        String q = query == null ? "" : query.toLowerCase().trim();
        if (q.isEmpty()) return out;
        for (JsonObject o : sorted(pool, pool == d.people ? "popularity" : "votes"))
            if (s(o, field).toLowerCase().contains(q)) out.add(o);
        return out;
    }

    private Res discover(Req r) {
        String gte = r.q("primary_release_date.gte"), lte = r.q("primary_release_date.lte");
        String genres = r.q("with_genres");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : d.movies) {
            String rel = s(m, "released");
            if (gte != null && !gte.isEmpty() && rel.compareTo(gte) < 0 || lte != null && !lte.isEmpty() && rel.compareTo(lte) > 0) continue;
            // TMDB reads with_genres as a comma- or pipe-separated list of genre ids; here only a
            // single id parses, and a list makes parseInt throw, which the server answers with a
            // 500.
            if (genres == null || ints(m, "genres").contains(Integer.parseInt(genres))) out.add(m);
        }
        out.sort(Comparator.comparingDouble((JsonObject m) -> d(m, "popularity")).reversed());
        return paged(r, out, null);
    }

    /** TMDB paging: 20 a page, page from 1 to 500. */
    private Res paged(Req r, List<JsonObject> all, JsonObject dates) {
        int page = r.qi("page", 1);
        if (page < 1 || page > 500)
            return json(422, obj("status_code", 22, "status_message", "Invalid page: Pages start at 1 and max at 500. They are expected to be an integer.", "success", false));
        List<JsonElement> results = new ArrayList<>();
        for (int n = (page - 1) * TMDB_PAGE; n < Math.min(all.size(), page * TMDB_PAGE); n++) {
            JsonObject o = all.get(n);
            results.add(o.has("trakt") && o.has("released") ? tmdbMovie(o, false) : o.has("trakt") ? tmdbShow(o, false) : person(o, false));
        }
        JsonObject out = obj("page", page, "results", results, "total_pages", (all.size() + TMDB_PAGE - 1) / TMDB_PAGE, "total_results", all.size());
        if (dates != null) out.add("dates", dates);
        return ok(out);
    }

    // ---- OMDb ---------------------------------------------------------------------------------

    private Res omdb(Req r) throws Exception {
        String key = r.q("apikey");
        if (key == null || key.isEmpty()) return json(401, obj("Response", "False", "Error", "No API key provided."));
        if (!StandInKeys.omdb().equals(key)) return json(401, obj("Response", "False", "Error", "Invalid API key!"));
        if (r.q("h") != null) { // poster host
            JsonObject m = d.movieTmdb(r.q("i", "")), x = m != null ? m : d.showTmdb(r.q("i", ""));
            if (x == null) return json(404, obj("Response", "False", "Error", "Poster not found"));
            int h = Math.max(8, Math.min(r.qi("h", 450), 1500));
            return new Res(200, srv.png(s(x, "poster"), h * 2 / 3, h), "image/png");
        }
        boolean tomatoes = "true".equalsIgnoreCase(r.q("tomatoes"));
        if (r.q("i") != null) {
            JsonObject m = d.movieTmdb(r.q("i")), x = m == null ? d.showTmdb(r.q("i")) : null;
            if (m == null && x == null) return ok(obj("Response", "False", "Error", "Incorrect IMDb ID."));
            return ok(m != null ? omdbItem(r, m, tomatoes) : omdbSeries(r, x));
        }
        if (r.q("t") != null) { // title (exact, any case), optional year and type
            String type = r.q("type", ""), year = r.q("y", "");
            for (JsonObject o : type.equals("series") ? d.shows : type.equals("movie") ? d.movies : concat(d.movies, d.shows))
                if (s(o, "title").equalsIgnoreCase(r.q("t").trim()) && (year.isEmpty() || year.equals("" + i(o, "year"))))
                    return ok(o.has("released") ? omdbItem(r, o, tomatoes) : omdbSeries(r, o));
            return ok(obj("Response", "False", "Error", "Movie not found!"));
        }
        // OMDb also answers s= title searches with a Search list; here any request with neither i
        // nor t, including an s= search, gets this error.
        return ok(obj("Response", "False", "Error", "Incorrect IMDb ID."));
    }

    private static List<JsonObject> concat(List<JsonObject> a, List<JsonObject> b) {
        List<JsonObject> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    private String omdbPoster(Req r, JsonObject o) {
        return srv.base(r) + "t/p/w300" + s(o, "poster").replace(".jpg", "._V1_SX300.jpg");
    }

    private JsonObject omdbItem(Req r, JsonObject m, boolean tomatoes) {
        LocalDate released = LocalDate.parse(s(m, "released")), dvd = LocalDate.parse(s(m, "dvd"));
        boolean out = !released.isAfter(d.today);
        String na = "N/A";
        List<JsonObject> reviews = reviewsOf(m, false);
        long fresh = reviews.stream().filter(x -> b(x, "fresh", false)).count();
        // Writer, BoxOffice, Production and Website are always "N/A" and Language is always
        // "English", where OMDb fills these per title.
        JsonObject o = obj("Title", s(m, "title"), "Year", "" + i(m, "year"), "Rated", s(m, "certification"),
                "Released", OMDB_DATE.format(released), "Runtime", i(m, "runtime") + " min", "Genre", String.join(", ", genreNames(m)),
                "Director", names(m, "crew"), "Writer", na, "Actors", names(m, "cast"), "Plot", s(m, "overview"),
                "Language", "English", "Country", country(s(m, "country")), "Awards", s(m, "awards"), "Poster", omdbPoster(r, m),
                "Ratings", out ? List.of(obj("Source", "Internet Movie Database", "Value", d(m, "rating") + "/10"),
                        obj("Source", "Rotten Tomatoes", "Value", i(m, "tomato") + "%"),
                        obj("Source", "Metacritic", "Value", i(m, "metascore") + "/100")) : List.of(),
                "Metascore", out ? "" + i(m, "metascore") : na, "imdbRating", out ? "" + d(m, "rating") : na,
                "imdbVotes", out ? String.format(Locale.US, "%,d", i(m, "votes")) : na, "imdbID", s(m, "imdb"), "Type", "movie",
                "DVD", dvd.isAfter(d.today) ? na : OMDB_DATE.format(dvd), "BoxOffice", na, "Production", na, "Website", na, "Response", "True");
        if (tomatoes) {
            int meter = i(m, "tomato");
            put(o, "tomatoMeter", out ? "" + meter : na,
                    "tomatoImage", !out ? na : meter >= 75 && reviews.size() > 1 ? "certified" : meter >= 60 ? "fresh" : "rotten",
                    "tomatoRating", out ? String.format(Locale.US, "%.1f", meter / 10.0) : na, "tomatoReviews", "" + reviews.size(),
                    "tomatoFresh", "" + fresh, "tomatoRotten", "" + (reviews.size() - fresh),
                    "tomatoConsensus", reviews.isEmpty() ? na : s(reviews.get(0), "quote"), "tomatoUserMeter", out ? "" + i(m, "audience") : na,
                    "tomatoUserRating", out ? String.format(Locale.US, "%.1f", i(m, "audience") / 20.0) : na,
                    "tomatoUserReviews", out ? "" + i(m, "votes") * 3 : na, "tomatoURL", srv.base(r) + "m/" + s(m, "slug"));
        }
        return o;
    }

    private JsonObject omdbSeries(Req r, JsonObject x) {
        List<JsonObject> eps = d.episodesOf(x);
        // Director, Writer, Awards and Metascore are always "N/A" and Country is always "United
        // Kingdom" for every series, where OMDb gives per-title values.
        return obj("Title", s(x, "title"), "Year", i(x, "year") + "–", "Rated", s(x, "certification"),
                "Released", OMDB_DATE.format(LocalDate.parse(s(eps.get(0), "first_aired"))), "Runtime", i(x, "runtime") + " min",
                "Genre", String.join(", ", genreNames(x)), "Director", "N/A", "Writer", "N/A", "Actors", names(x, "cast"),
                "Plot", s(x, "overview"), "Language", "English", "Country", "United Kingdom", "Awards", "N/A", "Poster", omdbPoster(r, x),
                "Ratings", List.of(obj("Source", "Internet Movie Database", "Value", d(x, "rating") + "/10")), "Metascore", "N/A",
                "imdbRating", "" + d(x, "rating"), "imdbVotes", String.format(Locale.US, "%,d", i(x, "votes")), "imdbID", s(x, "imdb"),
                "Type", "series", "totalSeasons", "" + objects(x, "seasons").size(), "Response", "True");
    }

    private String names(JsonObject item, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement c : item.getAsJsonArray(key)) out.add(s(d.person(c.getAsJsonArray().get(0).getAsString()), "name"));
        return out.isEmpty() ? "N/A" : String.join(", ", out);
    }

    private static String country(String code) {
        return switch (code) {
            case "gb" -> "United Kingdom";
            case "ie" -> "Ireland";
            case "ca" -> "Canada";
            default -> "United States";
        };
    }

    // ---- Rotten Tomatoes ----------------------------------------------------------------------

    private List<JsonObject> reviewsOf(JsonObject m, boolean topOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rv : d.reviews)
            if (i(rv, "movie") == i(m, "trakt") && (!topOnly || b(d.critics.get(i(rv, "critic")), "top", false))) out.add(rv);
        return out;
    }

    private Res rtReviews(Req r) throws Exception {
        return with(d.movieRt(r.p("id")), m -> {
            // Only page_limit is read; the page parameter that the Rotten Tomatoes API pages with
            // is ignored, so callers always get the first page.
            List<JsonObject> all = reviewsOf(m, "top_critic".equals(r.q("review_type")));
            List<JsonElement> out = new ArrayList<>();
            for (int n = 0; n < Math.min(all.size(), r.qi("page_limit", 20)); n++) {
                JsonObject rv = all.get(n), critic = d.critics.get(i(rv, "critic"));
                out.add(obj("critic", s(critic, "name"), "date", s(rv, "date"), "original_score", null,
                        "freshness", b(rv, "fresh", false) ? "fresh" : "rotten", "publication", s(critic, "publication"),
                        "quote", s(rv, "quote"), "links", obj("review", srv.base(r) + "reviews/" + i(m, "rt") + "-" + n)));
            }
            String self = srv.base(r) + "api/public/v1.0/movies/" + i(m, "rt") + "/reviews.json";
            return ok(obj("total", all.size(), "reviews", out, "links", obj("self", self),
                    "link_template", srv.base(r) + "api/public/v1.0/movies/{movie-id}/reviews.json?review_type={top_critic|all|dvd}&page_limit={results-per-page}&page={page-number}&country={country-code}"));
        });
    }

    private JsonObject rtMovie(Req r, JsonObject m, boolean full) {
        String base = srv.base(r) + "t/p/";
        String imdb = s(m, "imdb").substring(2);
        int meter = i(m, "tomato"), audience = i(m, "audience");
        JsonObject o = obj("id", l(m, "rt"), "title", s(m, "title"), "year", i(m, "year"), "mpaa_rating", s(m, "certification"),
                "runtime", i(m, "runtime"), "critics_consensus", reviewsOf(m, false).isEmpty() ? "" : s(reviewsOf(m, false).get(0), "quote"),
                "release_dates", obj("theater", s(m, "released"), "dvd", s(m, "dvd")),
                "ratings", obj("critics_rating", meter >= 60 ? "Fresh" : "Rotten", "critics_score", meter,
                        "audience_rating", audience >= 60 ? "Upright" : "Spilled", "audience_score", audience),
                "synopsis", s(m, "overview"),
                "posters", obj("thumbnail", base + "w92" + s(m, "poster"), "profile", base + "w185" + s(m, "poster"),
                        "detailed", base + "w342" + s(m, "poster"), "original", base + "w780" + s(m, "poster")),
                "abridged_cast", castOf(m).asList().stream().map(c -> (Object) obj("name", s(c.getAsJsonObject(), "name"),
                        "id", s(c.getAsJsonObject(), "id"), "characters", List.of(s(c.getAsJsonObject(), "character")))).toList(),
                "alternate_ids", obj("imdb", imdb),
                "links", obj("self", srv.base(r) + "api/public/v1.0/movies/" + l(m, "rt") + ".json",
                        "reviews", srv.base(r) + "api/public/v1.0/movies/" + l(m, "rt") + "/reviews.json"));
        if (full) put(o, "genres", genreNames(m), "abridged_directors", List.of(obj("name", names(m, "crew"))), "studio", "Stand-in Pictures");
        return o;
    }

    private Res rtDvds(Req r) {
        boolean upcoming = r.p("which").equals("upcoming");
        if (!upcoming && !r.p("which").equals("new_releases")) return json(404, error("not found"));
        List<JsonObject> pool = new ArrayList<>(d.movies);
        pool.removeIf(m -> LocalDate.parse(s(m, "dvd")).isAfter(d.today) != upcoming);
        pool.sort(Comparator.comparing((JsonObject m) -> s(m, "dvd")));
        if (!upcoming) Collections.reverse(pool);
        // As with reviews, page and country are ignored here: the list always starts at its first
        // entry, however many pages a caller asks for.
        int limit = Math.max(1, r.qi("page_limit", 16));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject m : pool.subList(0, Math.min(limit, pool.size()))) out.add(rtMovie(r, m, false));
        return ok(obj("movies", out, "total", pool.size(), "links", obj("self", srv.base(r) + "api/public/v1.0/lists/dvds/" + r.p("which") + ".json"),
                "link_template", srv.base(r) + "api/public/v1.0/lists/dvds/" + r.p("which") + ".json?page_limit={results-per-page}&page={page-number}&country={country-code}"));
    }

    // ---- Guidebox -----------------------------------------------------------------------------

    private static long guideboxId(JsonObject m) {
        return 500000 + l(m, "trakt");
    }

    private JsonObject guideboxMovie(Req r, JsonObject m) {
        String base = srv.base(r) + "t/p/";
        List<JsonElement> cast = new ArrayList<>(), directors = new ArrayList<>();
        for (JsonElement c : castOf(m)) cast.add(obj("id", l(c.getAsJsonObject(), "id"), "name", s(c.getAsJsonObject(), "name"),
                "character_name", s(c.getAsJsonObject(), "character")));
        for (JsonElement c : m.getAsJsonArray("crew"))
            directors.add(obj("id", c.getAsJsonArray().get(0).getAsLong(), "name", s(d.person(c.getAsJsonArray().get(0).getAsString()), "name")));
        String watch = "https://www.youtube.com/watch?v=" + s(m, "yt");
        boolean inTheaters = window(-75, 0).contains(m);
        // The web, subscription and purchase source lists, writers and tags are always empty,
        // unlike Guidebox, which lists where a movie can be watched.
        return obj("id", guideboxId(m), "title", s(m, "title"), "original_title", s(m, "title"), "release_year", i(m, "year"),
                "release_date", s(m, "released"), "themoviedb", i(m, "tmdb"), "imdb", s(m, "imdb"), "rottentomatoes", i(m, "rt"),
                "in_theaters", inTheaters, "pre_order", false, "rating", s(m, "certification"), "overview", s(m, "overview"),
                "duration", i(m, "runtime") * 60, "poster_120x171", base + "w120" + s(m, "poster"),
                "poster_240x342", base + "w240" + s(m, "poster"), "poster_400x570", base + "w400" + s(m, "poster"),
                "trailers", obj("web", List.of(obj("type", "Trailer", "source", "youtube", "display_name", "YouTube", "link", watch,
                        "embed", "https://www.youtube.com/embed/" + s(m, "yt"))), "ios", List.of(), "android", List.of()),
                "directors", directors, "cast", cast, "writers", List.of(), "tags", List.of(),
                "genres", ints(m, "genres").stream().map(g -> obj("id", g, "title", d.genres.get(g))).toList(),
                "free_web_sources", List.of(), "subscription_web_sources", List.of(), "purchase_web_sources", List.of());
    }

    // ---- ratings API (metapi) -----------------------------------------------------------------

    private Res topLists(Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject l : d.lists)
            if (b(l, "top", false))
                out.add(obj("title", s(l, "name"), "slug", s(l, "slug"), "user", s(l, "user"),
                        "backdrop", srv.base(r) + "t/p/w780" + s(l, "backdrop"), "description", s(l, "description"),
                        "shownumbers", b(l, "shownumbers", false), "showdescription", b(l, "showdescription", false),
                        "category", "movies", "url", srv.base(r) + "users/" + s(l, "user") + "/lists/" + s(l, "slug")));
        return ok(obj("response", "success", "lists", out));
    }

    /**
     * Showtimes for a movie in theatres: each theatre shows it when (trakt id + theatre) isn't a
     * multiple of 4, from an opening hour that shifts with the date, one show per runtime + 30 min.
     */
    private Res showtimes(Req r) {
        JsonObject m = d.movieTmdb(r.q("id", ""));
        LocalDate date;
        try { date = LocalDate.parse(r.q("date", "")); } catch (Exception e) { date = d.today; }
        JsonArray theaters = new JsonArray();
        if (m != null && window(-75, 0).contains(m)) {
            DateTimeFormatter fmt = DateTimeFormatter.ofPattern("24".equals(r.q("hour_format")) ? "HH:mm" : "h:mm a", Locale.US);
            for (int t = 0; t < d.theaters.size(); t++) {
                if ((i(m, "trakt") + t) % 4 == 0) continue;
                JsonObject th = d.theaters.get(t);
                JsonArray shows = new JsonArray();
                int k = 0;
                for (JsonElement type : th.getAsJsonArray("types")) {
                    List<String> hours = new ArrayList<>();
                    LocalTime at = LocalTime.of(11 + (i(m, "trakt") + t + date.getDayOfYear() + k++) % 4, 15 * ((t + k) % 4));
                    for (; at.isBefore(LocalTime.of(22, 30)) && at.isAfter(LocalTime.of(10, 0)); at = at.plusMinutes((i(m, "runtime") + 34) / 5 * 5))
                        hours.add(fmt.format(at));
                    shows.add(obj("showtime_type", type.getAsString(), "hours", hours));
                }
                theaters.add(obj("theater_name", s(th, "name"), "theater_address", s(th, "address"), "theater_phone", s(th, "phone"), "showtimes", shows));
            }
        }
        return ok(obj("response", "success", "movie_id", m == null ? r.q("id") : s(m, "imdb"), "movie_title", s(m, "title"),
                "total", theaters.size(), "theaters", theaters));
    }

    private Res metascore(Req r) {
        JsonObject m = d.movieTmdb(r.q("id", ""));
        boolean known = m != null && !LocalDate.parse(s(m, "released")).isAfter(d.today);
        return ok(obj("response", known ? "success" : "error", "metacritic", known ? i(m, "metascore") : -1,
                "numberOfReviews", known ? reviewsOf(m, false).size() * 9 : 0, "score_type", "critics"));
    }

    // ---- YouTube Data -------------------------------------------------------------------------

    /** Search: items whose title appears in q (longest title first), then items containing q. */
    private Res youtube(Req r) {
        if (!StandInKeys.youtube().equals(r.q("key")))
            return json(400, obj("error", obj("code", 400, "message", "API key not valid. Please pass a valid API key.",
                    "errors", List.of(obj("message", "API key not valid. Please pass a valid API key.", "domain", "global", "reason", "badRequest")),
                    "status", "INVALID_ARGUMENT")));
        String q = r.q("q", "").toLowerCase().trim();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : concat(d.movies, d.shows)) {
            String t = s(o, "title").toLowerCase();
            if (!q.isEmpty() && (q.contains(t) || t.contains(q.replace(" trailer", "").trim()))) hits.add(o);
        }
        hits.sort(Comparator.comparingInt((JsonObject o) -> q.contains(s(o, "title").toLowerCase()) ? -s(o, "title").length() : 0));
        // YouTube search pages through results with nextPageToken and pageToken; this handler
        // ignores pageToken and returns no token, so only the first maxResults hits are reachable.
        int max = Math.max(0, Math.min(r.qi("maxResults", 5), 50));
        List<JsonElement> items = new ArrayList<>();
        String base = srv.base(r) + "t/p/";
        for (JsonObject o : hits.subList(0, Math.min(max, hits.size()))) {
            String id = s(o, "yt"), thumb = "/yt-" + id + ".jpg";
            String date = o.has("released") ? s(o, "released") : s(d.episodesOf(o).get(0), "first_aired");
            items.add(obj("kind", "youtube#searchResult", "etag", "e" + id, "id", obj("kind", "youtube#video", "videoId", id),
                    "snippet", obj("publishedAt", date + "T16:00:00Z", "channelId", "UCstandintrailers0000000", "title", s(o, "title") + " - Official Trailer",
                            "description", s(o, "overview"), "thumbnails", obj("default", obj("url", base + "w120" + thumb, "width", 120, "height", 90),
                                    "medium", obj("url", base + "w320" + thumb, "width", 320, "height", 180),
                                    "high", obj("url", base + "w480" + thumb, "width", 480, "height", 360)),
                            "channelTitle", "Stand-in Trailers", "liveBroadcastContent", "none", "publishTime", date + "T16:00:00Z")));
        }
        return ok(obj("kind", "youtube#searchListResponse", "etag", "standin", "regionCode", "US",
                "pageInfo", obj("totalResults", hits.size(), "resultsPerPage", max), "items", items));
    }

    // ---- TVDB ---------------------------------------------------------------------------------

    /** Login: the key in the body must equal the configured one; with none configured, only a login without a key passes. */
    private Res tvdbLogin(Req r) {
        JsonObject b = r.bodyObject();
        String sent = s(b, "apikey"), expected = StandInKeys.tvdb();
        if (expected == null ? sent != null : !expected.equals(sent)) return json(401, obj("Error", "Not Authorized"));
        return ok(obj("token", tvdbToken()));
    }

    private String tvdbToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String t = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        synchronized (tvdbTokens) { tvdbTokens.add(t); }
        return t;
    }

    private Res tvdbEpisodes(Req r) {
        JsonObject x = d.showTvdb(r.p("id"));
        if (x == null) return json(404, obj("Error", "Resource not found"));
        List<JsonElement> out = new ArrayList<>();
        int abs = 0;
        for (JsonObject e : d.episodesOf(x)) {
            abs++;
            if (r.q("airedSeason") != null && !r.q("airedSeason").equals("" + i(e, "season"))) continue;
            out.add(obj("id", l(e, "tvdb"), "airedSeason", i(e, "season"), "airedSeasonID", l(x, "tvdb") * 10 + i(e, "season"),
                    "airedEpisodeNumber", i(e, "number"), "absoluteNumber", abs, "episodeName", s(e, "title"),
                    "firstAired", s(e, "first_aired"), "overview", s(e, "overview"), "lastUpdated", 1735689600,
                    "language", obj("episodeName", "en", "overview", "en")));
        }
        if (out.isEmpty()) return json(404, obj("Error", "No results for your query: map[AiredSeason:" + r.q("airedSeason") + "]"));
        // The links are fixed to one page and every matching episode is returned at once, where
        // TVDB serves episode queries 100 to a page and honours the page parameter.
        return ok(obj("links", obj("first", 1, "last", 1, "next", null, "prev", null), "data", out));
    }
}
