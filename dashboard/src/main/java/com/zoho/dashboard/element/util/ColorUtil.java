/*
 * Holds fixed colour data that is built once when the class loads: four chart themes, a flat list
 * of gradients, and named solid and gradient multi-colour palettes. The last three are also
 * grouped under zcPageColorPalette. The getters read these static maps by key. getColorPalette
 * routes an id by its prefix, and an id that starts with '#' is not looked up at all but expanded
 * into fading rgba shades of that colour. Everything is filled in the static block, so no setup
 * call is needed before any getter.
 */
package com.zoho.dashboard.element.util;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <HTML> <BODY> <P> Colour Util Provides methods to fetch chart theme colours and colour palettes. </P> </BODY> </HTML>
 */


public class ColorUtil
{
    /**
     * Used by every catch in the static block. Parse failures are logged here rather than thrown,
     * so the class still loads.
     */
    private static Logger logger = Logger.getLogger(ColorUtil.class.getName());
    /**
     * Created at its declaration, which runs before the static block, so the theme puts there have
     * a target. It maps theme1 to theme4 to arrays of 18 hex colours each.
     */
    private static JSONObject chartThemeColors = new JSONObject();
	
    /**
     * Filled only in the static block, with the keys gradientColorPalette, solidMultiColorPalette
     * and gradientMultiColorPalette. It is public and static with no getter, so callers read it
     * directly and every caller shares the same object.
     */
    public static JSONObject zcPageColorPalette;
    /**
     * These three start as null and receive empty containers in the static block before any
     * parsing. A failed parse therefore leaves an empty or partly filled container rather than
     * null.
     */
    private static JSONArray gradientColorPalette;
    private static JSONObject solidMultiColorPalette;
    private static JSONObject gradientMultiColorPalette;

    /**
     *
     * <P> Here the chart themes and the colour palettes are initially set</P>
     *
     */

    static
    {
        // Each group of colours has its own try block. A bad literal loses only its own group, or
        // the entries after it in the same block, while the other groups still load.
        try 
		{
	        chartThemeColors.put("theme1", new JSONArray("[\"#f04836\", \"#efa21b\", \"#48a3e8\", \"#5de1b5\", \"#bf2ae7\", \"#ec3fa3\","
	                + "\"#FB7060\", \"#FBBB4A\", \"#7CC5FB\", \"#8AFBD6\", \"#DC6CFA\", \"#FB72C2\","
	                + "\"#F43621\", \"#ED9B0A\", \"#3098E6\", \"#47E6B1\", \"#BC16E9\", \"#EB2297\"]"));
	
	        chartThemeColors.put("theme2", new JSONArray("[\"#79b5e3\", \"#69e85c\", \"#63cfd8\", \"#7e89ae\", \"#3edca7\", \"#c543eb\","
	                + "\"#92CCF9\", \"#88FC7C\", \"#8EF1FA\", \"#A3B1DE\", \"#63F9C7\", \"#D96BF9\","
	                + "\"#62ABE3\", \"#51E741\", \"#4ECFDA\", \"#6A7BB3\", \"#28DFA1\", \"#BF28EB\"]"));
	
	        chartThemeColors.put("theme3", new JSONArray("[\"#f4b380\", \"#da6eef\", \"#ffbf61\", \"#edab76\", \"#ee6ca6\", \"#e7d276\","
	                + "\"#FCC79C\", \"#EB8FFC\", \"#FECA7C\", \"#FBC092\", \"#F986B9\", \"#FDEA96\","
	                + "\"#F3A262\", \"#D754F0\", \"#F6AF45\", \"#EC9754\", \"#ED4F95\", \"#E1C652\"]"));
	
	        chartThemeColors.put("theme4", new JSONArray("[\"#fb7c57\", \"#edab76\", \"#ffc27c\", \"#07c197\", \"#68e179\", \"#7aa8d8\","
	                + "\"#F89577\", \"#FAC398\", \"#FACB96\", \"#10EAB8\", \"#85F896\", \"#98C4F0\","
	                + "\"#EC623A\", \"#E69758\", \"#EEAA5B\", \"#10B28D\", \"#4DCD60\", \"#5C94CC\"]"));
		}
        catch (Exception e) 
        {
            // Logged at SEVERE and swallowed. A theme lost this way later shows up as a
            // JSONException from getChartThemeColors.
            logger.log(Level.SEVERE, e.getMessage(), e);
        }

        // These assignments sit outside any try, so the containers exist even if the chart-theme
        // block failed.
        zcPageColorPalette = new JSONObject();
        gradientColorPalette = new JSONArray();
        solidMultiColorPalette = new JSONObject();
        gradientMultiColorPalette = new JSONObject();

        try 
		{
			// Each entry is an angle followed by colour stops with positions, in the argument form
			// of a CSS linear-gradient. This list is not keyed by name and getColorPalette never
			// routes to it, so it is reachable only through zcPageColorPalette. If parsing fails,
			// the assignment does not happen and the empty array from above remains.
			gradientColorPalette = new JSONArray("[\"212.85deg, #0061FF 19.62%, #29C5F9 80.38%\", \"90deg, #5C43C799 0%, #090030 100%\", "
					+ "\"180deg, #6086FF 0%, #4672FF 100%\", \"180deg, #FF375C 19.7%, #F3229B 100%\", "
					+ "\"180.18deg, #43C775 16.65%, #089847 99.84%\", \"180deg, #FF660B 3.5%, #FFAE00 103.11%\", "
					+ "\"180deg, #965DE9 0%, #6359EE 100%\", \"180.17deg, #FF1B6B 0.15%, #45CAFF 99.85%\", "
					+ "\"180.48deg, #72329D 26.52%, #BE58AF 107.09%\", \"180deg, #61E75E 15.31%, #3A65CC 100%\", "
					+ "\"142.6deg, #B593CE 0%, #67DFDE 92.95%\", \"142.6deg, #B6EDEA 0%, #F9F8DC 46.94%, #F9DAF9 92.95%\", "
					+ "\"142.6deg, #6DCEFD 0%, #DEF1FF 92.95%\", \"142.6deg, #A4FFC7 0%, #CFFF8C 92.95%\", "
					+ "\"142.6deg, #C1B7F4 0%, #DBE0F3 92.95%\", \"142.6deg, #7CE2EF 0%, #F7CF9C 92.95%\", "
					+ "\"142.6deg, #F19FAD 0%, #FFD7DD 92.95%\", \"142.6deg, #6ED2D1 0%, #D3EEF9 92.95%\", "
					+ "\"142.6deg, #FBDB76 0%, #FCF4CD 92.95%\", \"142.6deg, #A4FF7E 0%, #7FFDCC 92.95%\", "
					+ "\"142.6deg, #F4C2E5 0%, #D274A4 92.95%\", \"135deg, #FDECB5 0%, #FCC6C2 100%\", "
					+ "\"135deg, #7EDEE0 0%, #F5E2F3 49.52%, #FBDF9E 100%\", \"135deg, #FFC0DE 0%, #428EEA 100%\", "
					+ "\"150.79deg, #3366FF 6.52%, #05DBD7 59.14%\", \"146.16deg, #E46BE8 7.3%, #6523E3 84.43%\", "
					+ "\"146.16deg, #F53838 7.3%, #FFB638 84.43%\", \"180deg, #099773 0%, #43B692 100%\", "
					+ "\"135deg, #B50EDF 0%, #FC1322 100%\", \"135deg, #F70009 0%, #7B0083 44.23%, #0100FD 96.63%\", "
					+ "\"130.53deg, #633AA2 8.27%, #F77694 100%\", \"135deg, #1E6C8E 0%, #111E0B 100%\", "
					+ "\"135deg, #68E3F9 0%, #F55A9B 50%, #4F4ED7 100%\", \"135deg, #40C9FF 0%, #E81CFF 100%\", "
					+ "\"134.03deg, #FCEF04 0%, #DC419B 81.97%\", \"135deg, #1E6C8E 0%, #111E0B 100%\", "
					+ "\"142.6deg, #6D2871 0%, #BC3266 92.95%\", \"135deg, #EB0078 0%, #3F0925 100%\"]");
		}
        catch (Exception e) 
        {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        
        try 
        {
            // Keys run from palette1 to palette8, with six hex colours each. The "palette" prefix
            // is what getColorPalette matches to reach this map.
            solidMultiColorPalette.put("palette1", new JSONArray("[\"#FFE7E7\", \"#D3FFD8\", \"#FFEFDA\", \"#F1ECFF\", \"#DCF9FF\", \"#FFEEFA\"]"));
            solidMultiColorPalette.put("palette2", new JSONArray("[\"#FFEBD3\", \"#D0FBFF\", \"#ECE8FF\", \"#DBFFD3\", \"#FFEDFF\", \"#FFF8C9\"]"));
            solidMultiColorPalette.put("palette3", new JSONArray("[\"#FFDDEA\", \"#E3DFFF\", \"#FFE5E5\", \"#DEF0FF\", \"#F9E2FF\", \"#CFFFDC\"]"));
            solidMultiColorPalette.put("palette4", new JSONArray("[\"#FFECED\", \"#E3E9DC\", \"#FFF0E5\", \"#E1F1F0\", \"#FAF4E4\", \"#EDEDF8\"]"));
            solidMultiColorPalette.put("palette5", new JSONArray("[\"#FF3A76\", \"#27C28D\", \"#FF9B1E\", \"#3A6BFF\", \"#B432FF\", \"#00CEF7\"]"));
            solidMultiColorPalette.put("palette6", new JSONArray("[\"#274553\", \"#299D8E\", \"#FBB200\", \"#F4A260\", \"#E66F51\", \"#DE4040\"]"));
            solidMultiColorPalette.put("palette7", new JSONArray("[\"#6A4C93\", \"#1A82C4\", \"#8AC927\", \"#F2A900\", \"#FF8539\", \"#FF595F\"]"));
            solidMultiColorPalette.put("palette8", new JSONArray("[\"#00B7F1\", \"#4261EE\", \"#3B0BA3\", \"#7208B8\", \"#F62386\", \"#D10003\"]"));
        }
        catch(Exception e)
        {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        
        try 
        {
        	// Keys run from gradientPalette1 to gradientPalette8, with six entries each. Most
        	// entries are gradient strings in the same angle-and-stops form as
        	// gradientColorPalette.
        	gradientMultiColorPalette.put("gradientPalette1", new JSONArray("[\"142.6deg, #DADBED 0%, #C6EEF1 92.95%\","
        			+ "\"142.6deg, #B6EDEA 0%, #F9F8DC 46.94%, #F9DAF9 92.95%\","
        			+ "\"142.6deg, #6DCEFD 0%, #CEEBFF 92.95%\","
        			+ "\"142.6deg, #A4FFC7 0%, #ECFFD1 92.95%\","
        			+ "\"142.6deg, #C1B7F4 0%, #DBE0F3 92.95%\","
        			+ "\"142.6deg, #C0EBEB 0%, #F1E4CA 92.95%\"]"));
        	gradientMultiColorPalette.put("gradientPalette2", new JSONArray("[\"142.6deg, #EFD3E0 0%, #FDEABB 92.95%\","
        			+ "\"142.6deg, #F9D2D8 0%, #FFEBEE 92.95%\","
        			+ "\"142.6deg, #ADE5E5 0%, #E4F5FB 92.95%\","
        			+ "\"142.6deg, #FCE7A4 0%, #FDF7DB 92.95%\","
        			+ "\"142.6deg, #DAFFCD 0%, #CCFEEA 92.95%\","
        			+ "\"142.6deg, #FAE5F3 0%, #EDC7DB 92.95%\"]"));
        	// gradientPalette3 and gradientPalette4 hold plain hex colours, the same six as
        	// palette3 and palette4. Code that reads this map must therefore accept both a plain
        	// colour and a gradient string.
        	gradientMultiColorPalette.put("gradientPalette3", new JSONArray("[\"#FFDDEA\","
        			+ "\"#E3DFFF\","
        			+ "\"#FFE5E5\","
        			+ "\"#DEF0FF\","
        			+ "\"#F9E2FF\","
        			+ "\"#CFFFDC\"]"));
        	gradientMultiColorPalette.put("gradientPalette4", new JSONArray("[\"#FFECED\","
        			+ "\"#E3E9DC\","
        			+ "\"#FFF0E5\","
        			+ "\"#E1F1F0\","
        			+ "\"#FAF4E4\","
        			+ "\"#EDEDF8\"]"));
        	gradientMultiColorPalette.put("gradientPalette5", new JSONArray("[\"177.52deg, #FF4466 2.03%, #FF7344 72.31%\","
        			+ "\"180deg, #5460F9 0%, #12B3EB 100%\","
        			+ "\"180deg, #6624C0 0%, #A67BE0 100%\","
        			+ "\"180deg, #099773 0%, #43B692 100%\","
        			+ "\"180deg, #FFCE06 0%, #6C960D 100%\","
        			+ "\"180deg, #145277 0%, #83D0CB 100%\"]"));
        	gradientMultiColorPalette.put("gradientPalette6", new JSONArray("[\"135deg, #439CFB 0%, #F187FB 100%\","
        			+ "\"135deg, #00EE6E 0%, #0C75E6 100%\","
        			+ "\"135deg, #F97D5B 0%, #F9A87B 100%\","
        			+ "\"135deg, #F292ED 0%, #F36364 100%\","
        			+ "\"135deg, #5A6776 0%, #FF7B74 100%\","
        			+ "\"135deg, #6D51A5 0%, #E4A7C5 100%\"]"));
        	gradientMultiColorPalette.put("gradientPalette7", new JSONArray("[\"135deg, #F3F520 0%, #59D102 100%\","
        			+ "\"135deg, #68E3F9 0%, #F55A9B 50%, #4F4ED7 100%\","
        			+ "\"135deg, #F5C900 0%, #183182 100%\","
        			+ "\"135deg, #40C9FF 0%, #E81CFF 100%\","
        			+ "\"135deg, #2FEAA8 0%, #028CF3 100%\","
        			+ "\"134.03deg, #919BFF 0%, #133A94 81.97%\"]"));
        	gradientMultiColorPalette.put("gradientPalette8", new JSONArray("[\"135deg, #40C9FF 0%, #E81CFF 100%\","
        			+ "\"142.6deg, #F651A0 0%, #FF7477 92.95%\","
        			+ "\"142.6deg, #1CE4DA 0%, #5D7EE9 92.95%\","
        			+ "\"142.6deg, #6D2871 0%, #BC3266 92.95%\","
        			+ "\"142.6deg, #667698 0%, #5F2C67 92.95%\","
        			+ "\"142.6deg, #43E196 0%, #3BB5B6 92.95%\"]"));
        }
        catch(Exception e)
        {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        
        // Grouping runs last because gradientColorPalette is replaced by a new array when it is
        // parsed. Grouping it earlier would store the empty array instead. The chart themes are
        // not part of this group.
        try 
		{
			zcPageColorPalette.put("gradientColorPalette", gradientColorPalette);
	        zcPageColorPalette.put("solidMultiColorPalette", solidMultiColorPalette);
	        zcPageColorPalette.put("gradientMultiColorPalette", gradientMultiColorPalette);
		}
        catch (Exception e) 
        {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * <P> This method returns the chart theme colors </P>
     *
     * @param theme Theme id
     * @return the colours of the chart theme
     * @throws JSONException 
     */

    public static JSONArray getChartThemeColors(String theme) throws JSONException
    {
        // getJSONArray throws JSONException for an unknown key such as "theme5", and for a theme
        // whose parse failed in the static block.
        return chartThemeColors.getJSONArray(theme);
    }

    /**
     * <P> This method returns the Colour Palette</P>
     *
     * @param theme Theme id
     * @return the colour Palette
     */

    public static JSONArray getColorPalette(String theme) throws JSONException
    {
        // The '#' test comes first, so a hex colour such as "#3A6BFF" is expanded into shades and
        // never used as a key.
        if (theme.startsWith("#"))
        {
            return generateMonoChromeColors(theme);
        }
        else if (theme.startsWith("palette"))
        {
            // The two prefixes cannot both match one id, because "gradientPalette3" does not start
            // with "palette". An id such as "palette9" passes the prefix test but then throws
            // JSONException from the lookup.
            return getSolidMultiColorPalette(theme);
        }
        else if (theme.startsWith("gradientPalette"))
        {
            return getGradientMultiColorPalette(theme);
        }
        // Any other id yields an empty array rather than an exception. The id must be non-null,
        // since startsWith is called on it.
        return new JSONArray();
    }

    public static JSONArray getSolidMultiColorPalette(String theme) throws JSONException
    {
        // Throws JSONException when the key is absent; there is no fallback palette.
        return solidMultiColorPalette.getJSONArray(theme);
    }

    public static JSONArray getGradientMultiColorPalette(String theme) throws JSONException
    {
    	// Uses the same lookup rule as the solid palettes. Depending on the key, the entries
    	// returned are gradient strings or plain hex colours.
    	return gradientMultiColorPalette.getJSONArray(theme);
    }

    /**
     * <P> This method generates monochrome rgba colours of the given base colour with decreasing opacity</P>
     *
     * @param monochromeBase base colour for the monochrome
     * @return List of colours in the monochrome
     */

    public static JSONArray generateMonoChromeColors(String monochromeBase)
    {
        // Color.decode parses the text as an integer, so "#FF8000" gives red 255, green 128 and
        // blue 0. Text that is not a valid number throws NumberFormatException, which this method
        // does not catch.
        Color themeClr = Color.decode(monochromeBase);
        JSONArray colorsList = new JSONArray();
        // Eight shades: opacity drops from 1.0 to 0.3 in steps of 0.1, counted in tenths so no
        // rounding error builds up.
        for (int tenths = 10; tenths >= 3; tenths--)
        {
            // Dividing by 10f gives a float, so tenths 10 prints as 1.0 and tenths 7 as 0.7.
            float opacity = tenths / 10f;
            // For "#FF8000" the first entry is "rgba(255,128,0,1.0)" and the last is
            // "rgba(255,128,0,0.3)". The colour channels stay the same across all shades.
            String color = "rgba(" + themeClr.getRed() + "," + themeClr.getGreen() + "," + themeClr.getBlue() + "," + opacity + ")";
            colorsList.put(color);
        }
        // A base colour that decodes yields eight entries.
        return colorsList;
    }

}
