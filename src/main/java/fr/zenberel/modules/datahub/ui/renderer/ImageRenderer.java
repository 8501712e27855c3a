/*
 * Binds a single Image into a rounded, center-cropped thumbnail loaded with Picasso, and opens it
 * full screen on tap. The image view is hidden when the resource is empty or loading fails.
 */
package fr.zenberel.modules.datahub.ui.renderer;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fr.zenberel.modules.common.AbstractActivity;
import fr.zenberel.modules.common.menu.BaseClickableViewHolder;
import fr.zenberel.modules.common.ui.FullScreenImageFragment;
import fr.zenberel.modules.common.ui.FullScreenImageFragment_;
import fr.zenberel.modules.common.utils.PicassoUtil;
import fr.zenberel.modules.common.utils.StringUtils;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Image;
import fr.zenberel.modules.datahub.ui.ViewHolderFactory;
import fr.zenberel.modules.datahub.ui.holder.ImageViewHolder;

public class ImageRenderer extends BaseRenderer<Image, ImageViewHolder> implements TypeRendererInterface<Image, ImageViewHolder> {

	public ImageRenderer(ViewHolderFactory viewHolderFactory) {
		super(viewHolderFactory);
	}

	@Override
	public void onBindViewHolder(final ImageViewHolder holder,final Image image) {
		if(StringUtils.hasLength(image.getResource())){
			// fit() sizes the request to the ImageView's measured bounds and centerCrop fills
			// them; the placeholder shows until loading ends.
			Picasso.
					get().
					load(image.getResource()).
					fit().
					centerCrop().
					transform(PicassoUtil.roundRectTransformation(0, 0, 10)).
					placeholder(R.drawable.placeholder_item).
					into(holder.image, new Callback() {
						@Override
						public void onSuccess() {
						}

						@Override
						public void onError(Exception e) {
							// Runs asynchronously after bind, so the view can disappear some time
							// after it was first shown.
							holder.image.setVisibility(View.GONE);

						}
					});
			// Made visible at once so the placeholder shows; the error callback may hide it later.
			holder.image.setVisibility(View.VISIBLE);
		}else{
			holder.image.setVisibility(View.GONE);
		}
		// The full-screen fragment is titled by recursiveName, with its share menu off; the
		// listener is set even when the thumbnail is hidden.
		holder.itemView.setOnClickListener(view -> {
				Context context = holder.itemView.getContext();
				if(context instanceof AbstractActivity){
					AbstractActivity activity = (AbstractActivity) context;
					FullScreenImageFragment fullScreenImageFragment = FullScreenImageFragment_.builder()
							.overrideTitle(image.recursiveName())
							.menuShareIsPresent(false)
							.url(image.getResource()).build();
					activity.openFragment(fullScreenImageFragment);
				}
		});

	}

	@Override
	public int getViewType(Image item) {
		return  R.layout.lp_datahub_item_image;
	}

	@Override
	public Class getType() {
		return Image.class;
	}

	@Override
	public void fillViewHolders(SparseArray<Class<? extends BaseClickableViewHolder>> viewHolders) {
		viewHolders.put(R.layout.lp_datahub_item_image, ImageViewHolder.class);
	}
}
