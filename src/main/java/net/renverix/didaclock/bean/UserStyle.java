/*
 * Serializable user style with a background URL and a motto title and description, fetched from
 * getstyle and sent whole to updatestyle.
 */
package net.renverix.didaclock.bean;

import java.io.Serializable;

public class UserStyle implements Serializable{

    private String bgUrl;
    /**
     * Title and description are separate fields, written as the mottoTitle and mottoDesc keys by a
     * default Gson.
     */
    private String mottoTitle;
    private String mottoDesc;

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getMottoTitle() {
        return mottoTitle;
    }

    public void setMottoTitle(String mottoTitle) {
        this.mottoTitle = mottoTitle;
    }

    public String getMottoDesc() {
        return mottoDesc;
    }

    public void setMottoDesc(String mottoDesc) {
        this.mottoDesc = mottoDesc;
    }
}
