package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Trakt, TMDB, OMDb, Rotten Tomatoes, ratings (metapi), YouTube Data, Guidebox
 * and TVDB web APIs: the made-up catalogue (api-data.json) they all answer from, with lookups by
 * each API's ids. Seasons and episodes get ids derived from their show's ids when loaded.
 */
final class StandInData {

    final JsonObject root;
    /** The stand-in's notion of "today" for now playing, upcoming and aired episodes. */
    final LocalDate today;
    final List<JsonObject> movies, people, shows, seasons = new ArrayList<>(), episodes = new ArrayList<>();
    final List<JsonObject> lists, theaters, critics, reviews, comments, collections;
    final Map<Integer, String> genres = new LinkedHashMap<>();

    private StandInData(JsonObject root) {
        this.root = root;
        String day = System.getProperty("standin.today");
        // Unlike the live services, which follow the real clock, today is fixed: the standin.today
        // property when set, else the catalogue's today field, so released, aired and upcoming
        // states do not move as days pass.
        today = LocalDate.parse(day != null ? day : s(root, "today"));
        movies = objects(root, "movies");
        people = objects(root, "people");
        shows = objects(root, "shows");
        lists = objects(root, "lists");
        theaters = objects(root, "theaters");
        critics = objects(root, "critics");
        reviews = objects(root, "reviews");
        comments = objects(root, "comments");
        collections = objects(root, "collections");
        for (JsonElement g : root.getAsJsonArray("genres"))
            genres.put(g.getAsJsonArray().get(0).getAsInt(), g.getAsJsonArray().get(1).getAsString());
        for (JsonObject show : shows) {
            for (JsonObject season : objects(show, "seasons")) {
                int n = i(season, "number");
                season.addProperty("show", i(show, "trakt"));
                // These ids are computed, not issued by any service: a season gets show id × 10 +
                // number and an episode show id × 100 + season × 10 + its position, so show trakt
                // 5 gives season 2 the id 52 and its third episode 523.
                for (String id : new String[]{"trakt", "tmdb", "tvdb"})
                    season.addProperty(id, l(show, id) * 10 + n);
                seasons.add(season);
                int e = 0;
                for (JsonObject ep : objects(season, "episodes")) {
                    ep.addProperty("show", i(show, "trakt"));
                    ep.addProperty("season", n);
                    ep.addProperty("number", ++e);
                    for (String id : new String[]{"trakt", "tmdb", "tvdb"})
                        ep.addProperty(id, l(show, id) * 100 + n * 10 + e);
                    episodes.add(ep);
                }
            }
        }
    }

    /** Loads /standin/api-data.json from the class path, else stubs/standin/api-data.json. */
    static StandInData load() {
        try (InputStream in = StandInData.class.getResourceAsStream("/standin/api-data.json")) {
            if (in != null)
                return new StandInData(parse(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /standin/api-data.json", e);
        }
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/standin/api-data.json"), StandardCharsets.UTF_8)) {
            return new StandInData(parse(r));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read stubs/standin/api-data.json", e);
        }
    }

    private static JsonObject parse(Reader r) { return JsonParser.parseReader(r).getAsJsonObject(); }

    // ---- lookups ------------------------------------------------------------------------------

    /** Trakt finds movies and shows by Trakt id, slug or IMDb id; TMDB by its own id or the IMDb id. */
    JsonObject movie(String id) { return find(movies, id, "trakt", "slug", "imdb"); }
    JsonObject movieTmdb(String id) { return find(movies, id, "tmdb", "imdb"); }
    JsonObject movieRt(String id) { return find(movies, id, "rt"); }
    JsonObject show(String id) { return find(shows, id, "trakt", "slug", "imdb"); }
    JsonObject showTmdb(String id) { return find(shows, id, "tmdb", "imdb"); }
    JsonObject showTvdb(String id) { return find(shows, id, "tvdb"); }
    JsonObject showTrakt(int trakt) { return find(shows, String.valueOf(trakt), "trakt"); }
    JsonObject person(String id) { return find(people, id, "id"); }
    JsonObject collection(String id) { return find(collections, id, "id"); }

    JsonObject season(JsonObject show, int number) {
        for (JsonObject s : seasons)
            if (i(s, "show") == i(show, "trakt") && i(s, "number") == number) return s;
        return null;
    }

    JsonObject episode(JsonObject show, int season, int number) {
        for (JsonObject e : episodes)
            if (i(e, "show") == i(show, "trakt") && i(e, "season") == season && i(e, "number") == number) return e;
        return null;
    }

    List<JsonObject> episodesOf(JsonObject show) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : episodes) if (i(e, "show") == i(show, "trakt")) out.add(e);
        return out;
    }

    /** Public lists get Trakt ids by position. */
    int listId(JsonObject list) { return 42001 + lists.indexOf(list); }

    /**
     * Resolves an item of a request body (a Trakt ids object) of the given type: movie, show,
     * season or episode. Any id the object carries may match.
     */
    JsonObject byIds(String type, JsonObject item) {
        if (item == null) return null;
        JsonObject ids = item.has("ids") && item.get("ids").isJsonObject() ? item.getAsJsonObject("ids") : new JsonObject();
        List<JsonObject> pool = switch (type) {
            case "movie" -> movies;
            case "show" -> shows;
            case "season" -> seasons;
            default -> episodes;
        };
        for (String key : new String[]{"trakt", "slug", "imdb", "tmdb", "tvdb"}) {
            String v = ids.has(key) && !ids.get(key).isJsonNull() ? ids.get(key).getAsString() : "";
            if (v.isEmpty() || v.equals("0")) continue;
            JsonObject o = find(pool, v, key);
            if (o != null) return o;
        }
        return null;
    }

    String genreSlug(int id) {
        String name = genres.get(id);
        return name == null ? null : name.toLowerCase().replace(' ', '-');
    }

    private static JsonObject find(List<JsonObject> pool, String id, String... keys) {
        if (id == null || id.isEmpty()) return null;
        for (JsonObject o : pool)
            for (String k : keys)
                if (o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsString().equalsIgnoreCase(id)) return o;
        return null;
    }

    // ---- small JSON helpers -------------------------------------------------------------------

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static boolean prim(JsonObject o, String k) { return o != null && o.has(k) && o.get(k).isJsonPrimitive(); }
    static String s(JsonObject o, String k) { return prim(o, k) ? o.get(k).getAsString() : null; }
    static int i(JsonObject o, String k) { return prim(o, k) ? o.get(k).getAsInt() : 0; }
    static long l(JsonObject o, String k) { return prim(o, k) ? o.get(k).getAsLong() : 0; }
    static double d(JsonObject o, String k) { return prim(o, k) ? o.get(k).getAsDouble() : 0; }
    static boolean b(JsonObject o, String k, boolean def) { return prim(o, k) ? o.get(k).getAsBoolean() : def; }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsInt());
        return out;
    }

}
