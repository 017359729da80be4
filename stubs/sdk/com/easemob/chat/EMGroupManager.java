// Stand-in for the Easemob chat SDK's EMGroupManager: the groups the user joined, kept in memory
// (this stand-in joins none by itself).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
	private static final EMGroupManager INSTANCE = new EMGroupManager();

	private final List<EMGroup> groups = new ArrayList<EMGroup>();

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	public List<EMGroup> getAllGroups() {
		return groups;
	}

	public EMGroup getGroup(String groupId) {
		for (EMGroup group : groups) {
			if (group.getGroupId().equals(groupId)) {
				return group;
			}
		}
		return null;
	}
}
