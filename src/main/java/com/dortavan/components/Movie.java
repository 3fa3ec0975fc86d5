/*
 * Holds one movie's ids, title, dates, poster and fan-art URLs, scores and list-tracking flags,
 * and converts it to and from two JSON shapes and Android parcels. Parcelling goes through a JSON
 * string: writeToParcel stores toJsonString's output and the Parcel constructor hands it to
 * populateFromJson, so those two methods must agree on the key fields. A second, shorter JSON
 * shape is written by toTraktJson and read back by populateFromTrakt. applyTrackingState copies
 * list membership and rating from the DataManager singleton. getCriticsConsensus fills its text
 * lazily from RatingsProvider.
 */
package com.dortavan.components;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dortavan.data.DataManager;
import com.dortavan.data.RatingsProvider;

public class Movie implements Parcelable {

	/**
	 * isSameMovie treats zero as no id, and optInt in both populate methods yields zero when the
	 * key is missing.
	 */
	private int rottenTomatoesId;

	/**
	 * Starts as an empty string rather than null, so isSameMovie can call equals on it for a newly
	 * built movie.
	 */
	private String imdbId = new String();

	private String title;

	private int year;

	private int runtime;

	private String theaterDate;

	private String dvdDate;

	/**
	 * Key names shared by toJsonString and populateFromJson; changing one side without the other
	 * silently drops that field from every parcelled copy. keyDetailed and keyOriginal hold the
	 * detailed and original poster URLs.
	 */
	private String keyRottenTomatoesId = "id_rotten_tomatoes";
	private String keyImdb = "imdb";
	private String keyTitle = "title";
	private String keyYear = "year";
	private String keyPosterThumbnail = "thumbnail";
	private String keyPosterProfile = "profile";
	private String keyDetailed = "detailed";
	private String keyOriginal = "original";
	private String keyCriticsScore = "critics_score";
	private String keyAudienceScore = "audience_score";
	private String keyCriticsRating = "critics_rating";
	private String keyAudienceRating = "audience_rating";
	private String keySynopsis = "synopsis";
	private String keyCriticsConsensus = "critics_consensus";
	private String keyMpaaRating = "mpaa_rating";
	private String keyRuntime = "runtime";
	private String keyTheater = "theater";
	private String keyDvd = "dvd";
	private String keyGenres = "genres";
	private String keyAbridgedDirectors = "abridged_directors";
	private String keyStudio = "studio";
	private String keyTagLine = "tag_line";
	private String keyTmdbId = "id_tmdb";
	private String keyInWatchlist = "in_watchlist";
	private String keyInWatchedlist = "in_watchedlist";
	private String keyInCollection = "in_collection";
	private String keyInFavorites = "in_favorites";
	private String keyAdvancedRating = "advanced_rating";
	private String keyFanArtLow = "fan_art_low_quality";
	private String keyFanArtDetailed = "fan_art_detailed_quality";
	private String keyFanArtOriginal = "fan_art_original_quality";
		/**
		 * setGenres swaps in the caller's list, while populateFromJson and setGenresFromString
		 * clear and refill whatever list is current, which can be that caller's list.
		 */
		private ArrayList<String> genres = new ArrayList<String>();
	private String posterThumbnail;
	
	private String posterProfile;
	private String posterDetailed;
	private String posterOriginal;

	private String fanArtLow;

	private String fanArtDetailed;

	private String fanArtOriginal;
	
	private String posterWide;

	private String studio;
	
	/**
	 * Minus one marks a score not yet set, but populateFromJson stores 0 for a missing key, so a
	 * parcelled copy can read 0 instead.
	 */
	private int criticsScore = -1;
	
	private int audienceScore = -1;
	
	private String criticsRating = "";
	
	private String audienceRating = "";
	
	private String synopsis;
	
	private String criticsConsensusText;
	
	private String mpaaRatingText;

	/**
	 * Not written to the parcel JSON, so a copy rebuilt from a Parcel always reports false.
	 */
	private boolean hasLoadedDetails = false;
	
	/**
	 * The reviews, photos, trailers, extras, backdrops, trailer images, wide poster, cast and
	 * ratings below are not written by toJsonString, so a copy rebuilt from a Parcel keeps their
	 * initial values.
	 */
	private ArrayList<PersonDetails> reviews = new ArrayList<PersonDetails>();
	
	private ArrayList<Photo> photos = new ArrayList<Photo>();
	
	private String trailerUrl;

	private ArrayList<Trailer> trailers = new ArrayList<Trailer>();

	private ArrayList<Object> extrasA = new ArrayList<Object>();

	private ArrayList<Object> extrasB = new ArrayList<Object>();

	private String backdropThumbnail;

	private String backdropDetailed;

	private String backdropOriginal;

	private String backdropLow;

	private String trailerThumbnail = new String();

	private String trailerDetailed = new String();
	
	private ArrayList<CastMember> castMembers = new ArrayList<CastMember>();
	
	private MovieRatings movieRatings = new MovieRatings();
	
	private String trailerOriginal;

	private String tagLine;
	
	private String tmdbId = new String();
	
	private boolean inFavorites=false;
	
	private boolean inWatchlist=false;
	
	private boolean inWatchedlist=false;
	
	private boolean inCollection=false;
	
	/**
	 * Minus one means unrated; applyTrackingState treats any value of zero or below as unrated.
	 */
	private int advancedRating = -1;
	
	public Movie(){
		
	}
	
	/**
	 * Reads the single string that writeToParcel wrote.
	 */
	Movie(Parcel parcel){
		populateFromJson(parcel.readString());
	}
	
	/**
	 * Each field is read with an opt call, so a missing key gives 0, "" or false instead of
	 * throwing. Only malformed JSON or a genre entry that getString rejects throws. The exception
	 * is logged, and fields assigned before it keep their new values. Poster URLs are assigned
	 * directly, bypassing the rewriting setters.
	 */
	private void populateFromJson(String json){
		
		JSONObject jo = null;
		try {
			jo = new JSONObject(json);
			this.rottenTomatoesId = jo.optInt(keyRottenTomatoesId);
			this.imdbId =  jo.optString(keyImdb);
			this.title =  jo.optString(keyTitle);
			this.year =  jo.optInt(keyYear);
			this.runtime =  jo.optInt(keyRuntime);
			this.theaterDate =  jo.optString(keyTheater);
			this.dvdDate = jo.optString(keyDvd);
			this.posterThumbnail = jo.optString(keyPosterThumbnail);
			this.posterProfile = jo.optString(keyPosterProfile);
			this.posterDetailed = jo.optString(keyDetailed);
			this.posterOriginal = jo.optString(keyOriginal);
			this.criticsScore = jo.optInt(keyCriticsScore);
			this.audienceScore = jo.optInt(keyAudienceScore);
			this.criticsRating = jo.optString(keyCriticsRating);
			this.audienceRating =  jo.optString(keyAudienceRating);
			this.synopsis = jo.optString(keySynopsis);
			this.criticsConsensusText = jo.optString(keyCriticsConsensus);
			this.mpaaRatingText = jo.optString(keyMpaaRating);
			this.studio = jo.optString(keyStudio);
			JSONArray ja = jo.optJSONArray(keyGenres);
			// Clearing first keeps genres from doubling when a movie is populated more than once.
			this.getGenres().clear();
			if (ja!=null){
			for(int i=0;i<ja.length();i++){
				this.getGenres().add(ja.getString(i));
			}
			}
			this.tagLine = jo.optString(keyTagLine);
			this.tmdbId = jo.optString(keyTmdbId);
			this.setInWatchlist(jo.optBoolean(keyInWatchlist));
			this.setInWatchedlist(jo.optBoolean(keyInWatchedlist));
			this.setInCollection(jo.optBoolean(keyInCollection));
			this.setInFavorites(jo.optBoolean(keyInFavorites));
			// Uses an explicit default of minus one so a missing rating keeps the unrated marker
			// rather than becoming 0.
			this.setAdvancedRating( jo.optInt(keyAdvancedRating, -1));
			this.setFanArtLow( jo.optString(keyFanArtLow));
			this.setFanArtDetailed( jo.optString(keyFanArtDetailed));
			this.setFanArtOriginal( jo.optString(keyFanArtOriginal));
			
		} catch (JSONException e) {
			Log.e("Movie", "Movie toJSON:"+e.getLocalizedMessage());
			e.getStackTrace();
		}
		
	}
	
	/**
	 * Android's JSONObject.put drops the key when the value is null, and optString on a missing
	 * key returns "", so a null title comes back from a parcel as "".
	 */
	private String toJsonString(){
		JSONObject jo = new JSONObject();
		try {
			jo.put(keyRottenTomatoesId, this.rottenTomatoesId);
			jo.put(keyImdb, this.imdbId);
			jo.put(keyTitle, this.title);
			jo.put(keyYear, this.year);
			jo.put(keyRuntime, this.runtime);
			jo.put(keyTheater, this.theaterDate);
			jo.put(keyDvd, this.dvdDate);
			jo.put(keyPosterThumbnail,  this.posterThumbnail);
			jo.put(keyPosterProfile, this.posterProfile);
			jo.put(keyDetailed, this.posterDetailed);
			jo.put(keyOriginal, this.posterOriginal);
			jo.put(keyCriticsScore, this.criticsScore);
			jo.put(keyAudienceScore, this.audienceScore);
			jo.put(keyCriticsRating, this.criticsRating);
			jo.put(keyAudienceRating, this.audienceRating);
			jo.put(keySynopsis, this.synopsis);
			jo.put(keyCriticsConsensus, this.criticsConsensusText);
			jo.put(keyMpaaRating, this.mpaaRatingText);
			jo.put(keyStudio, this.studio);
			// Builds a JSONArray from the current genre list instead of putting the list object
			// itself.
			jo.put(keyGenres, new JSONArray(this.getGenres()));
			jo.put(keyTagLine, this.tagLine);
			jo.put(keyTmdbId,this.tmdbId);
			jo.put(keyInWatchlist, this.inWatchlist);
			jo.put(keyInWatchedlist, this.inWatchedlist);
			jo.put(keyInCollection,this.inCollection);
			jo.put(keyInFavorites, this.inFavorites);
			jo.put(keyAdvancedRating, this.advancedRating);
			jo.put(keyFanArtLow, this.fanArtLow);
			jo.put(keyFanArtDetailed, this.fanArtDetailed);
			jo.put(keyFanArtOriginal, this.fanArtOriginal);
			
		} catch (JSONException e) {
			Log.e("Movie", "Movie toJSON:"+e.getLocalizedMessage());
			e.getStackTrace();
		}
		// On an exception the partly filled object is still serialised, so the parcel carries
		// whatever keys were written before the failure.
		return jo.toString();
	}

	
	public String getImdbId() {
		return imdbId;
	}

	public void setFanArtDetailed(String fanArtDetailed) {
		this.fanArtDetailed = fanArtDetailed;
	}

	public String getTrailerThumbnail() {
		return trailerThumbnail;
	}

	public void setFanArtOriginal(String fanArtOriginal) {
		this.fanArtOriginal = fanArtOriginal;
	}

	public String getTrailerDetailed() {
		return trailerDetailed;
	}

	public void setBackdropLow(String backdropLow) {
		this.backdropLow = backdropLow;
	}

	public ArrayList<CastMember> getCastMembers() {
		return castMembers;
	}

	/**
	 * Reads the key names written by toTraktJson. It sets only this subset of fields and leaves
	 * all others unchanged. A missing advanced_rating becomes 0 here, not minus one. Fields are
	 * assigned directly, so the poster and backdrop setter rules are not applied.
	 */
	public void populateFromTrakt(String msg) {
		try {
			JSONObject jo = new JSONObject(msg);
			this.rottenTomatoesId = jo.optInt("ID");
			this.title =  jo.optString("title");
			this.year =  jo.optInt("year");
			this.runtime =  jo.optInt("runtime");
			this.theaterDate =  jo.optString("theater_date");
			this.dvdDate = jo.optString("dvd_date");
			this.posterThumbnail =  jo.optString("poster_thumbnail");
			this.posterProfile =  jo.optString("poster_profile");
			this.posterDetailed =  jo.optString("poster_detailed");
			this.fanArtLow =  jo.optString("fnaart_low");
			this.fanArtDetailed =  jo.optString("fnaart_detailed");
			this.fanArtOriginal =  jo.optString("fnaart_original");
			this.imdbId =  jo.optString("id_IMDB");
			this.rottenTomatoesId =  jo.optInt("ID");
			this.advancedRating = jo.optInt("advanced_rating");
		} catch (JSONException e) {
			Log.e("Error", "Error parsing traktv json"+e.getMessage());
			e.printStackTrace();
		}
	}

	public String getStudio() {
		return studio;
	}

	public String getTrailerOriginal() {
		return trailerOriginal;
	}

	public String getTagLine() {
		return tagLine;
	}

	public boolean isInFavorites() {
		return this.inFavorites;
	}

	public boolean isInWatchlist() {
		return inWatchlist;
	}

	public boolean isInWatchedlist() {
		return inWatchedlist;
	}

	public boolean isInCollection() {
		return inCollection;
	}

	public String getTmdbId() {
		return tmdbId;
	}

	public String getFanArtLow() {
		return fanArtLow;
	}

	public String getFanArtDetailed() {
		return fanArtDetailed;
	}

	public String getFanArtOriginal() {
		return fanArtOriginal;
	}

	public int getAdvancedRating() {
		return advancedRating;
	}
	
	public ArrayList<PersonDetails> getReviews() {
		return reviews;
	}
	
	public MovieRatings getMovieRatings() {
		return movieRatings;
	}
	
	/**
	 * False for a null or empty URL, or for one ending in "dark.jpg"; for example
	 * ".../art_dark.jpg" returns false.
	 */
	public boolean hasDetailedFanArt(){
		return !TextUtils.isEmpty(getFanArtDetailed())&&!getFanArtDetailed().endsWith("dark.jpg");
	}
	
	public boolean hasLoadedDetails() {
		return hasLoadedDetails;
	}

	public String getTrailerUrl() {
		return trailerUrl;
	}

	/**
	 * Only ever switches flags on and never clears one already set. The favourites flag and rating
	 * are copied only when this movie has no rating of its own and DataManager's rating is
	 * positive. For example, local -1 with stored 4 gives inFavorites true and rating 4. A local 3
	 * leaves both untouched even if the movie is in favourites.
	 */
	public void applyTrackingState(){
		if (DataManager.getInstance().isInFavorites(this)){
			if (this.getAdvancedRating()<=0){
				int rating = DataManager.getInstance().getRating(this);
				if(rating>0){
					this.setInFavorites(true);
					this.setAdvancedRating(rating);
				}
			}
		}
		if (DataManager.getInstance().isInWatchlist(this)){
			this.setInWatchlist(true);
		}
		if (DataManager.getInstance().isInWatchedlist(this)){
			this.setInWatchedlist(true);
		}
		if (DataManager.getInstance().isInCollection(this)){
			this.setInCollection(true);
		}
		
	}
	
	/**
	 * Key names must match the ones populateFromTrakt reads. Null fields are left out of the
	 * object rather than written as JSON null.
	 */
	public JSONObject toTraktJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("ID", rottenTomatoesId);
			jo.put("title", title);
			jo.put("year", year);
			jo.put("runtime", runtime);
			jo.put("theater_date", theaterDate);
			jo.put("dvd_date", dvdDate);
			jo.put("poster_thumbnail",  posterThumbnail);
			jo.put("poster_profile", posterProfile);
			jo.put("poster_detailed", posterDetailed);
			jo.put("fnaart_low", fanArtLow);
			jo.put("fnaart_detailed", fanArtDetailed);
			jo.put("fnaart_original", fanArtOriginal);
			jo.put("id_IMDB", imdbId);
			jo.put("dvd_date", dvdDate);
			jo.put("advanced_rating", advancedRating);
		} catch (JSONException e) {
			Log.e("Movie", "Movie toJSON:"+e.getLocalizedMessage());
			e.getStackTrace();
		}
		return jo;
	}

	public String getDvdDateAlt() {
		return mpaaRatingText;
	}

	public void setRottenTomatoesId(int rottenTomatoesId) {
		this.rottenTomatoesId = rottenTomatoesId;
	}

	public void setMovieRatings(MovieRatings movieRatings) {
		this.movieRatings = movieRatings;
	}

	public void setCriticsRatingText(String criticsRatingText) {
		this.criticsRating = criticsRatingText;
	}

	public void setPhotos(ArrayList<Photo> photos) {
		this.photos = photos;
	}

	public void setInFavorites(boolean inFavorites) {
		this.inFavorites = inFavorites;
	}

	/**
	 * Any one of four tests is enough: equal non-zero Rotten Tomatoes ids; equal non-empty IMDb
	 * ids; equal non-empty TMDB ids; or equal year with a non-empty title that matches ignoring
	 * case. For example, "Alien" 1979 and "ALIEN" 1979 with no ids match. The argument must be
	 * non-null, and this movie's IMDb and TMDB ids must be non-null whenever the other movie's are
	 * non-empty.
	 */
	public boolean isSameMovie(Movie movie){
		return ((this.getRottenTomatoesId()==movie.getRottenTomatoesId()&&movie.getRottenTomatoesId()!=0)
				||(!TextUtils.isEmpty(movie.getImdbId())&&this.getImdbId().equals(movie.getImdbId()))
				||(!TextUtils.isEmpty(movie.getTmdbId())&&this.getTmdbId().equals(movie.getTmdbId()))
		        || (this.getYear()==movie.getYear()&& !TextUtils.isEmpty(this.getTitle())&&this.getTitle().equalsIgnoreCase(movie.getTitle())));
	}
	
	public String getTheaterDate() {
		return theaterDate;
	}

	public void setGenres(ArrayList<String> genres) {
		this.genres=genres;		
	}

	
	
	public void setTheaterDate(String theaterDate) {
		this.theaterDate = theaterDate;
	}

	public void setInWatchlist(boolean inWatchlist) {
		this.inWatchlist = inWatchlist;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getRottenTomatoesId() {
		return rottenTomatoesId;
	}

	public void setRuntime(int runtime) {
		this.runtime = runtime;
	}

	public void setTrailers(ArrayList<Trailer> trailers) {
		this.trailers = trailers;
	}

	/**
	 * The literal text "null" in any case is ignored and the previous value kept; a real null
	 * reference is stored.
	 */
	public void setBackdropThumbnail(String backdropThumbnail) {

		if (!"null".equalsIgnoreCase(backdropThumbnail)){
			this.backdropThumbnail = backdropThumbnail;
		}
	}

	public void setInWatchedlist(boolean inWatchedlist) {
		this.inWatchedlist = inWatchedlist;
	}

	public String getBackdropThumbnail() {
		return backdropThumbnail;
	}

	public void setCastMembers(ArrayList<CastMember> castMembers) {
		this.castMembers = castMembers;
	}

	/**
	 * Ignores the text "null" the same way as setBackdropThumbnail.
	 */
	public void setBackdropDetailed(String backdropDetailed) {
		if (!"null".equalsIgnoreCase(backdropDetailed)){
		this.backdropDetailed = backdropDetailed;
		}
	}

	public void setInCollection(boolean inCollection) {
		this.inCollection = inCollection;
	}

	public void setCriticsScore(int criticsScore) {
		this.criticsScore = criticsScore;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getBackdropDetailed() {
		return backdropDetailed;
	}

	public void setAudienceScore(int audienceScore) {
		this.audienceScore = audienceScore;
	}

	/**
	 * Ignores the text "null" the same way as setBackdropThumbnail.
	 */
	public void setBackdropOriginal(String backdropOriginal) {
		if (!"null".equalsIgnoreCase(backdropOriginal)){
		this.backdropOriginal = backdropOriginal;
		}
	}

	public void setReviews(ArrayList<PersonDetails> reviews) {
		this.reviews = reviews;
	}

	public void setHasLoadedDetails(boolean hasLoadedDetails) {
		this.hasLoadedDetails = hasLoadedDetails;
	}

	public String getBackdropOriginal() {
		return backdropOriginal;
	}

	public void setAdvancedRating(int advancedRating) {
		this.advancedRating = advancedRating;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDvdDate(String dvdDate) {
		this.dvdDate = dvdDate;
	}

	public int getYear() {
		return year;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public int getRuntime() {
		return runtime;
	}

	/**
	 * Rewrites an original-size poster name to the profile size, for example "x_ori.jpg" to
	 * "x_pro.jpg". replace changes every occurrence, not only the suffix.
	 */
	public void setPosterThumbnail(String posterThumbnail) {
		if (!TextUtils.isEmpty(posterThumbnail)&&posterThumbnail.endsWith("_ori.jpg"))
			posterThumbnail = posterThumbnail.replace("_ori.jpg", "_pro.jpg");
		else if (!TextUtils.isEmpty(posterThumbnail)&&posterThumbnail.endsWith("_ori.png"))
			posterThumbnail = posterThumbnail.replace("_ori.png", "_pro.png");
		
		this.posterThumbnail = posterThumbnail;
	}

	public String getDvdDate() {
		return dvdDate;
	}

	/**
	 * Turns thumbnail or original names into the detailed size, for example "x_tmb.jpg" or
	 * "x_ori.jpg" to "x_det.jpg". Other names, null and empty are stored unchanged.
	 */
	public void setPosterProfile(String posterProfile) {
		if (!TextUtils.isEmpty(posterProfile)&&(posterProfile.endsWith("_tmb.jpg")||posterProfile.endsWith("_ori.jpg")))
			posterProfile = posterProfile.replace("_tmb.jpg", "_det.jpg").replace("_ori.jpg", "_det.jpg");
		else if (!TextUtils.isEmpty(posterProfile)&&(posterProfile.endsWith("_tmb.png")||posterProfile.endsWith("ori.png")))
			posterProfile = posterProfile.replace("_tmb.png", "_det.png").replace("_ori.png", "_det.png");
			this.posterProfile = posterProfile;
	}

	public int getCriticsScore() {
		return criticsScore;
	}

	/**
	 * Same mapping to the detailed size as setPosterProfile, for example "x_tmb.png" to
	 * "x_det.png".
	 */
	public void setPosterDetailed(String posterDetailed) {
		if (!TextUtils.isEmpty(posterDetailed)&&(posterDetailed.endsWith("_tmb.jpg")||posterDetailed.endsWith("ori.jpg")))
			posterDetailed = posterDetailed.replace("_tmb.jpg", "_det.jpg").replace("_ori.jpg", "_det.jpg");
		else if (!TextUtils.isEmpty(posterDetailed)&&(posterDetailed.endsWith("_tmb.png")||posterDetailed.endsWith("_ori.png")))
			posterDetailed = posterDetailed.replace("_tmb.png", "_det.png").replace("_ori.png", "_det.png");
			this.posterDetailed = posterDetailed;
	}

	public int getAudienceScore() {
		return audienceScore;
	}

	public void setTrailerUrl(String trailerUrl) {
		this.trailerUrl = trailerUrl;
	}

	public String getSynopsis() {
		return synopsis;
	}

	/**
	 * Upgrades a thumbnail name to the original size, for example "x_tmb.jpg" to "x_ori.jpg".
	 * Anything else is stored as given.
	 */
	public void setPosterOriginal(String posterOriginal) {
		if (!TextUtils.isEmpty(posterOriginal)&&posterOriginal.endsWith("_tmb.jpg"))
			posterOriginal = posterOriginal.replace("_tmb.jpg", "_ori.jpg");
		else if (!TextUtils.isEmpty(posterOriginal)&&posterOriginal.endsWith("_tmb.png"))
			posterOriginal = posterOriginal.replace("_tmb.png", "_ori.png");
		
		this.posterOriginal = posterOriginal;
	}

	public String getPosterThumbnail() {
		return posterThumbnail;
	}

	/**
	 * Splits on bare commas without trimming, so "Drama, Comedy" gives "Drama" and " Comedy". A
	 * null or empty string leaves the current list untouched.
	 */
	public void setGenresFromString(String genres) {

		if (!TextUtils.isEmpty(genres)){
			String[] temp = genres.split(",");
			if (temp!=null){
				this.genres.clear();
				for (int i=0;i<temp.length;i++){
					this.genres.add(temp[i]);
				}
			}
		}
	}

	public String getPosterProfile() {
		return posterProfile;
	}

	public void setPosterWide(String posterWide) {
		this.posterWide = posterWide;
	}

	public String getPosterDetailed() {
		return posterDetailed;
	}

	public void setCriticsRatingText2(String criticsRating) {
		this.criticsRating = criticsRating;
	}

	public String getPosterOriginal() {
		return posterOriginal;
	}

	public void setAudienceRatingText(String audienceRating) {
		this.audienceRating = audienceRating;
	}

	public String getTrailerText() {
		return trailerUrl;
	}

	public void setMpaaRatingText(String mpaaRatingText) {
		this.mpaaRatingText = mpaaRatingText;
	}

	public ArrayList<Photo> getPhotos() {
		return photos;
	}

	public void setImdbId(String imdbId) {
		this.imdbId = imdbId;
	}

	public ArrayList<String> getGenres() {
		return genres;
	}

	public void setTrailerThumbnail(String trailerThumbnail) {
		this.trailerThumbnail = trailerThumbnail;
	}

	@Override
	public String toString() {
		return this.title +" ("+this.year+")";
	}
	
	/**
	 * Appends ", " after every genre, then cuts the last two characters. For example,
	 * ["Drama","Comedy"] builds "Drama, Comedy, " and returns "Drama, Comedy". With no genres the
	 * cut uses length -2 and throws, and the empty string is returned.
	 */
	public String getGenresText() {
		String temp = "";
		for (int i=0;i<genres.size();i++){
			temp = temp + (String)genres.get(i)+", ";
		}
		try {
			temp = temp.subSequence(0, temp.length()-2).toString();
		} catch (Exception e) {
			// no genres: nothing to trim
		}
		return temp;
	}

	public void setTrailerDetailed(String trailerDetailed) {
		this.trailerDetailed = trailerDetailed;
	}

	public ArrayList<Trailer> getTrailers() {
		return trailers;
	}

	public void setStudio(String studio) {
		this.studio = studio;
	}

	public String getPosterWide() {
		return posterWide;
	}

	/**
	 * Ignores null, empty and the text "null", keeping any earlier value.
	 */
	public void setTrailerOriginal(String trailerOriginal) {
		if (!TextUtils.isEmpty(trailerOriginal)&&!trailerOriginal.equalsIgnoreCase("null"))
		this.trailerOriginal = trailerOriginal;
	}

	/**
	 * The whole object travels as one JSON string, so only the fields toJsonString writes survive.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(toJsonString());		
	}
	
	/**
	 * Android looks up this static field to rebuild Movie instances from a Parcel.
	 */
	public static final Parcelable.Creator<Movie> CREATOR = new MovieCreator();

	public String getCriticsRatingText() {
		return criticsRating;
	}

	public void setTagLine(String tagLine) {
		this.tagLine = tagLine;
	}

	public String getAudienceRatingText() {
		return audienceRating;
	}

	public void setTmdbId(String tmdbId) {
		this.tmdbId = tmdbId;
	}

	/**
	 * Fetches on first use and caches the result in the field. If the text is still empty
	 * afterwards, the next call asks RatingsProvider again using the current IMDb id.
	 */
	public String getCriticsConsensus() {
		if (TextUtils.isEmpty(criticsConsensusText)){
			criticsConsensusText = RatingsProvider.getInstance().getCriticsConsensus(this.imdbId);
		}
		return criticsConsensusText;
	}

	public void setFanArtLow(String fanArtLow) {
		this.fanArtLow = fanArtLow;
	}

}
