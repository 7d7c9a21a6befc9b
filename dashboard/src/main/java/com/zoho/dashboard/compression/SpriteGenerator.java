/*
 * Creates a CSS sprite, either from the command line or through generate. CSSGenerator collects
 * the background images of a CSS file along with their positions and the total sprite size, and
 * ImageCreator then paints the PNG. When no usable size is found, no image or folder is created.
 */
package com.zoho.dashboard.compression;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SpriteGenerator {

	private static final Logger LOGGER = Logger.getLogger(SpriteGenerator.class.getName());
	
	HashMap curImageInfo = null;
	String spriteImagePath = "";
	Set keySet;
	Iterator keySetIterator;
	
	/**
	 * Arguments are webAppsDir, cssFileName, outImageFileName and outImageDir. With fewer than
	 * four, the program throws before the try. Other failures are rethrown, so the program ends
	 * with an error.
	 */
	public static void main(String args[]){
		
		String webAppsDir = args[0];
		String cssFileName = args[1];
		String outImageFileName = args[2];
		String outImageDir = args[3];
		String spriteMode = "AUTO";
		try{
			SpriteGenerator spriteGenerator = new SpriteGenerator();
			spriteGenerator.generate(webAppsDir,cssFileName,outImageFileName,outImageDir,spriteMode);
		}
		catch(Exception e)
		{
			throw e;
		}
	}
	
	
	public void generate(String webappsDir,String cssFileName,String outImageFileName,String outImageDir,String spriteMode){
		
		try
		{	
			CSSGenerator CSSObject=new CSSGenerator();
			//Intialising spriteImagePath
			spriteImagePath = outImageDir+outImageFileName+".png";
			curImageInfo=CSSObject.getBackgroundImageInfo(webappsDir, cssFileName, spriteMode, spriteImagePath);
			int totalWidth=CSSObject.getSpriteWidth();
			int totalHeight=CSSObject.getSpriteHeight();
			ImageCreator imageObject = new ImageCreator();
			
			// A sprite is only written when both dimensions are greater than 1.
			if(totalWidth>1 && totalHeight>1)
			{
				(new File(webappsDir+outImageDir)).mkdirs();
				imageObject.generateSpriteImage(curImageInfo, totalWidth, totalHeight,(webappsDir+spriteImagePath));
			}
		}
		catch(Exception e)
		{
			LOGGER.log(Level.SEVERE,"Exception",e);
			// generate declares no checked exceptions, so the only ones rethrown here are
			// unchecked; main's rethrow works the same way.
			throw e;
		}
	
	}
	
}
