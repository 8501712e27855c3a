package fr.zenberel.modules.weather.ui;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.utils.CollectionUtils;
import fr.zenberel.modules.common.utils.DateUtils;
import fr.zenberel.modules.weather.R;
import fr.zenberel.modules.weather.core.model.AirQualityIndicator;
import fr.zenberel.modules.weather.core.model.Day;
import fr.zenberel.modules.weather.core.model.DisplayType;
import fr.zenberel.modules.weather.core.model.Period;
import fr.zenberel.modules.weather.core.model.PeriodType;
import fr.zenberel.modules.weather.core.model.Weather;

/**
 * Shows one row per forecast day: the DAY period's icon and max/min temperatures, or with
 * DisplayType.AIR_QUALITY the day's air quality level. The data is handed in by setData before the
 * fragment is attached and is not kept across recreation.
 */
public class SingleWeatherFragment extends AbstractModuleFragment {

    DisplayType displayType;

    LinearLayout days;

    private Weather weather;

    public void setData(Weather weather) {
        this.weather = weather;
    }

    /**
     * Runs after SingleWeatherFragment_.onViewChanged has bound days.
     */
    void afterViews() {
        if (weather == null || !CollectionUtils.hasItems(weather.getDays())) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Day day : weather.getDays()) {
            View row = inflater.inflate(R.layout.lp_weather_day, days, false);
            TextView date = row.findViewById(R.id.lp_weather_day_date);
            ImageView image = row.findViewById(R.id.lp_weather_day_image);
            TextView text = row.findViewById(R.id.lp_weather_day_text);
            date.setText(DateUtils.formatShortDate(day.getDate().toDateTimeAtStartOfDay()));
            if (displayType == DisplayType.AIR_QUALITY) {
                AirQualityIndicator indicator = day.getAirQualityIndicator();
                // A day without air quality keeps an empty row under its date.
                if (indicator != null) {
                    text.setText(indicator.text);
                    image.setImageResource(indicator.image);
                    ViewCompat.setBackgroundTintList(row, ColorStateList.valueOf(ContextCompat.getColor(row.getContext(), indicator.color)));
                }
            } else {
                Period dayPeriod = day.getPeriod(PeriodType.DAY);
                image.setImageResource(dayPeriod != null ? dayPeriod.getIcon(getContext()) : 0);
                text.setText(Math.round(day.getMaxTemperature()) + "°/" + Math.round(day.getMinTemperature()) + "°");
            }
            days.addView(row);
        }
    }
}
