/*
 * Launcher screen: after the base activity sets its container, it asks the configuration for the
 * first offered source's home screen and opens it there.
 */
package fr.zenberel.app;

import android.os.Bundle;

import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.config.Source;
import fr.zenberel.modules.common.model.item.Module;

import java.util.List;

/**
 * The launcher activity: opens the first offered source's screen, titled with its name.
 */
public class MainActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Source> sources = Config.getInstance().getSources();
        // Only on a fresh start, since after recreation the fragment manager restores the screen
        // already shown; with no sources the container stays empty.
        if (savedInstanceState == null && !sources.isEmpty()) {
            Module first = new Module((int) sources.get(0).getId());
            Config.showUi(this, Config.getInstance().getDataModelUi(this, first, null));
        }
    }
}
