// Stand-in for AndBase's FileBody: httpmime's file part.
package com.ab.http.entity.mine.content;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody {

	public FileBody(File file, String mimeType) {
		super(file, mimeType);
	}
}
