/*
 * Prepares a panel text element's JSON config and formats its value: separator names become
 * characters, values from params or from lower-case keys are copied under the names the config
 * uses, and prefix and suffix styles are rendered from one shared template. The value itself is
 * formatted by a bean looked up by name. The config methods mutate the JSONObject they receive
 * instead of building a new one. getPrefixAndSuffixIfAny renders a side only if the config holds
 * prefixValue or suffixValue, the keys getPrefixSuffixConfig writes, so it renders nothing for a
 * config that never got those keys.
 */
package com.zoho.dashboard.element.util;

import com.zoho.dashboard.common.builder.ClientBuilder;
import com.zoho.dashboard.common.params.PanelTextParam;
import com.zoho.dashboard.common.params.PrefixElementParam;
import com.zoho.dashboard.common.params.SuffixElementParam;
import com.zoho.dashboard.proxy.PanelTextProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ContentUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PanelTextUtil {
    private static Logger logger = Logger
            .getLogger(PanelTextUtil.class.getName());
    
    /**
     * Reads separator names from configData and writes their characters back into the same object,
     * which is also returned; isDefault and isIndianFormat start from the param values and are
     * only ever switched to true here.
     */
    public static JSONObject configureFormatters(PanelTextParam panelTextParam,JSONObject configData) throws JSONException {
        Boolean isIndianFormat = (Boolean) panelTextParam.getParam("isIndianFormat");
        Boolean isDefault = (Boolean) panelTextParam.getParam("isDefault");
        
        // Any decimal separator other than COMMA, including a missing key, becomes a dot; for
        // example "comma" uppercases to COMMA and gives ",".
        String decSep=configData.has("decimalSeperator")?configData.getString("decimalSeperator").toUpperCase():"";
        decSep= decSep.equalsIgnoreCase("COMMA")?",":".";//DOT
        
        //Mapping the thousands separator name to its character
        String thSep=configData.has("thousandsSeperator")?configData.getString("thousandsSeperator").toUpperCase():"";
        // Comma-based thousands separators force the decimal separator to a dot, so
        // decimalSeperator COMMA with thousandsSeperator COMMA ends as "." and ",".
        switch(thSep)
        {
        case "DOT":
            thSep=".";
            break;
        case "COMMA":
            thSep=",";
            decSep=".";
            break;
        case "COMMA_IND":
            thSep=",";
            decSep=".";
            isIndianFormat=true;
            break;
        case "SPACE":
            thSep=" ";
            break;
        case "QUOT":
            thSep="'";
            break;
        case "NONE":
            thSep="";
            break;
        case "LOCALE":
            thSep=",";
            break;
        // An absent key or an unknown name marks the config as default and leaves thSep as the
        // uppercased input, which is "" when the key is missing.
        default:
            isDefault=true;
            break;
        }
        
        configData.put("decimalSeperator", decSep);
        configData.put("thousandsSeperator", thSep);
        configData.put("isDefault", isDefault);
        configData.put("isIndianFormat", isIndianFormat);
        return configData;
    }
    
    /**
     * Copies only non-empty params; the separators are copied as given, not mapped to characters,
     * and only when a number scale is set. The decimalPlaces and numberScale params must be
     * non-null Strings or the cast and isEmpty call fail.
     */
    public static void constructConfigForFormat(JSONObject config,PanelTextParam pnlTxtPrm) {
        if(!((String)pnlTxtPrm.getParam("decimalPlaces")).isEmpty()) {
            config.put("decimalPoints", pnlTxtPrm.getParam("decimalPlaces"));
        }
        if(!((String)pnlTxtPrm.getParam("numberScale")).isEmpty()) {
            config.put("decimalSeperator", pnlTxtPrm.getParam("decimalSeperator"));
            config.put("thousandsSeperator", pnlTxtPrm.getParam("thousandsSeperator"));
            config.put("unit", pnlTxtPrm.getParam("numberScale"));
        }
    }
    
    /**
     * Does nothing unless functionval is present; then textType must exist, and for Form Data and
     * Aggregate the lower-case keys appid, formid and fieldid are copied under camel-case names,
     * throwing JSONException if a needed key is absent.
     */
    public static void transformConfig(JSONObject config) throws Exception {
        if(config.has("functionval")) {
            config.put("display", config.get("functionval"));
            String textType=config.getString("textType") ;
            if(textType.equals("Form Data")) {
                config.put("appId", config.get("appId".toLowerCase()));
            }
            if(textType.equals("Form Data") || textType.equals("Aggregate")) {
                config.put("formId", config.get("formId".toLowerCase()));
                if(config.has("refFieldid")) {
                    // A reference field is joined with a dot, so fieldid 12 and refFieldid 34 give
                    // fieldId "12.34".
                    config.put("fieldId", config.get("fieldId".toLowerCase())+"."+ config.get("refFieldid"));
                }else {
                    config.put("fieldId", config.get("fieldId".toLowerCase()));
                }
            }
        }
    }
    
    /**
     * Loads the style template once and, for each side whose value key is in the config, stores
     * the rendered style and the param's map in the result; a side without its value key is left
     * out.
     */
    public static Map<String,Object> getPrefixAndSuffixIfAny(PanelTextParam pnlTextPrm,JSONObject panelTextConfig) throws Exception {
        Map<String, Object> prefixSuffixMap = new HashMap<>();
        String templateString = new ClientBuilder("stylesForConfig.ftl").getTemplateString();
        if(panelTextConfig.has("suffixValue")) {
            Map<String, Object> suffixMap = pnlTextPrm.getSuffixMap();
            prefixSuffixMap.put("suffixStyle", ContentUtil.processFTL(templateString, suffixMap));
            prefixSuffixMap.put("suffix", suffixMap);
        }
        if(panelTextConfig.has("prefixValue")) {
            Map<String, Object> prefixMap = pnlTextPrm.getPrefixMap();
            prefixSuffixMap.put("prefixStyle", ContentUtil.processFTL(templateString, prefixMap));
            prefixSuffixMap.put("prefix", prefixMap);
        }
        return prefixSuffixMap;
    }
    
    /**
     * For each present prefix or suffix param, merges its font style into the param's map, renders
     * the style template and writes style, optional size and value into config. The map is still
     * put into the result when the value is empty, but then config gets no keys for that side.
     */
    public static Map<String,Object> getPrefixSuffixConfig(PanelTextParam pnlTextPrm,JSONObject config) throws Exception {
        Map<String, Object> prefixSuffixMap = new HashMap<>();
        PrefixElementParam prefixParam = pnlTextPrm.getPrefix();
        String templateString = new ClientBuilder("stylesForConfig.ftl").getTemplateString();
        if(prefixParam != null) {
            Map<String, Object> prefixMap = pnlTextPrm.getPrefixMap();
            
            if(!((String)prefixParam.getParam("value")).isEmpty()) {
                prefixMap.putAll(PageElementUtil.modifyFontStyle(prefixParam));
                config.put("prefixStyle", ContentUtil.processFTL(templateString, prefixMap));
                if(!((String)prefixParam.getParam("size")).isEmpty()) {
                    config.put("prefixSize", prefixParam.getParam("size"));
                }
                config.put("prefixValue", prefixParam.getParam("value"));
            }
            prefixSuffixMap.put("prefix", prefixMap);
        }
        
        SuffixElementParam suffixParam = pnlTextPrm.getSuffix();
        if(suffixParam != null) {
            Map<String, Object> suffixMap = pnlTextPrm.getSuffixMap();
            if(!((String)suffixParam.getParam("value")).isEmpty()) {
                suffixMap.putAll(PageElementUtil.modifyFontStyle(suffixParam));
                config.put("suffixStyle", ContentUtil.processFTL(templateString, suffixMap));
                if(!((String)suffixParam.getParam("size")).isEmpty()) {
                    config.put("suffixSize", suffixParam.getParam("size"));
                }
                config.put("suffixValue", suffixParam.getParam("value"));
            }
            prefixSuffixMap.put("suffix", suffixMap);
        }
        return prefixSuffixMap;
    }
    
    /**
     * The request locale reaches the bean under reqLocale in a fresh context map; if the lookup or
     * formatting throws, the error is logged and dataVal is returned unchanged.
     */
    public static String formatText(JSONObject config,String dataVal,Locale locale){
        try {
            Map<String, Object> contextMap = new HashMap<>();
            contextMap.put("reqLocale", locale);
            PanelTextProxy textProxy = (PanelTextProxy) BeanConnectorUtil.get("panelTextDataBean");
            dataVal = textProxy.formatText(config, dataVal, contextMap);
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        return dataVal;
    }
}
