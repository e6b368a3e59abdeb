package com.galvanex.zy.api;

public class ServerUrls {

    private static final String BASE_URL_M = "http://m2.campus.example/";
    private static final String BASE_URL_MD = "http://md2.campus.example/";
    private static final String BASE_URL_MT = "http://mt2.campus.example/";
    private static final String BASE_URL_API = "http://api2.campus.example/";
    private static final String BASE_URL_MD_ALT = "http://md2.campus.example/";
    private static final String BASE_URL_MT_ALT = "http://mt2.campus.example/";


    public static String getApiBaseUrl(int serverType) {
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

}
