/*
 * Holds one movie record decoded from JSON by Gson. Each instance field carries a @SerializedName
 * whose key comes from a FIELD_ constant, so the JSON key, not the Java field name, decides where
 * a value lands. Data enters through Gson reflection or the setters and leaves through the
 * getters, and each method only reads or writes one field. Nested objects and lists are typed by
 * sibling entity classes, so the shape of those classes limits what Gson can read. Keys absent
 * from the JSON leave fields at their Java defaults: null for references, 0 for numbers and false
 * for booleans.
 */
package com.dordabex.apihelper.api.guidebox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuideBoxMovie {
    //region field
    private static final String FIELD_ALTERNATE_TITLES = "alternate_titles";
    /**
     * The FIELD_ constants are static, so Gson skips them when reading or writing. They only
     * supply the key strings for the annotations below, and editing one changes which JSON key its
     * field binds to.
     */
    private static final String FIELD_CAST = "cast";
    private static final String FIELD_COMMON_SENSE_MEDIA = "common_sense_media";
    private static final String FIELD_DEVELOPMENT_API_KEY = "development_api_key";
    private static final String FIELD_DIRECTORS = "directors";
    private static final String FIELD_DURATION = "duration";
    private static final String FIELD_FREEBASE = "freebase";
    private static final String FIELD_FREE_ANDROID_SOURCES = "free_android_sources";
    private static final String FIELD_FREE_IOS_SOURCES = "free_ios_sources";
    private static final String FIELD_FREE_WEB_SOURCES = "free_web_sources";
    private static final String FIELD_GENRES = "genres";
    private static final String FIELD_ID = "id";
    private static final String FIELD_IMDB = "imdb";
    private static final String FIELD_IN_THEATERS = "in_theaters";
    private static final String FIELD_METACRITIC = "metacritic";
    private static final String FIELD_ORIGINAL_TITLE = "original_title";
    private static final String FIELD_OTHER_SOURCES = "other_sources";
    private static final String FIELD_OVERVIEW = "overview";
    /**
     * Each of the three poster keys maps to its own String field, so choosing a size means calling
     * the matching getter; no size is derived from another.
     */
    private static final String FIELD_POSTER_120X171 = "poster_120x171";
    private static final String FIELD_POSTER_240X342 = "poster_240x342";
    private static final String FIELD_POSTER_400X570 = "poster_400x570";
    private static final String FIELD_PRE_ORDER = "pre_order";
    private static final String FIELD_PURCHASE_ANDROID_SOURCES = "purchase_android_sources";
    private static final String FIELD_PURCHASE_IOS_SOURCES = "purchase_ios_sources";
    private static final String FIELD_PURCHASE_WEB_SOURCES = "purchase_web_sources";
    private static final String FIELD_RATING = "rating";
    private static final String FIELD_RELEASE_DATE = "release_date";
    private static final String FIELD_RELEASE_YEAR = "release_year";
    private static final String FIELD_ROTTENTOMATOES = "rottentomatoes";
    private static final String FIELD_SOCIAL = "social";
    /**
     * These three keys map to lists of classes with no fields, so Gson drops the contents of each
     * element and only the element count survives.
     */
    private static final String FIELD_SUBSCRIPTION_ANDROID_SOURCES = "subscription_android_sources";
    private static final String FIELD_SUBSCRIPTION_IOS_SOURCES = "subscription_ios_sources";
    private static final String FIELD_SUBSCRIPTION_WEB_SOURCES = "subscription_web_sources";
    private static final String FIELD_TAGS = "tags";
    private static final String FIELD_THEMOVIEDB = "themoviedb";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_TRAILERS = "trailers";
    private static final String FIELD_TV_EVERYWHERE_ANDROID_SOURCES = "tv_everywhere_android_sources";
    private static final String FIELD_TV_EVERYWHERE_IOS_SOURCES = "tv_everywhere_ios_sources";
    private static final String FIELD_TV_EVERYWHERE_WEB_SOURCES = "tv_everywhere_web_sources";
    private static final String FIELD_WIKIPEDIA_ID = "wikipedia_id";
    private static final String FIELD_WRITERS = "writers";
    //endregion

    @SerializedName(FIELD_ALTERNATE_TITLES)
    private List<String> mAlternateTitles;

    /**
     * Each element of the JSON "cast" array becomes a Cast object. A missing or null key leaves
     * the list null rather than empty, so callers check for null before iterating.
     */
    @SerializedName(FIELD_CAST)
    private List<Cast> mCasts;

    /**
     * The key is "common_sense_media" while the field is mCommonSenseMedium. Only the annotation
     * value matters to Gson, so the Java name can change without affecting parsing.
     */
    @SerializedName(FIELD_COMMON_SENSE_MEDIA)
    private String mCommonSenseMedium;

    @SerializedName(FIELD_DEVELOPMENT_API_KEY)
    private String mDevelopmentApiKey;

    @SerializedName(FIELD_DIRECTORS)
    private List<Director> mDirectors;

    /**
     * This is a primitive int, so a missing or null duration reads as 0, which callers cannot tell
     * from a real zero. A number outside int range makes Gson fail the whole parse.
     */
    @SerializedName(FIELD_DURATION)
    private int mDuration;

    /**
     * The free, purchase, subscription and TV-everywhere groups each come as three separate
     * platform lists. Gson reads them independently, so one can be filled while another is null.
     */
    @SerializedName(FIELD_FREE_ANDROID_SOURCES)
    private List<FreeAndroidSource> mFreeAndroidSources;

    @SerializedName(FIELD_FREE_IOS_SOURCES)
    private List<FreeIosSource> mFreeIosSources;

    @SerializedName(FIELD_FREE_WEB_SOURCES)
    private List<FreeWebSource> mFreeWebSources;

    @SerializedName(FIELD_FREEBASE)
    private String mFreebase;

    @SerializedName(FIELD_GENRES)
    private List<Genre> mGenres;

    /**
     * This id is a long, unlike the int ids here, so it accepts JSON values past the int range
     * that would fail for themoviedb or wikipedia_id.
     */
    @SerializedName(FIELD_ID)
    private long mId;

    @SerializedName(FIELD_IMDB)
    private String mImdb;

    /**
     * Bound to "in_theaters"; when that key is absent, the field stays false.
     */
    @SerializedName(FIELD_IN_THEATERS)
    private boolean mInTheater;

    /**
     * Stored as text, so Gson reads a JSON number here as its digits. The rottentomatoes field
     * below is an int and needs a numeric value.
     */
    @SerializedName(FIELD_METACRITIC)
    private String mMetacritic;

    @SerializedName(FIELD_ORIGINAL_TITLE)
    private String mOriginalTitle;

    /**
     * This is a single object, not a list; its only content is the list under "tv_on_demand"
     * inside OtherSource.
     */
    @SerializedName(FIELD_OTHER_SOURCES)
    private OtherSource mOtherSource;

    @SerializedName(FIELD_OVERVIEW)
    private String mOverview;

    @SerializedName(FIELD_POSTER_120X171)
    private String mPoster120x171;

    @SerializedName(FIELD_POSTER_240X342)
    private String mPoster240x342;

    @SerializedName(FIELD_POSTER_400X570)
    private String mPoster400x570;

    /**
     * Bound to "pre_order"; like mInTheater, it falls back to false when the key is missing.
     */
    @SerializedName(FIELD_PRE_ORDER)
    private boolean mPreOrder;

    /**
     * Each purchase element holds its own list of Format objects, so formats are read per source
     * rather than per movie.
     */
    @SerializedName(FIELD_PURCHASE_ANDROID_SOURCES)
    private List<PurchaseAndroidSource> mPurchaseAndroidSources;

    @SerializedName(FIELD_PURCHASE_IOS_SOURCES)
    private List<PurchaseIosSource> mPurchaseIosSources;

    @SerializedName(FIELD_PURCHASE_WEB_SOURCES)
    private List<PurchaseWebSource> mPurchaseWebSources;

    @SerializedName(FIELD_RATING)
    private String mRating;

    /**
     * Kept as the raw string from the JSON. Nothing here parses it, so date handling and format
     * are left to the caller.
     */
    @SerializedName(FIELD_RELEASE_DATE)
    private String mReleaseDate;

    /**
     * Stored separately from the release date string, and the two fields are never checked against
     * each other.
     */
    @SerializedName(FIELD_RELEASE_YEAR)
    private int mReleaseYear;

    /**
     * Bound to "rottentomatoes" as an int, so a missing value and a score of zero both read as 0.
     */
    @SerializedName(FIELD_ROTTENTOMATOES)
    private int mRottentomato;

    /**
     * A nested object whose only field is a Facebook value. Reaching that value takes
     * getSocial().getFacebook(), with a null check at each step.
     */
    @SerializedName(FIELD_SOCIAL)
    private Social mSocial;

    @SerializedName(FIELD_SUBSCRIPTION_ANDROID_SOURCES)
    private List<SubscriptionAndroidSource> mSubscriptionAndroidSources;

    @SerializedName(FIELD_SUBSCRIPTION_IOS_SOURCES)
    private List<SubscriptionIosSource> mSubscriptionIosSources;

    @SerializedName(FIELD_SUBSCRIPTION_WEB_SOURCES)
    private List<SubscriptionWebSource> mSubscriptionWebSources;

    /**
     * Tag elements compare equal by id alone, so contains() on this list, or a set built from it,
     * treats two tags with the same id as one.
     */
    @SerializedName(FIELD_TAGS)
    private List<Tag> mTags;

    /**
     * Both this field and the wikipedia_id field are ints that read as 0 when absent, so callers
     * cannot tell a missing id from an id of 0.
     */
    @SerializedName(FIELD_THEMOVIEDB)
    private int mThemoviedb;

    @SerializedName(FIELD_TITLE)
    private String mTitle;

    /**
     * The key is "trailers" but the field holds one Trailer, so Gson expects a JSON object under
     * that key; an array there makes the parse throw.
     */
    @SerializedName(FIELD_TRAILERS)
    private Trailer mTrailer;

    @SerializedName(FIELD_TV_EVERYWHERE_ANDROID_SOURCES)
    private List<TvEverywhereAndroidSource> mTvEverywhereAndroidSources;

    @SerializedName(FIELD_TV_EVERYWHERE_IOS_SOURCES)
    private List<TvEverywhereIosSource> mTvEverywhereIosSources;

    @SerializedName(FIELD_TV_EVERYWHERE_WEB_SOURCES)
    private List<TvEverywhereWebSource> mTvEverywhereWebSources;

    @SerializedName(FIELD_WIKIPEDIA_ID)
    private int mWikipediaId;

    @SerializedName(FIELD_WRITERS)
    private List<Writer> mWriters;

    /**
     * Getters return the stored reference itself, so changing a returned list also changes this
     * movie's state. No getter copies the value or substitutes an empty list for null.
     */
    public List<String> getAlternateTitles() {
        return mAlternateTitles;
    }

    public List<Cast> getCasts() {
        return mCasts;
    }

    public String getCommonSenseMedium() {
        return mCommonSenseMedium;
    }

    public String getDevelopmentApiKey() {
        return mDevelopmentApiKey;
    }

    public List<Director> getDirectors() {
        return mDirectors;
    }

    public int getDuration() {
        return mDuration;
    }

    public List<FreeAndroidSource> getFreeAndroidSources() {
        return mFreeAndroidSources;
    }

    public List<FreeIosSource> getFreeIosSources() {
        return mFreeIosSources;
    }

    public List<FreeWebSource> getFreeWebSources() {
        return mFreeWebSources;
    }

    public String getFreebase() {
        return mFreebase;
    }

    public List<Genre> getGenres() {
        return mGenres;
    }

    public long getId() {
        return mId;
    }

    public String getImdb() {
        return mImdb;
    }

    public String getMetacritic() {
        return mMetacritic;
    }

    public String getOriginalTitle() {
        return mOriginalTitle;
    }

    public OtherSource getOtherSource() {
        return mOtherSource;
    }

    public String getOverview() {
        return mOverview;
    }

    public String getPoster120x171() {
        return mPoster120x171;
    }

    public String getPoster240x342() {
        return mPoster240x342;
    }

    public String getPoster400x570() {
        return mPoster400x570;
    }

    public List<PurchaseAndroidSource> getPurchaseAndroidSources() {
        return mPurchaseAndroidSources;
    }

    public List<PurchaseIosSource> getPurchaseIosSources() {
        return mPurchaseIosSources;
    }

    public List<PurchaseWebSource> getPurchaseWebSources() {
        return mPurchaseWebSources;
    }

    public String getRating() {
        return mRating;
    }

    public String getReleaseDate() {
        return mReleaseDate;
    }

    public int getReleaseYear() {
        return mReleaseYear;
    }

    public int getRottentomato() {
        return mRottentomato;
    }

    public Social getSocial() {
        return mSocial;
    }

    public List<SubscriptionAndroidSource> getSubscriptionAndroidSources() {
        return mSubscriptionAndroidSources;
    }

    public List<SubscriptionIosSource> getSubscriptionIosSources() {
        return mSubscriptionIosSources;
    }

    public List<SubscriptionWebSource> getSubscriptionWebSources() {
        return mSubscriptionWebSources;
    }

    public List<Tag> getTags() {
        return mTags;
    }

    public int getThemoviedb() {
        return mThemoviedb;
    }

    public String getTitle() {
        return mTitle;
    }

    public Trailer getTrailer() {
        return mTrailer;
    }

    public List<TvEverywhereAndroidSource> getTvEverywhereAndroidSources() {
        return mTvEverywhereAndroidSources;
    }

    public List<TvEverywhereIosSource> getTvEverywhereIosSources() {
        return mTvEverywhereIosSources;
    }

    public List<TvEverywhereWebSource> getTvEverywhereWebSources() {
        return mTvEverywhereWebSources;
    }

    public int getWikipediaId() {
        return mWikipediaId;
    }

    public List<Writer> getWriters() {
        return mWriters;
    }

    /**
     * Boolean getters use the is- prefix. Gson does not call these getters or the setters; it
     * reads and writes the fields directly by reflection.
     */
    public boolean isInTheater() {
        return mInTheater;
    }

    public boolean isPreOrder() {
        return mPreOrder;
    }

    /**
     * Setters store the given reference as-is, with no copy and no null check, so a caller that
     * later edits its own list edits this movie too.
     */
    public void setAlternateTitles(List<String> alternateTitles) {
        mAlternateTitles = alternateTitles;
    }

    public void setCasts(List<Cast> casts) {
        mCasts = casts;
    }

    public void setCommonSenseMedium(String commonSenseMedium) {
        mCommonSenseMedium = commonSenseMedium;
    }

    public void setDevelopmentApiKey(String developmentApiKey) {
        mDevelopmentApiKey = developmentApiKey;
    }

    public void setDirectors(List<Director> directors) {
        mDirectors = directors;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setFreeAndroidSources(List<FreeAndroidSource> freeAndroidSources) {
        mFreeAndroidSources = freeAndroidSources;
    }

    public void setFreeIosSources(List<FreeIosSource> freeIosSources) {
        mFreeIosSources = freeIosSources;
    }

    public void setFreeWebSources(List<FreeWebSource> freeWebSources) {
        mFreeWebSources = freeWebSources;
    }

    public void setFreebase(String freebase) {
        mFreebase = freebase;
    }

    public void setGenres(List<Genre> genres) {
        mGenres = genres;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setImdb(String imdb) {
        mImdb = imdb;
    }

    public void setInTheater(boolean inTheater) {
        mInTheater = inTheater;
    }

    public void setMetacritic(String metacritic) {
        mMetacritic = metacritic;
    }

    public void setOriginalTitle(String originalTitle) {
        mOriginalTitle = originalTitle;
    }

    public void setOtherSource(OtherSource otherSource) {
        mOtherSource = otherSource;
    }

    public void setOverview(String overview) {
        mOverview = overview;
    }

    public void setPoster120x171(String poster120x171) {
        mPoster120x171 = poster120x171;
    }

    public void setPoster240x342(String poster240x342) {
        mPoster240x342 = poster240x342;
    }

    public void setPoster400x570(String poster400x570) {
        mPoster400x570 = poster400x570;
    }

    public void setPreOrder(boolean preOrder) {
        mPreOrder = preOrder;
    }

    public void setPurchaseAndroidSources(List<PurchaseAndroidSource> purchaseAndroidSources) {
        mPurchaseAndroidSources = purchaseAndroidSources;
    }

    public void setPurchaseIosSources(List<PurchaseIosSource> purchaseIosSources) {
        mPurchaseIosSources = purchaseIosSources;
    }

    public void setPurchaseWebSources(List<PurchaseWebSource> purchaseWebSources) {
        mPurchaseWebSources = purchaseWebSources;
    }

    public void setRating(String rating) {
        mRating = rating;
    }

    public void setReleaseDate(String releaseDate) {
        mReleaseDate = releaseDate;
    }

    public void setReleaseYear(int releaseYear) {
        mReleaseYear = releaseYear;
    }

    public void setRottentomato(int rottentomato) {
        mRottentomato = rottentomato;
    }

    public void setSocial(Social social) {
        mSocial = social;
    }

    public void setSubscriptionAndroidSources(List<SubscriptionAndroidSource> subscriptionAndroidSources) {
        mSubscriptionAndroidSources = subscriptionAndroidSources;
    }

    public void setSubscriptionIosSources(List<SubscriptionIosSource> subscriptionIosSources) {
        mSubscriptionIosSources = subscriptionIosSources;
    }

    public void setSubscriptionWebSources(List<SubscriptionWebSource> subscriptionWebSources) {
        mSubscriptionWebSources = subscriptionWebSources;
    }

    public void setTags(List<Tag> tags) {
        mTags = tags;
    }

    public void setThemoviedb(int themoviedb) {
        mThemoviedb = themoviedb;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTrailer(Trailer trailer) {
        mTrailer = trailer;
    }

    public void setTvEverywhereAndroidSources(List<TvEverywhereAndroidSource> tvEverywhereAndroidSources) {
        mTvEverywhereAndroidSources = tvEverywhereAndroidSources;
    }

    public void setTvEverywhereIosSources(List<TvEverywhereIosSource> tvEverywhereIosSources) {
        mTvEverywhereIosSources = tvEverywhereIosSources;
    }

    public void setTvEverywhereWebSources(List<TvEverywhereWebSource> tvEverywhereWebSources) {
        mTvEverywhereWebSources = tvEverywhereWebSources;
    }

    public void setWikipediaId(int wikipediaId) {
        mWikipediaId = wikipediaId;
    }

    public void setWriters(List<Writer> writers) {
        mWriters = writers;
    }
}
