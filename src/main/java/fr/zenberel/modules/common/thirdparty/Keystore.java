package fr.zenberel.modules.common.thirdparty;

import android.content.Context;

import fr.zenberel.modules.common.R;

/**
 * API keys of third-party services, read from the string resources (lp_common_google_key).
 */
public final class Keystore {

    public enum ThirdParty {
        GOOGLE
    }

    private Keystore() {
    }

    public static String getKey(Context context, ThirdParty thirdParty) {
        switch (thirdParty) {
            case GOOGLE:
                return context.getString(R.string.lp_common_google_key);
            default:
                return null;
        }
    }
}
