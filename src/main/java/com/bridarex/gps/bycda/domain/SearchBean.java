/*
 * Holds one search-history entry: the search text, when it was last used and which kind of search
 * it was. All three are strings, and lastUseTime has a setter but no getter.
 */
package com.bridarex.gps.bycda.domain;

/**
 * 搜索历史（SearchDb、SearchCarDb）
 */
public class SearchBean {

    private String condition;
    private String lastUseTime;
    /**
     * Kept as a string, so which kinds of search exist is up to the code that reads and writes it.
     */
    private String searchType;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setLastUseTime(String lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
