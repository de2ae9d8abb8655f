package com.sollemex.engconver1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip archive into a folder. Entry paths are kept, so subfolders such as "DataText/"
 * are created under the location, which ends with a separator.
 */
public class DecompressZip {
	private String zipFile;
	private String location;

	public DecompressZip(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;
	}

	public void unzip() throws IOException {
		ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
		try {
			ZipEntry ze;
			while ((ze = zin.getNextEntry()) != null) {
				File out = new File(location + ze.getName());
				if (ze.isDirectory()) {
					out.mkdirs();
				} else {
					out.getParentFile().mkdirs();
					FileOutputStream fout = new FileOutputStream(out);
					DownloadZipFile.copyStream(zin, fout);
					fout.close();
				}
				zin.closeEntry();
			}
		} finally {
			zin.close();
		}
	}
}
