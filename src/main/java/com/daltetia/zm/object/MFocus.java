/*
 * A plain mutable record of a banner entry: its own id, its picture value and the id of the ad it
 * links to, each stored as given.
 */
package com.daltetia.zm.object;

/** One banner picture and the ad it opens. */
public class MFocus {
    private String id;
    private String img;
    private String adid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }
}
