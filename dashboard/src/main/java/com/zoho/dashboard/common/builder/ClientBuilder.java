/*
 * Loads a template file from the classpath as text. The path is built from a static root folder,
 * an optional subfolder and a file name. The class also reads an on-premise flag from a properties
 * file once and caches it for later calls.
 */
package com.zoho.dashboard.common.builder;

import com.zoho.conf.Configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

public class ClientBuilder implements ElementBuilder {

	private String fileName = "", folderName = "";

	public ClientBuilder() {
	}

	public ClientBuilder(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Two or more paths give folder then file, and any extra paths are ignored; a single call
	 * argument binds to the one-String constructor instead of this one.
	 */
	public ClientBuilder(String... paths) {
		if (paths.length > 1) {
			folderName = paths[0];
			fileName = paths[1];

		} else
			fileName = paths[0];
	}

	/**
	 * Null means the flag has not been loaded yet; after the first call it holds the text that
	 * parseBoolean reads.
	 */
	private static String isOnPremiseVersion = null ;

	public static boolean isOnPremiseVersion(){
		if(isOnPremiseVersion == null){
			Properties file = new Properties();
			try(FileInputStream inputStream = new FileInputStream(new File( Configuration.getString("app.home") + File.separator + "conf" + File.separator + "appcreator" +  File.separator + "zohocreator.properties"))){
				file.load(inputStream);
				// A missing key gives the text "null", which parseBoolean reads as false.
				isOnPremiseVersion = String.valueOf(file.get("on-premise"));
				if(isOnPremiseVersion == null){
					isOnPremiseVersion = "false";
				}
			} catch (IOException e) {
				// An unreadable file is cached as false and is not read again.
				isOnPremiseVersion = "false";
			}
		}
		return Boolean.parseBoolean(isOnPremiseVersion);
	}

	public static String template_folder_path = "resources/ftl";

	/**
	 * To get the template String from the .ftl file
	 * 
	 */
	@Override
	public String getTemplateString() throws IOException {

		StringBuffer path = new StringBuffer(template_folder_path);
		// Example: folder "chart" and file "a.ftl" resolve to "resources/ftl/chart/a.ftl"; with no
		// folder it is "resources/ftl/a.ftl".
		path = getFolderName().isEmpty() ? path.append("") : path.append("/" + getFolderName());
		path.append("/" + getFileName());
		try (InputStream i = ClientBuilder.class.getClassLoader().getResourceAsStream(path.toString())) {
			return IOUtils.toString(i);
		}

	}

	/**
	 * To get the File Name
	 * 
	 */
	@Override
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * To get the Folder Name
	 * 
	 */
	public String getFolderName() {
		return folderName;
	}

	/**
	 * To get the File Path
	 * 
	 */
	@Override
	public String getFilePath() {
		StringBuffer path = new StringBuffer(template_folder_path);
		path = getFolderName().isEmpty() ? path.append("") : path.append(File.separator + getFolderName());
		return path.toString();

	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

}
