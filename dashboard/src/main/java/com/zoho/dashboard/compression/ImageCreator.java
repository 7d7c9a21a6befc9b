/*
 * Paints a PNG sprite sheet from a map whose values hold an image path and a "left top" offset,
 * joined by a pipe. Each image is loaded, waited on until it is complete, and drawn at its native
 * size on a transparent canvas of the given size. Per-image state is kept in fields that the loop
 * overwrites, and any failure is wrapped in a RuntimeException.
 */
package com.zoho.dashboard.compression;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

class ImageCreator extends CSSGenerator{
	
	Image imageObject=null;
	Graphics2D graphics2D;
	String[] splitPathname,xyPosition;
	
	private static final Logger LOGGER = Logger.getLogger(SpriteGenerator.class.getName());
	
	public void generateSpriteImage(HashMap curImageInfo,int spriteWidth,int spriteHeight,String outputImagesPath){
        
		try {
			Set keySet=curImageInfo.keySet();
    		Iterator keySetIterator=keySet.iterator();      
           
            // TYPE_INT_ARGB keeps an alpha channel, so areas no image covers stay transparent.
            BufferedImage spriteImage= new BufferedImage(spriteWidth,spriteHeight, BufferedImage.TYPE_INT_ARGB);
        	
        	graphics2D = spriteImage.createGraphics();

        	keySet=curImageInfo.keySet();
        	keySetIterator=keySet.iterator();  
        	
        	while(keySetIterator.hasNext()){
        		
        		imageName=(String)keySetIterator.next();
        		pathName=(String)curImageInfo.get(imageName);
        		// The pipe is escaped because split takes a regex. For example, "/w/img/a.png|0
        		// 32" gives the path /w/img/a.png, with left 0 and top 32.
        		splitPathname=pathName.split("\\|");
        		imageObject = Toolkit.getDefaultToolkit().getImage(splitPathname[0]);

        		mediaTracker.addImage(imageObject,0);

        		// Waiting on ID 0 makes sure the image is fully loaded before its size is read.
        		// Removing it afterwards means each wait covers only the current image.
        		mediaTracker.waitForID(0);
        		
        		imageWidth=imageObject.getWidth(null);
        		imageHeight=imageObject.getHeight(null);
        		
        		mediaTracker.removeImage(imageObject,0);
        		xyPosition=splitPathname[1].split(" ");

        		leftPosition=Integer.valueOf(xyPosition[0]);
        		topPosition=Integer.valueOf(xyPosition[1]);


        		graphics2D.drawImage(imageObject, leftPosition, topPosition, imageWidth, imageHeight, null);
        		
        	}

        	OutputStream outputStream = null;
                     
            try {
                    // The sprite is written to outputImagesPath, replacing any file already there.
                    outputStream = new BufferedOutputStream(new FileOutputStream(outputImagesPath));
            		ImageIO.write(spriteImage, "png", outputStream);	
            	}
            catch(Exception e)
				{
					 LOGGER.log(Level.SEVERE,"Exception",e);
					 throw e;
                }
				finally{                
                if(outputStream != null)
                	outputStream.close();
            }
            
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
		 	        
	}     
}
