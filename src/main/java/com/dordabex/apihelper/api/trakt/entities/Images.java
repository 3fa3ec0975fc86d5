/*
 * Groups the six artwork entries of one Trakt item (fanart, poster, logo, clearart, banner, thumb)
 * into a Realm object that Gson can fill from JSON. The primary key id is not read from JSON.
 * updatePrimaryKey copies it from the owning TraktItem and passes that item on to each non-null
 * artwork child, so the group and its parts are keyed from the same item. Both constructors start
 * from six empty artwork objects, so getters on a new instance return null only where null was
 * stored afterwards.
 */
package com.dordabex.apihelper.api.trakt.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ImagesRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Images
 *
 */
public class Images extends RealmObject implements ImagesRealmProxyInterface {

    @Expose
    @SerializedName("fanart")
    private Fanart fanart;
    @Expose
    @SerializedName("poster")
    private Poster poster;
    @Expose
    @SerializedName("logo")
    private Logo logo;
    @Expose
    @SerializedName("clearart")
    private Clearart clearart;
    @Expose
    @SerializedName("banner")
    private Banner banner;
    @Expose
    @SerializedName("thumb")
    private Thumb thumb;
    @PrimaryKey
    private String id;

    /**
     *
     * @return
     * The fanart
     */
    public Fanart getFanart() {
        // Getters and setters go through the realmGet$/realmSet$ accessors, which a Realm proxy
        // subclass can override to serve stored values.
        return realmGet$fanart();
    }

    /**
     *
     * @param fanart
     * The fanart
     */
    public void setFanart(Fanart fanart) {
        realmSet$fanart(fanart);
    }

    /**
     *
     * @return
     * The poster
     */
    public Poster getPoster() {
        return realmGet$poster();
    }

    /**
     *
     * @param poster
     * The poster
     */
    public void setPoster(Poster poster) {
        realmSet$poster(poster);
    }

    /**
     *
     * @return
     * The logo
     */
    public Logo getLogo() {
        return realmGet$logo();
    }

    /**
     *
     * @param logo
     * The logo
     */
    public void setLogo(Logo logo) {
        realmSet$logo(logo);
    }

    /**
     *
     * @return
     * The clearart
     */
    public Clearart getClearart() {
        return realmGet$clearart();
    }

    /**
     *
     * @param clearart
     * The clearart
     */
    public void setClearart(Clearart clearart) {
        realmSet$clearart(clearart);
    }

    /**
     *
     * @return
     * The banner
     */
    public Banner getBanner() {
        return realmGet$banner();
    }

    /**
     *
     * @param banner
     * The banner
     */
    public void setBanner(Banner banner) {
        realmSet$banner(banner);
    }

    /**
     *
     * @return
     * The thumb
     */
    public Thumb getThumb() {
        return realmGet$thumb();
    }

    /**
     *
     * @param thumb
     * The thumb
     */
    public void setThumb(Thumb thumb) {
        realmSet$thumb(thumb);
    }

    /**
     * Returns the key last set by updatePrimaryKey, or null before that call.
     */
    public String getPrimaryKey() {
        return realmGet$id();
    }

    /**
     * Fills every artwork slot with an empty object, so code reading a new Images gets an object
     * rather than null.
     */
    public Images() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fanart(new Fanart());
        realmSet$poster(new Poster());
        realmSet$logo(new Logo());
        realmSet$clearart(new Clearart());
        realmSet$banner(new Banner());
        realmSet$thumb(new Thumb());
    }

    /**
     * 
     * @param fanart
     * @param logo
     * @param banner
     * @param clearart
     * @param poster
     * @param thumb
     */
    public Images(Fanart fanart, Poster poster, Logo logo, Clearart clearart, Banner banner, Thumb thumb) {
        // The proxy context must be injected before any realmSet$ call below runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fanart(new Fanart());
        realmSet$poster(new Poster());
        realmSet$logo(new Logo());
        realmSet$clearart(new Clearart());
        realmSet$banner(new Banner());
        realmSet$thumb(new Thumb());
        // The arguments replace the empty defaults at once, so a null argument leaves that slot
        // null.
        realmSet$fanart(fanart);
        realmSet$poster(poster);
        realmSet$logo(logo);
        realmSet$clearart(clearart);
        realmSet$banner(banner);
        realmSet$thumb(thumb);
    }

    @Override
    public Banner realmGet$banner() {
        return banner;
    }

    @Override
    public Clearart realmGet$clearart() {
        return clearart;
    }

    @Override
    public Fanart realmGet$fanart() {
        return fanart;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Logo realmGet$logo() {
        return logo;
    }

    @Override
    public Poster realmGet$poster() {
        return poster;
    }

    @Override
    public Thumb realmGet$thumb() {
        return thumb;
    }

    @Override
    public void realmSet$banner(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void realmSet$clearart(Clearart clearart) {
        this.clearart = clearart;
    }

    @Override
    public void realmSet$fanart(Fanart fanart) {
        this.fanart = fanart;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$logo(Logo logo) {
        this.logo = logo;
    }

    @Override
    public void realmSet$poster(Poster poster) {
        this.poster = poster;
    }

    @Override
    public void realmSet$thumb(Thumb thumb) {
        this.thumb = thumb;
    }

    /**
     * Sets id to mediaItem's primary key, then forwards mediaItem to each artwork child. The null
     * checks skip slots that hold null, for example after a null constructor argument or setter.
     * For Logo, its own updatePrimaryKey copies the same key, so the logo and this Images end up
     * with equal ids.
     */
    public void updatePrimaryKey(TraktItem mediaItem) {
        realmSet$id(mediaItem.getPrimaryKey());
        if( realmGet$fanart() != null )
            realmGet$fanart().updatePrimaryKey(mediaItem);
        if( realmGet$poster() != null )
            realmGet$poster().updatePrimaryKey(mediaItem);
        if( realmGet$logo() != null )
            realmGet$logo().updatePrimaryKey(mediaItem);
        if( realmGet$clearart() != null )
            realmGet$clearart().updatePrimaryKey(mediaItem);
        if( realmGet$banner() != null )
            realmGet$banner().updatePrimaryKey(mediaItem);
        if( realmGet$thumb() != null )
            realmGet$thumb().updatePrimaryKey(mediaItem);
    }
}
