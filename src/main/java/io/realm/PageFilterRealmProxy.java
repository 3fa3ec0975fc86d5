/*
 * Maps PageFilter objects onto rows of the Realm table "PageFilter", keyed by the nullable string
 * pageName, with one other nullable string, eleven boolean and seven int columns.
 * PageFilterColumnInfo looks up each column's index by name in the schema. Each proxy instance
 * reads and writes its row through proxyState and those indices, once realm$injectObjectContext
 * has copied the realm, row and flags out of BaseRealm's object context. The static methods move
 * data in and out of the table: JSON objects and streams, copyOrUpdate with its copy and update
 * helpers, four native insert paths, and createDetachedCopy back to a plain PageFilter. Any caller
 * that builds a proxy over an existing row sets the object context first and clears it in a
 * finally block.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dortavan.PageFilter;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one managed row and holds no field values of its own. Every realmGet$
 * and realmSet$ override goes to the row at the index stored in columnInfo. Changing a property
 * therefore means changing this proxy, the schema builder, FIELD_NAMES and PageFilterColumnInfo
 * together, or the lookups stop matching.
 */
public class PageFilterRealmProxy extends PageFilter
    implements RealmObjectProxy, PageFilterRealmProxyInterface {

    /**
     * Holds the column index of each PageFilter property for one open schema. Indices are resolved
     * by property name rather than by declaration order, so the order of the fields below need not
     * match the stored column order.
     */
    static final class PageFilterColumnInfo extends ColumnInfo {
        /**
         * Like every *Index field below, this stays at Java's default 0 until the schema
         * constructor or copy assigns it. A field left out of both would silently point at column
         * 0.
         */
        long pageNameIndex;
        long filterNameIndex;
        long showDividersIndex;
        long showCompletedShowsIndex;
        long showNotCompletedShowsIndex;
        long showEndedShowsIndex;
        long showCurrentlyAiringShowsIndex;
        long showWatchedIndex;
        long showRatedIndex;
        long showListedIndex;
        long showUnlistedIndex;
        long showCollectedIndex;
        long showUncollectedIndex;
        long titleIndex;
        long releaseDateIndex;
        long addedIndex;
        long ratingIndex;
        long recentlyWatchedIndex;
        long mostCompletedIndex;
        long mostEpisodesLeftIndex;

        /**
         * Resolves every index from the live schema's "PageFilter" object, so the proxy works with
         * whatever column positions the file actually has.
         */
        PageFilterColumnInfo(OsSchemaInfo schemaInfo) {
            // Sizes the base for 20 columns, the same count as the fields registered below and the
            // 20 persisted properties in createExpectedObjectSchemaInfo.
            super(20);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PageFilter");
            // addColumnDetails records the property under its name in the base class and returns
            // the index stored in this field. The same call is repeated once for each of the 20
            // properties.
            this.pageNameIndex = addColumnDetails("pageName", objectSchemaInfo);
            this.filterNameIndex = addColumnDetails("filterName", objectSchemaInfo);
            this.showDividersIndex = addColumnDetails("showDividers", objectSchemaInfo);
            this.showCompletedShowsIndex = addColumnDetails("showCompletedShows", objectSchemaInfo);
            this.showNotCompletedShowsIndex = addColumnDetails("showNotCompletedShows", objectSchemaInfo);
            this.showEndedShowsIndex = addColumnDetails("showEndedShows", objectSchemaInfo);
            this.showCurrentlyAiringShowsIndex = addColumnDetails("showCurrentlyAiringShows", objectSchemaInfo);
            this.showWatchedIndex = addColumnDetails("showWatched", objectSchemaInfo);
            this.showRatedIndex = addColumnDetails("showRated", objectSchemaInfo);
            this.showListedIndex = addColumnDetails("showListed", objectSchemaInfo);
            this.showUnlistedIndex = addColumnDetails("showUnlisted", objectSchemaInfo);
            this.showCollectedIndex = addColumnDetails("showCollected", objectSchemaInfo);
            this.showUncollectedIndex = addColumnDetails("showUncollected", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", objectSchemaInfo);
            this.releaseDateIndex = addColumnDetails("releaseDate", objectSchemaInfo);
            this.addedIndex = addColumnDetails("added", objectSchemaInfo);
            this.ratingIndex = addColumnDetails("rating", objectSchemaInfo);
            this.recentlyWatchedIndex = addColumnDetails("recentlyWatched", objectSchemaInfo);
            this.mostCompletedIndex = addColumnDetails("mostCompleted", objectSchemaInfo);
            this.mostEpisodesLeftIndex = addColumnDetails("mostEpisodesLeft", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base copies its shared details with the
         * requested mutability, and copy(src, this) then carries over the twenty index fields that
         * the base class does not know about.
         */
        PageFilterColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PageFilterColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PageFilterColumnInfo src = (PageFilterColumnInfo) rawSrc;
            final PageFilterColumnInfo dst = (PageFilterColumnInfo) rawDst;
            dst.pageNameIndex = src.pageNameIndex;
            dst.filterNameIndex = src.filterNameIndex;
            dst.showDividersIndex = src.showDividersIndex;
            dst.showCompletedShowsIndex = src.showCompletedShowsIndex;
            dst.showNotCompletedShowsIndex = src.showNotCompletedShowsIndex;
            dst.showEndedShowsIndex = src.showEndedShowsIndex;
            dst.showCurrentlyAiringShowsIndex = src.showCurrentlyAiringShowsIndex;
            dst.showWatchedIndex = src.showWatchedIndex;
            dst.showRatedIndex = src.showRatedIndex;
            dst.showListedIndex = src.showListedIndex;
            dst.showUnlistedIndex = src.showUnlistedIndex;
            dst.showCollectedIndex = src.showCollectedIndex;
            dst.showUncollectedIndex = src.showUncollectedIndex;
            dst.titleIndex = src.titleIndex;
            dst.releaseDateIndex = src.releaseDateIndex;
            dst.addedIndex = src.addedIndex;
            dst.ratingIndex = src.ratingIndex;
            dst.recentlyWatchedIndex = src.recentlyWatchedIndex;
            dst.mostCompletedIndex = src.mostCompletedIndex;
            dst.mostEpisodesLeftIndex = src.mostEpisodesLeftIndex;
        }
    }

    /**
     * Built once, when the class is initialized, and shared by all callers of
     * getExpectedObjectSchemaInfo. createExpectedObjectSchemaInfo does not read FIELD_NAMES, so it
     * is unaffected by running before the static block.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * The 20 persisted property names in schema order, exposed read-only through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The capacity of 20 matches the number of names added, so the list never grows. Wrapping
        // it as unmodifiable makes any caller that tries to add or remove a name get
        // UnsupportedOperationException instead of changing the shared list.
        List<String> fieldNames = new ArrayList<String>(20);
        fieldNames.add("pageName");
        fieldNames.add("filterName");
        fieldNames.add("showDividers");
        fieldNames.add("showCompletedShows");
        fieldNames.add("showNotCompletedShows");
        fieldNames.add("showEndedShows");
        fieldNames.add("showCurrentlyAiringShows");
        fieldNames.add("showWatched");
        fieldNames.add("showRated");
        fieldNames.add("showListed");
        fieldNames.add("showUnlisted");
        fieldNames.add("showCollected");
        fieldNames.add("showUncollected");
        fieldNames.add("title");
        fieldNames.add("releaseDate");
        fieldNames.add("added");
        fieldNames.add("rating");
        fieldNames.add("recentlyWatched");
        fieldNames.add("mostCompleted");
        fieldNames.add("mostEpisodesLeft");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both fields are null until realm$injectObjectContext fills them. Every getter, setter,
     * hashCode and equals dereferences them, so a proxy is only usable after injection.
     */
    private PageFilterColumnInfo columnInfo;
    /**
     * Carries the realm, the row, the construction flag, the accept-default flag and the excluded
     * field names that all accessors consult.
     */
    private ProxyState<PageFilter> proxyState;

    /**
     * The body requires proxyState to be set already, from the object context that callers such as
     * copyOrUpdate fill before calling new. Marking construction finished here switches every
     * setter from the construction branch to the checked write that goes through the row.
     */
    PageFilterRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first injection takes effect, so a second call cannot rebind an initialized
        // proxy to a different row.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with column info for PageFilter, as every
        // objectContext.set call in this class does. Any other class's column info fails here.
        columnInfo = (PageFilterColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PageFilter>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$pageName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pageNameIndex);
    }

    /**
     * The key is fixed when the row is created; copy and createOrUpdateUsingJsonObject pass it to
     * createObjectInternal. While under construction the call returns without writing, even when
     * default values are accepted, so nothing can overwrite the key at creation time.
     */
    public void realmSet$pageName(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        // The primary key cannot be changed once the object is managed.
        proxyState.getRealm$realm().checkIfValid();
        // Reached on every post-construction call once the realm is valid. For that reason copy
        // and update never call this setter, and createDetachedCopy calls it only on an unmanaged
        // PageFilter.
        throw new RealmException("Primary key field 'pageName' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$filterName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.filterNameIndex);
    }

    /**
     * filterName is the one nullable non-key column, so both branches turn a null value into an
     * explicit null write instead of passing null on as a string.
     */
    public void realmSet$filterName(String value) {
        if (proxyState.isUnderConstruction()) {
            // During construction the write only happens when the context accepts default values.
            // Otherwise it is dropped, so a proxy built over an existing row keeps the stored
            // value.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Construction-time writes go through the row's table with the trailing true flag,
            // which marks them as default values; the row-level setters used after construction
            // take no such flag.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.filterNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.filterNameIndex, row.getIndex(), value, true);
            return;
        }

        // After construction every write first checks the realm. Whether a write transaction is
        // required is decided by the row call, not here.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.filterNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.filterNameIndex, value);
    }

    /**
     * Like the other boolean getters, this validates the realm and reads the column at its
     * resolved index. The (boolean) cast changes nothing.
     */
    public boolean realmGet$showDividers() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showDividersIndex);
    }

    /**
     * Template for all eleven boolean setters. During construction the value is written as a
     * default only if the context accepts defaults; afterwards it is written through the row after
     * checkIfValid. A primitive cannot be null, so there is no null branch.
     */
    public void realmSet$showDividers(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showDividersIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showDividersIndex, value);
    }

    /**
     * Same validate-then-read pattern as realmGet$showDividers, against showCompletedShowsIndex.
     */
    public boolean realmGet$showCompletedShows() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showCompletedShowsIndex);
    }

    /**
     * Same construction rule as realmSet$showDividers: dropped unless defaults are accepted, and
     * otherwise written as a default through the table.
     */
    public void realmSet$showCompletedShows(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showCompletedShowsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showCompletedShowsIndex, value);
    }

    public boolean realmGet$showNotCompletedShows() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showNotCompletedShowsIndex);
    }

    public void realmSet$showNotCompletedShows(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showNotCompletedShowsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showNotCompletedShowsIndex, value);
    }

    /**
     * Each remaining boolean getter differs from realmGet$showDividers only in the column index it
     * reads.
     */
    public boolean realmGet$showEndedShows() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showEndedShowsIndex);
    }

    public void realmSet$showEndedShows(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showEndedShowsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showEndedShowsIndex, value);
    }

    public boolean realmGet$showCurrentlyAiringShows() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showCurrentlyAiringShowsIndex);
    }

    /**
     * As with the other boolean setters, a changed column index here must still come from
     * columnInfo, never from a constant.
     */
    public void realmSet$showCurrentlyAiringShows(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showCurrentlyAiringShowsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showCurrentlyAiringShowsIndex, value);
    }

    public boolean realmGet$showWatched() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showWatchedIndex);
    }

    public void realmSet$showWatched(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showWatchedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showWatchedIndex, value);
    }

    public boolean realmGet$showRated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showRatedIndex);
    }

    public void realmSet$showRated(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showRatedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showRatedIndex, value);
    }

    public boolean realmGet$showListed() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showListedIndex);
    }

    /**
     * Same two-branch write as realmSet$showDividers, for showListedIndex.
     */
    public void realmSet$showListed(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showListedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showListedIndex, value);
    }

    public boolean realmGet$showUnlisted() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showUnlistedIndex);
    }

    public void realmSet$showUnlisted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showUnlistedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showUnlistedIndex, value);
    }

    public boolean realmGet$showCollected() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showCollectedIndex);
    }

    /**
     * Same two-branch write as realmSet$showDividers, for showCollectedIndex.
     */
    public void realmSet$showCollected(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showCollectedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showCollectedIndex, value);
    }

    public boolean realmGet$showUncollected() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showUncollectedIndex);
    }

    public void realmSet$showUncollected(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.showUncollectedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.showUncollectedIndex, value);
    }

    /**
     * INTEGER columns hold 64-bit values and the property is an int, so the read narrows with
     * (int), which keeps the low 32 bits. A stored 4294967297 reads back as 1, and 2147483648
     * reads back as -2147483648. Values written through the int setters always fit and round-trip
     * unchanged.
     */
    public int realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.titleIndex);
    }

    /**
     * The int widens to long with its sign kept, so -1 is stored as -1L. The construction and
     * post-construction branches follow the same rule as the boolean setters.
     */
    public void realmSet$title(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.titleIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.titleIndex, value);
    }

    /**
     * Same narrowing read as realmGet$title, from releaseDateIndex.
     */
    public int realmGet$releaseDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.releaseDateIndex);
    }

    public void realmSet$releaseDate(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.releaseDateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.releaseDateIndex, value);
    }

    public int realmGet$added() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.addedIndex);
    }

    /**
     * Same widening write and construction rule as realmSet$title, for addedIndex.
     */
    public void realmSet$added(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.addedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.addedIndex, value);
    }

    public int realmGet$rating() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.ratingIndex);
    }

    /**
     * Same widening write and construction rule as realmSet$title, for ratingIndex.
     */
    public void realmSet$rating(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.ratingIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.ratingIndex, value);
    }

    public int realmGet$recentlyWatched() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.recentlyWatchedIndex);
    }

    public void realmSet$recentlyWatched(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.recentlyWatchedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.recentlyWatchedIndex, value);
    }

    /**
     * Same narrowing read as realmGet$title, from mostCompletedIndex.
     */
    public int realmGet$mostCompleted() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mostCompletedIndex);
    }

    public void realmSet$mostCompleted(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mostCompletedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mostCompletedIndex, value);
    }

    public int realmGet$mostEpisodesLeft() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.mostEpisodesLeftIndex);
    }

    /**
     * Last of the seven int setters; like the others, it writes the widened long through the table
     * during construction and through the row afterwards.
     */
    public void realmSet$mostEpisodesLeft(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.mostEpisodesLeftIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.mostEpisodesLeftIndex, value);
    }

    /**
     * Describes the table this proxy expects, so it can be compared with the schema in a file. The
     * properties are added in the same order as FIELD_NAMES.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is told to expect 20 persisted properties and 0 computed ones, which matches
        // the calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PageFilter", 20, 0);
        // The boolean arguments follow the builder's order: primary key, indexed, required.
        // pageName is the indexed primary key and is not required, so a null key is allowed; this
        // is why the lookups in this class search for a null key with findFirstNull.
        builder.addPersistedProperty("pageName", RealmFieldType.STRING, true, true, false);
        // filterName is neither key nor indexed and not required, so it may hold null; its setter
        // and the insert methods handle that case.
        builder.addPersistedProperty("filterName", RealmFieldType.STRING, false, false, false);
        // All eleven boolean properties are required (last argument true), so they cannot be null.
        // The JSON readers enforce this by throwing on a JSON null.
        builder.addPersistedProperty("showDividers", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showCompletedShows", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showNotCompletedShows", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showEndedShows", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showCurrentlyAiringShows", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showWatched", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showRated", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showListed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showUnlisted", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showCollected", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("showUncollected", RealmFieldType.BOOLEAN, false, false, true);
        // The seven INTEGER properties are also required, which matches the primitive int
        // accessors and the null checks in both JSON readers.
        builder.addPersistedProperty("title", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("releaseDate", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("added", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("rating", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("recentlyWatched", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("mostCompleted", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("mostEpisodesLeft", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the single instance built during class initialization, not a new description per
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The returned list is the shared unmodifiable one, so callers can read it but not change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Resolves fresh column indices for the given schema on each call. Nothing is cached here, so
     * proxies take their columnInfo from the object context instead.
     */
    public static PageFilterColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PageFilterColumnInfo(schemaInfo);
    }

    /**
     * Must equal the table name used in the schema builder and in PageFilterColumnInfo, since all
     * three identify the same table.
     */
    public static String getSimpleClassName() {
        return "PageFilter";
    }

    @SuppressWarnings("cast")
    public static PageFilter createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded from default handling when a new row is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        PageFilterRealmProxy obj = null;
        // Only the update path looks for an existing row; with update false a row is always
        // created, and a key that is already used is reported by createObjectInternal.
        if (update) {
            Table table = realm.getTable(PageFilter.class);
            PageFilterColumnInfo columnInfo = (PageFilterColumnInfo) realm.getSchema().getColumnInfo(PageFilter.class);
            long pkColumnIndex = columnInfo.pageNameIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is missing, so a JSON object without
            // pageName is matched here against a row whose key is null.
            if (json.isNull("pageName")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("pageName"));
            }
            // A matching row is wrapped in a new proxy. The object context is filled just for this
            // construction, which is where realm$injectObjectContext reads it.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false flag turns off default values, so any setter calls made while this
                    // proxy is being built are dropped and the existing row keeps its stored
                    // values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PageFilter.class), false, Collections.<String> emptyList());
                    obj = new io.realm.PageFilterRealmProxy();
                } finally {
                    // Clearing in finally means that a failure during construction cannot leave
                    // this row in the context for the next proxy built.
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update was false or no row matched the key. In both cases a new
        // row is created, and this path requires the pageName key to be present.
        if (obj == null) {
            if (json.has("pageName")) {
                if (json.isNull("pageName")) {
                    // The third argument true accepts default values, so the new row gets defaults
                    // before the JSON fields below are applied. A JSON null key becomes a null
                    // primary key.
                    obj = (io.realm.PageFilterRealmProxy) realm.createObjectInternal(PageFilter.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.PageFilterRealmProxy) realm.createObjectInternal(PageFilter.class, json.getString("pageName"), true, excludeFields);
                }
            } else {
                // Only this creation path demands the key. With update true and pageName missing,
                // the isNull lookup above may already have found a null-key row, and this line is
                // never reached.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pageName'.");
            }
        }
        // Present keys overwrite their column, including an explicit null, which sets filterName
        // to null. Absent keys leave the value as it is.
        if (json.has("filterName")) {
            if (json.isNull("filterName")) {
                obj.realmSet$filterName(null);
            } else {
                obj.realmSet$filterName((String) json.getString("filterName"));
            }
        }
        // A JSON null for a required field throws. Fields handled earlier in this method have
        // already been written to obj, and whether those writes survive depends on the caller's
        // transaction.
        if (json.has("showDividers")) {
            if (json.isNull("showDividers")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showDividers' to null.");
            } else {
                // The (boolean) cast has no effect, since getBoolean already returns a boolean.
                obj.realmSet$showDividers((boolean) json.getBoolean("showDividers"));
            }
        }
        if (json.has("showCompletedShows")) {
            if (json.isNull("showCompletedShows")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showCompletedShows' to null.");
            } else {
                obj.realmSet$showCompletedShows((boolean) json.getBoolean("showCompletedShows"));
            }
        }
        if (json.has("showNotCompletedShows")) {
            if (json.isNull("showNotCompletedShows")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showNotCompletedShows' to null.");
            } else {
                obj.realmSet$showNotCompletedShows((boolean) json.getBoolean("showNotCompletedShows"));
            }
        }
        if (json.has("showEndedShows")) {
            if (json.isNull("showEndedShows")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showEndedShows' to null.");
            } else {
                obj.realmSet$showEndedShows((boolean) json.getBoolean("showEndedShows"));
            }
        }
        if (json.has("showCurrentlyAiringShows")) {
            if (json.isNull("showCurrentlyAiringShows")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showCurrentlyAiringShows' to null.");
            } else {
                obj.realmSet$showCurrentlyAiringShows((boolean) json.getBoolean("showCurrentlyAiringShows"));
            }
        }
        if (json.has("showWatched")) {
            if (json.isNull("showWatched")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showWatched' to null.");
            } else {
                obj.realmSet$showWatched((boolean) json.getBoolean("showWatched"));
            }
        }
        if (json.has("showRated")) {
            if (json.isNull("showRated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showRated' to null.");
            } else {
                obj.realmSet$showRated((boolean) json.getBoolean("showRated"));
            }
        }
        if (json.has("showListed")) {
            if (json.isNull("showListed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showListed' to null.");
            } else {
                obj.realmSet$showListed((boolean) json.getBoolean("showListed"));
            }
        }
        if (json.has("showUnlisted")) {
            if (json.isNull("showUnlisted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showUnlisted' to null.");
            } else {
                obj.realmSet$showUnlisted((boolean) json.getBoolean("showUnlisted"));
            }
        }
        if (json.has("showCollected")) {
            if (json.isNull("showCollected")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showCollected' to null.");
            } else {
                obj.realmSet$showCollected((boolean) json.getBoolean("showCollected"));
            }
        }
        if (json.has("showUncollected")) {
            if (json.isNull("showUncollected")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showUncollected' to null.");
            } else {
                obj.realmSet$showUncollected((boolean) json.getBoolean("showUncollected"));
            }
        }
        // getInt already returns an int, so the cast is a no-op and the setter widens the value to
        // long for storage.
        if (json.has("title")) {
            if (json.isNull("title")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            } else {
                obj.realmSet$title((int) json.getInt("title"));
            }
        }
        if (json.has("releaseDate")) {
            if (json.isNull("releaseDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'releaseDate' to null.");
            } else {
                obj.realmSet$releaseDate((int) json.getInt("releaseDate"));
            }
        }
        if (json.has("added")) {
            if (json.isNull("added")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'added' to null.");
            } else {
                obj.realmSet$added((int) json.getInt("added"));
            }
        }
        if (json.has("rating")) {
            if (json.isNull("rating")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rating' to null.");
            } else {
                obj.realmSet$rating((int) json.getInt("rating"));
            }
        }
        if (json.has("recentlyWatched")) {
            if (json.isNull("recentlyWatched")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recentlyWatched' to null.");
            } else {
                obj.realmSet$recentlyWatched((int) json.getInt("recentlyWatched"));
            }
        }
        if (json.has("mostCompleted")) {
            if (json.isNull("mostCompleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mostCompleted' to null.");
            } else {
                obj.realmSet$mostCompleted((int) json.getInt("mostCompleted"));
            }
        }
        if (json.has("mostEpisodesLeft")) {
            if (json.isNull("mostEpisodesLeft")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mostEpisodesLeft' to null.");
            } else {
                obj.realmSet$mostEpisodesLeft((int) json.getInt("mostEpisodesLeft"));
            }
        }
        // Returns the managed proxy, whether it wraps a row that was found or one that was just
        // created.
        return obj;
    }

    @TargetApi(11)
    @SuppressWarnings("cast")
    public static PageFilter createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields collect on a plain PageFilter first. Nothing touches the realm until the whole
        // object has been read and the key check has passed.
        PageFilter obj = new PageFilter();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Properties may arrive in any order. The chain matches names exactly, so case
            // differences fall through to the skip at the end.
            if (name.equals("pageName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$pageName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    // The null token is consumed before the setter is called, which keeps the
                    // reader positioned at the next name.
                    obj.realmSet$pageName(null);
                }
                // A pageName whose value is JSON null still counts as present, so a null primary
                // key is accepted.
                jsonHasPrimaryKey = true;
            } else if (name.equals("filterName")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$filterName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$filterName(null);
                }
            } else if (name.equals("showDividers")) {
                // The null token is consumed before throwing, so the reader stays positioned at
                // the next name for any caller that catches the exception.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showDividers' to null.");
                } else {
                    obj.realmSet$showDividers((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showCompletedShows")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showCompletedShows' to null.");
                } else {
                    obj.realmSet$showCompletedShows((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showNotCompletedShows")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showNotCompletedShows' to null.");
                } else {
                    obj.realmSet$showNotCompletedShows((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showEndedShows")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showEndedShows' to null.");
                } else {
                    obj.realmSet$showEndedShows((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showCurrentlyAiringShows")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showCurrentlyAiringShows' to null.");
                } else {
                    obj.realmSet$showCurrentlyAiringShows((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showWatched")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showWatched' to null.");
                } else {
                    obj.realmSet$showWatched((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showRated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showRated' to null.");
                } else {
                    obj.realmSet$showRated((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showListed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showListed' to null.");
                } else {
                    obj.realmSet$showListed((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showUnlisted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showUnlisted' to null.");
                } else {
                    obj.realmSet$showUnlisted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showCollected")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showCollected' to null.");
                } else {
                    obj.realmSet$showCollected((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showUncollected")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showUncollected' to null.");
                } else {
                    obj.realmSet$showUncollected((boolean) reader.nextBoolean());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
                } else {
                    // nextInt throws if the number has a fraction or does not fit in an int. It
                    // does not truncate.
                    obj.realmSet$title((int) reader.nextInt());
                }
            } else if (name.equals("releaseDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'releaseDate' to null.");
                } else {
                    obj.realmSet$releaseDate((int) reader.nextInt());
                }
            } else if (name.equals("added")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'added' to null.");
                } else {
                    obj.realmSet$added((int) reader.nextInt());
                }
            } else if (name.equals("rating")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'rating' to null.");
                } else {
                    obj.realmSet$rating((int) reader.nextInt());
                }
            } else if (name.equals("recentlyWatched")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recentlyWatched' to null.");
                } else {
                    obj.realmSet$recentlyWatched((int) reader.nextInt());
                }
            } else if (name.equals("mostCompleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mostCompleted' to null.");
                } else {
                    obj.realmSet$mostCompleted((int) reader.nextInt());
                }
            } else if (name.equals("mostEpisodesLeft")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mostEpisodesLeft' to null.");
                } else {
                    obj.realmSet$mostEpisodesLeft((int) reader.nextInt());
                }
            } else {
                // Unknown properties are skipped whole, including nested objects or arrays, so
                // extra JSON keys do not fail the read.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is read. A missing key throws here, before anything
        // reaches the realm.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pageName'.");
        }
        // The copy is done by copyToRealm; with this class's static methods that ends in copy,
        // which creates the row with the collected key.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed PageFilter for object. An object already managed in this realm comes back
     * unchanged, a source already handled in this pass comes back from cache, and otherwise the
     * object is either merged into the row with the same key (when update is true and such a row
     * exists) or copied into a new row.
     */
    public static PageFilter copyOrUpdate(Realm realm, PageFilter object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object managed by a realm on another thread is refused before anything else is
        // checked.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same-path objects are already stored here, so copying them would add nothing; the object
        // itself is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Repeated sources within one pass return the same result, so one unmanaged object reaches
        // at most one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PageFilter) cachedRealmObject;
        }

        PageFilter realmObject = null;
        // Starts from the caller's update flag and turns false when no row has the key, which
        // sends the object to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PageFilter.class);
            PageFilterColumnInfo columnInfo = (PageFilterColumnInfo) realm.getSchema().getColumnInfo(PageFilter.class);
            long pkColumnIndex = columnInfo.pageNameIndex;
            long rowIndex = Table.NO_MATCH;
            // The key is read through the interface, so this works for managed proxies from
            // another realm file as well as for plain objects.
            Object value = ((PageFilterRealmProxyInterface) object).realmGet$pageName();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, (String) value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PageFilter.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.PageFilterRealmProxy();
                    // The source is cached before update runs, so later lookups for this source in
                    // the same pass return this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this key, so the object is copied into a new row. The original update
                // flag is still passed on to copy.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // Overwrites every non-key column of the found row with the source's values.
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by newObject's pageName and copies the nineteen other properties
     * into it. The proxy returned by createObjectInternal has finished construction, so every
     * setter below writes through the row.
     */
    public static PageFilter copy(Realm realm, PageFilter newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PageFilter) cachedRealmObject;
        }

        // Created without accepting default values; fields are copied below.
        PageFilter realmObject = realm.createObjectInternal(PageFilter.class, ((PageFilterRealmProxyInterface) newObject).realmGet$pageName(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so any later lookup of newObject in this pass finds
        // this row rather than creating another. pageName is not set again below because it was
        // fixed when the row was created and its setter throws on a managed object.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        ((PageFilterRealmProxyInterface) realmObject).realmSet$filterName(((PageFilterRealmProxyInterface) newObject).realmGet$filterName());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showDividers(((PageFilterRealmProxyInterface) newObject).realmGet$showDividers());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showCompletedShows(((PageFilterRealmProxyInterface) newObject).realmGet$showCompletedShows());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showNotCompletedShows(((PageFilterRealmProxyInterface) newObject).realmGet$showNotCompletedShows());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showEndedShows(((PageFilterRealmProxyInterface) newObject).realmGet$showEndedShows());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showCurrentlyAiringShows(((PageFilterRealmProxyInterface) newObject).realmGet$showCurrentlyAiringShows());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showWatched(((PageFilterRealmProxyInterface) newObject).realmGet$showWatched());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showRated(((PageFilterRealmProxyInterface) newObject).realmGet$showRated());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showListed(((PageFilterRealmProxyInterface) newObject).realmGet$showListed());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showUnlisted(((PageFilterRealmProxyInterface) newObject).realmGet$showUnlisted());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showCollected(((PageFilterRealmProxyInterface) newObject).realmGet$showCollected());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showUncollected(((PageFilterRealmProxyInterface) newObject).realmGet$showUncollected());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$title(((PageFilterRealmProxyInterface) newObject).realmGet$title());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$releaseDate(((PageFilterRealmProxyInterface) newObject).realmGet$releaseDate());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$added(((PageFilterRealmProxyInterface) newObject).realmGet$added());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$rating(((PageFilterRealmProxyInterface) newObject).realmGet$rating());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$recentlyWatched(((PageFilterRealmProxyInterface) newObject).realmGet$recentlyWatched());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$mostCompleted(((PageFilterRealmProxyInterface) newObject).realmGet$mostCompleted());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$mostEpisodesLeft(((PageFilterRealmProxyInterface) newObject).realmGet$mostEpisodesLeft());
        // Returns the managed copy; newObject itself is not modified.
        return realmObject;
    }

    /**
     * Writes one object straight through native table calls without building a proxy, and returns
     * its row index. A key that already exists is not merged here: it goes to
     * throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, PageFilter object, Map<RealmModel, Long> cache) {
        // An object already managed in this realm is not written again; its current row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PageFilter.class);
        // The native pointer lets the static Table.native* calls below write without going through
        // Row objects.
        long tableNativePtr = table.getNativePtr();
        PageFilterColumnInfo columnInfo = (PageFilterColumnInfo) realm.getSchema().getColumnInfo(PageFilter.class);
        long pkColumnIndex = columnInfo.pageNameIndex;
        String primaryKeyValue = ((PageFilterRealmProxyInterface) object).realmGet$pageName();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A new row is created with the key already set, so the key column is never written
        // separately.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recording the row index lets callers that share this map resolve the object to its row.
        cache.put(object, rowIndex);
        String realmGet$filterName = ((PageFilterRealmProxyInterface) object).realmGet$filterName();
        // Only a non-null filterName is written. A new row's value is left as it is when the field
        // is null.
        if (realmGet$filterName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filterNameIndex, rowIndex, realmGet$filterName, false);
        }
        // The false flag writes these as ordinary values rather than defaults. The table and index
        // were fetched once above and are reused for every column.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showDividersIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showDividers(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showCompletedShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showCompletedShows(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showNotCompletedShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showNotCompletedShows(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showEndedShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showEndedShows(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showCurrentlyAiringShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showCurrentlyAiringShows(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showWatchedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showWatched(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showRatedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showRated(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showListedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showListed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showUnlistedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showUnlisted(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showCollectedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showCollected(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showUncollectedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showUncollected(), false);
        // Each int getter result widens to long for the INTEGER column, with its sign kept.
        Table.nativeSetLong(tableNativePtr, columnInfo.titleIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$title(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.releaseDateIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$releaseDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.addedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$added(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ratingIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$rating(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recentlyWatchedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$recentlyWatched(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mostCompletedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$mostCompleted(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mostEpisodesLeftIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$mostEpisodesLeft(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, native pointer and column info are fetched once for all
     * objects, and every object goes through the same key check.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PageFilter.class);
        long tableNativePtr = table.getNativePtr();
        PageFilterColumnInfo columnInfo = (PageFilterColumnInfo) realm.getSchema().getColumnInfo(PageFilter.class);
        long pkColumnIndex = columnInfo.pageNameIndex;
        PageFilter object = null;
        while (objects.hasNext()) {
            object = (PageFilter) objects.next();
            // Objects already in cache are skipped, so the same instance listed twice is written
            // once and the second occurrence does not raise a duplicate-key error.
            if (!cache.containsKey(object)) {
                // Objects already managed in this realm are only recorded with their existing row
                // index and not written again.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((PageFilterRealmProxyInterface) object).realmGet$pageName();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // As in the single insert, a key that already exists is reported through
                    // throwDuplicatePrimaryKeyException instead of being merged.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$filterName = ((PageFilterRealmProxyInterface) object).realmGet$filterName();
                if (realmGet$filterName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.filterNameIndex, rowIndex, realmGet$filterName, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showDividersIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showDividers(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showCompletedShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showCompletedShows(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showNotCompletedShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showNotCompletedShows(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showEndedShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showEndedShows(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showCurrentlyAiringShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showCurrentlyAiringShows(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showWatchedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showWatched(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showRatedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showRated(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showListedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showListed(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showUnlistedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showUnlisted(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showCollectedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showCollected(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showUncollectedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showUncollected(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.titleIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$title(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.releaseDateIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$releaseDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.addedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$added(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ratingIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$rating(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.recentlyWatchedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$recentlyWatched(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.mostCompletedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$mostCompleted(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.mostEpisodesLeftIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$mostEpisodesLeft(), false);
            }
        }
    }

    /**
     * Upsert of one object through native calls: the row with the same key is reused if there is
     * one, otherwise a row is created, and every non-key column is then overwritten. Returns the
     * row index.
     */
    public static long insertOrUpdate(Realm realm, PageFilter object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PageFilter.class);
        long tableNativePtr = table.getNativePtr();
        PageFilterColumnInfo columnInfo = (PageFilterColumnInfo) realm.getSchema().getColumnInfo(PageFilter.class);
        long pkColumnIndex = columnInfo.pageNameIndex;
        String primaryKeyValue = ((PageFilterRealmProxyInterface) object).realmGet$pageName();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, a matching key is not an error; the found row is written over in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$filterName = ((PageFilterRealmProxyInterface) object).realmGet$filterName();
        // A null filterName is written as an explicit null, so updating an existing row clears an
        // old value instead of keeping it.
        if (realmGet$filterName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filterNameIndex, rowIndex, realmGet$filterName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.filterNameIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showDividersIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showDividers(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showCompletedShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showCompletedShows(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showNotCompletedShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showNotCompletedShows(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showEndedShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showEndedShows(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showCurrentlyAiringShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showCurrentlyAiringShows(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showWatchedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showWatched(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showRatedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showRated(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showListedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showListed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showUnlistedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showUnlisted(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showCollectedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showCollected(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.showUncollectedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showUncollected(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.titleIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$title(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.releaseDateIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$releaseDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.addedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$added(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.ratingIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$rating(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.recentlyWatchedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$recentlyWatched(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mostCompletedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$mostCompleted(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mostEpisodesLeftIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$mostEpisodesLeft(), false);
        return rowIndex;
    }

    /**
     * Batch upsert using one table lookup for all objects. Duplicate instances are written once
     * through the cache check, and a key that is already stored updates that row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PageFilter.class);
        long tableNativePtr = table.getNativePtr();
        PageFilterColumnInfo columnInfo = (PageFilterColumnInfo) realm.getSchema().getColumnInfo(PageFilter.class);
        long pkColumnIndex = columnInfo.pageNameIndex;
        PageFilter object = null;
        while (objects.hasNext()) {
            object = (PageFilter) objects.next();
            // Only objects not yet seen in this pass are processed; a second occurrence neither
            // creates a row nor writes again.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((PageFilterRealmProxyInterface) object).realmGet$pageName();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // A row is created only when no row has the key. Otherwise the row found above is
                // overwritten field by field.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$filterName = ((PageFilterRealmProxyInterface) object).realmGet$filterName();
                if (realmGet$filterName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.filterNameIndex, rowIndex, realmGet$filterName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.filterNameIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showDividersIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showDividers(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showCompletedShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showCompletedShows(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showNotCompletedShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showNotCompletedShows(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showEndedShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showEndedShows(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showCurrentlyAiringShowsIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showCurrentlyAiringShows(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showWatchedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showWatched(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showRatedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showRated(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showListedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showListed(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showUnlistedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showUnlisted(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showCollectedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showCollected(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showUncollectedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$showUncollected(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.titleIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$title(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.releaseDateIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$releaseDate(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.addedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$added(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.ratingIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$rating(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.recentlyWatchedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$recentlyWatched(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.mostCompletedIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$mostCompleted(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.mostEpisodesLeftIndex, rowIndex, ((PageFilterRealmProxyInterface) object).realmGet$mostEpisodesLeft(), false);
            }
        }
    }

    /**
     * Builds an unmanaged PageFilter holding the managed object's current values. cache keeps one
     * copy per source object. PageFilter has no links to other objects, so the depth arguments
     * only decide whether a copy is built or reused.
     */
    public static PageFilter createDetachedCopy(PageFilter realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null object, the result is null. For example, currentDepth 2
        // with maxDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The raw cast narrows the cache entry to CacheData<RealmModel> without a generic check,
        // which is why it compiles with an unchecked warning.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        PageFilter unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PageFilter)cachedObject.object;
            }
            unmanagedObject = (PageFilter)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // The new copy is cached before its fields are filled, recording the depth at which it
            // was first made.
            unmanagedObject = new PageFilter();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$pageName(((PageFilterRealmProxyInterface) realmObject).realmGet$pageName());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$filterName(((PageFilterRealmProxyInterface) realmObject).realmGet$filterName());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$showDividers(((PageFilterRealmProxyInterface) realmObject).realmGet$showDividers());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$showCompletedShows(((PageFilterRealmProxyInterface) realmObject).realmGet$showCompletedShows());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$showNotCompletedShows(((PageFilterRealmProxyInterface) realmObject).realmGet$showNotCompletedShows());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$showEndedShows(((PageFilterRealmProxyInterface) realmObject).realmGet$showEndedShows());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$showCurrentlyAiringShows(((PageFilterRealmProxyInterface) realmObject).realmGet$showCurrentlyAiringShows());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$showWatched(((PageFilterRealmProxyInterface) realmObject).realmGet$showWatched());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$showRated(((PageFilterRealmProxyInterface) realmObject).realmGet$showRated());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$showListed(((PageFilterRealmProxyInterface) realmObject).realmGet$showListed());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$showUnlisted(((PageFilterRealmProxyInterface) realmObject).realmGet$showUnlisted());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$showCollected(((PageFilterRealmProxyInterface) realmObject).realmGet$showCollected());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$showUncollected(((PageFilterRealmProxyInterface) realmObject).realmGet$showUncollected());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$title(((PageFilterRealmProxyInterface) realmObject).realmGet$title());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$releaseDate(((PageFilterRealmProxyInterface) realmObject).realmGet$releaseDate());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$added(((PageFilterRealmProxyInterface) realmObject).realmGet$added());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$rating(((PageFilterRealmProxyInterface) realmObject).realmGet$rating());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$recentlyWatched(((PageFilterRealmProxyInterface) realmObject).realmGet$recentlyWatched());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$mostCompleted(((PageFilterRealmProxyInterface) realmObject).realmGet$mostCompleted());
        ((PageFilterRealmProxyInterface) unmanagedObject).realmSet$mostEpisodesLeft(((PageFilterRealmProxyInterface) realmObject).realmGet$mostEpisodesLeft());
        // The copy shares no state with the realm; later writes to the realm do not reach it.
        return unmanagedObject;
    }

    /**
     * Copies the nineteen non-key values from newObject onto the managed realmObject. pageName is
     * left out because the two already share the key and its setter throws on a managed object.
     * cache is not used here.
     */
    static PageFilter update(Realm realm, PageFilter realmObject, PageFilter newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((PageFilterRealmProxyInterface) realmObject).realmSet$filterName(((PageFilterRealmProxyInterface) newObject).realmGet$filterName());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showDividers(((PageFilterRealmProxyInterface) newObject).realmGet$showDividers());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showCompletedShows(((PageFilterRealmProxyInterface) newObject).realmGet$showCompletedShows());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showNotCompletedShows(((PageFilterRealmProxyInterface) newObject).realmGet$showNotCompletedShows());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showEndedShows(((PageFilterRealmProxyInterface) newObject).realmGet$showEndedShows());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showCurrentlyAiringShows(((PageFilterRealmProxyInterface) newObject).realmGet$showCurrentlyAiringShows());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showWatched(((PageFilterRealmProxyInterface) newObject).realmGet$showWatched());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showRated(((PageFilterRealmProxyInterface) newObject).realmGet$showRated());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showListed(((PageFilterRealmProxyInterface) newObject).realmGet$showListed());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showUnlisted(((PageFilterRealmProxyInterface) newObject).realmGet$showUnlisted());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showCollected(((PageFilterRealmProxyInterface) newObject).realmGet$showCollected());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$showUncollected(((PageFilterRealmProxyInterface) newObject).realmGet$showUncollected());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$title(((PageFilterRealmProxyInterface) newObject).realmGet$title());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$releaseDate(((PageFilterRealmProxyInterface) newObject).realmGet$releaseDate());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$added(((PageFilterRealmProxyInterface) newObject).realmGet$added());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$rating(((PageFilterRealmProxyInterface) newObject).realmGet$rating());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$recentlyWatched(((PageFilterRealmProxyInterface) newObject).realmGet$recentlyWatched());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$mostCompleted(((PageFilterRealmProxyInterface) newObject).realmGet$mostCompleted());
        ((PageFilterRealmProxyInterface) realmObject).realmSet$mostEpisodesLeft(((PageFilterRealmProxyInterface) newObject).realmGet$mostEpisodesLeft());
        // Returns the same managed proxy it received, now holding newObject's values.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A removed row or closed realm yields "Invalid object" instead of letting a getter throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PageFilter = proxy[");
        stringBuilder.append("{pageName:");
        // Null strings are printed as the text "null". The getter is called twice, so the row is
        // read twice.
        stringBuilder.append(realmGet$pageName() != null ? realmGet$pageName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filterName:");
        stringBuilder.append(realmGet$filterName() != null ? realmGet$filterName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showDividers:");
        stringBuilder.append(realmGet$showDividers());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showCompletedShows:");
        stringBuilder.append(realmGet$showCompletedShows());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showNotCompletedShows:");
        stringBuilder.append(realmGet$showNotCompletedShows());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showEndedShows:");
        stringBuilder.append(realmGet$showEndedShows());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showCurrentlyAiringShows:");
        stringBuilder.append(realmGet$showCurrentlyAiringShows());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showWatched:");
        stringBuilder.append(realmGet$showWatched());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showRated:");
        stringBuilder.append(realmGet$showRated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showListed:");
        stringBuilder.append(realmGet$showListed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showUnlisted:");
        stringBuilder.append(realmGet$showUnlisted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showCollected:");
        stringBuilder.append(realmGet$showCollected());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showUncollected:");
        stringBuilder.append(realmGet$showUncollected());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{releaseDate:");
        stringBuilder.append(realmGet$releaseDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{added:");
        stringBuilder.append(realmGet$added());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rating:");
        stringBuilder.append(realmGet$rating());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recentlyWatched:");
        stringBuilder.append(realmGet$recentlyWatched());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mostCompleted:");
        stringBuilder.append(realmGet$mostCompleted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mostEpisodesLeft:");
        stringBuilder.append(realmGet$mostEpisodesLeft());
        stringBuilder.append("}");
        // Closes the bracket opened in the StringBuilder's initial text; the last property has no
        // trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // 17 and 31 are the usual seed and multiplier, so the order in which the three parts are
        // combined affects the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves. Index 5
        // contributes 5, and index 4294967296 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another PageFilterRealmProxy can be equal. A plain PageFilter with the same values
        // is never equal to a proxy.
        if (o == null || PageFilterRealmProxy.class != o.getClass()) return false;

        PageFilterRealmProxy aPageFilter = (PageFilterRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPageFilter.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely: two null paths count as equal, and one null against one
        // non-null does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPageFilter.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aPageFilter.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
