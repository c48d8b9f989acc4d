// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): the real SDK asks Baidu's map server,
// which cannot be reached here, so this file gives only what this app calls.
package com.baidu.mapapi.search.core;

/**
 * What every search answer carries: whether it found anything.
 */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }
}
