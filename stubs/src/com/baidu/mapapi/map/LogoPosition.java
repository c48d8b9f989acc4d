// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the real SDK is a native renderer fed by
// Baidu's map server, neither of which runs here, so this file gives only what this app calls.
package com.baidu.mapapi.map;

/**
 * Where the map puts its logo. This map draws no logo, so the value changes nothing.
 */
public enum LogoPosition {
    logoPostionleftTop
}
