package com.sollemex.engconver1;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a URL into a temporary file in the given directory, then renames it to the destination
 * name.
 */
public class DownloadZipFile {
    
    /** Download to a file */
	public static void download (final String url, final File fileToSaveName,
						     final File path) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File tempFile = null;
        try {
             try {
                  // Create a temp file in the given directory
                  tempFile = File.createTempFile("download", ".tmp", path) ;
                  // Open the URL 					
                  inputStream = new URL(url).openStream();
                  outputStream = new BufferedOutputStream(new FileOutputStream(tempFile)) ;
                  // Copy from stream to stream
                  copyStream(inputStream, outputStream);
                  // Rename temp file to destination name
                  if (!tempFile.renameTo(fileToSaveName)) {
                       throw new IOException("Could not rename " + tempFile + " to " + fileToSaveName);
                  }
             } catch (IOException e){
                  // Rethrown as unchecked so the outer handler also deletes the temp file on I/O
                  // failures.
                  throw new RuntimeException(e) ;
             }
        } catch (RuntimeException | Error e) {
             // Remove the temp file when the download failed
             if (tempFile != null) try {tempFile.delete();} catch (Exception ignored){
            	 
             }
             // Rethrown unchanged after cleanup so callers still see the failure.
             throw e;
	} finally {
             // Close the streams
             if (inputStream != null) try {inputStream.close();} catch(Exception e){
            	 
             }
             if (outputStream != null) try {outputStream.close();} catch(Exception e){
            	 
             }
        }
    } ;
    /** To do a copy of a stream. */
    public static void copyStream (
           final InputStream  source, final OutputStream target, final byte[] buf, final int bufSize
           ) throws IOException {
        int read;
        try {
             while ((read = source.read(buf,0,bufSize))!= -1) target.write(buf, 0, read) ;
        } catch (IOException e){
              throw e;
        }
    } ;
    public static void copyStream (
          final InputStream  source, final OutputStream target
          ) throws IOException {
        // Allocate file block
	byte buf[] = new byte[BUFFER_SIZE] ;
        // Hand off to other method
        copyStream(source, target, buf, BUFFER_SIZE);
    } ;
    private static final int BUFFER_SIZE = 8192;
}
