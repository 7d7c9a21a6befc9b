package com.zoho.dashboard.compression;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Compression of files
 *
 */
public class CompressFiles 
{

	String buildLabel = "static";
	String webAppsDir = "webapps";
	String configFileDir = "";
	
	private static final Logger LOGGER = Logger.getLogger(CompressFiles.class.getName());

	/**
	 * Constructor of CompressFiles
	 * @param buildLabel build number
	 * @param webAppsDir Web apps directory
	 * @param configFileDir Directory of the config file
	 */
	public CompressFiles (String buildLabel, String webAppsDir, String configFileDir)
	{
		this.buildLabel = buildLabel;
		this.webAppsDir = webAppsDir;
		this.configFileDir = configFileDir;
	}

	/**
	 * This method compresses all the files related to this context.
	 */
	public void compressFiles()
	{
		try
		{
			// Output directory is "/" plus the build label, e.g. "/static".
			String toWriteDir = "/" + buildLabel;
			CompressUtil compressUtil = new CompressUtil();
			// One try covers the loop, so a failure stops the remaining files.
			for(String compressFile : CompressUtil.COMPRESSION_FILES)
				compressUtil.compressFiles(webAppsDir,configFileDir,toWriteDir, compressFile);
		}
		catch (Exception excp)
		{
			// Rethrown, so a run from main ends with an error status.
			LOGGER.log(Level.SEVERE,"Exception", excp);
			throw new RuntimeException(excp);
		}
	}

	/**
	 * @param args build label, web apps directory and config file directory
	 */
	public static void main(String[] args) {

		// Expects build label, web apps directory and config directory, in that order.
		CompressFiles compFilesObj = new CompressFiles(args[0],args[1],args[2]);
		System.setProperty("BuildLabel", args[0]);		
		compFilesObj.compressFiles();
	}

}
