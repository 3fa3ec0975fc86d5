/*
 * Declares the realmGet$ and realmSet$ accessor pairs for a record of an item's images. The string
 * id is the only plain value. Banner, clearart, fanart, logo, poster and thumb are each a link to
 * another image entity, so each one is read or set as a whole object rather than as a string.
 */
package io.realm;

import com.dordabex.apihelper.api.trakt.entities.Banner;
import com.dordabex.apihelper.api.trakt.entities.Clearart;
import com.dordabex.apihelper.api.trakt.entities.Fanart;
import com.dordabex.apihelper.api.trakt.entities.Logo;
import com.dordabex.apihelper.api.trakt.entities.Poster;
import com.dordabex.apihelper.api.trakt.entities.Thumb;

public interface ImagesRealmProxyInterface {
    public Banner realmGet$banner();
    public Clearart realmGet$clearart();
    public Fanart realmGet$fanart();
    public String realmGet$id();
    public Logo realmGet$logo();
    public Poster realmGet$poster();
    public Thumb realmGet$thumb();
    public void realmSet$banner(Banner banner);
    public void realmSet$clearart(Clearart clearart);
    public void realmSet$fanart(Fanart fanart);
    public void realmSet$id(String id);
    public void realmSet$logo(Logo logo);
    public void realmSet$poster(Poster poster);
    public void realmSet$thumb(Thumb thumb);
}
