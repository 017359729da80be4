package com.sylanix.third.easemob.bean;

import com.easemob.chat.EMConversation;

/**
 * An Easemob conversation with the display name and avatar of the other side, filled in from
 * the server after the list is loaded.
 */
public class MYEMConversation {
	private EMConversation eMConversation;
	/**
	 * username and userheader stay null until they are set from the server reply.
	 */
	private String username;
	private String userheader;

	public MYEMConversation(EMConversation eMConversation) {
		this.eMConversation = eMConversation;
	}

	public EMConversation geteMConversation() {
		return eMConversation;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserheader(String userheader) {
		this.userheader = userheader;
	}
}
