/*
 * Stand-in for the bokecc live SDK's viewer (not served by any registry): the code reads none of it.
 */
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
}
