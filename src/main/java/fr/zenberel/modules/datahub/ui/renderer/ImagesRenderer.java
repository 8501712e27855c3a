/*
 * Binds a list of images as one tile showing the first image and a count badge. A tap opens the
 * sole image full screen, or a pager over every usable URL when there are several.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.ui.FullScreenImageFragment;
import fr.zenberel.modules.common.ui.FullScreenImageFragment_;
import fr.zenberel.modules.common.ui.ImagesPagerActivity_;
import fr.zenberel.modules.common.utils.PicassoUtil;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Image;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.ImagesViewHolder;

import java.util.ArrayList;

public class ImagesRenderer extends BaseRenderer<ArrayList<Image>, ImagesViewHolder> implements TypeRendererInterface<ArrayList<Image>, ImagesViewHolder> {

	public ImagesRenderer(ViewHolderFactory viewHolderFactory) {
		super(viewHolderFactory);
	}

	@Override
	public void onBindViewHolder(final ImagesViewHolder holder,final ArrayList<Image> item) {
		// The list must be non-empty with a non-null first entry; get(0) throws on an empty list.
		final Image firstImage = item.get(0);
		if(StringUtils.hasLength(firstImage.getResource())) {
			// The display size in pixels bounds the decoded image width.
			WindowManager w = (WindowManager) holder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			Point p = new Point();
			d.getSize(p);
			// resize with height 0 keeps the aspect ratio while the width targets the longer
			// screen side, and onlyScaleDown leaves smaller images alone. For a 1080×2340 display
			// the target width is 2340: a 4000-pixel-wide source is scaled to 2340, an 800-pixel
			// one stays 800.
			Picasso.
					get().
					load(firstImage.getResource()).
					resize(Math.max(p.x, p.y), 0).
					onlyScaleDown().
					transform(PicassoUtil.roundRectTransformation(0, 0, 10)).
					placeholder(R.drawable.placeholder_item).
					into(holder.image, new Callback() {
						@Override
						public void onSuccess() {
						}

						@Override
						public void onError(Exception e) {
							// A failed load hides the whole tile, not just the image view.
							holder.itemView.setVisibility(View.GONE);
						}
					});
			holder.itemView.setVisibility(View.VISIBLE);
		}else{
			holder.itemView.setVisibility(View.GONE);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Context context = holder.itemView.getContext();
				if (context instanceof AbstractActivity) {
					AbstractActivity activity = (AbstractActivity) context;
					// Exactly one image opens the full-screen fragment with sharing off; more than
					// one opens the pager with sharing on.
					if (item.size() == 1) {
						FullScreenImageFragment fullScreenImageFragment = FullScreenImageFragment_.builder().
								overrideTitle(firstImage.recursiveName()).
								menuShareIsPresent(false).
								url(firstImage.getResource()).build();
						activity.openFragment(fullScreenImageFragment);
					} else {
						// Null entries and empty resources are skipped, and nothing opens if none
						// remain. For three entries where only one has a resource, the pager still
						// starts, showing that one URL.
						ArrayList<String> filteredUrls = new ArrayList<>();
						for (Image image : item) {
							if (image != null && StringUtils.hasLength(image.getResource())) {
								filteredUrls.add(image.getResource());
							}
						}
						if (filteredUrls.size() > 0) {
							ImagesPagerActivity_.intent(context).urls(filteredUrls).menuShareIsPresent(true).start();
						}
					}
				}
			}
		});
		// The badge shows the raw list size, nulls included, and only when it exceeds one: 3
		// images show "3", a single image hides it.
		holder.imageNumber.setText(String.valueOf(item.size()));
		holder.imageNumber.setVisibility(item.size() > 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public int getViewType(final ArrayList<Image> item) {
		return R.layout.lp_datahub_item_images;
	}

	@Override
	public Class getType() {
		return Image.class;
	}

	@Override
	public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {
		viewHolders.put(R.layout.lp_datahub_item_images, ImagesViewHolder.class);
	}
}
