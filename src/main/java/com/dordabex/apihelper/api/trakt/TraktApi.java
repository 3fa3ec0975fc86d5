/*
 * Wraps the Trakt REST API behind one shared object whose public methods each build a request
 * through a lazily created TraktApiService, enqueue it asynchronously and return the Retrofit Call
 * so the caller can cancel it. Results come back through ApiResultCallback as (response, success,
 * result). A network failure gives (null, false, null), and an HTTP error usually gives the
 * response with false and a null result. Before handing entities on, most handlers normalise them
 * with updatePrimaryKey and updateDates, and some also set badges or list flags. Single-item add
 * and remove helpers wrap the item in a list and delegate to the bulk export methods, which pick
 * an endpoint by SyncType. One OkHttp client, built once with a header and cache interceptor,
 * serves every request.
 */
package com.dordabex.apihelper.api.trakt;

import android.text.TextUtils;

import com.dordabex.apihelper.api.APIManager;
import com.dordabex.apihelper.api.Helper;
import com.dordabex.apihelper.api.Utils;
import com.dordabex.apihelper.api.Values;
import com.dordabex.apihelper.api.trakt.entities.CheckinBody;
import com.dordabex.apihelper.api.trakt.entities.CheckinResponse;
import com.dordabex.apihelper.api.trakt.entities.Comment;
import com.dordabex.apihelper.api.trakt.entities.CustomList;
import com.dordabex.apihelper.api.trakt.entities.Episode;
import com.dordabex.apihelper.api.trakt.entities.LastActivities;
import com.dordabex.apihelper.api.trakt.entities.Movie;
import com.dordabex.apihelper.api.trakt.entities.PostBodyTraktItems;
import com.dordabex.apihelper.api.trakt.entities.PostComment;
import com.dordabex.apihelper.api.trakt.entities.PostCustomList;
import com.dordabex.apihelper.api.trakt.entities.Progress;
import com.dordabex.apihelper.api.trakt.entities.ResponseRevoke;
import com.dordabex.apihelper.api.trakt.entities.Season;
import com.dordabex.apihelper.api.trakt.entities.Settings;
import com.dordabex.apihelper.api.trakt.entities.Show;
import com.dordabex.apihelper.api.trakt.entities.Stats;
import com.dordabex.apihelper.api.trakt.entities.SyncResponse;
import com.dordabex.apihelper.api.trakt.entities.Token;
import com.dordabex.apihelper.api.trakt.entities.TokenBody;
import com.dordabex.apihelper.api.trakt.entities.TraktItem;
import com.dordabex.apihelper.api.trakt.entities.Translation;
import com.dordabex.apihelper.api.trakt.entities.TrendingMovie;
import com.dordabex.apihelper.api.trakt.entities.TrendingShow;
import com.dordabex.apihelper.api.trakt.entities.UserTraktItem;
import com.dordabex.apihelper.api.trakt.entities.WatchingResponse;
import com.dordabex.apihelper.api.trakt.services.TraktApiService;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Callers reach this through getInstance, so every request shares the same Retrofit instance,
 * service proxy and OkHttp disk cache.
 */
public class TraktApi {

	/**
	 * Base URL for every service endpoint; it passes through Helper.baseUrl before Retrofit sees
	 * it.
	 */
	public static final String API_URL = "https://api.trakt.tv/";

	/**
	 * Site root, used only as the prefix of the OAuth URL constants below.
	 */
	public static final String SITE_URL = "https://trakt.tv/";

	private static final String HEADER_AUTHORIZATION = "Authorization";
	private static final String HEADER_CONTENT_TYPE = "Content-Type";
	private static final String HEADER_CONTENT_TYPE_JSON = "application/json";
	/**
	 * The interceptor fills this header with the client id from the app interface on every
	 * request.
	 */
	private static final String HEADER_TRAKT_API_KEY = "trakt-api-key";

	private static final String HEADER_TRAKT_API_VERSION = "trakt-api-version";

	/**
	 * Value the interceptor sends in the trakt-api-version header on every request.
	 */
	private static final String HEADER_TRAKT_API_VERSION_2 = "2";

	private static final String OAUTH2_AUTHORIZATION_URL = SITE_URL + "oauth/authorize";

	private static final String OAUTH2_TOKEN_URL = SITE_URL + "oauth/token";

	/**
	 * Passed as the username to the custom list create, update, delete and item-sync endpoints, so
	 * those calls address the account behind the bearer token.
	 */
	public static final String USERNAME_ME = "me";

	/**
	 * Created on the first getInstance call and returned unchanged afterwards.
	 */
	private static TraktApi mTraktApiInstance;

	/**
	 * Service proxy created from the Retrofit instance on the first getTraktApiInterface call and
	 * reused for all later requests.
	 */
	private TraktApiService mTraktApiInterface;

	/**
	 * Built once by getRestAdapter; holds the OkHttp client with the interceptor, the disk cache
	 * and the Gson converter.
	 */
	private Retrofit mRetrofit;

	/**
	 * On a network failure, response is null. Success is true only for a 2xx reply, and many
	 * methods also require a non-null body. Result is null whenever success is false, except where
	 * a handler passes the error body through.
	 */
	public interface ApiResultCallback<T> {

		/**
		 * Response is left raw, so callers can inspect the status code and headers when success is
		 * false.
		 */
		void onResult(Response response, boolean success, T result);

	}

	/**
	 * Picks the add or the remove endpoint in the export methods; a null value makes the switch
	 * there throw NullPointerException.
	 */
	public enum SyncType {
		REMOVE,
		ADD
	}

	/**
	 * Lazy creation with no locking; after the first call the same instance is returned.
	 */
	public static TraktApi getInstance() {
		if (mTraktApiInstance == null) {
			mTraktApiInstance = new TraktApi();
		}
		return mTraktApiInstance;
	}

	/**
	 * The section is mapped to its path segment by TraktHelper.getHiddedSection, and the items go
	 * in a PostBodyTraktItems body; the outcome is reported through getSyncCallback.
	 */
	public Call addHiddenItems(Values.HIDDEN_SECTION section, CopyOnWriteArrayList<TraktItem> traktItems, final ApiResultCallback<SyncResponse> cb) {
		Call<SyncResponse> call = getTraktApiInterface().addHiddedItems(TraktHelper.getHiddedSection(section), new PostBodyTraktItems(traktItems));
		call.enqueue(getSyncCallback(cb));
		return call;
	}

	/**
	 * Wraps the single item in a one-element list and sends it through the bulk ratings path with
	 * ADD.
	 */
	public Call addRatingToTrakt(TraktItem rateItem, final ApiResultCallback<SyncResponse> cb) {
		ArrayList<TraktItem> itemsToSave = new ArrayList<TraktItem>();
		itemsToSave.add(rateItem);
		return exportRatingsToTrakt(new CopyOnWriteArrayList<>(itemsToSave), TraktApi.SyncType.ADD, cb);
	}

	/**
	 * No show context is needed, so null is passed for the show in the four-argument overload.
	 */
	public Call addToTraktList(CustomList customList, TraktItem traktItem, final ApiResultCallback<SyncResponse> cb) {
		return addToTraktList(customList, null, traktItem, cb);
	}

	/**
	 * One-item form of exportWatchedlistToTrakt with ADD.
	 */
	public Call addToTraktWatchedlist(TraktItem watchedItem, final ApiResultCallback<SyncResponse> cb) {
		ArrayList<TraktItem> itemsToSave = new ArrayList<TraktItem>();
		itemsToSave.add(watchedItem);
		return exportWatchedlistToTrakt(new CopyOnWriteArrayList<>(itemsToSave), SyncType.ADD, cb);
	}

	/**
	 * One-item form of exportWatchlistToTrakt with ADD.
	 */
	public Call addToTraktWatchlist(TraktItem watchlistItem, final ApiResultCallback<SyncResponse> cb) {
		ArrayList<TraktItem> itemsToSave = new ArrayList<TraktItem>();
		itemsToSave.add(watchlistItem);
		return exportWatchlistToTrakt(new CopyOnWriteArrayList<>(itemsToSave), SyncType.ADD, cb);
	}

	/**
	 * One-item form of exportCollectionToTrakt with ADD.
	 */
	public Call addTraktCollection(TraktItem collectionItem, final ApiResultCallback<SyncResponse> cb) {
		ArrayList<TraktItem> itemsToSave = new ArrayList<TraktItem>();
		itemsToSave.add(collectionItem);
		return exportCollectionToTrakt(new CopyOnWriteArrayList<>(itemsToSave), SyncType.ADD, cb);
	}

	/**
	 * Cancels the current check-in; the result passed to the callback is null in every branch, so
	 * only success tells the outcome.
	 */
	public Call cancelCheckin(final ApiResultCallback<CheckinResponse> cb) {
		Call<CheckinResponse> call = getTraktApiInterface().cancelCheckin();
		call.enqueue(new Callback<CheckinResponse>() {
			@Override
			public void onFailure(Call<CheckinResponse> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<CheckinResponse> call, Response<CheckinResponse> response) {
				if (response.isSuccessful()) {
					cb.onResult(response, true, null);
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Delegates with a null show, so the check-in body is always built from the item alone.
	 */
	public Call checkin(
			TraktItem item, String message, final ApiResultCallback<CheckinResponse> cb) {
		return checkin(null, item, message, cb);
	}

	/**
	 * Creates the list under "me" from a PostCustomList body; on success the callback gets the
	 * list as the server returned it.
	 */
	public Call createCustomList(CustomList list, final ApiResultCallback<CustomList> cb) {
		Call<CustomList> call = getTraktApiInterface().createCustomList(USERNAME_ME, new PostCustomList(list));
		call.enqueue(new Callback<CustomList>() {
			@Override
			public void onFailure(Call<CustomList> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<CustomList> call, Response<CustomList> response) {
				if (response.isSuccessful()) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	public Call deleteCustomList(CustomList traktList, final ApiResultCallback<CustomList> cb) {
		// The list is addressed by its slug, so traktList and its ids must be non-null; the result
		// is whatever body the server returns.
		Call<CustomList> call = getTraktApiInterface().deleteCustomList(USERNAME_ME, traktList.getIds().getSlug());
		call.enqueue(new Callback<CustomList>() {
			@Override
			public void onFailure(Call<CustomList> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<CustomList> call, Response<CustomList> response) {
				if (response.isSuccessful()) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Sends all items in one body to the add or remove collection endpoint; the call is enqueued
	 * before it is returned.
	 */
	public Call exportCollectionToTrakt(CopyOnWriteArrayList<TraktItem> items, SyncType syncType, final ApiResultCallback<SyncResponse> cb) {
		Call<SyncResponse> call = null;
		switch (syncType) {
			case ADD:
				call = getTraktApiInterface().addToCollection(new PostBodyTraktItems(items));
				call.enqueue(getSyncCallback(cb));
				break;
			case REMOVE:
				call = getTraktApiInterface().removeFromCollection(new PostBodyTraktItems(items));
				call.enqueue(getSyncCallback(cb));
				break;
		}
		return call;
	}

	/**
	 * One-episode form of the list overload, which skips the episode when it is already flagged as
	 * collected.
	 */
	public Call exportEpisodesCollectionToTrakt(Show show, TraktItem episode, SyncType syncType, final ApiResultCallback<SyncResponse> cb) {
		List<TraktItem> items = new ArrayList<>();
		items.add(episode);
		return exportEpisodesCollectionToTrakt(show, items, syncType, cb);
	}

	/**
	 * One-episode form of the list overload, which skips the episode when it is already flagged as
	 * watched.
	 */
	public Call exportEpisodesHistoryToTrakt(Show show, TraktItem episode, SyncType syncType, final ApiResultCallback<SyncResponse> cb) {
		List<TraktItem> items = new ArrayList<>();
		items.add(episode);
		return exportEpisodesHistoryToTrakt(show, items, syncType, cb);
	}

	/**
	 * One-item form of the list overload; the item goes with the show context to the ratings
	 * endpoints.
	 */
	public Call exportEpisodesOrSeasonRatingsToTrakt(Show show, TraktItem episode, SyncType syncType,
			final ApiResultCallback<SyncResponse> cb) {
		List<TraktItem> items = new ArrayList<>();
		items.add(episode);
		return exportEpisodesOrSeasonRatingsToTrakt(show, items, syncType, cb);
	}

	/**
	 * One-item form of the list overload; the item goes with the show context to the watchlist
	 * endpoints.
	 */
	public Call exportEpisodesOrSeasonWatchlistToTrakt(Show show, TraktItem episode, SyncType syncType, final ApiResultCallback<SyncResponse> cb) {
		List<TraktItem> items = new ArrayList<>();
		items.add(episode);
		return exportEpisodesOrSeasonWatchlistToTrakt(show, items, syncType, cb);
	}

	/**
	 * Same shape as the collection export, but it targets the ratings endpoints; each item is
	 * expected to carry its own rating inside the body.
	 */
	public Call exportRatingsToTrakt(CopyOnWriteArrayList<TraktItem> items, TraktApi.SyncType syncType, final ApiResultCallback<SyncResponse> cb) {
		Call<SyncResponse> call = null;
		switch (syncType) {
			case ADD:
				call = getTraktApiInterface().addRatings(new PostBodyTraktItems(items));
				call.enqueue(getSyncCallback(cb));
				break;
			case REMOVE:
				call = getTraktApiInterface().removeRatings(new PostBodyTraktItems(items));
				call.enqueue(getSyncCallback(cb));
				break;
		}
		return call;
	}

	/**
	 * The list is addressed by its slug under "me". The show is put into the body with the items,
	 * so episodes can be sent in the context of their show; a null show is passed for plain items.
	 */
	public Call exportToCustomList(CustomList list, Show show, CopyOnWriteArrayList<TraktItem> items, SyncType syncType, final ApiResultCallback<SyncResponse> cb) {
		Call<SyncResponse> call = null;
		switch (syncType) {
			case ADD:
				call = getTraktApiInterface().addItemsToList(USERNAME_ME, list.getIds().getSlug(), new PostBodyTraktItems(show, items));
				call.enqueue(getSyncCallback(cb));
				break;
			case REMOVE:
				call = getTraktApiInterface().removeItemsFromList(USERNAME_ME, list.getIds().getSlug(), new PostBodyTraktItems(show, items));
				call.enqueue(getSyncCallback(cb));
				break;
		}
		return call;
	}

	/**
	 * Bulk add to or remove from the watched history endpoints, reported through getSyncCallback.
	 */
	public Call exportWatchedlistToTrakt(CopyOnWriteArrayList<TraktItem> items, SyncType syncType, final ApiResultCallback<SyncResponse> cb) {
		Call<SyncResponse> call = null;
		switch (syncType) {
			case ADD:
				call = getTraktApiInterface().addToWatchedlist(new PostBodyTraktItems(items));
				call.enqueue(getSyncCallback(cb));
				break;
			case REMOVE:
				call = getTraktApiInterface().removeFromWatchedlist(new PostBodyTraktItems(items));
				call.enqueue(getSyncCallback(cb));
				break;
		}
		return call;
	}

	/**
	 * Bulk add to or remove from the watchlist endpoints, reported through getSyncCallback.
	 */
	public Call exportWatchlistToTrakt(CopyOnWriteArrayList<TraktItem> items, SyncType syncType, final ApiResultCallback<SyncResponse> cb) {
		Call<SyncResponse> call = null;
		switch (syncType) {
			case ADD:
				call = getTraktApiInterface().addToWatchlist(new PostBodyTraktItems(items));
				call.enqueue(getSyncCallback(cb));
				break;
			case REMOVE:
				call = getTraktApiInterface().removeFromWatchlist(new PostBodyTraktItems(items));
				call.enqueue(getSyncCallback(cb));
				break;
		}
		return call;
	}

	/**
	 * The same method handles both OAuth grants. With fromRefresh false, the token fills the code
	 * field and the grant type is authorization_code. With fromRefresh true, it fills the refresh
	 * token field and the grant type is refresh_token. The client id, secret and redirect URI come
	 * from the app interface in both cases.
	 */
	public Call getAccessToken(String token, boolean fromRefresh, final ApiResultCallback<Token> cb) {
		TokenBody tokenBody = new TokenBody();
		if (!fromRefresh) {
			tokenBody.setCode(token);
		} else {
			tokenBody.setRefreshToken(token);
		}
		tokenBody.setClientId(APIManager.getInstance().getAppInterface().getTraktClientId());
		tokenBody.setClientSecret(APIManager.getInstance().getAppInterface().getTraktClientSecret());
		tokenBody.setRedirectUri(APIManager.getInstance().getAppInterface().getTraktRedirectUrl());
		tokenBody.setGrantType(fromRefresh ? "refresh_token" : "authorization_code");

		// The request still passes through the interceptor, so any stored access token is sent as
		// a bearer header on this call too.
		Call<Token> call = getTraktApiInterface().getAccessToken(tokenBody);
		call.enqueue(new Callback<Token>() {
			@Override
			public void onFailure(Call<Token> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<Token> call, Response<Token> response) {
				if (response.isSuccessful()) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Uses a null data source, so items get no watchlist, watched or collection flag, only the
	 * rating fields when a rating is present.
	 */
	public Call getAllDvds(String username, int dvdIndex, final ApiResultCallback<List<TraktItem>> cb) {
		Call<List<UserTraktItem>> call = getTraktApiInterface().getAllDvds(username, dvdIndex);
		call.enqueue(getUserItemListCallback(cb, null));
		return call;
	}

	/**
	 * The service takes page before limit, so the two arguments are swapped from this method's
	 * order. Each TrendingShow wrapper is unwrapped; wrappers without a show are dropped and the
	 * rest are normalised.
	 */
	public Call getAnticipatedShows(int limitPerPage, int page, boolean extended, final ApiResultCallback<List<Show>> cb) {
		Call<List<TrendingShow>> call = getTraktApiInterface().getAntecipatedShows(page, limitPerPage, TraktHelper.getExtendedParameter(extended));
		call.enqueue(new Callback<List<TrendingShow>>() {
			@Override
			public void onFailure(Call<List<TrendingShow>> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<List<TrendingShow>> call, Response<List<TrendingShow>> response) {
				if (response.isSuccessful() && response.body() != null) {
					List<Show> showList = new ArrayList<>();
					Show show;
					for (TrendingShow trendingShow : response.body()) {
						show = trendingShow.getShow();
						if (show != null) {
							show.updatePrimaryKey();
							show.updateDates();
							showList.add(show);
						}
					}
					cb.onResult(response, true, showList);
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * For shows, ",noseasons" is appended to whatever extended value TraktHelper returns. For
	 * example, an extended string X becomes "X,noseasons", while movie requests send X unchanged.
	 */
	public Call getCollection(Values.ITEM itemType, boolean extended, final ApiResultCallback<List<TraktItem>> cb) {
		String extendedParam = TraktHelper.getExtendedParameter(extended);
		if (itemType == Values.ITEM.SHOW) {
			extendedParam += ",noseasons";
		}
		Call<List<UserTraktItem>> call = getTraktApiInterface().getCollection(TraktHelper.getItemTypeParameter(itemType),
				extendedParam);
		// COLLECTION makes the shared list callback mark every returned item as in the collection.
		call.enqueue(getUserItemListCallback(cb, Values.DATASOURCE.COLLECTION));
		return call;
	}

	/**
	 * Flags go straight to the service, and the reply is handled by the shared progress callback.
	 */
	public Call getCollectionProgress(String username, boolean hidden, boolean specials, boolean countSpecials, final ApiResultCallback<Progress> cb) {
		Call<Progress> call = getTraktApiInterface().getCollectionProgress(username, hidden, specials, countSpecials);
		call.enqueue(getProgressCallback(cb));
		return call;
	}

	/**
	 * Movies and shows are addressed by the id that TraktHelper.getBestTraktItemID picks; seasons
	 * and episodes use their show id and numbers instead.
	 */
	public Call getComments(TraktItem item, Values.COMMENTS_SORT sort, final ApiResultCallback<List<Comment>> cb) {
		String itemId = TraktHelper.getBestTraktItemID(item);

		// A null sort falls back to LIKES, and the enum name is lower-cased for the query, so
		// LIKES becomes "likes".
		if (sort == null) {
			sort = Values.COMMENTS_SORT.LIKES;
		}

		String sortString = sort.toString().toLowerCase();

		Call<List<Comment>> call = null;

		// The endpoint is chosen by the runtime type of the item; any other TraktItem subtype
		// leaves call null.
		if (item instanceof Movie) {
			call = getTraktApiInterface().getMovieComments(itemId, sortString);
		} else if (item instanceof Show) {
			call = getTraktApiInterface().getShowComments(itemId, sortString);
		} else if (item instanceof Season) {
			Season season = (Season) item;
			call = getTraktApiInterface().getSeasonComments(season.getShowId(), season.getNumber(), sortString);
		} else if (item instanceof Episode) {
			Episode episode = (Episode) item;
			call = getTraktApiInterface().getEpisodeComments(episode.getShowId(), episode.getSeason(), episode.getNumber(), sortString);
		}

		// For an unsupported item type the callback fires synchronously, before this method
		// returns, and the returned Call is null, so callers must not assume a non-null result.
		if (call == null) {
			cb.onResult(null, false, null);
			return null;
		}

		call.enqueue(new Callback<List<Comment>>() {
			@Override
			public void onFailure(Call<List<Comment>> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
				if (response.isSuccessful() && response.body() != null) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * The episode reply does not carry its show id here, so the handler sets it from the argument
	 * before updatePrimaryKey and updateDates run.
	 */
	public Call getEpisode(final String showTraktID, int season, int episode, boolean extended, final ApiResultCallback<Episode> cb) {
		Call<Episode> call = getTraktApiInterface().getEpisode(showTraktID, season, episode, TraktHelper.getExtendedParameter(extended));

		call.enqueue(new Callback<Episode>() {
			@Override
			public void onResponse(Call<Episode> call, Response<Episode> response) {
				if (response.isSuccessful() && response.body() != null) {
					response.body().setShowId(showTraktID);
					response.body().updatePrimaryKey();
					response.body().updateDates();
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}

			@Override
			public void onFailure(Call<Episode> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

		});
		return call;
	}

	/**
	 * Both paging numbers pass through in the order given, the item type uses its singular form,
	 * and a null data source leaves the list flags unset.
	 */
	public Call getHiddenItems(int pageIndex, int page, Values.ITEM itemType, Values.HIDDEN_SECTION section, boolean extended, final ApiResultCallback<List<TraktItem>> cb) {
		String extendedParam = TraktHelper.getExtendedParameter(extended);
		Call<List<UserTraktItem>> call = getTraktApiInterface().getHiddenItems(TraktHelper.getHiddedSection(section),
				pageIndex, page, TraktHelper.getItemTypeParameterSingular(itemType), extendedParam);
		call.enqueue(getUserItemListCallback(cb, null));
		return call;
	}

	/**
	 * The body must be non-null for success; the activity timestamps are handed over unchanged.
	 */
	public Call getLastActivities(final ApiResultCallback<LastActivities>  cb) {
		Call<LastActivities> call = getTraktApiInterface().getLastActivities();
		call.enqueue(new Callback<LastActivities>() {
			@Override
			public void onFailure(Call<LastActivities> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<LastActivities> call, Response<LastActivities> response) {
				if (response.isSuccessful() && response.body() != null) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * The movie is addressed by TraktHelper.getItemID. On success the reply is copied into the
	 * caller's own Movie object, and that same object, not the response body, is what the callback
	 * receives.
	 */
	public Call getMovieSummary(final Movie movie, final ApiResultCallback<Movie> cb) {
		String traktItemID = TraktHelper.getItemID(movie);

		Call<Movie> call = getTraktApiInterface().getMovieSummary(traktItemID);

		call.enqueue(new Callback<Movie>() {
			@Override
			public void onResponse(Call<Movie> call, Response<Movie> response) {
				if (response.isSuccessful()) {
					// This mutates the movie passed in, so holders of that reference see the new
					// summary fields before the callback runs.
					response.body().convertToGenericMovie(movie);
					movie.updatePrimaryKey();
					movie.updateDates();
					cb.onResult(response, true, movie);
				} else {
					cb.onResult(response, false, null);
				}
			}

			@Override
			public void onFailure(Call<Movie> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}
		});

		return call;
	}

	/**
	 * Page is sent before limit; every returned show is normalised and copied into a new list in
	 * server order.
	 */
	public Call getPopularShows(int limitPerPage, int page, boolean extended, final ApiResultCallback<List<Show>> cb) {
		Call<List<Show>> call = getTraktApiInterface().getPopularShows(page, limitPerPage, TraktHelper.getExtendedParameter(extended));
		call.enqueue(new Callback<List<Show>>() {
			@Override
			public void onFailure(Call<List<Show>> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<List<Show>> call, Response<List<Show>> response) {
				if (response.isSuccessful() && response.body() != null) {
					List<Show> showList = new ArrayList<>();
					for (Show show : response.body()) {
						show.updatePrimaryKey();
						show.updateDates();
						showList.add(show);
					}
					cb.onResult(response, true, showList);
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * RATED falls to the default branch of the list callback, so no list flag is set, but entries
	 * with a positive rating get the favourite flag and the user rating.
	 */
	public Call getRatings(Values.ITEM itemType, boolean extended, final ApiResultCallback<List<TraktItem>> cb) {
		String extendedParam = TraktHelper.getExtendedParameter(extended);
		if (itemType == Values.ITEM.SHOW) {
			extendedParam += ",noseasons";
		}
		Call<List<UserTraktItem>> call = getTraktApiInterface().getRatings(TraktHelper.getItemTypeParameter(itemType), extendedParam);
		call.enqueue(getUserItemListCallback(cb, Values.DATASOURCE.RATED));
		return call;
	}

	/**
	 * maxResultNumber goes to the service as the result limit; each returned show is normalised.
	 */
	public Call getRecommendationsShows(boolean extended, int maxResultNumber, final ApiResultCallback<List<Show>> cb) {
		Call<List<Show>> call = getTraktApiInterface().getRecommendationsShows(maxResultNumber, TraktHelper.getExtendedParameter(extended));
		call.enqueue(new Callback<List<Show>>() {
			@Override
			public void onFailure(Call<List<Show>> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<List<Show>> call, Response<List<Show>> response) {
				if (response.isSuccessful() && response.body() != null) {
					List<Show> showList = new ArrayList<>();
					for (Show show : response.body()) {
						show.updatePrimaryKey();
						show.updateDates();
						showList.add(show);
					}
					cb.onResult(response, true, showList);
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Synchronised, so concurrent first calls on this instance build only one Retrofit; later
	 * calls return the cached one.
	 */
	protected synchronized Retrofit getRestAdapter() {
		if (mRetrofit == null) {
			Retrofit.Builder builder = newRestAdapterBuilder();
			OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

			// Runs as an application interceptor on every request and rewrites its headers before
			// the request reaches the network or the cache.
			httpClient.addInterceptor(new Interceptor() {
				@Override
				public okhttp3.Response intercept(Chain chain) throws IOException {
					Request original = chain.request();
					Request.Builder requestBuilder = original.newBuilder();
					// The bearer header is added only when the stored access token is non-empty;
					// otherwise the request goes out with just the API key.
					if (!TextUtils.isEmpty(TraktPreferences.getAccessTokenPreference(APIManager.getInstance().getContext())))
						requestBuilder.header(HEADER_AUTHORIZATION, "Bearer " + TraktPreferences.getAccessTokenPreference(APIManager.getInstance().getContext()));
					// header replaces any value already set, so these four headers are the same on
					// every request whatever the service declared.
					requestBuilder.header(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_JSON);
					requestBuilder.header(HEADER_TRAKT_API_KEY, APIManager.getInstance().getAppInterface().getTraktClientId());
					requestBuilder.header(HEADER_TRAKT_API_VERSION, HEADER_TRAKT_API_VERSION_2);

					CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
					cacheControlBuilder.maxAge(0, TimeUnit.SECONDS);
					cacheControlBuilder.maxStale(365, TimeUnit.DAYS);

					if (original.url() != null) {
						// Comments are always fetched from the network; everything else may be served from the cache
						if (original.url().toString().contains("/comments/")) {
							// The existing Cache-Control header is removed first so that
							// FORCE_NETWORK's no-cache directive is the only one left.
							requestBuilder.removeHeader("Cache-Control");
							requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
						} else if (Utils.isOnline(APIManager.getInstance().getContext())) {
							requestBuilder.header("Cache-Control", "public, max-age=" + 3600);
						} else {
							// When offline, only-if-cached with max-stale of 2419200 seconds (28
							// days) lets stale cached replies be served. If nothing is cached,
							// OkHttp returns an unsuccessful 504 response instead of touching the
							// network.
							requestBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200);
						}
					}

					Request request = requestBuilder.build();
					return chain.proceed(request);
				}
			});

			// The disk cache lives in a "cache" folder under the app cache directory and is capped
			// at 10 * 1024 * 1024 bytes, which is 10 MiB.
			File httpCacheDirectory = new File(APIManager.getInstance().getContext().getCacheDir(), "cache");
			httpClient.cache(new Cache(httpCacheDirectory, 10 * 1024 * 1024));

			builder.baseUrl(Helper.baseUrl(API_URL));

			// The Gson instance comes from TraktHelper, so the entity mapping rules are shared
			// with the rest of the Trakt code.
			builder.addConverterFactory(GsonConverterFactory.create(TraktHelper.getGsonBuilder().create()));
			builder.client(httpClient.build());

			mRetrofit = builder.build();
		}
		return mRetrofit;
	}

	/**
	 * TextUtils.isEmpty is true for null and for "", and in both cases the overload without an
	 * extended parameter is used.
	 */
	public Call getSeason(final String showTraktID, int seasonNumber, String extendedParameter, final ApiResultCallback<List<Episode>> cb) {
		Call<List<Episode>> call;
		if (TextUtils.isEmpty(extendedParameter))
			call = getTraktApiInterface().getSeason(showTraktID, seasonNumber);
		else
			call = getTraktApiInterface().getSeason(showTraktID, seasonNumber, extendedParameter);

		call.enqueue(new Callback<List<Episode>>() {
			@Override
			public void onResponse(Call<List<Episode>> call, Response<List<Episode>> response) {
				if (response.isSuccessful() && response.body() != null) {
					// The show id is stamped on each episode before its keys and dates are
					// recomputed, because the reply does not carry it here.
					for (Episode episode : response.body()) {
						episode.setShowId(showTraktID);
						episode.updatePrimaryKey();
						episode.updateDates();
					}
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}

			@Override
			public void onFailure(Call<List<Episode>> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

		});
		return call;
	}

	/**
	 * withEpisodes appends ",episodes" to the extended value, for example X becomes "X,episodes";
	 * each season then gets the show id before normalisation.
	 */
	public Call getSeasons(final String showTraktID, boolean extended, boolean withEpisodes, final ApiResultCallback<List<Season>> cb) {
		Call<List<Season>> call = getTraktApiInterface().getSeasons(showTraktID,
				TraktHelper.getExtendedParameter(extended) + (withEpisodes ? ",episodes" : ""));

		call.enqueue(new Callback<List<Season>>() {
			@Override
			public void onResponse(Call<List<Season>> call, Response<List<Season>> response) {
				if (response.isSuccessful() && response.body() != null) {
					for (Season season : response.body()) {
						season.setShowId(showTraktID);
						season.updatePrimaryKey();
						season.updateDates();
					}
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}

			@Override
			public void onFailure(Call<List<Season>> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

		});
		return call;
	}

	/**
	 * Success needs only a 2xx status; the body is passed on even if it is null.
	 */
	public Call getSettings(final ApiResultCallback<Settings> cb) {
		Call<Settings> call = getTraktApiInterface().getSettings();
		call.enqueue(new Callback<Settings>() {
			@Override
			public void onFailure(Call<Settings> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<Settings> call, Response<Settings> response) {
				if (response.isSuccessful()) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * The show is addressed by getBestTraktItemID; the returned show, not the argument, is
	 * normalised and passed back.
	 */
	public Call getShowSummary(Show item, final ApiResultCallback<Show> cb) {
		String itemId = TraktHelper.getBestTraktItemID(item);
		Call<Show> call = getTraktApiInterface().getShowSummary(itemId);
		call.enqueue(new Callback<Show>() {
			@Override
			public void onFailure(Call<Show> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<Show> call, Response<Show> response) {
				if (response.isSuccessful() && response.body() != null) {
					response.body().updatePrimaryKey();
					response.body().updateDates();
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Null entries are skipped; each other movie gets keys, dates and badges updated before it is
	 * added to a new list.
	 */
	public Call getSimilarMovies(final Movie movie, final ApiResultCallback<List<Movie>> cb) {
		String traktItemID = TraktHelper.getItemID(movie);

		Call<List<Movie>> call = getTraktApiInterface().getSimilarMovies(traktItemID);

		call.enqueue(new Callback<List<Movie>>() {
			@Override
			public void onFailure(Call<List<Movie>> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<List<Movie>> call, Response<List<Movie>> response) {
				if (response.isSuccessful() && response.body() != null) {
					List<Movie> similarMovies = new ArrayList<>();
					for (Movie similarMovie : response.body()) {
						if (similarMovie != null) {
							similarMovie.updatePrimaryKey();
							similarMovie.updateDates();
							similarMovie.updateBadges();
							similarMovies.add(similarMovie);
						}
					}
					cb.onResult(response, true, similarMovies);
				} else {
					cb.onResult(response, false, null);
				}
			}
		});

		return call;
	}

	/**
	 * Null entries are dropped and the rest are normalised, keeping server order.
	 */
	public Call getSimilarShows(Show item, final ApiResultCallback<List<Show>> cb) {
		String itemId = TraktHelper.getBestTraktItemID(item);
		Call<List<Show>> call = getTraktApiInterface().getSimilarShows(itemId);
		call.enqueue(new Callback<List<Show>>() {
			@Override
			public void onFailure(Call<List<Show>> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<List<Show>> call, Response<List<Show>> response) {
				if (response.isSuccessful() && response.body() != null) {
					List<Show> similarShows = new ArrayList<>();
					for (Show similarShow : response.body()) {
						if (similarShow != null) {
							similarShow.updatePrimaryKey();
							similarShow.updateDates();
							similarShows.add(similarShow);
						}
					}
					cb.onResult(response, true, similarShows);
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Success needs only a 2xx status; the body is passed on unchanged.
	 */
	public Call getStats(String username, final ApiResultCallback<Stats> cb) {
		Call<Stats> call = getTraktApiInterface().getStats(username);
		call.enqueue(new Callback<Stats>() {
			@Override
			public void onFailure(Call<Stats> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<Stats> call, Response<Stats> response) {
				if (response.isSuccessful()) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * The first call builds the Retrofit instance through getRestAdapter, and later calls reuse
	 * the stored proxy.
	 */
	public TraktApiService getTraktApiInterface() {
		if (mTraktApiInterface == null) {
			mTraktApiInterface = getRestAdapter().create(TraktApiService.class);
		}
		return mTraktApiInterface;
	}

	/**
	 * Both path segments pass through as given; success needs only a 2xx status.
	 */
	public Call getTraktList(String userUrl, String listUrl, final ApiResultCallback<CustomList> cb) {
		Call<CustomList> call = getTraktApiInterface().getTrakList(userUrl, listUrl);
		call.enqueue(new Callback<CustomList>() {
			@Override
			public void onFailure(Call<CustomList> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<CustomList> call, Response<CustomList> response) {
				if (response.isSuccessful()) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * When addNumber is true, each movie is numbered by its position in the server's list; shows
	 * and other types are never numbered.
	 */
	public Call getTraktListItems(boolean extended, String userName, String listSlug, Values.ITEM itemType, boolean addNumber,
			final ApiResultCallback<List<TraktItem>> cb) {
		Call<List<UserTraktItem>> call = getTraktApiInterface().getTrakListElements(userName,
				listSlug, TraktHelper.getItemTypeParameter(itemType), TraktHelper.getExtendedParameter(extended));

		call.enqueue(new Callback<List<UserTraktItem>>() {
			@Override
			public void onResponse(Call<List<UserTraktItem>> call, Response<List<UserTraktItem>> response) {
				if (response.isSuccessful()) {
					List<TraktItem> traktItems = new ArrayList<>();
					// The index counts every entry, including ones without an item. For example,
					// entries [A, empty, B] give A number 1 and B number 3, so the numbers match
					// the server positions and not the filtered list.
					for (int i = 0; i < response.body().size(); i++) {
						TraktItem traktItem = response.body().get(i).getItem();
						if (traktItem != null) {
							traktItem.updatePrimaryKey();
							traktItem.updateDates();
							if (traktItem instanceof Movie) {
								Movie movie = (Movie) traktItem;
								movie.updateBadges();
								if (addNumber)
									movie.setMovieNumber(i + 1);
							}
							traktItems.add(traktItem);
						}
					}
					cb.onResult(response, true, traktItems);
				} else {
					cb.onResult(response, false, null);
				}
			}

			@Override
			public void onFailure(Call<List<UserTraktItem>> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

		});

		return call;
	}

	/**
	 * Returns the user's lists exactly as the body gives them; success needs only a 2xx status.
	 */
	public Call getTraktLists(String userUrl, final ApiResultCallback<List<CustomList>> cb) {
		Call<List<CustomList>> call = getTraktApiInterface().getTrakLists(userUrl);
		call.enqueue(new Callback<List<CustomList>>() {
			@Override
			public void onFailure(Call<List<CustomList>> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<List<CustomList>> call, Response<List<CustomList>> response) {
				if (response.isSuccessful()) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Only the first translation is returned. An empty or missing list is reported as a failure
	 * together with the response.
	 */
	public Call getTranslations(Movie item, String language, final ApiResultCallback<Translation> cb) {
		String traktItemID = TraktHelper.getItemID(item);

		Call<List<Translation>> call = getTraktApiInterface().getTranslations(traktItemID, language);
		call.enqueue(new Callback<List<Translation>>() {

			@Override
			public void onFailure(Call<List<Translation>> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}

			}

			@Override
			public void onResponse(Call<List<Translation>> call, Response<List<Translation>> response) {
				if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
					cb.onResult(response, true, response.body().get(0));
				} else {
					cb.onResult(response, false, null);
				}
			}
		});

		return call;
	}

	/**
	 * This endpoint takes no extended flag. Each movie is unwrapped from its TrendingMovie and
	 * only gets updateBadges, with no key or date refresh.
	 */
	public Call getTrendingMovies(int limitPerPage, int page, final ApiResultCallback<List<Movie>> cb) {
		Call<List<TrendingMovie>> call = getTraktApiInterface().getTrending(page, limitPerPage);
		call.enqueue(new Callback<List<TrendingMovie>>() {
			@Override
			public void onFailure(Call<List<TrendingMovie>> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<List<TrendingMovie>> call, Response<List<TrendingMovie>> response) {
				if (response.isSuccessful() && response.body() != null) {
					List<Movie> movieList = new ArrayList<>();
					Movie movie;
					for (TrendingMovie trendingMovie : response.body()) {
						movie = trendingMovie.getMovie();
						movie.updateBadges();
						movieList.add(movie);
					}

					cb.onResult(response, true, movieList);
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Wrappers without a show are skipped; the rest are normalised in server order.
	 */
	public Call getTrendingShows(int limitPerPage, int page, boolean extended, final ApiResultCallback<List<Show>> cb) {
		Call<List<TrendingShow>> call = getTraktApiInterface()
				.getTrendingShows(page, limitPerPage, TraktHelper.getExtendedParameter(extended));
		call.enqueue(new Callback<List<TrendingShow>>() {
			@Override
			public void onFailure(Call<List<TrendingShow>> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<List<TrendingShow>> call, Response<List<TrendingShow>> response) {
				if (response.isSuccessful() && response.body() != null) {
					List<Show> showList = new ArrayList<>();
					Show show;
					for (TrendingShow trendingShow : response.body()) {
						show = trendingShow.getShow();
						if (show != null) {
							show.updatePrimaryKey();
							show.updateDates();
							showList.add(show);
						}
					}
					cb.onResult(response, true, showList);
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Same flags and callback as the collection progress request, against the watched progress
	 * endpoint.
	 */
	public Call getWatchedProgress(String username, boolean hidden, boolean specials, boolean countSpecials, final ApiResultCallback<Progress> cb) {
		Call<Progress> call = getTraktApiInterface().getWatchedProgress(username, hidden, specials, countSpecials);
		call.enqueue(getProgressCallback(cb));
		return call;
	}

	/**
	 * Shows get ",noseasons" appended, and WATCHEDLIST marks every returned item as watched.
	 */
	public Call getWatchedlist(Values.ITEM itemType, boolean extended, final ApiResultCallback<List<TraktItem>> cb) {
		String extendedParam = TraktHelper.getExtendedParameter(extended);
		if (itemType == Values.ITEM.SHOW) {
			extendedParam += ",noseasons";
		}
		Call<List<UserTraktItem>> call = getTraktApiInterface().getWatchedlist(TraktHelper.getItemTypeParameter(itemType),
				extendedParam);
		call.enqueue(getUserItemListCallback(cb, Values.DATASOURCE.WATCHEDLIST));
		return call;
	}

	/**
	 * Requires a 2xx status and a non-null body; the body is passed through unchanged.
	 */
	public Call getWatching(String userName, final ApiResultCallback<WatchingResponse> cb) {
		Call<WatchingResponse> call = getTraktApiInterface().getWatching(userName);
		call.enqueue(new Callback<WatchingResponse>() {
			@Override
			public void onFailure(Call<WatchingResponse> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<WatchingResponse> call, Response<WatchingResponse> response) {
				if (response.isSuccessful() && response.body() != null) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Shows get ",noseasons" appended, and WATCHLIST marks every returned item as on the
	 * watchlist.
	 */
	public Call getWatchlist(Values.ITEM itemType, boolean extended, final ApiResultCallback<List<TraktItem>> cb) {
		String extendedParam = TraktHelper.getExtendedParameter(extended);
		if (itemType == Values.ITEM.SHOW) {
			extendedParam += ",noseasons";
		}
		Call<List<UserTraktItem>> call = getTraktApiInterface().getWatchlist(TraktHelper.getItemTypeParameter(itemType), extendedParam);
		call.enqueue(getUserItemListCallback(cb, Values.DATASOURCE.WATCHLIST));
		return call;
	}

	/**
	 * The item, text and spoiler flag go into one PostComment body; success requires the created
	 * comment in the reply.
	 */
	public Call postComment(TraktItem traktItem, String comment, boolean spoiler, final ApiResultCallback<Comment> cb) {
		Call<Comment> call = getTraktApiInterface().postComment(new PostComment(traktItem, comment, spoiler));
		call.enqueue(new Callback<Comment>() {
			@Override
			public void onFailure(Call<Comment> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<Comment> call, Response<Comment> response) {
				if (response.isSuccessful() && response.body() != null) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * One-item form of exportCollectionToTrakt with REMOVE.
	 */
	public Call removeFromCollection(TraktItem collectionItem, final ApiResultCallback<SyncResponse> cb) {
		ArrayList<TraktItem> itemsToRemove = new ArrayList<TraktItem>();
		itemsToRemove.add(collectionItem);
		return exportCollectionToTrakt(new CopyOnWriteArrayList<>(itemsToRemove), SyncType.REMOVE, cb);
	}

	/**
	 * No show context, so null is passed for the show in the four-argument overload.
	 */
	public Call removeFromCustomList(CustomList customList, TraktItem traktItem, final ApiResultCallback<SyncResponse> cb) {
		return removeFromCustomList(customList, null, traktItem, cb);
	}

	/**
	 * One-item form of exportWatchedlistToTrakt with REMOVE.
	 */
	public Call removeFromTraktWatchedlist(TraktItem watchedItem, final ApiResultCallback<SyncResponse> cb) {
		ArrayList<TraktItem> itemsToRemove = new ArrayList<TraktItem>();
		itemsToRemove.add(watchedItem);
		return exportWatchedlistToTrakt(new CopyOnWriteArrayList<>(itemsToRemove), SyncType.REMOVE, cb);
	}

	/**
	 * One-item form of exportWatchlistToTrakt with REMOVE.
	 */
	public Call removeFromTraktWatchlist(TraktItem watchlistItem, final ApiResultCallback<SyncResponse> cb) {
		ArrayList<TraktItem> itemsToRemove = new ArrayList<TraktItem>();
		itemsToRemove.add(watchlistItem);

		return exportWatchlistToTrakt(new CopyOnWriteArrayList<>(itemsToRemove), SyncType.REMOVE, cb);
	}

	/**
	 * Mirror of addHiddenItems against the remove endpoint, using the same section mapping.
	 */
	public Call removeHiddenItems(Values.HIDDEN_SECTION section, CopyOnWriteArrayList<TraktItem> itemsToRemove, final ApiResultCallback<SyncResponse> cb) {
		Call<SyncResponse> call = getTraktApiInterface().removeHiddedItems(TraktHelper.getHiddedSection(section), new PostBodyTraktItems(itemsToRemove));
		call.enqueue(getSyncCallback(cb));
		return call;
	}

	/**
	 * One-item form of exportRatingsToTrakt with REMOVE.
	 */
	public Call removeRatingFromTrakt(TraktItem rateItem, final ApiResultCallback<SyncResponse> cb) {
		ArrayList<TraktItem> itemsToSave = new ArrayList<TraktItem>();
		itemsToSave.add(rateItem);
		return exportRatingsToTrakt(new CopyOnWriteArrayList<>(itemsToSave), TraktApi.SyncType.REMOVE, cb);
	}

	/**
	 * The callback never receives a result, only the response and the success flag.
	 */
	public Call revokeAccessToken(String accessToken, final ApiResultCallback<String> cb) {
		Call<ResponseRevoke> call = getTraktApiInterface().revoke(accessToken);
		call.enqueue(new Callback<ResponseRevoke>() {

			@Override
			public void onFailure(Call<ResponseRevoke> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<ResponseRevoke> call, Response<ResponseRevoke> response) {
				if (response.isSuccessful()) {
					cb.onResult(response, true, null);
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Page, limit, query and extended value pass through in that order; each search hit is
	 * unwrapped and normalised, keeping server order.
	 */
	public Call searchShows(int page, int limit, String query, boolean extended, final ApiResultCallback<List<TraktItem>> cb) {
		Call<List<UserTraktItem>> call = getTraktApiInterface().searchShows(page, limit, query, TraktHelper.getExtendedParameter(extended));
		call.enqueue(new Callback<List<UserTraktItem>>() {
			@Override
			public void onFailure(Call<List<UserTraktItem>> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<List<UserTraktItem>> call, Response<List<UserTraktItem>> response) {
				if (response.isSuccessful()) {
					List<TraktItem> returnedItems = new ArrayList<>();
					TraktItem item;
					for (int i = 0; i < response.body().size(); i++) {
						item = response.body().get(i).getItem();
						item.updatePrimaryKey();
						item.updateDates();
						returnedItems.add(item);
					}
					cb.onResult(response, true, returnedItems);
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Looks up items by their TMDB id and keeps only the first match. A successful reply with no
	 * matches is still reported as a failure, with the response attached.
	 */
	public Call tmdbIdLookup(Values.ITEM itemType, long tmdbId, boolean extended, final ApiResultCallback<TraktItem> cb) {
		Call<List<UserTraktItem>> call = getTraktApiInterface().tmdbIdLookup(tmdbId, TraktHelper.getItemTypeParameterSingular(itemType),
				TraktHelper.getExtendedParameter(extended));

		call.enqueue(new Callback<List<UserTraktItem>>() {
			@Override
			public void onFailure(Call<List<UserTraktItem>> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<List<UserTraktItem>> call, Response<List<UserTraktItem>> response) {
				TraktItem item;
				if (response.isSuccessful()) {
					List<TraktItem> returnedItems = new ArrayList<>();
					for (int i = 0; i < response.body().size(); i++) {
						item = response.body().get(i).getItem();
						item.updatePrimaryKey();
						item.updateDates();
						returnedItems.add(item);
					}
					if (!returnedItems.isEmpty()) {
						cb.onResult(response, true, returnedItems.get(0));
					} else {
						cb.onResult(response, false, null);
					}
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * The list is addressed by its current slug, and its new fields are sent in a PostCustomList
	 * body.
	 */
	public Call updateCustomList(final CustomList traktList, final ApiResultCallback<CustomList> cb) {
		Call<CustomList> call = getTraktApiInterface().updateCustomList(USERNAME_ME, traktList.getIds().getSlug(), new PostCustomList(traktList));
		call.enqueue(new Callback<CustomList>() {
			@Override
			public void onFailure(Call<CustomList> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<CustomList> call, Response<CustomList> response) {
				if (response.isSuccessful()) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Shared by both progress requests; success needs a 2xx status and a non-null body.
	 */
	private Callback getProgressCallback(final ApiResultCallback<Progress> cb) {
		return new Callback<Progress>() {

			@Override
			public void onFailure(Call<Progress> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<Progress> call, Response<Progress> response) {
				if (response.isSuccessful() && response.body() != null) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}

			}
		};
	}

	/**
	 * Shared by every sync request. On an HTTP error Retrofit leaves body() null, so the result
	 * passed with false is normally null too.
	 */
	private Callback<SyncResponse> getSyncCallback(final ApiResultCallback<SyncResponse> cb) {
		return new Callback<SyncResponse>() {

			@Override
			public void onFailure(Call<SyncResponse> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<SyncResponse> call, Response<SyncResponse> response) {
				if (response.isSuccessful()) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, response.body());
				}
			}
		};
	}

	/**
	 * Turns a list of UserTraktItem wrappers into normalised TraktItems. The data source decides
	 * which list flag is set on each item, and null means none.
	 */
	private Callback<List<UserTraktItem>> getUserItemListCallback(final ApiResultCallback<List<TraktItem>> cb, final Values.DATASOURCE dataSource) {
		return new Callback<List<UserTraktItem>>() {

			@Override
			public void onFailure(Call<List<UserTraktItem>> call, Throwable throwable) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<List<UserTraktItem>> call, Response<List<UserTraktItem>> response) {
				if (response.isSuccessful() && response.body() != null) {
					List<TraktItem> traktItems = new ArrayList<>();
					TraktItem traktItem;
					for (UserTraktItem userTraktItem : response.body()) {
						traktItem = userTraktItem.getItem();
						// One entry without an item fails the whole result. For example, with five
						// entries where the third is empty, the callback gets false and null, and
						// the two items already processed are discarded.
						if (traktItem == null) {
							cb.onResult(response, false, null);
							return;
						}
						traktItem.updatePrimaryKey();
						traktItem.updateDates();
						// A rating of 0 or below leaves the favourite flag and the user rating
						// untouched; any positive rating sets both.
						if (userTraktItem.getRating() > 0) {
							traktItem.setInFavorites(true);
							traktItem.setUserRating(userTraktItem.getRating());
						}

						// RATED and other sources reach the default branch and set no flag; a null
						// source skips the switch entirely.
						if (dataSource != null) {
							switch (dataSource) {
								case WATCHLIST:
									traktItem.setInWatchlist(true);
									break;
								case WATCHEDLIST:
									traktItem.setInWatchedlist(true);
									break;
								case COLLECTION:
									traktItem.setInCollection(true);
									break;
								default:
									break;
							}
						}

						traktItems.add(traktItem);
					}
					cb.onResult(response, true, traktItems);
				} else {
					cb.onResult(response, false, null);
				}
			}
		};
	}

	/**
	 * Returns an unconfigured builder; the base URL, converter and client are all added in
	 * getRestAdapter.
	 */
	private Retrofit.Builder newRestAdapterBuilder() {
		Retrofit.Builder builder = new Retrofit.Builder();
		return builder;
	}

	/**
	 * The show is passed into the list body, so an episode can be added in the context of its
	 * show.
	 */
	public Call addToTraktList(CustomList customList, Show show, TraktItem traktItem, final ApiResultCallback<SyncResponse> cb) {
		ArrayList<TraktItem> itemsToSave = new ArrayList<TraktItem>();
		itemsToSave.add(traktItem);
		return exportToCustomList(customList, show, new CopyOnWriteArrayList<>(itemsToSave), SyncType.ADD, cb);
	}

	/**
	 * The body is built from the item alone when there is no show, when the item is not an
	 * Episode, or when it already has a positive Trakt id. For example, an Episode with Trakt id 0
	 * and a show given is sent as a show plus episode body.
	 */
	public Call checkin(Show show, TraktItem item, String message, final ApiResultCallback<CheckinResponse> cb) {
		CheckinBody checkinBody;
		if (show == null || !(item instanceof Episode) || item.getIds().getTrakt() > 0) {
			checkinBody = new CheckinBody(item);
		} else {
			checkinBody = new CheckinBody(show, (Episode) item);
		}
		// An empty or null message leaves the body's message field unset.
		if (!TextUtils.isEmpty(message))
			checkinBody.message = message;
		// The app version from the app interface is attached to every check-in.
		checkinBody.appVersion = APIManager.getInstance().getAppInterface().getAppVersion();

		Call<CheckinResponse> call = getTraktApiInterface().checkin(checkinBody);
		call.enqueue(new Callback<CheckinResponse>() {
			@Override
			public void onFailure(Call<CheckinResponse> call, Throwable t) {
				if (cb != null) {
					cb.onResult(null, false, null);
				}
			}

			@Override
			public void onResponse(Call<CheckinResponse> call, Response<CheckinResponse> response) {
				if (response.isSuccessful() && response.body() != null) {
					cb.onResult(response, true, response.body());
				} else {
					cb.onResult(response, false, null);
				}
			}
		});
		return call;
	}

	/**
	 * Mirror of addToTraktList with REMOVE; the show context goes into the body.
	 */
	public Call removeFromCustomList(CustomList customList, Show show, TraktItem traktItem, final ApiResultCallback<SyncResponse> cb) {
		ArrayList<TraktItem> itemsToSave = new ArrayList<TraktItem>();
		itemsToSave.add(traktItem);
		return exportToCustomList(customList, show, new CopyOnWriteArrayList<>(itemsToSave), SyncType.REMOVE, cb);
	}

	/**
	 * On ADD, episodes already flagged as collected are filtered out, while REMOVE sends every
	 * item. For example, three episodes with one already collected send two.
	 */
	public Call exportEpisodesCollectionToTrakt(Show show, List<TraktItem> items, SyncType syncType,
			final ApiResultCallback<SyncResponse> cb) {
		Call<SyncResponse> call = null;
		switch (syncType) {
			case ADD:
				List<TraktItem> episodesNotInCollection = new ArrayList<>();
				for (TraktItem traktItem : items) {
					if (!traktItem.isInCollection()) {
						episodesNotInCollection.add(traktItem);
					}
				}
				// The request is still sent when filtering leaves the list empty, for example when
				// every episode was already collected.
				call = getTraktApiInterface().addToCollection(new PostBodyTraktItems(show, episodesNotInCollection));
				call.enqueue(getSyncCallback(cb));
				break;
			case REMOVE:
				call = getTraktApiInterface().removeFromCollection(new PostBodyTraktItems(show, items));
				call.enqueue(getSyncCallback(cb));
				break;
		}
		return call;
	}

	/**
	 * On ADD, episodes already flagged as watched are skipped before the history request; REMOVE
	 * sends every item given.
	 */
	public Call exportEpisodesHistoryToTrakt(Show show, List<TraktItem> items, SyncType syncType,
			final ApiResultCallback<SyncResponse> cb) {
		Call<SyncResponse> call = null;
		switch (syncType) {
			case ADD:
				List<TraktItem> episodesNotInHistory = new ArrayList<>();
				for (TraktItem traktItem : items) {
					if (!traktItem.isInWatchedlist()) {
						episodesNotInHistory.add(traktItem);
					}
				}
				call = getTraktApiInterface().addToWatchedlist(new PostBodyTraktItems(show, episodesNotInHistory));
				call.enqueue(getSyncCallback(cb));
				break;
			case REMOVE:
				call = getTraktApiInterface().removeFromWatchedlist(new PostBodyTraktItems(show, items));
				call.enqueue(getSyncCallback(cb));
				break;
		}
		return call;
	}

	/**
	 * No filtering in either direction; every item goes with the show context to the ratings
	 * endpoints.
	 */
	public Call exportEpisodesOrSeasonRatingsToTrakt(Show show, List<TraktItem> items, SyncType syncType,
			final ApiResultCallback<SyncResponse> cb) {
		Call<SyncResponse> call = null;
		switch (syncType) {
			case ADD:
				call = getTraktApiInterface().addRatings(new PostBodyTraktItems(show, items));
				call.enqueue(getSyncCallback(cb));
				break;
			case REMOVE:
				call = getTraktApiInterface().removeRatings(new PostBodyTraktItems(show, items));
				call.enqueue(getSyncCallback(cb));
				break;
		}
		return call;
	}

	/**
	 * No filtering in either direction; every item goes with the show context to the watchlist
	 * endpoints.
	 */
	public Call exportEpisodesOrSeasonWatchlistToTrakt(Show show, List<TraktItem> items, SyncType syncType,
			final ApiResultCallback<SyncResponse> cb) {
		Call<SyncResponse> call = null;
		switch (syncType) {
			case ADD:
				call = getTraktApiInterface().addToWatchlist(new PostBodyTraktItems(show, items));
				call.enqueue(getSyncCallback(cb));
				break;
			case REMOVE:
				call = getTraktApiInterface().removeFromWatchlist(new PostBodyTraktItems(show, items));
				call.enqueue(getSyncCallback(cb));
				break;
		}
		return call;
	}

}
