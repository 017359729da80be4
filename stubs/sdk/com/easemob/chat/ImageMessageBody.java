// Stand-in for the Easemob chat SDK's ImageMessageBody: an image sent as a file.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
	private final String fileName;

	public ImageMessageBody(File localFile) {
		this.fileName = localFile.getName();
	}

	public String getFileName() {
		return fileName;
	}
}
