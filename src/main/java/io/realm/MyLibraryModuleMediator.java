/*
 * Routes Realm persistence operations for a fixed set of nineteen model classes to the static
 * helpers and constructors of each class's matching proxy type. Each dispatching method first
 * settles on a model class. That class is either passed in by the caller or read from an object's
 * runtime class, stepping up to the superclass when the object is a RealmObjectProxy. The method
 * then walks an if-else chain that compares the class with each model class in turn and forwards
 * its own arguments unchanged. A class outside the list matches no branch and ends in the
 * exception built by getMissingProxyClassException. The only state held across calls is the
 * unmodifiable MODEL_CLASSES set; newInstance fills and then clears the object context from
 * BaseRealm around construction, and the collection inserts share one cache between a
 * single-object call and an iterator call.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends RealmProxyMediator, whose checkClass and getMissingProxyClassException are used
 * throughout. Each dispatching method holds one branch per model class, in the same order used to
 * fill MODEL_CLASSES. A model class therefore needs an entry in the set, an entry in the
 * expected-schema map and a branch in every chain. A method whose chain lacks the class sends it
 * to the missing-proxy exception, even though the other methods handle it.
 */
@RealmModule
class MyLibraryModuleMediator extends RealmProxyMediator {

    /**
     * Holds the model classes served by this mediator. It is final and assigned once in the static
     * block below, so getModelClasses hands out this same instance on every call.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 19 makes HashSet round up to a 32-slot table with load factor
        // 0.75 and threshold 24, so the nineteen adds below never trigger a rehash. Iteration
        // order follows hashing, not the order in which the classes are added.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(19);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Fanart.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Show.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Poster.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Clearart.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Progress.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Translation.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Logo.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Images.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Airs.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Banner.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Episode.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Thumb.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Ids.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.CustomList.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Movie.class);
        modelClasses.add(com.dordabex.apihelper.api.trakt.entities.Season.class);
        // The unmodifiable view makes add or remove on the returned set throw
        // UnsupportedOperationException. The local modelClasses reference goes out of scope when
        // this block ends, so nothing here can reach the backing set afterwards either.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Copies obj into the realm, or updates stored data when update is true, by handing it to the
     * static copyOrUpdate of the matching proxy. The caller's cache maps objects already handled
     * to their proxies and is passed on untouched, so one map can span a whole graph of copies.
     * The proxy's return value goes through clazz.cast and then an unchecked cast to E before it
     * is handed back.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Instances built by newInstance below are proxy objects whose class is assignable to the
        // model class, so their superclass is the model class; plain instances already have the
        // model class itself. Example: a ShowRealmProxy steps up to Show, while a Show made with
        // new stays Show, and both reach the Show branch. A null obj fails the instanceof test and
        // then throws NullPointerException at getClass, before any branch runs.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        // The nineteen classes are distinct, so at most one equals test succeeds and branch order
        // affects only cost. A Season object fails eighteen comparisons before matching on the
        // nineteenth.
        if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
            // clazz is only a Class<?> here, so clazz.cast checks the proxy result against the
            // resolved model class at run time. The outer (E) is unchecked and relies on the
            // caller's E agreeing with that class.
            return (E) clazz.cast(FanartRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Fanart) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
            return (E) clazz.cast(SeasonProgressRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.SeasonProgress) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
            return (E) clazz.cast(ShowRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Show) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
            return (E) clazz.cast(PosterRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Poster) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
            return (E) clazz.cast(ClearartRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Clearart) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
            return (E) clazz.cast(ProgressRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Progress) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
            return (E) clazz.cast(NextEpisodeRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.NextEpisode) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
            return (E) clazz.cast(EpisodeProgressRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.EpisodeProgress) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
            return (E) clazz.cast(TranslationRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Translation) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
            return (E) clazz.cast(LogoRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Logo) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
            return (E) clazz.cast(ImagesRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Images) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
            return (E) clazz.cast(AirsRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Airs) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
            return (E) clazz.cast(BannerRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Banner) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
            return (E) clazz.cast(EpisodeRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Episode) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
            return (E) clazz.cast(ThumbRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Thumb) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
            return (E) clazz.cast(IdsRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Ids) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
            return (E) clazz.cast(CustomListRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.CustomList) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
            return (E) clazz.cast(MovieRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Movie) obj, update, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
            return (E) clazz.cast(SeasonRealmProxy.copyOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Season) obj, update, cache));
        }
        else {
            // Reached for any class not among the nineteen, for example a RealmModel subclass
            // missing from MODEL_CLASSES. No proxy has been called when this throw happens, so
            // nothing has been written.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the column metadata for one model class from schemaInfo through the proxy's static
     * createColumnInfo. Here clazz arrives as a class object rather than an instance, so there is
     * no superclass step. Passing a proxy class such as ShowRealmProxy therefore equals none of
     * the listed classes.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass comes from RealmProxyMediator and runs before any comparison. A class that
        // gets past it but is not among the nineteen still ends at the missing-proxy throw at the
        // bottom of the chain.
        checkClass(clazz);

        if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
            // schemaInfo is passed on untouched, and the proxy's result is returned as is with no
            // cast. The Java compiler accepts this only if each proxy's createColumnInfo returns
            // something assignable to ColumnInfo.
            return FanartRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
            return SeasonProgressRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
            return ShowRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
            return PosterRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
            return ClearartRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
            return ProgressRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
            return NextEpisodeRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
            return EpisodeProgressRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
            return TranslationRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
            return LogoRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
            return ImagesRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
            return AirsRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
            return BannerRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
            return EpisodeRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
            return ThumbRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
            return IdsRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
            return CustomListRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
            return MovieRealmProxy.createColumnInfo(schemaInfo);
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
            return SeasonRealmProxy.createColumnInfo(schemaInfo);
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a detached copy of realmObject through the proxy's createDetachedCopy. It passes 0
     * as the starting depth together with the caller's maxDepth, so depth is counted from this
     * object. The cache of source objects to CacheData entries is passed on unchanged, letting
     * nested copies within one call share it.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth,  Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because realmObject is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
            // The literal 0 is the depth of the object being copied at the top of the call, and
            // maxDepth is forwarded exactly as received. clazz is typed Class<E>, so clazz.cast
            // yields E without an unchecked cast.
            return clazz.cast(FanartRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Fanart) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
            return clazz.cast(SeasonProgressRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.SeasonProgress) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
            return clazz.cast(ShowRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Show) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
            return clazz.cast(PosterRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Poster) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
            return clazz.cast(ClearartRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Clearart) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
            return clazz.cast(ProgressRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Progress) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
            return clazz.cast(NextEpisodeRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.NextEpisode) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
            return clazz.cast(EpisodeProgressRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.EpisodeProgress) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
            return clazz.cast(TranslationRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Translation) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
            return clazz.cast(LogoRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Logo) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
            return clazz.cast(ImagesRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Images) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
            return clazz.cast(AirsRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Airs) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
            return clazz.cast(BannerRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Banner) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
            return clazz.cast(EpisodeRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Episode) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
            return clazz.cast(ThumbRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Thumb) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
            return clazz.cast(IdsRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Ids) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
            return clazz.cast(CustomListRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.CustomList) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
            return clazz.cast(MovieRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Movie) realmObject, 0, maxDepth, cache));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
            return clazz.cast(SeasonRealmProxy.createDetachedCopy((com.dordabex.apihelper.api.trakt.entities.Season) realmObject, 0, maxDepth, cache));
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object of clazz in the realm from a JSONObject, or updates one when update is
     * true, by passing realm, json and update to the proxy's method of the same name. Nothing here
     * catches JSONException, so any parse or type error raised by the proxy reaches the caller
     * unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
            // clazz is Class<E> in this method, so clazz.cast already returns E. The extra (E)
            // cast adds nothing at run time.
            return (E) clazz.cast(FanartRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
            return (E) clazz.cast(SeasonProgressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
            return (E) clazz.cast(ShowRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
            return (E) clazz.cast(PosterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
            return (E) clazz.cast(ClearartRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
            return (E) clazz.cast(ProgressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
            return (E) clazz.cast(NextEpisodeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
            return (E) clazz.cast(EpisodeProgressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
            return (E) clazz.cast(TranslationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
            return (E) clazz.cast(LogoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
            return (E) clazz.cast(ImagesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
            return (E) clazz.cast(AirsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
            return (E) clazz.cast(BannerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
            return (E) clazz.cast(EpisodeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
            return (E) clazz.cast(ThumbRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
            return (E) clazz.cast(IdsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
            return (E) clazz.cast(CustomListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
            return (E) clazz.cast(MovieRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
            return (E) clazz.cast(SeasonRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        else {
            // This path also covers a class that passed checkClass but has no branch. No JSON has
            // been read from json when it throws.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object for clazz from an android.util.JsonReader through the proxy's
     * createUsingJsonStream. This path has no update flag, unlike the JSONObject path. An
     * IOException from reading passes straight out because nothing here catches it.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before any proxy touches the reader. A class with no branch
        // therefore throws while the reader's position is unchanged.
        checkClass(clazz);

        if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
            return (E) clazz.cast(FanartRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
            return (E) clazz.cast(SeasonProgressRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
            return (E) clazz.cast(ShowRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
            return (E) clazz.cast(PosterRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
            return (E) clazz.cast(ClearartRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
            return (E) clazz.cast(ProgressRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
            return (E) clazz.cast(NextEpisodeRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
            return (E) clazz.cast(EpisodeProgressRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
            return (E) clazz.cast(TranslationRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
            return (E) clazz.cast(LogoRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
            return (E) clazz.cast(ImagesRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
            return (E) clazz.cast(AirsRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
            return (E) clazz.cast(BannerRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
            return (E) clazz.cast(EpisodeRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
            return (E) clazz.cast(ThumbRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
            return (E) clazz.cast(IdsRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
            return (E) clazz.cast(CustomListRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
            return (E) clazz.cast(MovieRealmProxy.createUsingJsonStream(realm, reader));
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
            return (E) clazz.cast(SeasonRealmProxy.createUsingJsonStream(realm, reader));
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a fresh map from each model class to the schema its proxy expects. It does this on
     * every call, with no checkClass and no dispatch chain, so all nineteen proxies are queried
     * each time. The keys are the same classes as in MODEL_CLASSES, one entry per class.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A capacity of 19 gives the same 32-slot table and threshold of 24 as the model set, so
        // the nineteen puts fit without resizing. The map is new on each call, so a caller that
        // changes it does not affect later calls.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(19);
        map.put(com.dordabex.apihelper.api.trakt.entities.Fanart.class, FanartRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class, SeasonProgressRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Show.class, ShowRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Poster.class, PosterRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Clearart.class, ClearartRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Progress.class, ProgressRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class, NextEpisodeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class, EpisodeProgressRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Translation.class, TranslationRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Logo.class, LogoRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Images.class, ImagesRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Airs.class, AirsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Banner.class, BannerRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Episode.class, EpisodeRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Thumb.class, ThumbRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Ids.class, IdsRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.CustomList.class, CustomListRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Movie.class, MovieRealmProxy.getExpectedObjectSchemaInfo());
        map.put(com.dordabex.apihelper.api.trakt.entities.Season.class, SeasonRealmProxy.getExpectedObjectSchemaInfo());
        // The map is mutable and belongs to the caller once returned, unlike the set from
        // getModelClasses.
        return map;
    }

    /**
     * Returns the field name list that the proxy of clazz reports. The list object is passed
     * through as the proxy returns it, so whether it is shared or modifiable is settled in the
     * proxy, not here.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
            // There is no cast on this path: each proxy's getFieldNames must already return a
            // List<String> for this return to compile.
            return FanartRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
            return SeasonProgressRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
            return ShowRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
            return PosterRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
            return ClearartRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
            return ProgressRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
            return NextEpisodeRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
            return EpisodeProgressRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
            return TranslationRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
            return LogoRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
            return ImagesRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
            return AirsRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
            return BannerRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
            return EpisodeRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
            return ThumbRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
            return IdsRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
            return CustomListRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
            return MovieRealmProxy.getFieldNames();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
            return SeasonRealmProxy.getFieldNames();
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the shared unmodifiable set rather than a copy. Every caller sees the same nineteen
     * classes and none can change them.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Returns the simple class name that the proxy of clazz reports, exactly as given. There is no
     * fallback to clazz.getSimpleName(), so an unlisted class throws instead of yielding a name.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
            return FanartRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
            return SeasonProgressRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
            return ShowRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
            return PosterRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
            return ClearartRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
            return ProgressRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
            return NextEpisodeRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
            return EpisodeProgressRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
            return TranslationRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
            return LogoRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
            return ImagesRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
            return AirsRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
            return BannerRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
            return EpisodeRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
            return ThumbRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
            return IdsRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
            return CustomListRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
            return MovieRealmProxy.getSimpleClassName();
        }
        else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
            return SeasonRealmProxy.getSimpleClassName();
        }
        else {
            // Reached only by a class that matched none of the nineteen equals tests, after
            // checkClass has run.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object into the realm through its proxy's static insert and returns nothing. The
     * caller supplies the cache of objects to Long values, which the proxy reads and fills.
     * Several calls can share one cache, as the collection insert below does.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Uses the same resolution as copyOrUpdate: a proxy instance steps up to its model class
        // and a plain instance keeps its own class. Without this step a proxy object would equal
        // no listed class and end at the throw.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
            // The cast to Fanart cannot fail on this branch. clazz equal to Fanart.class means
            // either object's own class or its superclass is Fanart.
            FanartRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Fanart) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
            SeasonProgressRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.SeasonProgress) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
            ShowRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Show) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
            PosterRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Poster) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
            ClearartRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Clearart) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
            ProgressRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Progress) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
            NextEpisodeRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.NextEpisode) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
            EpisodeProgressRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.EpisodeProgress) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
            TranslationRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Translation) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
            LogoRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Logo) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
            ImagesRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Images) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
            AirsRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Airs) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
            BannerRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Banner) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
            EpisodeRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Episode) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
            ThumbRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Thumb) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
            IdsRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Ids) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
            CustomListRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.CustomList) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
            MovieRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Movie) object, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
            SeasonRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Season) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Routes to each proxy's insertOrUpdate instead of insert. The class resolution, branch list
     * and cache passing are identical to the single-object insert, so a change to one list has to
     * be mirrored in the other.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // A null obj throws NullPointerException at getClass, before any proxy is called and
        // before the cache is touched.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
            FanartRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Fanart) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
            SeasonProgressRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.SeasonProgress) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
            ShowRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Show) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
            PosterRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Poster) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
            ClearartRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Clearart) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
            ProgressRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Progress) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
            NextEpisodeRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.NextEpisode) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
            EpisodeProgressRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.EpisodeProgress) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
            TranslationRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Translation) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
            LogoRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Logo) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
            ImagesRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Images) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
            AirsRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Airs) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
            BannerRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Banner) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
            EpisodeRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Episode) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
            ThumbRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Thumb) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
            IdsRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Ids) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
            CustomListRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.CustomList) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
            MovieRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Movie) obj, cache);
        } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
            SeasonRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Season) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the proxy object for clazz, bound to a row of baseRealm. The proxy constructors here
     * take no arguments. The realm, row, column info, default-value flag and excluded field list
     * therefore reach the new object only through the object context filled first.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once and held in a local. The clear in finally then empties the
        // same object that set filled, even if BaseRealm.objectContext would hand out another one
        // later.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // This has to come before any constructor call, because construction happens with no
            // arguments. The (BaseRealm) cast throws ClassCastException for any other baseRealm
            // type, but it sits inside the try, so the finally still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set and inside the try. If it throws, the
            // context is still cleared on the way out.
            checkClass(clazz);

            if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
                // clazz is Class<E>, so clazz.cast both checks that a FanartRealmProxy is a Fanart
                // and types the result as E without an unchecked cast.
                return clazz.cast(new FanartRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
                return clazz.cast(new SeasonProgressRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
                return clazz.cast(new ShowRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
                return clazz.cast(new PosterRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
                return clazz.cast(new ClearartRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
                return clazz.cast(new ProgressRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
                return clazz.cast(new NextEpisodeRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
                return clazz.cast(new EpisodeProgressRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
                return clazz.cast(new TranslationRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
                return clazz.cast(new LogoRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
                return clazz.cast(new ImagesRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
                return clazz.cast(new AirsRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
                return clazz.cast(new BannerRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
                return clazz.cast(new EpisodeRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
                return clazz.cast(new ThumbRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
                return clazz.cast(new IdsRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
                return clazz.cast(new CustomListRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
                return clazz.cast(new MovieRealmProxy());
            }
            else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
                return clazz.cast(new SeasonRealmProxy());
            }
            else {
                // The finally block runs before this exception leaves the method, so an unlisted
                // class still leaves the context cleared.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing on every exit, normal or thrown, keeps this call's row and column info from
            // staying in the context for a later construction.
            objectContext.clear();
        }
    }

    /**
     * Inserts a whole collection while dispatching only twice, both times on the first element's
     * class. The first element goes to the proxy's single-object insert. The rest of the same
     * iterator then goes to that proxy's iterator-based insert, and one cache is shared by both
     * calls.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is created per call and handed to both proxy calls below, so entries recorded
        // for the first element are visible while the rest are inserted. Its initial capacity is
        // the collection size; 10 objects, for example, give a 16-slot table.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection fails this test. Nothing is inserted, no exception is thrown and the
        // new cache is dropped unused.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // The remaining elements are routed by this one class, so the collection is expected
            // to hold objects of a single model class. A proxy first element resolves to its model
            // class, as in the single-object insert.
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
                // The first element is cast to the class just matched. The same proxy's iterator
                // overload then receives the rest.
                FanartRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Fanart) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
                SeasonProgressRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.SeasonProgress) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
                ShowRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Show) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
                PosterRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Poster) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
                ClearartRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Clearart) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
                ProgressRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Progress) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
                NextEpisodeRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.NextEpisode) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
                EpisodeProgressRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.EpisodeProgress) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
                TranslationRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Translation) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
                LogoRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Logo) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
                ImagesRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Images) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
                AirsRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Airs) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
                BannerRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Banner) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
                EpisodeRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Episode) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
                ThumbRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Thumb) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
                IdsRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Ids) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
                CustomListRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.CustomList) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
                MovieRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Movie) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
                SeasonRealmProxy.insert(realm, (com.dordabex.apihelper.api.trakt.entities.Season) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The first next() has already moved the iterator past element one, so the bulk call
            // gets only the remainder and element one is not inserted twice. Example: for [a, b,
            // c] of Movie, a goes to MovieRealmProxy.insert(realm, a, cache), then
            // MovieRealmProxy.insert(realm, iterator, cache) receives b and c. A one-element
            // collection stops after the first call.
            if (iterator.hasNext()) {
                if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
                    // Here the proxy gets the live iterator, not the collection, so it advances
                    // the caller's iterator through the remaining elements.
                    FanartRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
                    SeasonProgressRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
                    ShowRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
                    PosterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
                    ClearartRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
                    ProgressRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
                    NextEpisodeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
                    EpisodeProgressRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
                    TranslationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
                    LogoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
                    ImagesRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
                    AirsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
                    BannerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
                    EpisodeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
                    ThumbRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
                    IdsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
                    CustomListRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
                    MovieRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
                    SeasonRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same two-step shape as the collection insert, but each step calls insertOrUpdate. The first
     * element is written alone, then the rest of the iterator goes to the same proxy, sharing one
     * cache sized to the collection.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection writes nothing and returns normally. Only a non-empty collection
        // reaches the class resolution and the throw at the end of the first chain.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Only the first element decides the target proxy. Later elements are not checked
            // against this class by this method before they are handed over.
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
                FanartRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Fanart) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
                SeasonProgressRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.SeasonProgress) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
                ShowRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Show) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
                PosterRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Poster) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
                ClearartRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Clearart) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
                ProgressRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Progress) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
                NextEpisodeRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.NextEpisode) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
                EpisodeProgressRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.EpisodeProgress) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
                TranslationRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Translation) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
                LogoRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Logo) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
                ImagesRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Images) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
                AirsRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Airs) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
                BannerRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Banner) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
                EpisodeRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Episode) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
                ThumbRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Thumb) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
                IdsRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Ids) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
                CustomListRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.CustomList) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
                MovieRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Movie) object, cache);
            } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
                SeasonRealmProxy.insertOrUpdate(realm, (com.dordabex.apihelper.api.trakt.entities.Season) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // This skips the iterator call when the collection held a single element. Example: for
            // [x, y] of Episode, x goes to EpisodeRealmProxy.insertOrUpdate with the object and y
            // arrives through the iterator overload, with the cache from the first call still
            // holding x's entry.
            if (iterator.hasNext()) {
                if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Fanart.class)) {
                    // The iterator and cache passed here are the same objects used for the first
                    // element, so the proxy continues from element two with the first element's
                    // cache entries.
                    FanartRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.SeasonProgress.class)) {
                    SeasonProgressRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Show.class)) {
                    ShowRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Poster.class)) {
                    PosterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Clearart.class)) {
                    ClearartRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Progress.class)) {
                    ProgressRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.NextEpisode.class)) {
                    NextEpisodeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.EpisodeProgress.class)) {
                    EpisodeProgressRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Translation.class)) {
                    TranslationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Logo.class)) {
                    LogoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Images.class)) {
                    ImagesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Airs.class)) {
                    AirsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Banner.class)) {
                    BannerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Episode.class)) {
                    EpisodeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Thumb.class)) {
                    ThumbRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Ids.class)) {
                    IdsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.CustomList.class)) {
                    CustomListRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Movie.class)) {
                    MovieRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dordabex.apihelper.api.trakt.entities.Season.class)) {
                    SeasonRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Returns the constant true. It reads no state and takes no class argument, so the answer is
     * the same for all nineteen model classes and for every call.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
