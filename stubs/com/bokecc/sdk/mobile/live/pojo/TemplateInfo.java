/*
 * Stand-in for the bokecc live SDK's room template (not served by any registry): the code reads none of it.
 */
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}
