// Stand-in for the Easemob chat SDK's EMContact: a chat partner with a display nick.
package com.easemob.chat;

public class EMContact {
	protected String nick;

	public String getNick() {
		return nick;
	}
}
