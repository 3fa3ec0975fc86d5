/*
 * Answers a subset of Trakt's routes for a single built-in account seeded from the catalogue's
 * user block: every handler runs under one lock, any token issued here acts as that account, and
 * fixed values stand where Trakt would report live counts, settings and dates.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.ApiStandIn.Handler;
import standin.ApiStandIn.Req;
import standin.ApiStandIn.Res;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

import static standin.ApiStandIn.el;
import static standin.ApiStandIn.empty;
import static standin.ApiStandIn.error;
import static standin.ApiStandIn.json;
import static standin.ApiStandIn.obj;
import static standin.ApiStandIn.ok;
import static standin.ApiStandIn.put;
import static standin.StandInData.b;
import static standin.StandInData.d;
import static standin.StandInData.i;
import static standin.StandInData.ints;
import static standin.StandInData.objects;
import static standin.StandInData.s;

/**
 * Stand-in for the Trakt web API and its OAuth pages, one of the Trakt, TMDB, OMDb, Rotten
 * Tomatoes, ratings, YouTube Data, Guidebox and TVDB web APIs served by {@link ApiStandIn}.
 * Public endpoints need the trakt-api-key header; the stand-in user's endpoints also need a
 * Bearer token issued here. That user's watchlist, history, collection, ratings, hidden items,
 * custom lists, comments and check-in live in memory while the server runs.
 */
final class TraktRoutes {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String[] PLURALS = {"movies", "shows", "seasons", "episodes"};
    private static final String[][] ACTIVITY = {
            {"movies", "watched_at collected_at rated_at watchlisted_at commented_at paused_at hidden_at"},
            {"episodes", "watched_at collected_at rated_at watchlisted_at commented_at paused_at"},
            {"shows", "rated_at watchlisted_at commented_at hidden_at"}, {"seasons", "rated_at watchlisted_at commented_at hidden_at"},
            {"comments", "liked_at"}, {"lists", "liked_at updated_at commented_at"}};
    private static final long TOKEN_SECONDS = 7776000L;

    /** One item on one of the user's lists: type movie/show/season/episode and its catalogue object. */
    private static final class Entry {
        final String type;
        final JsonObject item;
        final long at, id;
        int rating;

        Entry(String type, JsonObject item, long at, long id) {
            this.type = type;
            this.item = item;
            this.at = at;
            this.id = id;
        }

        String key() { return type + ":" + i(item, "trakt"); }
    }

    /** A custom list: the stand-in user's are editable, the catalogue's public ones are not. */
    private static final class UList {
        String user, slug, name, description, privacy;
        int id;
        boolean numbers, comments = true;
        long created, updated;
        final LinkedHashMap<String, Entry> items = new LinkedHashMap<>();
    }

    private record Checkin(long id, String type, JsonObject item, long started, long expires) {
    }

    private interface ItemHandler { Res handle(JsonObject o) throws Exception; }

    private interface ListHandler { Res handle(UList l) throws Exception; }

    private final ApiStandIn srv;
    private final StandInData d;
    private final JsonObject user;
    private final String me;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>(), refresh = new HashMap<>();
    private final Map<String, Long> access = new HashMap<>();
    private final Map<String, LinkedHashMap<String, Entry>> sync = new HashMap<>(), hidden = new HashMap<>();
    private final List<Entry> history = new ArrayList<>();
    private final Map<String, LinkedHashMap<String, UList>> lists = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final JsonObject activity = new JsonObject();
    private Checkin checkin;
    private long lastStamp, nextId = 90001;

    TraktRoutes(ApiStandIn srv) {
        this.srv = srv;
        this.d = srv.data;
        this.user = d.root.getAsJsonObject("user");
        this.me = s(user, "username");
        // Seeded watchlist, collection, history and ratings all carry one timestamp a day before
        // start-up instead of real dates, and hold movies only.
        long seed = stamp() - 86_400_000L;
        for (String l : new String[]{"watchlist", "collection", "ratings"}) sync.put(l, new LinkedHashMap<>());
        for (int id : ints(user, "watchlist")) add(sync.get("watchlist"), new Entry("movie", d.movie("" + id), seed, nextId++));
        for (int id : ints(user, "collection")) add(sync.get("collection"), new Entry("movie", d.movie("" + id), seed, nextId++));
        for (int id : ints(user, "watched")) history.add(new Entry("movie", d.movie("" + id), seed, nextId++));
        for (JsonElement r : user.getAsJsonArray("ratings")) {
            Entry e = new Entry("movie", d.movie(r.getAsJsonArray().get(0).getAsString()), seed, nextId++);
            e.rating = r.getAsJsonArray().get(1).getAsInt();
            add(sync.get("ratings"), e);
        }
        int own = 41001;
        for (JsonObject l : objects(user, "lists")) addList(me, l, seed, own++);
        for (JsonObject l : d.lists) addList(s(l, "user"), l, Instant.parse(s(l, "updated_at")).toEpochMilli(), d.listId(l));
        comments.addAll(d.comments);
        for (String[] g : ACTIVITY) {
            JsonObject o = new JsonObject();
            for (String f : g[1].split(" ")) o.addProperty(f, iso(seed));
            activity.add(g[0], o);
        }
        activity.addProperty("all", iso(seed));
    }

    private static void add(Map<String, Entry> list, Entry e) {
        list.put(e.key(), e);
    }

    private void addList(String owner, JsonObject src, long at, int id) {
        UList l = new UList();
        l.user = owner;
        l.id = id;
        l.name = s(src, "name");
        l.slug = src.has("slug") ? s(src, "slug") : slug(l.name, owner);
        l.description = s(src, "description");
        l.privacy = src.has("privacy") ? s(src, "privacy") : "public";
        l.numbers = b(src, "shownumbers", false);
        l.created = l.updated = at;
        for (int m : ints(src, "items")) add(l.items, new Entry("movie", d.movie("" + m), at, nextId++));
        lists.computeIfAbsent(owner, k -> new LinkedHashMap<>()).put(l.slug, l);
    }

    void register() {
        srv.on("GET", "/oauth/authorize", locked(this::authorize));
        // Returns a plain page and ends nothing, since no browser sign-in session exists in this
        // stub, unlike Trakt's logout.
        srv.on("GET", "/logout", r -> html(200, "Signed out."));
        srv.on("POST", "/oauth/token", locked(this::token));
        srv.on("POST", "/oauth/revoke", locked(this::revoke));

        srv.on("GET", "/sync/last_activities", auth(r -> ok(activity)));
        srv.on("GET", "/sync/{list}", auth(r -> syncGet(r, r.p("list"), "all")));
        srv.on("GET", "/sync/{list}/{type}", auth(r -> syncGet(r, r.p("list"), r.p("type"))));
        srv.on("POST", "/sync/{list}", auth(r -> syncChange(r.p("list"), r.bodyObject(), true)));
        srv.on("POST", "/sync/{list}/remove", auth(r -> syncChange(r.p("list"), r.bodyObject(), false)));

        srv.on("GET", "/users/settings", auth(this::settings));
        srv.on("GET", "/users/hidden/{section}", auth(this::hiddenGet));
        srv.on("POST", "/users/hidden/{section}", auth(r -> hiddenChange(r, true)));
        srv.on("POST", "/users/hidden/{section}/remove", auth(r -> hiddenChange(r, false)));
        srv.on("GET", "/users/{u}/stats", userRoute(this::stats));
        srv.on("GET", "/users/{u}/watching", userRoute(this::watching));
        srv.on("GET", "/users/{u}/lists", userRoute(r -> ok(lists.getOrDefault(owner(r), new LinkedHashMap<>()).values().stream().map(l -> listJson(r, l)).toList())));
        srv.on("POST", "/users/{u}/lists", ownRoute(this::createList));
        srv.on("GET", "/users/{u}/lists/{id}", userRoute(r -> withList(r, l -> ok(listJson(r, l)))));
        srv.on("PUT", "/users/{u}/lists/{id}", ownRoute(r -> withList(r, l -> updateList(r, l))));
        srv.on("DELETE", "/users/{u}/lists/{id}", ownRoute(r -> withList(r, this::deleteList)));
        srv.on("GET", "/users/{u}/lists/{id}/items", userRoute(r -> withList(r, l -> listItems(r, l, null))));
        srv.on("GET", "/users/{u}/lists/{id}/items/{type}", userRoute(r -> withList(r, l -> listItems(r, l, r.p("type")))));
        srv.on("POST", "/users/{u}/lists/{id}/items", ownRoute(r -> withList(r, l -> listChange(r, l, true))));
        srv.on("POST", "/users/{u}/lists/{id}/items/remove", ownRoute(r -> withList(r, l -> listChange(r, l, false))));

        srv.on("GET", "/movies/trending", pub(r -> paged(r, each(sorted(d.movies, "watchers"), m -> obj("watchers", i(m, "watchers"), "movie", movie(m, full(r)))))));
        srv.on("GET", "/movies/{id}", pub(r -> withItem(d.movie(r.p("id")), m -> ok(movie(m, full(r))))));
        srv.on("GET", "/movies/{id}/related", pub(r -> withItem(d.movie(r.p("id")), m -> paged(r, each(related(d.movies, m), x -> movie(x, full(r)))))));
        srv.on("GET", "/movies/{id}/translations/{lang}", pub(r -> withItem(d.movie(r.p("id")), m -> ok(translations(m, r.p("lang"))))));
        srv.on("GET", "/movies/{id}/comments/{sort}", pub(r -> withItem(d.movie(r.p("id")), m -> commentList(r, "movie:" + i(m, "trakt")))));

        srv.on("GET", "/shows/trending", pub(r -> paged(r, each(sorted(d.shows, "watchers"), x -> obj("watchers", i(x, "watchers"), "show", show(x, full(r)))))));
        srv.on("GET", "/shows/popular", pub(r -> paged(r, each(sorted(d.shows, "votes"), x -> show(x, full(r))))));
        srv.on("GET", "/shows/anticipated", pub(r -> paged(r, each(sorted(d.shows, "lists"), x -> obj("list_count", i(x, "lists"), "show", show(x, full(r)))))));
        srv.on("GET", "/shows/{id}", pub(r -> withItem(d.show(r.p("id")), x -> ok(show(x, full(r))))));
        srv.on("GET", "/shows/{id}/related", pub(r -> withItem(d.show(r.p("id")), x -> paged(r, each(related(d.shows, x), y -> show(y, full(r)))))));
        srv.on("GET", "/shows/{id}/seasons", pub(r -> withItem(d.show(r.p("id")), x -> ok(each(objects(x, "seasons"), se -> season(se, full(r)))))));
        srv.on("GET", "/shows/{id}/seasons/{s}", pub(r -> withSeason(r, se -> ok(each(objects(se, "episodes"), e -> episode(e, full(r)))))));
        srv.on("GET", "/shows/{id}/seasons/{s}/episodes/{e}", pub(r -> withEpisode(r, e -> ok(episode(e, full(r))))));
        srv.on("GET", "/shows/{id}/progress/{kind}", auth(r -> withItem(d.show(r.p("id")), x -> progress(x, r.p("kind")))));
        srv.on("GET", "/shows/{id}/comments/{sort}", pub(r -> withItem(d.show(r.p("id")), x -> commentList(r, "show:" + i(x, "trakt")))));
        srv.on("GET", "/shows/{id}/seasons/{s}/comments/{sort}", pub(r -> withSeason(r, se -> commentList(r, "season:" + i(se, "trakt")))));
        srv.on("GET", "/shows/{id}/seasons/{s}/episodes/{e}/comments/{sort}", pub(r -> withEpisode(r, e -> commentList(r, "episode:" + i(e, "trakt")))));
        srv.on("GET", "/recommendations/shows", auth(this::recommendations));

        srv.on("GET", "/search/{type}", pub(this::search));
        srv.on("GET", "/search/{idtype}/{id}", pub(this::lookup));
        srv.on("GET", "/calendars/{scope}/dvd/{start}/{days}", pub(r -> calendar(r, true)));
        srv.on("GET", "/calendars/{scope}/shows/{start}/{days}", pub(r -> calendar(r, false)));
        srv.on("POST", "/comments", auth(this::postComment));
        srv.on("POST", "/checkin", auth(this::checkin));
        srv.on("DELETE", "/checkin", auth(r -> { checkin = null; return empty(204); }));
    }

    // ---- guards -------------------------------------------------------------------------------

    private Handler locked(Handler h) {
        return r -> { synchronized (this) { return h.handle(r); } };
    }

    /** Public endpoint: needs the trakt-api-key header equal to the client id. */
    private Handler pub(Handler h) {
        return locked(r -> {
            if (!StandInKeys.traktClientId().equals(r.header("trakt-api-key")))
                return json(403, obj("error", "forbidden", "error_description", "Invalid API key or unapproved app."));
            expireCheckin();
            return h.handle(r);
        });
    }

    /** User endpoint: also needs a Bearer token issued here. */
    private Handler auth(Handler h) {
        return pub(r -> authorized(r) ? h.handle(r) : unauthorized());
    }

    /** /users/{u}: the stand-in user ("me" or by name) is private and needs a token; other known users are public. */
    private Handler userRoute(Handler h) {
        return pub(r -> isMe(r.p("u")) ? (authorized(r) ? h.handle(r) : unauthorized())
                : lists.containsKey(r.p("u")) || d.root.getAsJsonObject("commenters").has(r.p("u")) ? h.handle(r) : json(404, error("user not found")));
    }

    /** Changes: only the stand-in user's own, with a token. */
    private Handler ownRoute(Handler h) {
        return pub(r -> !authorized(r) ? unauthorized() : isMe(r.p("u")) ? h.handle(r) : json(403, error("forbidden")));
    }

    private boolean authorized(Req r) {
        String a = r.header("Authorization");
        Long expiry = a == null || !a.startsWith("Bearer ") ? null : access.get(a.substring(7).trim());
        return expiry != null && expiry > System.currentTimeMillis();
    }

    private static Res unauthorized() {
        return json(401, obj("error", "invalid_token", "error_description", "OAuth token is missing, invalid or expired."));
    }

    private boolean isMe(String u) {
        return "me".equals(u) || me.equalsIgnoreCase(u);
    }

    private String owner(Req r) {
        return isMe(r.p("u")) ? me : r.p("u");
    }

    private static Res withItem(JsonObject item, ItemHandler h) throws Exception {
        return item == null ? json(404, error("not found")) : h.handle(item);
    }

    private Res withSeason(Req r, ItemHandler h) throws Exception {
        JsonObject show = d.show(r.p("id"));
        return withItem(show == null ? null : d.season(show, num(r.p("s"))), h);
    }

    private Res withEpisode(Req r, ItemHandler h) throws Exception {
        JsonObject show = d.show(r.p("id"));
        return withItem(show == null ? null : d.episode(show, num(r.p("s")), num(r.p("e"))), h);
    }

    private Res withList(Req r, ListHandler h) throws Exception {
        for (UList l : lists.getOrDefault(owner(r), new LinkedHashMap<>()).values())
            if (l.slug.equals(r.p("id")) || String.valueOf(l.id).equals(r.p("id"))) return h.handle(l);
        return json(404, error("list not found"));
    }

    // ---- OAuth --------------------------------------------------------------------------------

    /** The browser step: a known client and redirect get a 302 to redirect_uri?code=... */
    private Res authorize(Req r) {
        // Trakt shows a sign-in and approval page before redirecting; this stub hands out a code
        // at once with no sign-in or consent, and does not pass a state parameter back in the
        // redirect.
        if (!StandInKeys.traktClientId().equals(r.q("client_id"))) return html(401, "Unknown client.");
        String redirect = r.q("redirect_uri");
        if (!StandInKeys.traktRedirect().equals(redirect)) return html(400, "The redirect uri included is not valid.");
        if (!"code".equals(r.q("response_type"))) return html(400, "The authorization server does not support this response type.");
        String code = hex(16);
        codes.put(code, redirect);
        return html(302, "Redirecting.").header("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
    }

    private static Res html(int status, String text) {
        return new Res(status, ("<html><body>" + text + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** POST /oauth/token: grant_type authorization_code (one-time code) or refresh_token (rotates both tokens). */
    private Res token(Req r) {
        JsonObject b = r.bodyObject();
        if (!StandInKeys.traktClientId().equals(s(b, "client_id")) || !StandInKeys.traktClientSecret().equals(s(b, "client_secret")))
            return json(401, obj("error", "invalid_client", "error_description", "Client authentication failed."));
        String grant = String.valueOf(s(b, "grant_type"));
        if (grant.equals("authorization_code")) {
            String redirect = codes.remove(String.valueOf(s(b, "code")));
            if (redirect == null || !redirect.equals(s(b, "redirect_uri"))) return invalidGrant();
        } else if (grant.equals("refresh_token")) {
            String old = refresh.remove(String.valueOf(s(b, "refresh_token")));
            if (old == null) return invalidGrant();
            access.remove(old);
        } else {
            return json(400, obj("error", "unsupported_grant_type", "error_description", "The authorization grant type is not supported."));
        }
        String at = hex(32), rt = hex(32);
        long now = System.currentTimeMillis();
        access.put(at, now + TOKEN_SECONDS * 1000);
        refresh.put(rt, at);
        return ok(obj("access_token", at, "token_type", "bearer", "expires_in", TOKEN_SECONDS, "refresh_token", rt, "scope", "public", "created_at", now / 1000));
    }

    private static Res invalidGrant() {
        return json(401, obj("error", "invalid_grant", "error_description", "The provided authorization grant is invalid, expired, revoked or was issued to another client."));
    }

    /** Revokes an access token sent as a JSON string; always 200. */
    private Res revoke(Req r) {
        JsonElement b = r.body();
        // Trakt's revoke takes a JSON object with token, client_id and client_secret; this stub
        // acts only on a bare JSON string, checks no client credentials, and answers 200 even when
        // an object body revokes nothing.
        String t = b != null && b.isJsonPrimitive() ? b.getAsString() : null;
        if (t != null) {
            access.remove(t);
            refresh.values().removeIf(t::equals);
        }
        return ok(new JsonObject());
    }

    // ---- object shapes ------------------------------------------------------------------------

    private static boolean full(Req r) {
        return r.q("extended", "").contains("full");
    }

    private JsonObject movie(JsonObject m, boolean full) {
        JsonObject o = obj("title", s(m, "title"), "year", i(m, "year"),
                "ids", obj("trakt", i(m, "trakt"), "slug", s(m, "slug"), "imdb", s(m, "imdb"), "tmdb", i(m, "tmdb")));
        if (!full) return o;
        List<String> langs = new ArrayList<>(List.of(s(m, "language")));
        for (JsonObject t : objects(m, "translations")) langs.add(s(t, "language"));
        // homepage is always null, updated_at is the fixed today and status is only released or
        // post production by release date, where Trakt reports each movie's own homepage, update
        // time and a wider set of statuses.
        put(o, "tagline", s(m, "tagline"), "overview", s(m, "overview"), "released", s(m, "released"), "runtime", i(m, "runtime"),
                "country", s(m, "country"), "trailer", b(m, "trakt_trailer", true) ? "https://youtube.com/watch?v=" + s(m, "yt") : null,
                "homepage", null, "status", LocalDate.parse(s(m, "released")).isAfter(d.today) ? "post production" : "released",
                "rating", d(m, "rating"), "votes", i(m, "votes"),
                "comment_count", comments.stream().filter(c -> ("movie:" + i(m, "trakt")).equals(s(c, "item"))).count(),
                "updated_at", d.today + "T00:00:00.000Z", "language", s(m, "language"), "available_translations", langs,
                "genres", ints(m, "genres").stream().map(d::genreSlug).toList(), "certification", s(m, "certification"));
        return o;
    }

    private JsonObject show(JsonObject x, boolean full) {
        JsonObject o = obj("title", s(x, "title"), "year", i(x, "year"),
                "ids", obj("trakt", i(x, "trakt"), "slug", s(x, "slug"), "tvdb", i(x, "tvdb"), "imdb", s(x, "imdb"), "tmdb", i(x, "tmdb")));
        if (!full) return o;
        List<JsonObject> eps = d.episodesOf(x);
        // Every show reports country gb, language en and only an en translation, and first_aired
        // always falls at 20:00 UTC, where Trakt gives each show's own values.
        put(o, "overview", s(x, "overview"), "first_aired", aired(eps.get(0)), "airs", x.get("airs"), "runtime", i(x, "runtime"),
                "certification", s(x, "certification"), "network", s(x, "network"), "country", "gb",
                "trailer", "https://youtube.com/watch?v=" + s(x, "yt"), "homepage", null, "status", s(x, "status"),
                "rating", d(x, "rating"), "votes", i(x, "votes"), "updated_at", d.today + "T00:00:00.000Z", "language", "en",
                "available_translations", List.of("en"), "genres", ints(x, "genres").stream().map(d::genreSlug).toList(),
                "aired_episodes", eps.stream().filter(this::hasAired).count());
        return o;
    }

    private JsonObject season(JsonObject se, boolean full) {
        JsonObject o = obj("number", i(se, "number"), "ids", obj("trakt", i(se, "trakt"), "tvdb", i(se, "tvdb"), "tmdb", i(se, "tmdb")));
        List<JsonObject> eps = objects(se, "episodes");
        // Season titles are always Season N and votes are a made-up 37 per episode, not real
        // counts.
        if (full) put(o, "title", "Season " + i(se, "number"), "episode_count", eps.size(), "aired_episodes", eps.stream().filter(this::hasAired).count(),
                "rating", eps.stream().mapToDouble(e -> d(e, "rating")).average().orElse(0), "votes", eps.size() * 37,
                "first_aired", aired(eps.get(0)), "network", s(d.showTrakt(i(se, "show")), "network"));
        return o;
    }

    private JsonObject episode(JsonObject e, boolean full) {
        // Episode imdb ids are always null here, where Trakt carries them for many episodes.
        JsonObject o = obj("season", i(e, "season"), "number", i(e, "number"), "title", s(e, "title"),
                "ids", obj("trakt", i(e, "trakt"), "tvdb", i(e, "tvdb"), "imdb", null, "tmdb", i(e, "tmdb")));
        JsonObject show = d.showTrakt(i(e, "show"));
        // votes is made up from the trakt id as 40 plus trakt mod 90: trakt 523 gives 40 + 73 =
        // 113.
        if (full) put(o, "number_abs", d.episodesOf(show).indexOf(e) + 1, "overview", s(e, "overview"), "rating", d(e, "rating"),
                "votes", 40 + i(e, "trakt") % 90, "first_aired", aired(e), "updated_at", d.today + "T00:00:00.000Z",
                "runtime", i(show, "runtime"), "available_translations", List.of("en"));
        return o;
    }

    /** Adds type and the typed object (plus its show for seasons and episodes) to o. */
    private JsonObject typed(JsonObject o, String type, JsonObject item, boolean full) {
        o.addProperty("type", type);
        o.add(type, switch (type) {
            case "movie" -> movie(item, full);
            case "show" -> show(item, full);
            case "season" -> season(item, full);
            default -> episode(item, full);
        });
        if (type.equals("season") || type.equals("episode")) o.add("show", show(d.showTrakt(i(item, "show")), full));
        return o;
    }

    private String aired(JsonObject e) {
        return s(e, "first_aired") + "T20:00:00.000Z";
    }

    private boolean hasAired(JsonObject e) {
        return !LocalDate.parse(s(e, "first_aired")).isAfter(d.today);
    }

    private JsonObject userJson(Req r, String name) {
        boolean self = isMe(name);
        String display = self ? s(user, "name") : s(d.root.getAsJsonObject("commenters"), name);
        JsonObject o = obj("username", self ? me : name, "private", self, "name", display == null ? "" : display, "vip", false,
                "vip_ep", false, "ids", obj("slug", self ? me : name),
                "images", obj("avatar", obj("full", srv.base(r) + "t/p/w185" + (self ? s(user, "avatar") : "/avatar-" + name + ".png"))));
        if (self) put(o, "joined_at", s(user, "joined_at"), "location", s(user, "location"), "about", s(user, "about"),
                "gender", s(user, "gender"), "age", i(user, "age"));
        return o;
    }

    // ---- user endpoints -----------------------------------------------------------------------

    private Res settings(Req r) {
        // Settings are fixed values (London timezone, dd/mm/yy dates, 24-hour clock, every
        // connection off) instead of the user's own.
        return ok(obj("user", userJson(r, me),
                "account", obj("timezone", "Europe/London", "date_format", "dd/mm/yy", "time_24hr", true,
                        "cover_image", srv.base(r) + "t/p/w1280" + s(user, "cover")),
                "connections", obj("facebook", false, "twitter", false, "google", false, "tumblr", false, "medium", false, "slack", false),
                "sharing_text", obj("watching", "I'm watching [item]", "watched", "I just watched [item]", "rated", "[item] [stars]")));
    }

    /** Stats computed from the user's history, collection, ratings and comments (zeros for other users). */
    private Res stats(Req r) {
        boolean self = isMe(r.p("u"));
        Collection<Entry> coll = self ? sync.get("collection").values() : List.of(), rated = self ? sync.get("ratings").values() : List.of();
        JsonObject out = new JsonObject();
        for (String t : new String[]{"movie", "show", "season", "episode"}) {
            List<Entry> plays = self ? history.stream().filter(e -> e.type.equals(t)).toList() : List.of();
            put(out, t + "s", obj("plays", plays.size(), "watched", plays.stream().map(Entry::key).distinct().count(),
                    "minutes", plays.stream().mapToInt(e -> t.equals("movie") ? i(e.item, "runtime") : i(d.showTrakt(i(e.item, "show")), "runtime")).sum(),
                    "collected", coll.stream().filter(e -> e.type.equals(t)).count(), "ratings", rated.stream().filter(e -> e.type.equals(t)).count(),
                    "comments", self ? comments.stream().filter(c -> me.equals(s(c, "user")) && s(c, "item").startsWith(t + ":")).count() : 0));
        }
        out.getAsJsonObject("shows").addProperty("watched", self ? history.stream().filter(e -> e.type.equals("episode")).map(e -> i(e.item, "show")).distinct().count() : 0);
        JsonObject dist = new JsonObject();
        for (int n = 1; n <= 10; n++) {
            int v = n;
            dist.addProperty("" + n, rated.stream().filter(e -> e.rating == v).count());
        }
        // Friend, follower and following counts are always zero, as this stub keeps no social
        // graph.
        put(out, "network", obj("friends", 0, "followers", 0, "following", 0), "ratings", obj("total", rated.size(), "distribution", dist));
        return ok(out);
    }

    private Res watching(Req r) {
        if (!isMe(r.p("u")) || checkin == null) return empty(204);
        return ok(typed(obj("expires_at", iso(checkin.expires), "started_at", iso(checkin.started), "action", "checkin"), checkin.type, checkin.item, full(r)));
    }

    // ---- sync ---------------------------------------------------------------------------------

    /** GET /sync/{watchlist|ratings|watched|collection}/{type}. */
    private Res syncGet(Req r, String list, String plural) {
        String type = singular(plural);
        if (type == null && !"all".equals(plural)) return json(404, error("unknown type"));
        if (list.equals("watched") || list.equals("collection")) return ok(aggregate(r, list.equals("watched"), type));
        if (!list.equals("watchlist") && !list.equals("ratings")) return json(404, error("not found"));
        JsonArray out = new JsonArray();
        int rank = 0;
        for (Entry e : sync.get(list).values())
            if (type == null || e.type.equals(type))
                out.add(typed(list.equals("ratings") ? obj("rated_at", iso(e.at), "rating", e.rating)
                        : obj("rank", ++rank, "id", e.id, "listed_at", iso(e.at), "notes", null), e.type, e.item, full(r)));
        return ok(out);
    }

    /** Watched plays or collected items grouped per movie, or per show with seasons of episodes. */
    private JsonArray aggregate(Req r, boolean watched, String type) {
        Map<String, List<Entry>> groups = new LinkedHashMap<>();
        for (Entry e : watched ? history : sync.get("collection").values()) {
            List<JsonObject> items = switch (e.type) {
                case "show" -> d.episodesOf(e.item);
                case "season" -> objects(e.item, "episodes");
                default -> List.of(e.item);
            };
            for (JsonObject item : items) {
                Entry x = e.type.equals("movie") ? e : new Entry("episode", item, e.at, e.id);
                String key = x.type.equals("movie") ? x.key() : "show:" + i(item, "show");
                if (type == null || key.startsWith(type)) groups.computeIfAbsent(key, k -> new ArrayList<>()).add(x);
            }
        }
        JsonArray out = new JsonArray();
        groups.forEach((key, g) -> {
            String last = iso(g.stream().mapToLong(e -> e.at).max().orElse(0));
            boolean movie = key.startsWith("movie");
            JsonObject o = watched ? obj("plays", g.size(), "last_watched_at", last, "last_updated_at", last)
                    : obj(movie ? "collected_at" : "last_collected_at", last, movie ? "updated_at" : "last_updated_at", last);
            if (movie) o.add("movie", movie(g.get(0).item, full(r)));
            else {
                o.add("show", show(d.showTrakt(i(g.get(0).item, "show")), full(r)));
                if (!r.q("extended", "").contains("noseasons")) o.add("seasons", seasonsOf(g, watched));
            }
            out.add(o);
        });
        return out;
    }

    private JsonArray seasonsOf(List<Entry> eps, boolean watched) {
        Map<Integer, Map<Integer, List<Entry>>> tree = new TreeMap<>();
        for (Entry e : eps)
            tree.computeIfAbsent(i(e.item, "season"), k -> new TreeMap<>()).computeIfAbsent(i(e.item, "number"), k -> new ArrayList<>()).add(e);
        JsonArray out = new JsonArray();
        tree.forEach((s, byNumber) -> {
            JsonArray list = new JsonArray();
            byNumber.forEach((n, g) -> {
                String last = iso(g.stream().mapToLong(e -> e.at).max().orElse(0));
                list.add(watched ? obj("number", n, "plays", g.size(), "last_watched_at", last) : obj("number", n, "collected_at", last));
            });
            out.add(obj("number", s, "episodes", list));
        });
        return out;
    }

    /** POST /sync/{watchlist|collection|history|ratings}[/remove] with a PostBodyTraktItems body. */
    private Res syncChange(String list, JsonObject body, boolean add) {
        if (!List.of("watchlist", "collection", "history", "ratings").contains(list)) return json(404, error("not found"));
        Counts c = new Counts();
        long at = stamp();
        for (String plural : PLURALS) {
            String type = singular(plural);
            for (JsonObject in : bodyItems(body, plural)) {
                JsonObject item = d.byIds(type, in);
                int rating = in.has("rating") && in.get("rating").isJsonPrimitive() ? (int) Math.round(in.get("rating").getAsDouble()) : 0;
                if (item == null || add && list.equals("ratings") && (rating < 1 || rating > 10)) {
                    c.notFound.get(plural).add(in);
                } else if (list.equals("history")) {
                    String t = type.equals("movie") ? "movie" : "episode";
                    for (JsonObject one : t.equals("movie") || type.equals("episode") ? List.of(item) : episodesFor(type, item, in)) {
                        Entry e = new Entry(t, one, watchedAt(in, at), nextId++);
                        int before = history.size();
                        // Removal drops every play of the item; Trakt's remove also accepts an ids
                        // array of history ids to drop single plays, which this stub ignores.
                        if (add) history.add(e);
                        else history.removeIf(x -> x.key().equals(e.key()));
                        c.bump(add ? "added" : "deleted", t + "s", Math.abs(history.size() - before));
                    }
                    touch(t + "s", "watched_at", at);
                } else {
                    Entry e = new Entry(type, item, at, nextId++);
                    e.rating = rating;
                    LinkedHashMap<String, Entry> target = sync.get(list);
                    if (add && target.containsKey(e.key()) && !list.equals("ratings")) { c.bump("existing", plural, 1); continue; }
                    if (add) { target.remove(e.key()); add(target, e); } else if (target.remove(e.key()) == null) continue;
                    c.bump(add ? "added" : "deleted", plural, 1);
                    touch(list.equals("collection") && !type.equals("movie") ? "episodes" : plural,
                            list.equals("watchlist") ? "watchlisted_at" : list.equals("collection") ? "collected_at" : "rated_at", at);
                }
            }
        }
        return ok(c.json(add, add && !list.equals("history"), null));
    }

    private static List<JsonObject> bodyItems(JsonObject body, String plural) {
        List<JsonObject> out = new ArrayList<>();
        if (body.has(plural) && body.get(plural).isJsonArray())
            for (JsonElement e : body.getAsJsonArray(plural)) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    /** A show or season in a history body stands for its episodes, or for the seasons/episodes it lists. */
    private List<JsonObject> episodesFor(String type, JsonObject item, JsonObject in) {
        if (type.equals("season")) return objects(item, "episodes");
        if (!in.has("seasons")) return d.episodesOf(item);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : objects(in, "seasons")) {
            List<Integer> numbers = s.has("episodes") ? objects(s, "episodes").stream().map(e -> i(e, "number")).toList() : null;
            for (JsonObject e : d.episodesOf(item))
                if (i(e, "season") == i(s, "number") && (numbers == null || numbers.contains(i(e, "number")))) out.add(e);
        }
        return out;
    }

    private static long watchedAt(JsonObject in, long fallback) {
        // Trakt also accepts watched_at set to released to use the release date; here that, like
        // any value that does not parse, falls back to the request time.
        try { return Instant.parse(s(in, "watched_at")).toEpochMilli(); } catch (Exception e) { return fallback; }
    }

    /** Sync answer: added/existing/deleted counts per type plus the items not found. */
    private static final class Counts {
        final Map<String, JsonObject> n = new LinkedHashMap<>();
        final Map<String, JsonArray> notFound = new LinkedHashMap<>();

        Counts() {
            for (String p : PLURALS) notFound.put(p, new JsonArray());
            notFound.put("people", new JsonArray());
        }

        void bump(String kind, String plural, int by) {
            JsonObject o = n.computeIfAbsent(kind, k -> obj("movies", 0, "shows", 0, "seasons", 0, "episodes", 0));
            o.addProperty(plural, o.get(plural).getAsInt() + by);
        }

        JsonObject json(boolean add, boolean existing, JsonObject list) {
            JsonObject o = new JsonObject();
            for (String kind : existing ? new String[]{"added", "existing"} : new String[]{add ? "added" : "deleted"}) {
                bump(kind, "movies", 0);
                o.add(kind, n.get(kind));
            }
            o.add("not_found", el(notFound));
            if (list != null) o.add("list", list);
            return o;
        }
    }

    // ---- hidden items -------------------------------------------------------------------------

    private Res hiddenGet(Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (Entry e : hidden.getOrDefault(r.p("section"), new LinkedHashMap<>()).values())
            if (r.q("type") == null || r.q("type").equals(e.type)) out.add(typed(obj("hidden_at", iso(e.at)), e.type, e.item, full(r)));
        return paged(r, out);
    }

    private Res hiddenChange(Req r, boolean add) {
        LinkedHashMap<String, Entry> h = hidden.computeIfAbsent(r.p("section"), k -> new LinkedHashMap<>());
        Counts c = new Counts();
        long at = stamp();
        for (String plural : new String[]{"movies", "shows", "seasons"})
            for (JsonObject in : bodyItems(r.bodyObject(), plural)) {
                JsonObject item = d.byIds(singular(plural), in);
                if (item == null) { c.notFound.get(plural).add(in); continue; }
                Entry e = new Entry(singular(plural), item, at, nextId++);
                boolean changed = add ? h.putIfAbsent(e.key(), e) == null : h.remove(e.key()) != null;
                c.bump(add ? "added" : "deleted", plural, changed ? 1 : 0);
                if (changed) touch(plural, "hidden_at", at);
            }
        return ok(c.json(add, false, null));
    }

    // ---- custom lists -------------------------------------------------------------------------

    private JsonObject listJson(Req r, UList l) {
        // comment_count and likes are always 0, type always personal and sorting always rank
        // ascending, whatever the list holds.
        return obj("name", l.name, "description", l.description, "privacy", l.privacy, "type", "personal",
                "display_numbers", l.numbers, "allow_comments", l.comments, "sort_by", "rank", "sort_how", "asc",
                "created_at", iso(l.created), "updated_at", iso(l.updated), "item_count", l.items.size(),
                "comment_count", 0, "likes", 0, "ids", obj("trakt", l.id, "slug", l.slug), "user", userJson(r, l.user));
    }

    private Res createList(Req r) {
        JsonObject b = r.bodyObject();
        if (s(b, "name") == null || s(b, "name").isBlank()) return json(422, obj("errors", obj("name", List.of("can't be blank"))));
        UList l = new UList();
        l.user = me;
        l.name = s(b, "name");
        l.slug = slug(l.name, me);
        l.privacy = "private";
        LinkedHashMap<String, UList> mine = lists.computeIfAbsent(me, k -> new LinkedHashMap<>());
        l.id = 41001;
        while (mine.values().stream().anyMatch(x -> x.id == l.id)) l.id++;
        l.created = stamp();
        edit(l, b);
        mine.put(l.slug, l);
        return json(201, listJson(r, l));
    }

    private Res updateList(Req r, UList l) {
        JsonObject b = r.bodyObject();
        if (s(b, "name") != null && !s(b, "name").isBlank()) l.name = s(b, "name");
        edit(l, b);
        return ok(listJson(r, l));
    }

    private void edit(UList l, JsonObject b) {
        if (b.has("description")) l.description = s(b, "description");
        if (s(b, "privacy") != null) l.privacy = s(b, "privacy");
        l.numbers = b(b, "display_numbers", l.numbers);
        l.comments = b(b, "allow_comments", l.comments);
        touch("lists", "updated_at", l.updated = stamp());
    }

    private Res deleteList(UList l) {
        lists.get(me).remove(l.slug);
        touch("lists", "updated_at", stamp());
        return empty(204);
    }

    private Res listItems(Req r, UList l, String plural) {
        String type = singular(plural);
        List<JsonElement> out = new ArrayList<>();
        int rank = 0;
        for (Entry e : l.items.values()) {
            rank++;
            if (type == null || e.type.equals(type))
                out.add(typed(obj("rank", rank, "id", e.id, "listed_at", iso(e.at), "notes", null), e.type, e.item, full(r)));
        }
        return ok(out);
    }

    private Res listChange(Req r, UList l, boolean add) {
        Counts c = new Counts();
        long at = stamp();
        for (String plural : PLURALS)
            for (JsonObject in : bodyItems(r.bodyObject(), plural)) {
                JsonObject item = d.byIds(singular(plural), in);
                if (item == null) { c.notFound.get(plural).add(in); continue; }
                Entry e = new Entry(singular(plural), item, at, nextId++);
                if (add && l.items.containsKey(e.key())) c.bump("existing", plural, 1);
                else if (add) { add(l.items, e); c.bump("added", plural, 1); }
                else c.bump("deleted", plural, l.items.remove(e.key()) != null ? 1 : 0);
            }
        touch("lists", "updated_at", l.updated = at);
        return json(add ? 201 : 200, c.json(add, add, obj("updated_at", iso(l.updated), "item_count", l.items.size())));
    }

    // ---- catalogue, comments, check-in --------------------------------------------------------

    private static List<JsonObject> sorted(List<JsonObject> items, String key) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(Comparator.comparingDouble((JsonObject o) -> d(o, key)).reversed());
        return out;
    }

    /** Items sharing the most genres with x, then the best rated. */
    private static List<JsonObject> related(List<JsonObject> pool, JsonObject x) {
        List<Integer> g = ints(x, "genres");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : pool) if (o != x && ints(o, "genres").stream().anyMatch(g::contains)) out.add(o);
        out.sort(Comparator.comparingLong((JsonObject o) -> ints(o, "genres").stream().filter(g::contains).count())
                .thenComparingDouble(o -> d(o, "rating")).reversed());
        return out;
    }

    private JsonArray translations(JsonObject m, String lang) {
        JsonArray out = new JsonArray();
        for (JsonObject t : objects(m, "translations")) if (lang.toLowerCase().startsWith(s(t, "language"))) out.add(t);
        return out;
    }

    /** Comments on one item, sorted by the {sort} path segment (newest, oldest, likes; others as newest). */
    private Res commentList(Req r, String key) {
        List<JsonObject> found = new ArrayList<>(comments.stream().filter(c -> key.equals(s(c, "item"))).toList());
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject c) -> s(c, "created_at")).reversed();
        found.sort(switch (r.p("sort")) {
            case "oldest" -> newest.reversed();
            case "likes" -> Comparator.comparingInt((JsonObject c) -> i(c, "likes")).reversed().thenComparing(newest);
            default -> newest;
        });
        return paged(r, each(found, c -> commentJson(r, c)));
    }

    private JsonObject commentJson(Req r, JsonObject c) {
        String text = s(c, "text");
        // parent_id and replies are always 0, since replies are not kept; Trakt threads replies
        // under a parent comment.
        return obj("id", i(c, "id"), "parent_id", 0, "created_at", s(c, "created_at"), "updated_at", s(c, "created_at"),
                "comment", text, "spoiler", b(c, "spoiler", false), "review", text.split("\\s+").length >= 200, "replies", 0,
                "likes", i(c, "likes"), "user_rating", !c.has("rating") || c.get("rating").isJsonNull() ? null : i(c, "rating"), "user", userJson(r, s(c, "user")));
    }

    /** POST /comments: a PostComment on a movie, show, season or episode. */
    private Res postComment(Req r) {
        JsonObject b = r.bodyObject();
        for (String type : new String[]{"movie", "show", "season", "episode"}) {
            if (!b.has(type) || !b.get(type).isJsonObject()) continue;
            JsonObject item = d.byIds(type, b.getAsJsonObject(type));
            if (item == null) return json(404, error("item not found"));
            // Only blank text is refused; Trakt also refuses comments of fewer than five words.
            if (s(b, "comment") == null || s(b, "comment").isBlank()) return json(422, obj("errors", obj("comment", List.of("can't be blank"))));
            long at = stamp();
            Entry rated = sync.get("ratings").get(type + ":" + i(item, "trakt"));
            JsonObject c = obj("id", nextId++, "item", type + ":" + i(item, "trakt"), "user", me, "text", s(b, "comment"),
                    "spoiler", b(b, "spoiler", false), "likes", 0, "rating", rated == null ? null : rated.rating, "created_at", iso(at));
            comments.add(c);
            touch(type + "s", "commented_at", at);
            return json(201, commentJson(r, c));
        }
        return json(422, error("an item is required"));
    }

    /** POST /checkin: 201 with the watching info, or 409 while another check-in runs. */
    private Res checkin(Req r) {
        JsonObject b = r.bodyObject();
        String type = b.has("movie") && b.get("movie").isJsonObject() ? "movie" : "episode";
        JsonObject item = b.has(type) && b.get(type).isJsonObject() ? d.byIds(type, b.getAsJsonObject(type)) : null;
        if (item == null && type.equals("episode") && b.has("show") && b.has("episode")) {
            JsonObject show = d.byIds("show", b.getAsJsonObject("show")), ep = b.getAsJsonObject("episode");
            item = show == null ? null : d.episode(show, i(ep, "season"), i(ep, "number"));
        }
        if (item == null) return json(404, error("item not found"));
        if (checkin != null) return json(409, obj("expires_at", iso(checkin.expires)));
        long now = stamp();
        int minutes = type.equals("movie") ? i(item, "runtime") : i(d.showTrakt(i(item, "show")), "runtime");
        checkin = new Checkin(nextId++, type, item, now, now + minutes * 60_000L);
        return json(201, typed(obj("id", checkin.id, "watched_at", iso(now), "sharing", obj("twitter", false, "mastodon", false, "tumblr", false)),
                type, item, false));
    }

    /** A check-in that has run its course becomes a history play. */
    private void expireCheckin() {
        if (checkin == null || checkin.expires > System.currentTimeMillis()) return;
        history.add(new Entry(checkin.type, checkin.item, checkin.expires, checkin.id));
        touch(checkin.type + "s", "watched_at", stamp());
        checkin = null;
    }

    /** GET /shows/{id}/progress/{watched|collection}: aired and completed episodes per season. */
    private Res progress(JsonObject show, String kind) {
        boolean watched = kind.equals("watched");
        if (!watched && !kind.equals("collection")) return json(404, error("not found"));
        Map<String, Long> done = new HashMap<>();
        for (Entry e : watched ? history : sync.get("collection").values()) {
            if (e.type.equals("episode")) done.merge(e.key(), e.at, Math::max);
            if (e.type.equals("show") && i(e.item, "trakt") == i(show, "trakt"))
                for (JsonObject ep : d.episodesOf(show)) done.merge("episode:" + i(ep, "trakt"), e.at, Math::max);
        }
        String field = watched ? "last_watched_at" : "collected_at";
        JsonArray seasons = new JsonArray();
        int aired = 0, completed = 0;
        JsonObject next = null, last = null;
        long lastAt = 0;
        for (JsonObject se : objects(show, "seasons")) {
            JsonArray eps = new JsonArray();
            int sc = 0;
            for (JsonObject ep : objects(se, "episodes").stream().filter(this::hasAired).toList()) {
                Long when = done.get("episode:" + i(ep, "trakt"));
                if (when == null && next == null) next = ep;
                if (when != null && when >= lastAt) { lastAt = when; last = ep; }
                if (when != null) sc++;
                eps.add(obj("number", i(ep, "number"), "completed", when != null, field, when == null ? null : iso(when)));
            }
            aired += eps.size();
            completed += sc;
            seasons.add(obj("number", i(se, "number"), "title", null, "aired", eps.size(), "completed", sc, "episodes", eps));
        }
        // reset_at is always null and hidden_seasons always empty; the hidden items kept by
        // hiddenChange are not consulted here.
        return ok(obj("aired", aired, "completed", completed, watched ? "last_watched_at" : "last_collected_at", last == null ? null : iso(lastAt),
                "reset_at", null, "seasons", seasons, "hidden_seasons", new JsonArray(),
                "next_episode", next == null ? null : episode(next, false), "last_episode", last == null ? null : episode(last, false)));
    }

    /** Shows the user has neither watched nor hidden from recommendations, best rated first. */
    private Res recommendations(Req r) {
        Set<String> skip = new HashSet<>(hidden.getOrDefault("recommendations", new LinkedHashMap<>()).keySet());
        for (Entry e : history) if (e.type.equals("episode")) skip.add("show:" + i(e.item, "show"));
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject x : sorted(d.shows, "rating")) if (!skip.contains("show:" + i(x, "trakt"))) out.add(show(x, full(r)));
        return ok(out.subList(0, Math.min(out.size(), Math.max(1, r.qi("limit", 10)))));
    }

    /** GET /search/{movie|show|movie,show}?query=: exact title match first, then prefix, then substring. */
    private Res search(Req r) {
        // Only titles are matched, with fixed scores of 1000, 500 or 100; Trakt also searches
        // overviews, aliases and other fields and scores by relevance. An empty or unmatched query
        // returns an empty page.
        String q = r.q("query", "").toLowerCase().trim();
        List<JsonObject> hits = new ArrayList<>();
        for (String type : r.p("type").split(","))
            for (JsonObject o : type.equals("movie") ? d.movies : type.equals("show") ? d.shows : List.<JsonObject>of()) {
                String t = s(o, "title").toLowerCase();
                int score = q.isEmpty() ? 0 : t.equals(q) ? 1000 : t.startsWith(q) ? 500 : t.contains(q) ? 100 : 0;
                if (score > 0) hits.add(typed(obj("score", score), type, o, full(r)));
            }
        hits.sort(Comparator.comparingInt((JsonObject o) -> i(o, "score")).reversed());
        return paged(r, new ArrayList<>(hits));
    }

    /** GET /search/{trakt|imdb|tmdb|tvdb}/{id}?type=movie|show. */
    private Res lookup(Req r) {
        if (!List.of("trakt", "imdb", "tmdb", "tvdb").contains(r.p("idtype"))) return json(404, error("not found"));
        JsonArray out = new JsonArray();
        for (String type : new String[]{"movie", "show"}) {
            // Only movies and shows are looked up; Trakt's id lookup can also return episodes and
            // people.
            JsonObject o = r.q("type", "movie,show").contains(type) ? d.byIds(type, obj("ids", obj(r.p("idtype"), r.p("id")))) : null;
            if (o != null) out.add(typed(obj("score", 1000), type, o, full(r)));
        }
        return ok(out);
    }

    /** GET /calendars/{all|my}/{dvd|shows}/{start_date}/{days}; "my" keeps the user's own items. */
    private Res calendar(Req r, boolean dvd) {
        boolean my = r.p("scope").equals("my");
        if (!my && !r.p("scope").equals("all")) return json(404, error("not found"));
        if (my && !authorized(r)) return unauthorized();
        LocalDate start;
        try {
            start = LocalDate.parse(r.p("start").replaceFirst("^(\\d{4})(\\d{2})(\\d{2})$", "$1-$2-$3"));
        } catch (Exception e) {
            return json(400, error("start_date must be YYYY-MM-DD"));
        }
        LocalDate end = start.plusDays(Math.max(1, Math.min(num(r.p("days")), 33)));
        Set<String> mine = new HashSet<>();
        List<Entry> all = new ArrayList<>(history);
        sync.values().forEach(m -> all.addAll(m.values()));
        for (Entry e : all) mine.add(e.type.equals("movie") || e.type.equals("show") ? e.key() : "show:" + i(e.item, "show"));
        JsonArray out = new JsonArray();
        for (JsonObject o : dvd ? d.movies : d.episodes) {
            LocalDate when = LocalDate.parse(s(o, dvd ? "dvd" : "first_aired"));
            if (when.isBefore(start) || !when.isBefore(end) || my && !mine.contains(dvd ? "movie:" + i(o, "trakt") : "show:" + i(o, "show"))) continue;
            out.add(dvd ? obj("released", s(o, "dvd"), "movie", movie(o, full(r)))
                    : obj("first_aired", aired(o), "episode", episode(o, full(r)), "show", show(d.showTrakt(i(o, "show")), full(r))));
        }
        return ok(out);
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static List<JsonElement> each(List<JsonObject> items, Function<JsonObject, JsonElement> f) {
        return new ArrayList<>(items.stream().map(f).toList());
    }

    /** Trakt paging: page (from 1) and limit (default 10), with the X-Pagination-* headers. */
    private static Res paged(Req r, List<JsonElement> all) {
        int limit = Math.max(1, r.qi("limit", 10)), page = Math.max(1, r.qi("page", 1));
        int from = Math.min(all.size(), (page - 1) * limit), to = Math.min(all.size(), from + limit);
        return ok(el(all.subList(from, to))).header("X-Pagination-Page", "" + page).header("X-Pagination-Limit", "" + limit)
                .header("X-Pagination-Page-Count", "" + Math.max(1, (all.size() + limit - 1) / limit))
                .header("X-Pagination-Item-Count", "" + all.size());
    }

    private static String singular(String plural) {
        return plural == null ? null : switch (plural) {
            case "movies", "movie" -> "movie";
            case "shows", "show" -> "show";
            case "seasons", "season" -> "season";
            case "episodes", "episode" -> "episode";
            default -> null;
        };
    }

    private void touch(String group, String field, long at) {
        if (!activity.has(group)) activity.add(group, new JsonObject());
        activity.getAsJsonObject(group).addProperty(field, iso(at));
        activity.addProperty("all", iso(at));
    }

    /** Strictly increasing milliseconds, so each change is newer than the one before. */
    private long stamp() {
        return lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
    }

    private String slug(String name, String owner) {
        String base = name.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", ""), slug = base.isEmpty() ? "list" : base;
        for (int n = 2; lists.getOrDefault(owner, new LinkedHashMap<>()).containsKey(slug); n++) slug = (base.isEmpty() ? "list" : base) + "-" + n;
        return slug;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static int num(String s) {
        try { return Integer.parseInt(s); } catch (Exception e) { return -1; }
    }

    static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }
}
