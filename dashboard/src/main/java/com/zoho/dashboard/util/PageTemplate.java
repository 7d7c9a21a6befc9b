/*
 * Provides the translate directive that templates call with a key parameter. It writes the
 * localized message for that key and then renders any nested body. The locale comes from
 * SecurityUtil's current request, and the lookup goes through getMessage, which can also be called
 * statically with positional arguments.
 */
package com.zoho.dashboard.util;

import com.adventnet.iam.security.SecurityUtil;
import com.adventnet.iam.xss.IAMEncoder;

import freemarker.core.Environment;
import freemarker.template.TemplateDirectiveBody;
import freemarker.template.TemplateDirectiveModel;
import freemarker.template.TemplateException;
import freemarker.template.TemplateModel;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Template directive that translates a message key to the request locale.
 * The "resources.i18n.AppMessageResources" bundle is used for live pages; otherwise
 * "resources.i18n.MessageResources" is used, falling back to "resources.i18n.BuilderMessages".
 */
public class PageTemplate implements TemplateDirectiveModel{

	private static Logger logger = Logger.getLogger(PageTemplate.class.getName());
	public void execute(Environment env, Map map, TemplateModel[] args, TemplateDirectiveBody body) throws TemplateException,IOException {
		// A missing key parameter becomes the text "null" through String.valueOf. That text is
		// looked up, and if no bundle has it, it is written as it stands.
		String name = String.valueOf(map.get("key"));
		Writer out = env.getOut();
		Locale locale = SecurityUtil.getCurrentRequest().getLocale();
		if(locale == null){
			locale = Locale.ENGLISH;
		}
		String type = map.containsKey("type") ? map.get("type").toString() : "";
		String value = getTranslatedValue(locale, name, type);
		// Only encode="htmlattr", in any case, escapes the message for use inside an HTML
		// attribute. Other encode values leave it raw.
		if(map.containsKey("encode") && map.get("encode").toString().equalsIgnoreCase("htmlattr")){
			value = IAMEncoder.encodeHTMLAttribute(value);
		}
		out.write(value);
		if(body != null){
			body.render(out);
		}
	}

	public String getTranslatedValue(Locale locale, String key, String type){
		return getMessage(locale, key, null, type);
	}

	/**
	 * Returns the key itself when no bundle holds it, and also when a bundle is missing, which is
	 * logged at INFO. For non-live types, BuilderMessages is consulted only if MessageResources
	 * lacks the key. Arguments replace {0}, {1}… literally, so "Page {0}" with ["5"] gives "Page
	 * 5", and null entries leave their placeholder. A null type throws NullPointerException.
	 */
	public static String getMessage(Locale locale, String key, String[] arguments, String type){
		String toRet = key;
		ResourceBundle rb = null;
		try {
			if(type.equalsIgnoreCase("live")) {
				rb = ResourceBundle.getBundle("resources.i18n.AppMessageResources", locale);
			}else {				
				rb = ResourceBundle.getBundle("resources.i18n.MessageResources", locale);
				if(!rb.containsKey(key)) {
					// Fall back to the builder messages bundle
					rb = ResourceBundle.getBundle("resources.i18n.BuilderMessages", locale);					
				}
 			}
		} catch (MissingResourceException e) {
			logger.log(Level.INFO, e.getMessage());
		}
		if(rb != null && rb.containsKey(key)) {
			toRet = rb.getString(key);
		}
		if(arguments != null) {
			for(int i=0; i<arguments.length; i++) {
				if(arguments[i] != null) {
					toRet = toRet.replace("{"+i+"}", arguments[i]);
				}
			}
		}
		return toRet;
	}
}
