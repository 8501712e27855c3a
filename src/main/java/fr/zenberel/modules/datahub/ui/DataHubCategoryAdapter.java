/*
 * A pager adapter that shows one DataHubCategoryFragment page per category, titled with the
 * category name. setCategories rebuilds both parallel lists from scratch and then notifies the
 * pager. getItemPosition always answers POSITION_NONE, so the pager then drops every old page and
 * asks getItem again.
 */
package fr.zenberel.modules.datahub.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import fr.zenberel.modules.datahub.core.model.Category;

import java.util.ArrayList;
import java.util.List;

public class DataHubCategoryAdapter extends FragmentStatePagerAdapter {

	/**
	 * Kept index-aligned with categories: position n holds the fragment built for category n, and
	 * getCount uses this list's size.
	 */
	private final ArrayList<DataHubCategoryFragment> fragments = new ArrayList<>();
	private final ArrayList<Category> categories = new ArrayList<>();

	private final long sourceId;

	public DataHubCategoryAdapter(FragmentManager fm, long sourceId) {
		super(fm);
		this.sourceId = sourceId;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Category c = categories.get(position);
		if (c == null)
			return null;

		return c.getName();
	}

	/**
	 * The pages are built anew by setCategories, so no earlier one is kept.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void setCategories(List<Category> categories) {
		this.categories.clear();
		fragments.clear();
		for (Category c : categories) {
			this.categories.add(c);
			// Every page gets the shared category list along with its own category, passed through
			// the builder as fragment arguments.
			DataHubCategoryFragment fragment = DataHubCategoryFragment_.builder()
					.sourceId(sourceId)
					.category(c)
					.categories(this.categories)
					.build();
			fragments.add(fragment);
		}
		notifyDataSetChanged();
	}
}
