/*
 * Empty class with an empty body: no fields, constructors or methods.
 */
package com.brirevan.baidu.map.navi.model;

public class ZoneInfo {
}
