package lk.hiruads.aphrodite;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;

    
    public static final String APPLICATION_ID = "lk.hiruads.aphrodite";

    
    public static final String BUILD_TYPE = "release";

    
    public static final String FLAVOR = "prod";

    
    public static final int VERSION_CODE = 55;

    
    public static final String VERSION_NAME = "2.0.20";

    
    public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    
    public static final String BASE_URL = "api.classifieds.example";

    
    public static final String CLIENT_ID_GOOGLE = "YOUR_GOOGLE_CLIENT_ID";

    
    public static final String IDENTITY_URL = "login.classifieds.example";

    
}
