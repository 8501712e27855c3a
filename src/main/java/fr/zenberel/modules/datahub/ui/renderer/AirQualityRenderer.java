/*
 * Renders an AirQuality item as a weather row showing the first forecast day's air quality
 * indicator, and on tap opens a single-weather screen in air-quality mode. It registers
 * WeatherViewHolder under lp_datahub_item_weather, the same id it reports as its view type.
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
import fr.zenberel.modules.datahub.core.model.weather.AirQuality;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.WeatherViewHolder;
import fr.zenberel.modules.weather.core.model.Day;
import fr.zenberel.modules.weather.core.model.DisplayType;
import fr.zenberel.modules.weather.core.model.Weather;
import fr.zenberel.modules.weather.ui.SingleWeatherFragment;
import fr.zenberel.modules.weather.ui.SingleWeatherFragment_;

import java.util.List;

public class AirQualityRenderer extends BaseRenderer<AirQuality, WeatherViewHolder> implements TypeRendererInterface<AirQuality, WeatherViewHolder> {

	public AirQualityRenderer(ViewHolderFactory viewHolderFactory){
		super(viewHolderFactory);
	}

	@Override
	public void onBindViewHolder(final WeatherViewHolder holder, final AirQuality item) {
		List<Day> days = item.getForecasts();
		// Only the first day is shown. When hasItems is false, text, image and tint are left as
		// they were, so a recycled holder keeps what its previous binding set.
		if(CollectionUtils.hasItems(days)) {
			Day day = days.get(0);
			if(day.getAirQualityIndicator() != null) {
				holder.text.setText(day.getAirQualityIndicator().text);
				holder.image.setImageResource(day.getAirQualityIndicator().image);
				holder.image.setVisibility(View.VISIBLE);
				holder.text.setVisibility(View.VISIBLE);

				// The indicator's color is a resource id, resolved through the view's context
				// before being applied as the background tint; the else branch does not reset this
				// tint.
				ViewCompat.setBackgroundTintList(holder.itemView, ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), day.getAirQualityIndicator().color)));
			}else {
				holder.image.setVisibility(View.GONE);
				holder.text.setVisibility(View.GONE);
			}
		}

		// A fresh listener is set on every bind, replacing the previous one, so a tap always uses
		// the item bound last.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Context context = holder.itemView.getContext();
				// Taps do nothing unless the view's context is an AbstractActivity.
				if(context instanceof AbstractActivity){
					AbstractActivity activity = (AbstractActivity)context;
					SingleWeatherFragment fragment = SingleWeatherFragment_.builder().displayType(DisplayType.AIR_QUALITY).overrideTitle(item.getName()).build();
					// The screen receives the whole forecast list, not just the first day, named
					// with the app name from Config.
					fragment.setData(new Weather(Config.getInstance().getAppName(), item.getForecasts()));
					activity.openFragment(fragment);
				}
			}
		});
	}

	@Override
	public int getViewType(final AirQuality item) {
		return R.layout.lp_datahub_item_weather;
	}

	@Override
	public Class getType() {
		return AirQuality.class;
	}

	@Override
	public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {
		viewHolders.put(R.layout.lp_datahub_item_weather, WeatherViewHolder.class);
	}
}
