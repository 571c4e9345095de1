/*
 * A plain mutable record of one push message; the type and fileType codes are only stored here,
 * with no check that they are among the documented values.
 */
package com.daltetia.zm.object;

/** A push message: type "1" opens the app, "2" an ad (fileType 1 video, 2 image). */
public class Push {
    private String type;
    /**
     * An unset fileType reads 0, which is neither video nor image.
     */
    private int fileType;
    private String id;
    private String msg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
