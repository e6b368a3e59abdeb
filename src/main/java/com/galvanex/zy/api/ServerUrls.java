package com.galvanex.zy.api;

import okhttp3.HttpUrl;

public class ServerUrls {

    /**
     * Java system property that points the app at other servers, such as the in-process stand-ins:
     * a base like http://127.0.0.1:8080/. When it is set, the API and the web pages and resources
     * are all at that base, and the socket.io server is on the same host one port up.
     */
    public static final String SERVER_PROPERTY = "zy.server";

    private static final String BASE_URL_M = "http://m2.campus.example/";
    private static final String BASE_URL_MD = "http://md2.campus.example/";
    private static final String BASE_URL_MT = "http://mt2.campus.example/";
    private static final String BASE_URL_API = "http://api2.campus.example/";
    private static final String BASE_URL_MD_ALT = "http://md2.campus.example/";
    private static final String BASE_URL_MT_ALT = "http://mt2.campus.example/";


    public static String getApiBaseUrl(int serverType) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            return server;
        }
        switch (serverType) {
            case 0:
                return BASE_URL_API;
            case 1:
                //跟随当前服务器类型
                return getApiBaseUrl(ServerConfig.getServerType());
            case 2:
                return BASE_URL_MD_ALT;
            case 3:
                return BASE_URL_MT_ALT;
            default:
                return "";
        }
    }

    public static String getResourceBaseUrl(int serverType) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            return server;
        }
        switch (serverType) {
            case 0:
                return BASE_URL_M;
            case 2:
                return BASE_URL_MD;
            case 3:
                return BASE_URL_MT;
            default:
                return "";
        }
    }

    /**
     * The socket.io server: the current API host, or with the property set, its host one port up.
     */
    public static String getSocketUrl() {
        HttpUrl server = HttpUrl.parse(getApiBaseUrl(ServerConfig.getServerType()));
        if (System.getProperty(SERVER_PROPERTY) != null) {
            return server.newBuilder().port(server.port() + 1).build().toString();
        }
        return server.toString();
    }

}
