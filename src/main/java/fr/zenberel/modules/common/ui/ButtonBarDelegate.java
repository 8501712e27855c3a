/*
 * Wires up an item's action bar inside a container view: favorite, add-to-dashboard, map, navigate
 * and add-to-calendar buttons. init looks up each button, hides those the item's data cannot
 * support, and installs click listeners that toggle favorites or dashboard membership, open a map
 * or navigation, pass an article's map link to the fragment, or create an agenda entry. The
 * dashboard callback is kept in a field so the shared refresh helper can read its live state, and
 * every shown icon goes through one helper that tints it with the theme's primary color.
 */
package fr.zenberel.modules.common.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.AddToDashboardInterface;
import fr.zenberel.modules.common.R;
import fr.zenberel.modules.common.config.ClientConfig;
import fr.zenberel.modules.common.favorite.FavoriteUserPreferenceManager;
import fr.zenberel.modules.common.model.item.Article;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.common.model.item.article.MapLink;
import fr.zenberel.modules.common.utils.CollectionUtils;
import fr.zenberel.modules.common.utils.DrawableUtils;
import fr.zenberel.modules.common.utils.IntentUtils;
import fr.zenberel.modules.common.utils.ResourceUtil;
import fr.zenberel.modules.common.utils.StringUtils;

import org.joda.time.Interval;

public class ButtonBarDelegate {
    /**
     * Set by init before any listener can run; setAddToDashboardButton reads it and does nothing
     * while it is null.
     */
    private AddToDashboardInterface addToDashboardInterface;

    /**
     * Needs a container holding all five button ids and a non-null item; the fragment is only used
     * when the item is an Article with map links. The container is only ever made visible here,
     * never hidden.
     */
    public void init(final AbstractModuleFragment fragment, View viewContainer, final BaseItem baseItem, final AddToDashboardInterface addToDashboardInterface) {

        this.addToDashboardInterface = addToDashboardInterface;
        final Button favoriteButton = viewContainer.findViewById(R.id.favorite_button);
        final Button addToDashboardButton = viewContainer.findViewById(R.id.add_to_dashboard_button);
        final Button mapButton = viewContainer.findViewById(R.id.map_button);
        final Button navigateButton = viewContainer.findViewById(R.id.navigate_to_button);
        final Button addToCalendar = viewContainer.findViewById(R.id.add_to_calendar);
        // If any one of the five buttons is missing, init returns before touching any listener or
        // visibility, so that layout gets no bar behavior at all.
        if ((favoriteButton == null) || (addToDashboardButton == null) || (mapButton == null) || (navigateButton == null) || (addToCalendar == null)) {
            return;
        }
        // favorite button
        if (FavoriteUserPreferenceManager.isSupported() && (baseItem.getId() > 0)) {
            setButton(favoriteButton, FavoriteUserPreferenceManager.contains(favoriteButton.getContext(), baseItem) ? R.drawable.lp_common_circle_favorite_selected : R.drawable.lp_common_circle_favorite);
            favoriteButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    int icon;
                    String toastText;
                    // Membership is re-read on each click instead of cached, so the toggle stays
                    // right if the favorite changed elsewhere after the icon was drawn.
                    if (FavoriteUserPreferenceManager.contains(favoriteButton.getContext(), baseItem)) {
                        FavoriteUserPreferenceManager.remove(favoriteButton.getContext(), baseItem);
                        icon = R.drawable.lp_common_circle_favorite;
                        toastText = clickedView.getContext().getString(R.string.lp_common_removed_from_favorites);
                    } else {
                        FavoriteUserPreferenceManager.add(favoriteButton.getContext(), baseItem);
                        icon = R.drawable.lp_common_circle_favorite_selected;
                        toastText = clickedView.getContext().getString(R.string.lp_common_added_to_favorites);
                    }
                    setButton(favoriteButton, icon);
                    Toast.makeText(clickedView.getContext(), toastText, Toast.LENGTH_SHORT).show();
                }
            });
            favoriteButton.setVisibility(View.VISIBLE);
        } else {
            favoriteButton.setVisibility(View.GONE);
        }
        // add to dashboard button
        if (addToDashboardInterface != null) {
            // The starting icon and label match whether the item is already in the dashboard;
            // visibility stays as the layout set it.
            setAddToDashboardButton(addToDashboardButton);
            addToDashboardButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    String toastText;
                    if (addToDashboardInterface.isInDashboard()) {
                        addToDashboardInterface.removeFromDashboard();
                        setAddToDashboardButton(addToDashboardButton);
                        toastText = addToDashboardButton.getContext().getString(R.string.lp_common_removed_from_dashboard);
                        Toast.makeText(addToDashboardButton.getContext(), toastText, Toast.LENGTH_LONG).show();
                    } else if (addToDashboardInterface.addToDashboard()) {
                        setAddToDashboardButton(addToDashboardButton);
                        toastText = addToDashboardButton.getContext().getString(R.string.lp_common_added_to_dashboard);
                        Toast.makeText(addToDashboardButton.getContext(), toastText, Toast.LENGTH_LONG).show();
                    }
                    // Runs on every click, even when adding failed, re-reading isInDashboard so
                    // icon and label match the resulting state.
                    setAddToDashboardButton(addToDashboardButton);
                }
            });
        } else {
            addToDashboardButton.setVisibility(View.GONE);
        }
        // map button
        if (StringUtils.hasLength(baseItem.getGeoJson()) || baseItem.hasPosition() || ((baseItem.getAddress() != null && baseItem.getAddress().isFilled()))) {
            setButton(mapButton, R.drawable.lp_common_map);
            mapButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String geojson = null;
                    if (StringUtils.hasLength(baseItem.getGeoJson())) {
                        geojson = baseItem.getGeoJson();
                    }
                    // Position wins over address, and any GeoJSON is passed with either; with
                    // GeoJSON but no position and no address, a null address is passed.
                    if (baseItem.hasPosition()) {
                        MapActivity_.intent(v.getContext()).latitude(baseItem.getLatitude()).longitude(baseItem.getLongitude()).geojson(geojson).title(baseItem.getName()).start();
                    } else {
                        MapActivity_.intent(v.getContext()).address(baseItem.getAddress() == null ? null : baseItem.getAddress().toFormattedString()).geojson(geojson).title(baseItem.getName()).start();
                    }
                }
            });
        } else {
            mapButton.setVisibility(View.GONE);
        }

        // navigate button
        if (baseItem.hasPosition() || ((baseItem.getAddress() != null && baseItem.getAddress().isFilled()))) {
            setButton(navigateButton, R.drawable.lp_common_circle_navigate_to);
            navigateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseItem.hasPosition()) {
                        IntentUtils.launchMap(v.getContext(), baseItem.getName(), baseItem.getLatitude(), baseItem.getLongitude());
                    } else {
                        // The setup guard required a filled address whenever there was no
                        // position.
                        IntentUtils.launchMap(v.getContext(), baseItem.getName(), baseItem.getAddress().toFormattedString());
                    }
                }
            });
        } else {
            navigateButton.setVisibility(View.GONE);
        }
        if (baseItem instanceof Article) {
            final Article article = (Article) baseItem;
            if (CollectionUtils.hasItems(article.getMapLinks())) {
                // The first non-null link the fragment can redirect replaces the map button's
                // listener and forces it visible, even if the checks above hid it; the break
                // leaves later links unused.
                for (final MapLink mapLink : article.getMapLinks()) {
                    if ((mapLink != null) && fragment.canRedirectDataModel(mapLink)) {
                        setButton(mapButton, R.drawable.lp_common_map);
                        mapButton.setVisibility(View.VISIBLE);
                        mapButton.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        fragment.redirectDataModel(mapLink);
                                    }
                                }
                        );
                        break;
                    }
                }
            }
            // calendar
            if (!ClientConfig.getInstance().kiosk) {
                // Skipped entirely in kiosk configuration. A null interval hides the button;
                // otherwise its start and end, in epoch milliseconds, bound the agenda entry
                // created on click.
                final Interval occurrence = article.computeOneDayEventInterval(addToCalendar.getContext());
                if (occurrence != null) {
                    setButton(addToCalendar, R.drawable.lp_common_add_calendar_circle);
                    addToCalendar.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtils.addToAgenda(addToCalendar.getContext(),
                                    article.getName(),
                                    article.getWebsite(),
                                    article.getAddress() == null ? null : article.getAddress().toFormattedString(),
                                    occurrence.getStart().getMillis(),
                                    occurrence.getEnd().getMillis());
                        }
                    });
                } else {
                    addToCalendar.setVisibility(View.GONE);
                }
            } else {
                addToCalendar.setVisibility(View.GONE);
            }
        } else {
            // remove calendar button
            addToCalendar.setVisibility(View.GONE);
        }
        // The dashboard button is left out of this check: the container is shown when one of the
        // other four is visible, and if none is, its layout visibility is kept.
        if (favoriteButton.getVisibility() == View.VISIBLE || mapButton.getVisibility() == View.VISIBLE
                || navigateButton.getVisibility() == View.VISIBLE || addToCalendar.getVisibility() == View.VISIBLE) {
            viewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tints the drawable resource with the theme's primary color and sets it as the top compound
     * drawable, clearing any left, right or bottom one.
     */
    private void setButton(final Button button, int drawable) {
        final Drawable d = DrawableUtils.getTintedDrawable(ResourcesCompat.getDrawable(button.getResources(), drawable, null), ResourceUtil.getColor(button.getContext(), R.attr.zenberel_color_primary));
        button.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
    }

    /**
     * Picks the remove or add icon and label from the live isInDashboard state; used at setup and
     * after each dashboard click.
     */
    private void setAddToDashboardButton(final Button button) {
        if (addToDashboardInterface != null) {
            if (addToDashboardInterface.isInDashboard()) {
                setButton(button, R.drawable.lp_common_circle_remove_from_dashboard);
                button.setText(R.string.lp_common_remove_from_dashboard);

            } else {
                setButton(button, R.drawable.lp_common_circle_add_to_dashboard);
                button.setText(R.string.lp_common_add_to_dashboard);
            }
        }
    }
}
