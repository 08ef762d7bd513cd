/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi, not served by any registry): 
 * SearchResult, the base of the search results, with their error code.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
