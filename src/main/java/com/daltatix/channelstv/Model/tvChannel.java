/*
 * Plain channel record whose natural order is by title, which Collections.sort relies on.
 */
package com.daltatix.channelstv.Model;

public class tvChannel implements Comparable<tvChannel>{

    private int id;
    private String tvUrl;
    private String tvUrl1;
    private String tvUrl2;
    private String tvTitle;
    private String logoUrl;
    private String tvGroup;
    private boolean isFav;
    public tvChannel() {
    }

    /**
     * isFav is not a parameter and stays false until setFav is called.
     */
    public tvChannel(String _tvUrl, String _tvTitle,String _logoUrl,String _tvGroup,int id,String tvurl1,String tvurl2){
        tvUrl = _tvUrl;
        tvUrl1 = tvurl1;
        tvUrl2 = tvurl2;
        tvTitle = _tvTitle;
        logoUrl = _logoUrl;
        tvGroup = _tvGroup;
        this.id = id;
    }

    @Override
    public int compareTo(tvChannel o) {
        // String.compareTo is case-sensitive and compares UTF-16 code units, so "Zee" sorts before
        // "abc". A null title on either side throws NullPointerException.
        return getTvTitle().compareTo(o.getTvTitle());
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTvUrl() {
        return tvUrl;
    }

    public void setTvUrl(String tvUrl) {
        this.tvUrl = tvUrl;
    }

    public String getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * getTvUr1 and setTvUr1 read and write tvUrl1; the Ur2 pair does the same for tvUrl2.
     */
    public String getTvUr1() {
        return tvUrl1;
    }

    public void setTvUr1(String tvUr1) {
        this.tvUrl1 = tvUr1;
    }

    public String getTvUr2() {
        return tvUrl2;
    }

    public void setTvUr2(String tvUr2) {
        this.tvUrl2 = tvUr2;
    }

    public String getTvGroup() {
        return tvGroup;
    }

    public void setTvGroup(String tvGroup) {
        this.tvGroup = tvGroup;
    }
}
