/*
 * Writes application log lines and exception reports to plain text files, one file per day, under
 * the folder named by the LOG_FILE_PATH setting read through XmlConfig. Message logging is
 * switched on by the IS_LOGGING setting and goes into a subfolder named by APP_BUILD, while error
 * reports ignore that switch and land directly in LOG_FILE_PATH. Both methods create missing
 * folders and files as needed, append rather than overwrite, and print I/O failures instead of
 * throwing them.
 */
package com.app.security;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.b.a.net.XmlConfig;

public class FileLogger {

	/**
	 * Appends a timestamped line to the daily log file when IS_LOGGING is "Y".
	 */	
		public static void logMessage(Context context, String str) {
	        
	        // The yyyyMMdd stamp puts the day in the file name, so messages from the same day
	        // share one file and a new day starts a new one.
	        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
			String timeStampForFilename = simpleDateFormat.format( Calendar.getInstance().getTime());
			
	        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String timeStamp = simpleDateFormat.format( Calendar.getInstance().getTime());
			
			String fileName = "ploan" + timeStampForFilename + ".log";
			// The folder is LOG_FILE_PATH, then APP_BUILD, then a separator, so LOG_FILE_PATH must
			// itself end in a separator for APP_BUILD to become a subfolder rather than part of
			// the folder name.
			String filePath = MessageFormat.format("{0}{1}{2}", 
					XmlConfig.getInstance(context).getParam("LOG_FILE_PATH"),
					XmlConfig.getInstance(context).getParam("APP_BUILD"), 
					File.separator);
			
			String isLogging=XmlConfig.getInstance(context).getParam("IS_LOGGING");
			if (isLogging.equals("Y")) {
				File path = new File(filePath);
				File file = new File(filePath + fileName);
				try {
					path.mkdirs();
					if(!file.exists()) file.createNewFile();
						// Opening with append set to true keeps earlier lines; each entry is the
						// bracketed timestamp, the text and a CRLF.
						FileOutputStream fs = new FileOutputStream(file.getAbsolutePath(), true);
						fs.write((" [ " + timeStamp + " ] ").getBytes()); 
						fs.write(str.getBytes());
						fs.write("\r\n".getBytes());
						fs.close();
					} catch (FileNotFoundException e) {
							e.printStackTrace();
					} catch (IOException e) {
							e.printStackTrace();
					}
			}
	}
	
	/**
	 * Appends the date and stack trace to the daily error log file.
	 */
	public static void logError(Context context, Throwable t) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		String timeStampForFilename = simpleDateFormat.format(Calendar.getInstance().getTime());
		String fileName = "ploan-error-" + timeStampForFilename + ".log";
		
		// Unlike logMessage, no APP_BUILD part and no separator are added, so the file name is
		// joined straight onto LOG_FILE_PATH.
		String filePath = XmlConfig.getInstance(context).getParam("LOG_FILE_PATH");
				
		File path = new File(filePath);
		File file = new File(filePath + fileName);
        
		try {
			path.mkdirs();
			if(!file.exists()) file.createNewFile();
			
			StringWriter stackTrace = new StringWriter();
			// The full stack trace, including any causes, is rendered to a string first so it can
			// follow the Date line in a single write.
			t.printStackTrace(new PrintWriter(stackTrace));
			StringBuffer errorReport = new StringBuffer();
			errorReport.append(new Date() + "\n");
			errorReport.append(stackTrace.toString());
				
			FileOutputStream fs = new FileOutputStream( filePath + fileName, true);
		    fs.write(errorReport.toString().getBytes());
		    fs.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
