package fr.zenberel.modules.common.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.common.BaseModuleFactory;
import fr.zenberel.modules.common.dashboard.DashboardConfiguration;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.common.model.item.Module;
import fr.zenberel.modules.common.widget.WidgetHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * The app's configuration: its name, the sources this build offers (those whose key has a module
 * factory) and the default dashboard. It also routes items to the screens that show them.
 */
public class Config {

    private static final String SOURCE_ID_ARG = "sourceIdArg";
    private static final String OVERRIDE_TITLE_ARG = "moduleTitleArg";

    private static Config instance;

    private final String appName;
    private final BaseModuleFactory[] factories;
    private final List<Source> sources = new ArrayList<>();
    private DashboardConfiguration defaultDashboard;

    private Config(JsonNode json, BaseModuleFactory[] factories) {
        this.appName = json.path("appName").asText(null);
        this.factories = factories;
        for (JsonNode node : json.path("sources")) {
            String key = node.path("key").asText();
            for (BaseModuleFactory factory : factories) {
                if (key.equals(factory.getKey())) {
                    sources.add(new Source(node.path("id").asLong(), node.path("name").asText(null), factory));
                    break;
                }
            }
        }
        for (JsonNode dashboard : json.path("dashboards")) {
            if ("default".equals(dashboard.path("name").asText())) {
                List<WidgetHolder> widgets = new ArrayList<>();
                for (JsonNode widget : dashboard.path("widgets")) {
                    Source source = getSource(widget.path("sourceId").asLong());
                    if (source != null) {
                        widgets.add(new WidgetHolder(source, widget.path("width").asInt(), widget.path("height").asInt()));
                    }
                }
                defaultDashboard = new DashboardConfiguration(widgets);
            }
        }
    }

    /**
     * Reads the configuration JSON; sources whose key matches none of the factories are dropped.
     */
    public static Config init(InputStream json, BaseModuleFactory[] factories) throws IOException {
        instance = new Config(new ObjectMapper().readTree(json), factories);
        return instance;
    }

    public static Config getInstance() {
        return instance;
    }

    public String getAppName() {
        return appName;
    }

    public List<Source> getSources() {
        return sources;
    }

    public Source getSource(long id) {
        for (Source source : sources) {
            if (source.getId() == id) {
                return source;
            }
        }
        return null;
    }

    public DashboardConfiguration getDefaultDashboard() {
        return defaultDashboard;
    }

    /**
     * The UI that shows an item: a Module opens its source's screen, titled with the source's
     * name; any other item goes to the first factory that can start it. Null when none can.
     */
    public Object getDataModelUi(Context context, BaseItem item, Action action) {
        if (item instanceof Module) {
            Source source = getSource(((Module) item).getModuleId());
            FragmentBuilder<?, ?> builder = source == null ? null : source.getFactory().buildFragmentBuilder(context, source);
            if (builder != null) {
                builder.arg(SOURCE_ID_ARG, source.getId()).arg(OVERRIDE_TITLE_ARG, source.getName());
            }
            return builder;
        }
        for (BaseModuleFactory factory : factories) {
            Object ui = factory.startModule(context, item, action);
            if (ui != null) {
                return ui;
            }
        }
        return null;
    }

    public static void showUi(Context context, Object ui) {
        showUi(context, ui, null);
    }

    /**
     * Opens a fragment builder's fragment in the AbstractActivity, retitled when a title is given,
     * or starts an Intent. Anything else, null included, is ignored.
     */
    public static void showUi(Context context, Object ui, String title) {
        if (ui instanceof FragmentBuilder) {
            FragmentBuilder<?, ?> builder = (FragmentBuilder<?, ?>) ui;
            if (title != null) {
                builder.arg(OVERRIDE_TITLE_ARG, title);
            }
            if (context instanceof AbstractActivity) {
                ((AbstractActivity) context).openFragment((Fragment) builder.build());
            }
        } else if (ui instanceof Intent) {
            Intent intent = (Intent) ui;
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static Intent getWeb(String title, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title);
    }
}
