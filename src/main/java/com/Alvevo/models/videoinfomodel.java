/*
 * Collects the descriptive fields of one video, such as names, descriptions, credits, URLs,
 * rating, like counts and age information, behind getters and setters that store and return values
 * unchanged. The three age fields have getters but no setters, so only code that writes the fields
 * directly can fill them. Numeric data is mixed: status, ispremium and duration are boxed
 * Integers, while the like and dislike totals and the played duration are strings.
 */
package com.Alvevo.models;

public class videoinfomodel {
    public String getAge_code() {
        return age_code;
    }

    /**
     * There is no setter for this field or for age_msg and age_tag below, so all three stay null
     * after plain construction.
     */
    private String age_code;
    private String age_msg;

    public String getAge_msg() {
        return age_msg;
    }

    public String getAge_tag() {
        return age_tag;
    }

    private String age_tag;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Boxed, so getStatus can return null; callers that unbox it into an int must check for null
     * first.
     */
    private  Integer status;
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    private String category;

    public Integer getIspremium() {
        return ispremium;
    }

    public void setIspremium(Integer ispremium) {
        this.ispremium = ispremium;
    }

    /**
     * An Integer here, while other models keep the premium flag as an int or a string. Compare it
     * with equals, or unbox it after a null check, because == compares identity for values outside
     * the cached range of -128 to 127.
     */
    private Integer ispremium;

    public String getThumbnailurl() {
        return thumbnailurl;
    }

    public void setThumbnailurl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }

    private String thumbnailurl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getProducer() {
        return Producer;
    }

    public void setProducer(String producer) {
        Producer = producer;
    }

    private String Producer;

    public String getdownloadurl() {
        return downloadurl;
    }

    public void setdownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    private String downloadurl;

    public String getPGRating() {
        return PGRating;
    }

    public void setPGRating(String PGRating) {
        this.PGRating = PGRating;
    }

    private String PGRating;

    /**
     * Stored as a string, so any arithmetic on the played position must parse it first.
     */
    public String getPlayedDuration() {
        return played_duration;
    }

    public void setPlayedDuration(String playedDuration) {
        this.played_duration = playedDuration;
    }

    private String played_duration;
    private String longdescription;

    public String getCrew() {
        return Crew;
    }

    public void setCrew(String crew) {
        Crew = crew;
    }

    private  String Crew;

    public String getLongdescription() {
        return longdescription;
    }

    public void setLongdescription(String longdescription) {
        this.longdescription = longdescription;
    }

    public String getDirector() {
        return Director;
    }

    public void setDirector(String director) {
        Director = director;
    }

    private  String Director;

    public String getCast() {
        return Cast;
    }

    public void setCast(String cast) {
        Cast = cast;
    }

    private String Cast;
    /**
     * Like totals are strings, so adding 1 to "41" by concatenation gives "411"; parse the value
     * to a number before doing arithmetic.
     */
    private String totallike;
    private String entryid;
    public String getTotallike() {
        return totallike;
    }

    public void setTotallike(String totallike) {
        this.totallike = totallike;
    }

    public String getEntryid() {
        return entryid;
    }

    public void setEntryid(String entryid) {
        this.entryid = entryid;
    }

    public String getUserlike() {
        return userlike;
    }

    public void setUserlike(String userlike) {
        this.userlike = userlike;

    }

    private String userlike;

    /**
     * The boxed duration may be null when unset, unlike the int durations in RelatedVideoModel and
     * SearchResponse.
     */
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    private Integer duration;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    private String Message;

    public String getSubGenre() {
        return SubGenre;
    }

    public void setSubGenre(String subGenre) {
        SubGenre = subGenre;
    }

    private String ShortDescription;
    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String shortDescription) {
        ShortDescription = shortDescription;
    }

    private String SubGenre;

    public String getTotaldislike() {
        return totaldislike;
    }

    public void setTotaldislike(String totaldislike)
    {
        this.totaldislike = totaldislike;
    }

    /**
     * Kept as a string like totallike, so the same parsing rule applies before comparing counts;
     * as text, "9" compares greater than "10".
     */
    private String totaldislike;
}
