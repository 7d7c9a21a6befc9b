/*
 * Renders text from templates against a caller-supplied model map. The FreeMarker methods either
 * build a fresh Configuration that loads a template file from a directory, or parse a template
 * string with the shared configuration in ContentTemplateProcessor. Before rendering they put
 * helper entries into the caller's map, so the map changes and any existing entries with those
 * keys are replaced. The processSimpleTemplate methods only do ${key} substitution through
 * commons-lang StrSubstitutor.
 */
package com.zoho.dashboard.util;

import com.zoho.dashboard.common.params.ElementParam;
import com.zoho.dashboard.edit.processor.ContentTemplateProcessor;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

import org.apache.commons.lang3.text.StrSubstitutor;

public class ContentUtil {

    private ContentUtil(){}

    /**
     * A new Configuration is built on every call, so nothing is cached. fileName is resolved
     * inside the filePath directory, and the rendered text is buffered and returned.
     */
    public static String processFreeMarkerTemplate(String filePath, String fileName, Map<String, Object> root) throws Exception {
        //construct Freemark configuration
        Configuration configuration = new Configuration();
        configuration.setDefaultEncoding("UTF-8");
        configuration.setDirectoryForTemplateLoading(new File(filePath));
        // With RETHROW_HANDLER, any template error comes out of process as an exception instead of
        // being written into the output.
        configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        configuration.setWhitespaceStripping(true);

        // Load template
        Template elementTemplate = configuration.getTemplate(fileName);

        // Basic model content
        root.put("translate", new PageTemplate());
        // getStaticModels exposes a class's static methods under its fully qualified name, so
        // templates can call them directly.
        BeansWrapper wrapper = BeansWrapper.getDefaultInstance();
        root.put("StringEscapeUtils",wrapper.getStaticModels().get("org.apache.commons.lang3.StringEscapeUtils"));
        root.put("themeBrandVar",ElementParam.THEMEBRANDVAR);
        // Process the template into a Writer
        Writer output = new StringWriter();
        elementTemplate.process(root, output);
        return output.toString();
    }

    /**
     * Output goes straight into the caller's writer, which is neither flushed nor closed here.
     * Templates get IAMEncoder in the model rather than StringEscapeUtils.
     */
    public static void processFreeMarkerTemplate(String templateString, Map<String, Object> root, Writer writer) throws Exception {
        // The string is parsed on every call under the fixed name "Template", so encoding and
        // error handling come from the shared configuration.
        Template elementTemplate = new Template("Template", new StringReader(templateString), ContentTemplateProcessor.FREEMARKER_CONFIGURATION);

        // Basic model content
        root.put("translate", new PageTemplate());
        BeansWrapper wrapper = BeansWrapper.getDefaultInstance();
        root.put("IAMEncoder",wrapper.getStaticModels().get("com.adventnet.iam.xss.IAMEncoder"));
        root.put("themeBrandVar",ElementParam.THEMEBRANDVAR);
        // Process the template into a Writer
        elementTemplate.process(root, writer);
    }

    public static String processFreeMarkerTemplate(String templateString, Map<String, Object> root) throws Exception {
        Template elementTemplate = new Template("Template", new StringReader(templateString), ContentTemplateProcessor.FREEMARKER_CONFIGURATION);

        // Basic model content
        root.put("translate", new PageTemplate());
        BeansWrapper wrapper = BeansWrapper.getDefaultInstance();
        root.put("IAMEncoder",wrapper.getStaticModels().get("com.adventnet.iam.xss.IAMEncoder"));
        root.put("themeBrandVar",ElementParam.THEMEBRANDVAR);
        // Process the template into a Writer
        Writer output = new StringWriter();
        elementTemplate.process(root, output);
        return output.toString();
    }

    /**
     * Markers whose key is absent from values stay as written. For example, "Hi ${name} ${x}" with
     * {name=World} gives "Hi World ${x}".
     */
    public static void processSimpleTemplate(String template, Map<String, Object> values, Writer writer) throws Exception {
        StrSubstitutor sub = new StrSubstitutor(values);
        writer.write(sub.replace(template));
    }

    /**
     * Only the theme brand value is added, so templates rendered here cannot use translate or the
     * encoder helpers.
     */
    public static String processFTL(String templateString, Map<String, Object> root) throws Exception {
        Template elementTemplate = new Template("Template", new StringReader(templateString), ContentTemplateProcessor.FREEMARKER_CONFIGURATION);
        root.put("themeBrandVar",ElementParam.THEMEBRANDVAR);
        Writer output = new StringWriter();
        elementTemplate.process(root, output);
        return output.toString();
    }


    public static String processSimpleTemplate(String template, Map<String, Object> values) {
        StrSubstitutor sub = new StrSubstitutor(values);
        return sub.replace(template);
    }

    /**
     * prefix "{{" and suffix "}}" turn "{{a}}" with {a=1} into "1".
     */
    public static String processSimpleTemplate(String template, Map<String, Object> values, String prefix, String suffix) {
        return StrSubstitutor.replace(template, values, prefix, suffix);
    }
}
