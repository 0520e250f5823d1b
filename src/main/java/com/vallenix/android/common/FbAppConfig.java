package com.vallenix.android.common;

/** App-wide settings: the server type comes from the System property "fb.server" (dev|online). */
public class FbAppConfig {

    public enum ServerType {
        DEV, ONLINE
    }

    private static final FbAppConfig INSTANCE = new FbAppConfig();

    public static FbAppConfig getInstance() {
        return INSTANCE;
    }

    public ServerType getServerType() {
        return "dev".equalsIgnoreCase(System.getProperty("fb.server"))
                ? ServerType.DEV : ServerType.ONLINE;
    }
}
