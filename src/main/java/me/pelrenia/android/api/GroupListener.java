/*
 * Results of a group load: one group, a list with a flag, or failure.
 */
package me.pelrenia.android.api;

import java.util.List;

import me.pelrenia.android.model2.ClipGroup;

public interface GroupListener
{
	void onFailure();

	void onFound(ClipGroup group);

	void onGroupsLoaded(List<ClipGroup> groups, boolean result);
}
