package ${app.package};

/** Generated at build time from src/main/buildconfig/BuildConfig.java (pom properties). */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "${app.package}";
    public static final String HTTP_BASE_URL = "${http.base.url}";
    public static final String H5_BASE_URL = "${h5.base.url}";
    public static final String PAY_BASE_URL = "${pay.base.url}";
    public static final String PAY_GATEWAY_URL = "${pay.gateway.url}";
    public static final String JUHE_OIL_URL = "${juhe.oil.url}";
    public static final String EASYDL_API_URL = "${easydl.api.url}";
    public static final int VERSION_CODE = ${app.versionCode};
    public static final String VERSION_NAME = "${project.version}";

    private BuildConfig() {}
}
