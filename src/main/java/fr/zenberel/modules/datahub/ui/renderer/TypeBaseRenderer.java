/*
 * Dispatches items to a renderer chosen by the item's exact runtime class. The constructor
 * registers seven type renderers under the class each one reports. getViewType and
 * onBindViewHolder look up the item's class, and fillViewHolders merges every registered
 * renderer's layout-to-holder entries into one map.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.util.SparseArray;

import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;

import java.util.HashMap;
import java.util.Map;

public class TypeBaseRenderer extends BaseRenderer<Object, BaseClickableViewHolder> {

    /**
     * Two renderers that report the same class would leave only the later one.
     */
    private final Map<Class, BaseRenderer> typeRenderers = new HashMap<>();

    public TypeBaseRenderer(ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
        addRenderer(new ImageRenderer(viewHolderFactory));
        addRenderer(new RssRenderer(viewHolderFactory));
        addRenderer(new WeatherRenderer(viewHolderFactory));
        addRenderer(new AirQualityRenderer(viewHolderFactory));
        addRenderer(new YoutubeRenderer(viewHolderFactory));
        addRenderer(new VideoRenderer(viewHolderFactory));
        addRenderer(new ModuleRenderer(viewHolderFactory));
    }

    private void addRenderer(TypeRendererInterface renderer) {
        // The cast requires each registered renderer to also be a BaseRenderer.
        typeRenderers.put(renderer.getType(), (BaseRenderer) renderer);
    }

    @Override
    public int getViewType(Object item) {
        // The lookup uses getClass, so a subclass of a registered type finds no renderer. An item
        // of an unregistered class gets the navbar icon layout.
        BaseRenderer renderer = typeRenderers.get(item.getClass());
        if (renderer != null) {
            return renderer.getViewType(item);
        } else {
            return R.layout.lp_common_navbar_icon;
        }
    }

    @Override
    public void onBindViewHolder(BaseClickableViewHolder holder, Object item) {
        BaseRenderer renderer = typeRenderers.get(item.getClass());
        if (renderer != null) {
            // An item of an unregistered class leaves the holder untouched.
            renderer.onBindViewHolder(holder, item);
        }
    }

    @Override
    public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> map) {
        for (BaseRenderer renderer : typeRenderers.values()) {
            renderer.fillViewHolders(map);
        }
    }

    /**
     * Returns null for a class that has no registered renderer.
     */
    public BaseRenderer getRenderer(Class clazz) {
        return typeRenderers.get(clazz);
    }
}
