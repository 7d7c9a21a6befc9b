package com.zoho.dashboard.i18n;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

class JSTemplate {

    private static final Logger LOGGER = Logger.getLogger(JSTemplate.class.getName());
    private static final List<String> RESOURCE_BUNDLE = Arrays.asList("BuilderMessages", "AppMessageResources", "MessageResources");
    
    /**
     * Declares the JS array variable if it is not yet defined.
     * 
     * @param variableName
     * @return String
     */
    public static String getVariables(String variableName) {
        // The typeof guard keeps an existing array intact, so several generated files can declare
        // the same variable without wiping each other's entries.
        return "if(typeof("+variableName+") == \"undefined\") {var " + variableName + " = new Array();}";
    }
    
    /**
     * Declares a group object inside the given variable.
     * 
     * @param groupName
     * @param variableName
     * @return String
     */
    public static String getGroupDeclaration(String groupName,String variableName){
    	return "\n" + variableName+"[\""+groupName+"\"]={};";
    }
	
	/**
     * Builds the JS assignment of a localized literal.
     * 
     * @param variable
     * @param literals
     * @param languageCode
     * @param countryCode
     * @return String
     */
    public static String getLiterals(String variable, Literals literals, String languageCode, String countryCode) {
        String key = literals.getKey();
        String value = literals.getValue();
        String message = getMessage(value, languageCode, countryCode);
        message = paramConstruction(literals,message);
        // A message containing any single quote is wrapped in double quotes; otherwise single
        // quotes are used. Backslashes, the chosen quote and line breaks are escaped for the JS
        // string literal.
        String symbol = (message.indexOf("'") > -1) ? "\"" : "'";
        message = message.replace("\\", "\\\\").replace(symbol, "\\" + symbol).replace("\n", "\\n").replace("\r", "\\r");
        // A missing XML attribute comes back as an empty string, so the value doubles as the key
        // here.
        key = key.isEmpty() ? value : key ;
        return variable + "[" + "\"" + key + "\"" + "]" + " = " + symbol + message + symbol + ";\n";
    }
	
	/**
     * Turns doubled single quotes into one and drops lone single quotes.
     * 
     * @param text
     * @return String
     */
	private static String quotesModifier(String text){
		// The order matters: doubled quotes are parked as %27, lone quotes stripped, then
		// restored. "it''s" becomes "it's", "it's" becomes "its", and any %27 already present also
		// becomes a quote.
		if(text.contains("''")){
			text = text.replaceAll("''","%27");
		}
		if(text.contains("'")){
			text = text.replaceAll("'","");
		}
		if(text.contains("%27")){
			text = text.replaceAll("%27","'");
		}
		return text;
	}

	/**
     * Looks the key up in the resource bundles; returns the key itself if none has it.
     * 
     * @param key
     * @param languageCode
     * @param countryCode
     * @return String message.
     */
    private static String getMessage(String key, String languageCode, String countryCode) {
        Locale locale = new Locale(languageCode, countryCode);
	    // Bundles are searched in list order; the first one holding the key wins.
	    for(String file : RESOURCE_BUNDLE) {
	    	try {
	        	ResourceBundle rb = ResourceBundle.getBundle("resources.i18n."+file, locale);
	            if (rb.containsKey(key)) {
	                String value = rb.getString(key);
	                return quotesModifier(value);
	            }
	    	}
	    	catch(Exception e) {
	    		// A missing or failing bundle is logged and the next one is tried.
	    		LOGGER.log(Level.SEVERE,"Exception while fetching values from resource bundle : "+e.getMessage(),e);
	    	}
	   }
       // The raw key is returned without quote handling.
       return key;
    }


    /**
    * Modify the orginal String with the issued parameters 
    *
    * @param literals
    * @param originalString
    * @return String message
    */
	private static String paramConstruction(Literals literals, String originalString){
		// Placeholders are filled by position and every occurrence is replaced: "Hi {0} of {1}"
		// with params a, b gives "Hi a of b". Placeholders without a param stay as they are.
		String paramCount="0";
		for(Parameter parameter : literals.getParams()){
			String paramVar= "{"+paramCount+"}";
			String param = parameter.getParam();
			originalString= originalString.replace(paramVar,param);
			paramCount = String.valueOf(Integer.parseInt(paramCount) + 1);
		}
		return originalString;
	}
}
