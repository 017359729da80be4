// Stand-in for the Easemob chat SDK's EMGroup: a chat group (an EMContact whose nick is its name).
package com.easemob.chat;

public class EMGroup extends EMContact {
	private final String groupId;
	private final String groupName;

	public EMGroup(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.nick = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
