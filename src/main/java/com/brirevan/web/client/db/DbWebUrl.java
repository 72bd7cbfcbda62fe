/*
 * The field names match the column names WebClientManager reads and writes.
 */
package com.brirevan.web.client.db;

/**
 * Cache entity: the page URL the web-URL server gave for a page type.
 */
public class DbWebUrl {
    public int type;
    public String url;
}
