package me.pelrenia.android.api;

import java.util.List;

import me.pelrenia.android.model2.Catalog;

/**
 * GroupQueryCallback calls only onFound and onFailure.
 */
public interface GroupListener
{
	void onFailure();

	void onFound(Catalog group);

	void onGroupsLoaded(List<Catalog> groups, boolean result);
}
