/*
 * Checks that ServerUrls maps a server type number to its API and resource base URLs, and returns
 * an empty string for a type it does not map. It also checks that setting the system property
 * named by SERVER_PROPERTY sends every such lookup to that single base.
 */
package com.galvanex.zy.api;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * ServerUrls: the server type picks the host; the zy.server setting points every host at one base.
 */
public class ServerUrlsTest {

    /**
     * JUnit makes a new instance for each test, so this holds the property's value from before
     * that test. restoreSetting puts that value back, or clears the property, so later tests in
     * the same JVM see it unchanged.
     */
    private final String setting = System.getProperty(ServerUrls.SERVER_PROPERTY);

    @After
    public void restoreSetting() {
        if (setting == null) {
            System.clearProperty(ServerUrls.SERVER_PROPERTY);
        } else {
            System.setProperty(ServerUrls.SERVER_PROPERTY, setting);
        }
    }

    @Test
    public void serverTypeChoosesTheGivenHosts() {
        System.clearProperty(ServerUrls.SERVER_PROPERTY);
        assertEquals("http://api2.campus.example/", ServerUrls.getApiBaseUrl(0));
        assertEquals("http://md2.campus.example/", ServerUrls.getApiBaseUrl(2));
        assertEquals("http://mt2.campus.example/", ServerUrls.getApiBaseUrl(3));
        // An unmapped type gives an empty string and not an exception: type 7 has no API host and
        // type 1 has no resource host.
        assertEquals("", ServerUrls.getApiBaseUrl(7));
        assertEquals("http://m2.campus.example/", ServerUrls.getResourceBaseUrl(0));
        assertEquals("http://mt2.campus.example/", ServerUrls.getResourceBaseUrl(3));
        assertEquals("", ServerUrls.getResourceBaseUrl(1));
    }

    @Test
    public void settingPointsApiAndPagesAtTheStandIns() {
        // With the property set, both lookups return it for any type tried, whatever host that
        // type maps to.
        System.setProperty(ServerUrls.SERVER_PROPERTY, "http://127.0.0.1:8123/");
        assertEquals("http://127.0.0.1:8123/", ServerUrls.getApiBaseUrl(0));
        assertEquals("http://127.0.0.1:8123/", ServerUrls.getApiBaseUrl(3));
        assertEquals("http://127.0.0.1:8123/", ServerUrls.getResourceBaseUrl(2));
    }
}
