/*
 * A plain holder for one ad's fields, with a getter and a setter for each. Nothing is checked or
 * derived: every String field starts as null, every int as 0 and show as false until a setter
 * runs.
 */
package com.daltetia.zm.object;

/** One ad on the home lists; dowloadType 2 marks it queued for download. */
public class Ad {
    /**
     * id, img, profit, value, title, seconds and fileIds are, in that order, the seven
     * comma-joined fields of a download record read by DownloadAdapter.
     */
    private String id;
    private String img;
    private String fileIds;
    private String cateCode;
    private String city;
    private String logId;
    private String remark;
    private String ticketUrl;
    private String title;
    private String url;
    private String value;
    /**
     * Held as an int here, while a download record stores profit as text that DownloadAdapter
     * parses and labels only for 1 to 3.
     */
    private int profit;
    private int isRead;
    private int type;
    private int seconds;
    private int dowloadType;
    private boolean show;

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

    public String getFileIds() {
        return fileIds;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }

    public void setTicketUrl(String ticketUrl) {
        this.ticketUrl = ticketUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getDowloadType() {
        return dowloadType;
    }

    public void setDowloadType(int dowloadType) {
        this.dowloadType = dowloadType;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
