/*
 * Renders a Weather item as a tinted row showing the first forecast day's daytime icon and its
 * rounded max and min temperatures. Tapping the row opens a SingleWeatherFragment with the full
 * forecast list.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.common.config.Config;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.utils.CollectionUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.weather.Weather;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.WeatherViewHolder;
import fr.zenberel.modules.weather.core.model.Day;
import fr.zenberel.modules.weather.core.model.DisplayType;
import fr.zenberel.modules.weather.core.model.Period;
import fr.zenberel.modules.weather.core.model.PeriodType;
import fr.zenberel.modules.weather.ui.SingleWeatherFragment;
import fr.zenberel.modules.weather.ui.SingleWeatherFragment_;

import java.util.List;

public class WeatherRenderer extends BaseRenderer<Weather, WeatherViewHolder> implements TypeRendererInterface<Weather, WeatherViewHolder> {

	public WeatherRenderer(ViewHolderFactory viewHolderFactory) {
		super(viewHolderFactory);
	}

	@Override
	public int getViewType(Weather item) {
		return R.layout.lp_datahub_item_weather;
	}

	@Override
	public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> array) {
		array.put(R.layout.lp_datahub_item_weather, WeatherViewHolder.class);
	}

	@Override
	public Class getType() {
		return Weather.class;
	}

	@Override
	public void onBindViewHolder(final WeatherViewHolder holder, final Weather item) {
		List<Day> forecasts = item.getForecasts();
		// With no forecasts, image and text are cleared, and the click listener and tint are
		// still applied.
		if (CollectionUtils.hasItems(forecasts)) {
			// Only the first day is shown. If that day has no DAY period, resource id 0 is passed,
			// which leaves the image empty.
			Day currentDay = forecasts.get(0);
			Period dayPeriod = currentDay.getPeriod(PeriodType.DAY);
			holder.image.setImageResource(dayPeriod != null ? dayPeriod.getIcon(holder.image.getContext()) : 0);
			// For example, a maximum of 21.6 and a minimum of 12.4 round to "22°/12°".
			holder.text.setText(Math.round(currentDay.getMaxTemperature()) + "°/" + Math.round(currentDay.getMinTemperature()) + "°");
		} else {
			// Clearing the image and text stops a reused row from showing the previous item's
			// forecast.
			holder.image.setImageDrawable(null);
			holder.text.setText(null);
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = holder.itemView.getContext();
				if (context instanceof AbstractActivity) {
					AbstractActivity activity = (AbstractActivity) context;
					SingleWeatherFragment fragment = SingleWeatherFragment_.builder().displayType(DisplayType.WEATHER).overrideTitle(item.getName()).build();
					// The fragment takes the weather module's own Weather model, so the forecasts
					// are wrapped in one named with the app name from Config.
					fragment.setData(new fr.zenberel.modules.weather.core.model.Weather(Config.getInstance().getAppName(), item.getForecasts()));
					activity.openFragment(fragment);
				}
			}
		});
		// The tint is set on every bind, whether or not forecasts exist.
		ViewCompat.setBackgroundTintList(holder.itemView, ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(),R.color.lp_datahub_weather_background)));
	}
}
