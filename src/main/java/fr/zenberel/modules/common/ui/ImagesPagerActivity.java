/*
 * Shows the images at urls in a swipeable pager, one ImageView per page, and can add a share item
 * to the menu. A subclass fills urls and menuShareIsPresent and binds pager before it calls
 * afterViews, so afterViews must run only after that binding. The adapter reads urls again on each
 * call, and sharing picks the URL of the page on screen through pager.getCurrentItem() and sends
 * it as plain text.
 */
package fr.zenberel.modules.common.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import fr.zenberel.modules.common.R;
import fr.zenberel.modules.common.utils.ShareUtils;

import java.util.ArrayList;

/**
 * Swipes through images given by URL. A share item, for the image on screen, is offered when
 * menuShareIsPresent.
 */
public class ImagesPagerActivity extends AppCompatActivity {
    ArrayList<String> urls;
    boolean menuShareIsPresent;

    ViewPager pager;

    void afterViews() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // When the urls extra is missing the list stays null, and the pager then shows no
                // pages.
                return urls == null ? 0 : urls.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // Picasso loads the image in the background and sets it on the view once it is
                // ready, so the page is added at once and stays blank until then.
                Picasso.get().load(urls.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is the ImageView itself, so an identity check matches a view to its
                // key.
                return view == object;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuShareIsPresent) {
            getMenuInflater().inflate(R.menu.lp_common_media_share, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.lp_common_media_share) {
            // Shares the URL of the shown page, not the image data, with no subject.
            ShareUtils.shareUrlOrText(this, null, urls.get(pager.getCurrentItem()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
