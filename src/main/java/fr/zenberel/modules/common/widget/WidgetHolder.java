package fr.zenberel.modules.common.widget;

import fr.zenberel.modules.common.config.Source;

/**
 * One widget of a dashboard: the source it shows and its size in grid cells.
 */
public class WidgetHolder {

    private final Source source;
    private final int width;
    private final int height;

    public WidgetHolder(Source source, int width, int height) {
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public Source getSource() {
        return source;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
