package com.zoho.dashboard.compression;

import com.steadystate.css.parser.CSSOMParser;
import com.steadystate.css.parser.SACParserCSS3;

import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.css.sac.InputSource;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;

/**
 * CSS Generator for generating the css file for sprite
 */
class CSSGenerator {

    /**
     * Shared by every instance and used only to report parse failures and wrapped exceptions.
     */
    private static Logger logger = Logger.getLogger(CSSGenerator.class.getName());

    /**
     * Keyed by image url; the value is "<webappsDir><url>|<left> <top>". Insertion order is kept,
     * so entries follow the order the images were first placed.
     */
    HashMap curImageInfo = new LinkedHashMap();
    HashMap container = new HashMap();
    public static final String OUTPUT_CSS_FILENAME_PREFIX = "sprite";
    public static final String OUTPUT_CSS_FILENAME_PREFIX_SEPARATOR = "_";

    /**
     * A local of the same name in getBackgroundImageInfo shadows this field, so that method never
     * reads it.
     */
    Boolean isSpriteEnabled = false;
    Boolean isFileIncluded = false;

    String[] inputSpecification;
    String curBackgroundImg = "";
    String curRepeatProperty = "";
    String curBackground = "";
    String curDirectory = "";

    /**
     * Scratch fields from here to imageSize are overwritten for each rule or call rather than held
     * as locals, so their values after a call reflect only the last rule or image handled.
     */
    int startIndex;
    int endIndex;
    String imageName;
    String pathName = "";
    String repeatValue = "";
    String imageInfo;
    String stringBefore;
    String stringAfter;
    String replacedURL;
    int stringLength;
    String backgroundImgValue;
    String outputFileName;
    String spriteValue;
    String spriteStatus = "";
    String imageExists;
    int imageWidth = 0;
    int imageHeight = 0;
    /**
     * Next free slot in the sprite; leftPosition stays 0 in the shown code, so images are stacked
     * in a single column and only topPosition advances.
     */
    int leftPosition = 0;
    int topPosition = 0;

    String leftPositionValue = "";
    String topPositionValue = "";

    String widthValue = "";
    String heightValue = "";

    String imagePosition = "";
    String imageSize = "";

    /**
     * One entry per distinct image url, in the form "url|left top|width height", which
     * checkFileExists scans linearly.
     */
    ArrayList imageNameList = new ArrayList();

    /**
     * MediaTracker needs a component to construct, so a bare Container is supplied; the same
     * tracker and id 0 are reused for every image.
     */
    MediaTracker mediaTracker = new MediaTracker(new Container());
    /**
     * Widest image seen and the summed heights plus gaps, accumulated over every call on this
     * instance.
     */
    int spriteWidth = 0;
    int spriteHeight = 0;

    /**
     * Parses the CSS file to fetch information about the images that satisfy the criteria and generates a modified CSS file.
     * @param webappsDir Web apps directory
     * @param cssfileName Name of the CSS file inside the temp directory
     * @param spriteMode Sprite mode ("" or "auto")
     * @param spriteImagePath Path of the sprite image written into the CSS
     * @return HashMap This returns the list of images as HashMap in the form of (name, path) pairs
     */
    public HashMap getBackgroundImageInfo(String webappsDir, String cssfileName, String spriteMode, String spriteImagePath) {

        InputStream is = null;
        File inputFile = null;
        File outFile = null;
        FileWriter out = null;
        Reader cssReader = null;
        boolean isSpriteEnabled = true;
        Image image = null;
        try {

            if (isSpriteEnabled) {

                // Input is read from the temp folder and output goes beside it, e.g. "main.css"
                // yields "<webappsDir>/temp/sprite_main.css" at the next step.
                cssReader = new FileReader(webappsDir + "/temp/" + cssfileName);
                CSSOMParser parser = new CSSOMParser(new SACParserCSS3());

                InputSource inputSource = new InputSource(cssReader);

                // No owner node or href is given; the returned DOM is edited in place and
                // serialized once at the end.
                CSSStyleSheet stylesheet = parser.parseStyleSheet(inputSource, null, null);

                CSSRuleList ruleList = stylesheet.getCssRules();

                outputFileName = webappsDir + "/temp/" + CSSGenerator.OUTPUT_CSS_FILENAME_PREFIX + CSSGenerator.OUTPUT_CSS_FILENAME_PREFIX_SEPARATOR + cssfileName;
                outFile = new File(outputFileName);
                out = new FileWriter(outFile);

                // Only top-level rules are visited; rules nested in @media blocks are not
                // CSSStyleRule at this level and pass through unchanged.
                for (int i = 0; i < ruleList.getLength(); i++) {
                    CSSRule child = ruleList.item(i);

                    if (child instanceof CSSStyleRule) {
                        CSSStyleRule rule = (CSSStyleRule) child;

                        CSSStyleDeclaration CSSStyles = rule.getStyle();

                        // An absent property yields an empty string, so a rule without "sprite"
                        // gives spriteValue "".
                        spriteValue = rule.getStyle().getPropertyValue("sprite").toLowerCase();
                        spriteMode = spriteMode.toLowerCase();
                        // With mode "" only explicit opt-in (yes/true/1) is sprited; with mode
                        // "auto" every rule is sprited unless it opts out (no/false/0); any other
                        // mode never sprites, and the marker property is removed from rules not
                        // chosen.
                        if (((spriteValue.equals("yes")) || (spriteValue.equals("true")) || (spriteValue.equals("1"))) && (spriteMode.equals(""))) {
                            spriteStatus = "yes";
                        } else {
                            if (((spriteValue.equals("no")) || (spriteValue.equals("false")) || (spriteValue.equals("0"))) || (!spriteMode.equals("auto"))) {
                                if (rule.getStyle().getPropertyValue("sprite") != "") {
                                    rule.getStyle().removeProperty("sprite");
                                }
                            } else {
                                spriteStatus = "yes";
                            }
                        }
                        if (spriteStatus.equals("yes")) {

                            String backgroundStyle = rule.getStyle().getPropertyValue("background");
                            String backgroundImgStyle = rule.getStyle().getPropertyValue("background-image");
                            try {
                                // Takes the text between "url" and the first ")", then drops
                                // everything up to "("; e.g. "url(/img/a.png) no-repeat" gives
                                // "/img/a.png". A ")" before "url" makes substring throw, which is
                                // logged below and rethrown.
                                if (backgroundStyle.indexOf("url") != -1) {
                                    int URLindex = backgroundStyle.indexOf("url");
                                    backgroundStyle = backgroundStyle.substring(URLindex + 3, backgroundStyle.indexOf(")"));
                                    URLindex = backgroundStyle.indexOf("(");
                                    backgroundStyle = backgroundStyle.substring(URLindex + 1, backgroundStyle.length());
                                } else {
                                    backgroundStyle = "";
                                }

                                if (backgroundImgStyle.indexOf("url") != -1) {
                                    int URLindex = backgroundImgStyle.indexOf("url");
                                    backgroundImgStyle = backgroundImgStyle.substring(URLindex + 3, backgroundImgStyle.indexOf(")"));
                                    URLindex = backgroundImgStyle.indexOf("(");
                                    backgroundImgStyle = backgroundImgStyle.substring(URLindex + 1, backgroundImgStyle.length());
                                } else {
                                    backgroundImgStyle = "";
                                }
                            } catch (Exception e) {
                                logger.info("Error in backgroundStyle rule [" + rule.getStyle() + "] :: " + backgroundStyle + " :: backgroundImgStyle :: " + backgroundImgStyle);
                                throw e;
                            }

                            // When both properties carry a url, the loop runs over the
                            // declarations in order, so whichever of background and
                            // background-image is declared last supplies the image and the
                            // property to rewrite.
                            if (!(backgroundStyle.equals("")) && !(backgroundImgStyle.equals(""))) {
                                for (int p = 0; p < CSSStyles.getLength(); p++) {
                                    if (CSSStyles.item(p).equals("background")) {
                                        curBackgroundImg = backgroundStyle;
                                        curBackground = CSSStyles.item(p);
                                    } else if (CSSStyles.item(p).equals("background-image")) {
                                        curBackgroundImg = backgroundImgStyle;
                                        curBackground = CSSStyles.item(p);
                                    }
                                }
                            } else if (backgroundStyle.equals("")) {
                                curBackgroundImg = backgroundImgStyle;
                                curBackground = "background-image";
                            } else if (backgroundImgStyle.equals("")) {
                                curBackgroundImg = backgroundStyle;
                                curBackground = "background";
                            }

                            String backgroundRepeatValue = rule.getStyle().getPropertyValue("background-repeat");
                            String backgroundValue = rule.getStyle().getPropertyValue("background");

                            // The shorthand is reduced to a single keyword; a shorthand with no
                            // repeat keyword, such as "url(a.png) red", counts as "repeat" and so
                            // blocks spriting unless a later background-repeat overrides it.
                            if (!(backgroundValue.equals(""))) {
                                backgroundValue = getRepeatValue(backgroundValue);
                            } else {
                                backgroundValue = "";
                            }

                            // As with the image, when both sources exist the one declared last in
                            // the rule decides the repeat value.
                            if (!(backgroundValue.equals("")) && !(backgroundRepeatValue.equals(""))) {
                                for (int q = 0; q < CSSStyles.getLength(); q++) {

                                    if (CSSStyles.item(q).equals("background")) {
                                        curRepeatProperty = backgroundValue;
                                    } else if (CSSStyles.item(q).equals("background-repeat")) {
                                        curRepeatProperty = backgroundRepeatValue;
                                    }
                                }

                            } else if (backgroundValue.equals("")) {
                                curRepeatProperty = backgroundRepeatValue;
                            } else if (backgroundRepeatValue.equals("")) {
                                curRepeatProperty = backgroundValue;
                            }

                            // Only non-repeating images with a real url are packed; tiled
                            // backgrounds cannot share a sprite strip.
                            if (!(curBackgroundImg.equals("")) && !(curBackgroundImg.toLowerCase().equals("null")) && (curRepeatProperty.equals("no-repeat"))) {
                                // The marker property is dropped so it does not reach the written
                                // stylesheet.
                                rule.getStyle().removeProperty("sprite");
                                // The whole url identifies an image, so equal file names in
                                // different directories get sprite slots of their own.
                                imageInfo = curBackgroundImg;
                                // E.g. "url(/img/a.png) no-repeat" becomes "url(<spriteImagePath>)
                                // no-repeat", keeping the text around the parentheses.
                                backgroundImgValue = rule.getStyle().getPropertyValue(curBackground);
                                replacedURL = replaceURL(backgroundImgValue, curRepeatProperty, spriteImagePath);
                                rule.getStyle().setProperty(curBackground, replacedURL, null);

                                imageName = imageInfo;
                                // Images already placed in the sprite reuse their stored position and size
                                imageExists = checkFileExists(imageName);
                                // checkFileExists returns "false" for a new image, or "true|left
                                // top|width height" for one already placed.
                                if (imageExists.indexOf("false") != -1) {
                                    String subPath = curBackgroundImg;

                                    // The url is appended directly to webappsDir, so a url
                                    // starting with "/" forms a path under the web apps directory.
                                    pathName = webappsDir + subPath;
                                    // Toolkit loads images asynchronously; waiting on the tracker
                                    // ensures getWidth and getHeight return real sizes instead of
                                    // -1, and removing the image afterwards keeps the next wait on
                                    // id 0 limited to the next image.
                                    image = Toolkit.getDefaultToolkit().getImage(pathName);
                                    mediaTracker.addImage(image, 0);
                                    mediaTracker.waitForID(0);

                                    imageWidth = image.getWidth(null);
                                    imageHeight = image.getHeight(null);
                                    mediaTracker.removeImage(image, 0);

                                    // Width and height are added only when the rule lacks them, so
                                    // the element shows exactly one sprite cell.
                                    if (rule.getStyle().getPropertyValue("width") == "") {
                                        rule.getStyle().setProperty("width", imageWidth + "px ", null);
                                    }
                                    if (rule.getStyle().getPropertyValue("height") == "") {
                                        rule.getStyle().setProperty("height", imageHeight + "px ", null);
                                    }

                                    // Offsets are negative to shift the sprite up to this image;
                                    // e.g. after a first image 16px tall, topPosition is 26 and
                                    // the value is "-0px -26px".
                                    rule.getStyle().setProperty("background-position", "-" + leftPosition + "px -" + topPosition + "px", null);

                                    imagePosition = leftPosition + " " + topPosition;
                                    imageSize = imageWidth + " " + imageHeight;

                                    // Each image is followed by a 10px gap before the next slot.
                                    topPosition += imageHeight + 10;

                                    pathName = pathName + "|" + imagePosition;
                                    // Maps the url to "<webappsDir><url>|<left> <top>" for the
                                    // caller that assembles the sprite image.
                                    curImageInfo.put(imageName, pathName);

                                    // Same format that checkFileExists parses later:
                                    // "/img/a.png|0 26|16 16".
                                    imageName = imageName + "|" + imagePosition + "|" + imageSize;

                                    imageNameList.add(imageName);

                                    imageName = "";
                                    // Sprite width is the widest image, height is each image
                                    // height plus 10; images 16px and 24px tall give 16+10+24+10 =
                                    // 60.
                                    if (spriteWidth < imageWidth) {
                                        spriteWidth = imageWidth;
                                    }
                                    spriteHeight += imageHeight + 10;
                                } else if (imageExists.indexOf("true") != -1) {
                                    // E.g. "true|0 26|16 16" splits into ["true", "0 26", "16
                                    // 16"], giving left 0, top 26, width 16, height 16.
                                    String[] indexPosition = imageExists.split("\\|");
                                    String[] indexLeftTop = indexPosition[1].split(" ");
                                    leftPositionValue = indexLeftTop[0];
                                    topPositionValue = indexLeftTop[1];

                                    String[] sizeProperty = indexPosition[2].split(" ");
                                    widthValue = sizeProperty[0];
                                    heightValue = sizeProperty[1];

                                    rule.getStyle().setProperty("background-position", "-" + leftPositionValue + "px -" + topPositionValue + "px", null);
                                    if (rule.getStyle().getPropertyValue("width") == "") {
                                        rule.getStyle().setProperty("width", widthValue + "px ", null);
                                    }
                                    if (rule.getStyle().getPropertyValue("height") == "") {
                                        rule.getStyle().setProperty("height", heightValue + "px ", null);
                                    }
                                }
                            }

                        }
                        // These fields carry over between rules, so they are cleared after every
                        // style rule; otherwise a "yes" status or image url could leak into the
                        // next rule.
                        repeatValue = "";
                        spriteStatus = "";
                        curRepeatProperty = "";
                        curBackgroundImg = "";
                        curBackground = "";
                    }
                }
                // The whole modified DOM is serialized in one write after all rules are processed.
                out.write(stylesheet.toString());
                out.close();
            }
        } catch (Exception e) {
            // Any failure, including a parse or image error, is logged and wrapped, so callers see
            // an unchecked exception; the output file was already created at this point but
            // nothing was written to it.
            logger.info("Exception while compressing the file :: " + cssfileName);
            logger.log(Level.SEVERE, "Exception", e);
            throw new RuntimeException(e);
        } finally {
            if (cssReader != null) {
                try {
                    cssReader.close();
                } catch (Exception e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
        // Holds entries from every earlier call on this instance, not only this file.
        return curImageInfo;
    }

    /**
     * Compares case-insensitively against inputSpecification entries trimmed of spaces, while
     * fileName itself is not trimmed; inputSpecification must be set before calling, and an empty
     * array gives false.
     */
    public Boolean fileExists(String fileName) {
        //check if the fileName is present in the inputSpecification array
        Boolean isFileIncluded = false;

        for (int k = 0; k < inputSpecification.length; k++) {
            fileName = fileName.toLowerCase();
            if (fileName.equals(inputSpecification[k].toLowerCase().trim())) {
                isFileIncluded = true;
                break;
            } else
                isFileIncluded = false;
        }

        if (isFileIncluded.equals(true))
            return true;
        else
            return false;
    }

    /**
     * Returns 1 rather than 0 when no image was placed, so callers always receive a positive
     * dimension.
     */
    public int getSpriteWidth() {
        if (spriteWidth > 0)
            return spriteWidth;
        return 1;
    }

    /**
     * Same as the width: 1 when nothing was placed, else the summed heights with their 10px gaps.
     */
    public int getSpriteHeight() {
        if (spriteHeight > 0)
            return spriteHeight;
        return 1;
    }

    /**
     * Returns the text after the last '/', e.g. "/img/icons/a.png" gives "a.png"; the result is
     * also stored in the imageName field.
     */
    public String getImageInfo(String imagePath) {
        if (imagePath.lastIndexOf('/') != -1) {
            imageName = imagePath.substring(imagePath.lastIndexOf('/') + 1, imagePath.length());
        } else {
            imageName = imagePath;
        }
        return imageName;
    }

    /**
     * Keywords are tested in a fixed order by substring, and anything matching none falls back to
     * "repeat", e.g. "url(a.png) red" gives "repeat".
     */
    public String getRepeatValue(String keyValue) {
        if (contains("no-repeat", keyValue)) {
            repeatValue = "no-repeat";
        } else if (contains("repeat-x", keyValue)) {
            repeatValue = "repeat-x";
        } else if (contains("repeat-y", keyValue)) {
            repeatValue = "repeat-y";
        } else
            repeatValue = "repeat";

        return repeatValue;
    }

    /**
     * Plain case-sensitive substring test; "No-Repeat" would not match "no-repeat".
     */
    public boolean contains(String searched, String full) {
        if (full.indexOf(searched) != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the first "(" and the first ")", so the value must contain both with "(" first, or
     * substring throws; the result is also kept in the replacedURL field.
     */
    public String replaceURL(String backgroundImgValue, String repeatValue, String spriteImagePath) {

        stringLength = backgroundImgValue.length();
        startIndex = backgroundImgValue.indexOf("(");
        endIndex = backgroundImgValue.indexOf(")");
        stringBefore = backgroundImgValue.substring(0, startIndex);
        stringAfter = backgroundImgValue.substring(endIndex + 1, stringLength);
        if (repeatValue.equals("no-repeat")) {
            replacedURL = stringBefore + "(" + spriteImagePath + ")" + stringAfter;
        } else {
            replacedURL = backgroundImgValue;
        }
        return replacedURL;
    }

    /**
     * Scans imageNameList in insertion order and matches the text before the first "|" exactly and
     * case-sensitively; e.g. for "/img/a.png" and entry "/img/a.png|0 26|16 16" it returns "true|0
     * 26|16 16". Entries whose first "|" is at index 0 are skipped.
     */
    public String checkFileExists(String fileName) {
        String entryName = "";
        String imageDetails = "";
        String result = "";
        String position = "";
        for (int j = 0; j < imageNameList.size(); j++) {
            entryName = (String) imageNameList.get(j);
            imageDetails = entryName;

            if (entryName.indexOf("|") > 0) {
                entryName = entryName.substring(0, entryName.indexOf("|"));

                if (entryName.equals(fileName)) {
                    position = imageDetails.substring(imageDetails.indexOf("|"), imageDetails.length());
                    result = "true";
                    break;
                }
            }
        }
        if (result.equals("true"))
            return "true" + position;
        else
            return "false";
    }
}
