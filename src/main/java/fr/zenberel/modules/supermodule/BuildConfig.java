package fr.zenberel.modules.supermodule;

/**
 * Automatic generation of constants used at compile time.
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "fr.zenberel.modules.supermodule";
    @Deprecated
    public static final String APPLICATION_ID = "fr.zenberel.modules.supermodule";
    /** Build type */
    public static final String BUILD_TYPE = "release";
    /** Root API call url */
    public static final String API = "/api";
    /** CMS API Root Url */
    public static final String CMS_ROOT_URL = "https://cms.example/";
    /** CMS API Build Type */
    public static final String CMS_BUILD = "LIVE";
    /** API Root Url */
    public static final String ZENBEREL_ROOT_URL = "https://cms.example/platform/api";
    /** Social API Root Url (FR) */
    public static final String SKI_PLUS_ROOT_URL_FR = "http://social-fr.example:8080/social-ws/ws";
    /** Social API Root Url (US) */
    public static final String SKI_PLUS_ROOT_URL_US = "http://social-us.example:8080/social-ws/ws";
    /** App id */
    public static final Integer APP_ID = 6419;
    /** Parent app id */
    public static final Integer PARENT_APP_ID = 0;
    /** Resort area */
    public static final String SKIPLUS_RESORT_AREA = "EU";
    /** Resort id */
    public static final Integer SKIPLUS_RESORT_ID = BuildConfig.PARENT_APP_ID;
    /** Flavor */
    public static final String FLAVOR = "";
    /** Version */
    public static final String VERSION_NAME = "2.0";
    public static final int VERSION_CODE = 2020081711;

    public static final boolean SELECT_LANGUAGE_ENABLED = false;

    /** Customer type */
    public static final String CUSTOMER_TYPE = "CITY";
    /** Summer season start date format: MM-DD */
    public static final String SEASON_SUMMER_START = "08-17";
    /** Summer season end date format: MM-DD */
    public static final String SEASON_SUMMER_END = "08-17";
    /** Default unit of measurement */
    public static final Integer UNIT_MEASUREMENT = 1;
    /** Default unit of temperature */
    public static final Integer UNIT_TEMPERATURE = BuildConfig.UNIT_MEASUREMENT;
    /** Promotion page */
    public static final String PROMOTION_PAGE = "/passerelles/urlscheme/index.html?appId=6419";
    /** Full debug switch */
    public static final boolean FULL_DEBUG = false;

    public static final boolean KIOSK = false;

    public static final boolean DEBUG = false;

}
