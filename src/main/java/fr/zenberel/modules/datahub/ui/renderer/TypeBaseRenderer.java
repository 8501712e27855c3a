package fr.zenberel.modules.datahub.ui.renderer;

import android.util.SparseArray;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Dispatches each item to the renderer registered for its exact runtime class.
 */
public class TypeBaseRenderer extends BaseRenderer<Object, BaseClickableViewHolder> {

    private final Map<Class, BaseRenderer> typeRenderers = new HashMap<>();

    public TypeBaseRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
        addFactory(new ImageRenderer(viewHolderFactory));
        addFactory(new RssRenderer(viewHolderFactory));
        addFactory(new WeatherRenderer(viewHolderFactory));
        addFactory(new AirQualityRenderer(viewHolderFactory));
        addFactory(new YoutubeRenderer(viewHolderFactory));
        addFactory(new VideoRenderer(viewHolderFactory));
        addFactory(new ModuleRenderer(viewHolderFactory));
    }

    /**
     * Renderers are keyed by getType(), and a later one with the same type replaces the earlier
     * one. Each one must also be a BaseRenderer, or the cast fails.
     */
    private void addFactory(TypeRendererInterface renderFactory) {
        typeRenderers.put(renderFactory.getType(), (BaseRenderer) renderFactory);
    }

    @Override
    public int getViewType(Object item) {
        // The lookup uses the exact class, so a subclass of a registered type falls back to the
        // navbar icon layout.
        BaseRenderer factory = typeRenderers.get(item.getClass());
        if (factory != null) {
            return factory.getViewType(item);
        } else {
            return R.layout.lp_common_navbar_icon;
        }
    }

    @Override
    public void onBindViewHolder(BaseClickableViewHolder holder, Object item) {
        BaseRenderer factory = typeRenderers.get(item.getClass());
        // Items of unregistered types are left unbound.
        if (factory != null) {
            factory.onBindViewHolder(holder, item);
        }
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> map) {
        // Every renderer adds its layouts to one shared map, so a layout id used twice keeps the
        // last holder class.
        for (BaseRenderer factory : typeRenderers.values()) {
            factory.fillViewHolders(map);
        }
    }

    public BaseRenderer getRenderer(Class clazz) {
        return typeRenderers.get(clazz);
    }
}
