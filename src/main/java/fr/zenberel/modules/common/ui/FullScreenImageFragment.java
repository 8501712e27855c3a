package fr.zenberel.modules.common.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import fr.zenberel.modules.common.AbstractModuleFragment;
import fr.zenberel.modules.common.R;
import fr.zenberel.modules.common.utils.ShareUtils;
import fr.zenberel.modules.common.utils.StringUtils;

/**
 * One image, by URL, over the whole screen. A share item is offered when menuShareIsPresent.
 */
public class FullScreenImageFragment extends AbstractModuleFragment {
    boolean menuShareIsPresent;
    String url;

    ImageView image;

    void afterViews() {
        setHasOptionsMenu(menuShareIsPresent);
        // Picasso refuses an empty path; the data hub may hand one in.
        if (StringUtils.hasLength(url)) {
            Picasso.get().load(url).into(image);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.lp_common_media_share, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.lp_common_media_share) {
            ShareUtils.shareUrlOrText(getContext(), overrideTitle, url);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
