package fr.zenberel.app;

import android.app.Application;

import fr.zenberel.modules.common.BaseModuleFactory;
import fr.zenberel.modules.common.config.ClientConfig;
import fr.zenberel.modules.common.config.Config;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app configuration (asset config.json) at start, offering the sources whose module is
 * among the build's factories, and applies the build's client settings.
 */
public abstract class AbstractApplication extends Application {

    public abstract BaseModuleFactory[] getModulesFactories();

    @Override
    public void onCreate() {
        super.onCreate();
        ClientConfig.getInstance().kiosk = BuildConfig.KIOSK;
        try (InputStream json = getAssets().open("config.json")) {
            Config.init(json, getModulesFactories());
        } catch (IOException e) {
            throw new IllegalStateException("The app configuration cannot be read", e);
        }
    }
}
