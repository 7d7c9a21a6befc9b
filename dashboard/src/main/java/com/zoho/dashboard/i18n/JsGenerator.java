/*
 * Generates localized JavaScript message files from an i18n XML configuration. getModules parses
 * each listed XML file into modules holding variables, optional groups, literals and their
 * parameters, and as a side effect refills variableList with every distinct variable name in the
 * file. process then writes one UTF-8 file per module and per Languages constant, made of
 * JSTemplate statements that declare the arrays and assign messages resolved for that locale. Base
 * modules read variableList, so getModules must run for the same XML file before its files are
 * written.
 */
package com.zoho.dashboard.i18n;

import com.adventnet.iam.security.SecurityUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JsGenerator {

    private static final Logger LOGGER = Logger.getLogger(JsGenerator.class.getName());
    /**
     * Root output directory, already suffixed with the build label; each module's lower-cased path
     * is appended under it.
     */
    private String writeDir;
    /**
     * Directory against which the names in FILES_LIST are resolved.
     */
    private String readDir;
    private boolean runCompression = true;
    /**
     * Distinct variable names of the XML file currently being processed, in first-seen order;
     * replaced by each getModules call.
     */
    private ArrayList<String> variableList;
    public static final List<String> FILES_LIST = Arrays.asList("i18n-page.xml");
    /**
     * Element and attribute names looked up in the XML; PATH is read from the first i18n element
     * and BASEMODULE from each module element.
     */
    public static final String NAME = "name";
    public static final String VALUE = "value";
    public static final String GROUP = "group";
    public static final String KEY = "key";
    public static final String VARIABLE = "variable";
    public static final String MODULE = "module";
    public static final String PATH = "basepath";
    public static final String I18N = "i18n";
    public static final String PARAM = "param";
    public static final String CONTEXT = "context";
    public static final String BASEMODULE = "basemodule";

    /**
     * Arguments: write directory, configuration directory, build label.
     *
     * @param args
     */
    public static void main(String[] args) {
        // Needs three arguments; with fewer, ArrayIndexOutOfBoundsException is thrown before any
        // work starts.
        JsGenerator jsGenerator = new JsGenerator(args[0], args[1], args[2]);
        jsGenerator.process();
    }

    public JsGenerator(String writeDir, String confDir, String buildLabel) {
        // Example: writeDir "out" with build label "b1" gives "out/b1", and confDir "conf" gives a
        // readDir of "conf/i18n".
        this.writeDir = writeDir + "/" + buildLabel;
        this.readDir = getXmlFilePath(confDir);
        LOGGER.log(Level.INFO, "Read File Path : {0} Write File Path {1}", new Object[]{readDir, this.writeDir});
    }

    /**
     * Writes one JS file per module and language.
     */
    public void process() {
        for (String file : FILES_LIST) {
            // Also resets variableList, which the base-module branch below reads.
            List<Module> modules = getModules(file);
            for (Module module : modules) {
                // The module path (basepath plus module name) is lower-cased and created together
                // with any missing parent directories.
                String filepath = writeDir + "/" + module.getFilePath().toLowerCase();
                File dirPath = new File(filepath);
                dirPath.mkdirs();
                // One file is written per Languages constant, so every module gets the same set of
                // locale files; messages missing from the bundles are written as the lookup text
                // itself.
                for (Languages lang : Languages.values()) {
                    String language = lang.countryCode.isEmpty() ? lang.langCode : lang.langCode + "_" + lang.countryCode;
                    // For example the CHINESE constant gives filepath + "/zh_CN.js" and GERMAN
                    // gives filepath + "/de.js".
                    String filename = getJSFilePath(filepath, module.getName(), lang.langCode, lang.countryCode);
                    try {
                        File jsFile = new File(filename);
                        // createNewFile leaves an existing file in place; the FileOutputStream
                        // below then truncates it, so each run rewrites the file from scratch.
                        jsFile.createNewFile();
                        try (BufferedWriter jsWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jsFile), StandardCharsets.UTF_8))) {
                            // A base module first declares every variable of the whole XML file,
                            // not only its own, each behind a typeof guard so a later declaration
                            // does not replace an array that already exists.
                            if (module.isBaseModule()) {
                                for (int index = 0; index < variableList.size(); index++) {
                                    jsWriter.append(JSTemplate.getVariables(variableList.get(index)));
                                }
                            }
                            for (Variable variable : module.getVariables()) {
                                // Each variable is declared again here; the guard makes this
                                // harmless when the base block already declared it.
                                jsWriter.append(JSTemplate.getVariables(variable.getName()));
                                String name = variable.getName();
                                // getModules fills either groups or plain literals for a variable,
                                // not both; with groups, each becomes a nested object and its
                                // literals are assigned into it, e.g. labels["common"]["save"] =
                                // 'Save';.
                                if (variable.getGroups().isEmpty()) {
                                    for (Literals literals : variable.getLiterals()) {
                                        jsWriter.append(JSTemplate.getLiterals(name, literals, lang.langCode, lang.countryCode));
                                    }
                                } else {
                                    for (Group group : variable.getGroups()) {
                                        String groupName = group.getName();
                                        jsWriter.append(JSTemplate.getGroupDeclaration(groupName, name));
                                        String groupVar = name + "[\"" + groupName + "\"]";
                                        for (Literals literals : group.getLiterals()) {
                                            jsWriter.append(JSTemplate.getLiterals(groupVar, literals, lang.langCode, lang.countryCode));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failure while opening or writing loses the rest of this locale
                            // file but not the other files; the message names the XML file, not
                            // the JS file.
                            LOGGER.log(Level.SEVERE, "Error while processing the file  : {0} Exception : {1} :: {2}", new Object[]{file, e.getMessage(), e});
                        }
                    } catch (Exception e) {
                        // Reached when the file cannot be created; the loop continues with the
                        // next language.
                        LOGGER.log(Level.SEVERE, "Error while creating the file  : {0} Exception : {1}", new Object[]{filename, e.getMessage()});
                    }
                }
            }
            // Logged once per XML file after all of its modules and languages have been attempted,
            // whether or not individual files failed.
            LOGGER.log(Level.SEVERE, "Js Files Generated for xml : {0}", file);
        }
    }

    /**
     * Parses the given i18n XML file into modules.
     *
     * @param file
     * @return modules
     */
    private List<Module> getModules(String file) {
        List<Module> modules = new ArrayList<>();
        // Reset per XML file so that base modules only see variable names from the same file.
        variableList = new ArrayList<>();
        try {
            String filepath = readDir + "/" + file;
            DocumentBuilder db = SecurityUtil.getDocumentBuilder();
            Document doc = db.parse(filepath);
            // Merges adjacent text nodes before the tree is walked.
            doc.getDocumentElement().normalize();
            // getElementsByTagName searches all descendants in document order, so modules,
            // variables, groups, keys and params are found at any depth below the element
            // searched.
            NodeList moduleList = doc.getElementsByTagName(MODULE);
            NodeList contextList = doc.getElementsByTagName(I18N);
            // Only the first i18n element's basepath is used; without one the element is null, the
            // next call throws, and the catch returns an empty module list.
            Element contextElement = (Element)contextList.item(0);
            String basePath = contextElement.getAttribute(PATH);
            for (int moduleCount = 0; moduleCount < moduleList.getLength(); moduleCount++) {
                Element moduleEle = (Element)moduleList.item(moduleCount);
                String moduleName = moduleEle.getAttribute(NAME);
                String isBaseModule = moduleEle.getAttribute(BASEMODULE);
                // Joined without a separator, so any separator has to be part of basepath:
                // basepath "js/" and module "Reports" give "js/Reports", which process
                // lower-cases.
                String path = basePath + moduleName;
                // parseBoolean gives true only for "true" in any letter case; a missing attribute
                // reads as an empty string and gives false.
                Module module = Module.getInstance(moduleName, path, Boolean.parseBoolean(isBaseModule));
                NodeList varList = moduleEle.getElementsByTagName(VARIABLE);
                for (int varCount = 0; varCount < varList.getLength(); varCount++) {
                    Element varEle = (Element)varList.item(varCount);
                    String varName = varEle.getAttribute(NAME);
                    // Keeps each name once even when several modules declare the same variable.
                    if (this.variableList.contains(varName) == false) {
                        this.variableList.add(varName);
                    }
                    Variable vari = Variable.getInstance(varName);
                    NodeList groupList = varEle.getElementsByTagName(GROUP);
                    // A variable with any group element takes keys only from its groups, and key
                    // elements outside them are not read; without groups, every key below the
                    // variable becomes a plain literal.
                    if (groupList.getLength() > 0) {
                        for (int groupCount = 0; groupCount < groupList.getLength(); groupCount++) {
                            Element groupEle = (Element)groupList.item(groupCount);
                            String groupName = groupEle.getAttribute(NAME);
                            NodeList keyList = groupEle.getElementsByTagName(KEY);
                            Group group = Group.getInstance(groupName);
                            for (int count = 0; count < keyList.getLength(); count++) {
                                Element keyVal = (Element)keyList.item(count);
                                // A missing name attribute reads as an empty string, and
                                // JSTemplate then uses the value as the JS key.
                                String key = keyVal.getAttribute(NAME);
                                String value = keyVal.getAttribute(VALUE);
                                Literals liter = Literals.getInstance(key, value);
                                readParams(keyVal, liter);
                                group.addLiterals(liter);
                            }
                            vari.addGroups(group);
                        }
                    } else {
                        NodeList keyList = varEle.getElementsByTagName(KEY);
                        for (int keyCount = 0; keyCount < keyList.getLength(); keyCount++) {
                            Element keyVal = (Element)keyList.item(keyCount);
                            String key = keyVal.getAttribute(NAME);
                            String value = keyVal.getAttribute(VALUE);
                            Literals liter = Literals.getInstance(key, value);
                            readParams(keyVal, liter);
                            vari.addLiterals(liter);
                        }
                    }
                    // The variable is added even when it has no keys, so its declaration is still
                    // written.
                    module.addVariable(vari);
                }
                modules.add(module);
            }
        } catch (Exception e) {
            // Any parse or structure error stops this file; the modules completed so far are
            // returned and process writes files only for those.
            LOGGER.log(Level.SEVERE, "Error while processing the file  : " + file + " Exception : " + e.getMessage(), e);
        }
        return modules;
    }

    /**
     * Params are collected in document order, which JSTemplate maps to positional placeholders:
     * the first param replaces {0}, the second {1}, and so on; the text is used as is, including
     * surrounding whitespace.
     */
    private void readParams(Element literalEle, Literals liter) {
        NodeList paramList = literalEle.getElementsByTagName(PARAM);
        for (int paramCount = 0; paramCount < paramList.getLength(); paramCount++) {
            Element paramEle = (Element)paramList.item(paramCount);
            Parameter paramObj = Parameter.getInstance(paramEle.getTextContent());
            liter.addParams(paramObj);
        }
    }

    /**
     * Directory holding the i18n XML files.
     *
     * @param configDir
     * @return String
     */
    public static String getXmlFilePath(String configDir) {
        return configDir + "/i18n";
    }

    /**
     * Js File path for the given language.
     *
     * @param contextBasePath
     * @param moduleName
     * @param language
     * @param country
     * @return String file path
     */
    public static String getJSFilePath(String contextBasePath, String moduleName, String language, String country) {
        // The file name is only the locale string from getProplocale plus ".js".
        String langCode = Languages.getProplocale(language, country);
        return contextBasePath + "/" + langCode + ".js";
    }

    /**
     * Locales for which files are written; an empty countryCode means the language code alone
     * names the locale.
     */
    public enum Languages {

        GERMAN("de", ""),
        ENGLISH("en", ""),
        SPANISH("es", ""),
        CHINESE("zh", "CN"),//Simplified
        FRENCH("fr", ""),
        PORTUGESE("pt", "BR"),
        JAPANESE("ja", ""),
        ARABIC("ar", ""),
        HUNGARIAN("hu", ""),
        THAI("th", ""),
        INDONESIAN("in", ""), // Supported in indonesian as id.
        VIETNAMESE("vi", ""),
        DUTCH("nl", ""),
        ITALIAN("it", ""),
        POLISH("pl", "");

        private String langCode;
        private String countryCode;

        Languages(String langCode, String countryCode){
            this.langCode = langCode;
            this.countryCode = countryCode;
        }

        /**
         * Requires both codes to match exactly: ("de", "") is supported, while ("de", "DE") and
         * ("zh", "") are not.
         */
        public static boolean isSupportedLang(String langCode, String countryCode){
            for (Languages l : Languages.values()){
                if (l.langCode.equals(langCode) && l.countryCode.equals(countryCode)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns for the first constant whose language matches: without its own country it gives
         * the bare language whatever country is passed, e.g. ("de", "AT") gives "de"; with one,
         * the country must match, e.g. ("zh", "CN") gives "zh_CN". Anything else, such as ("pt",
         * "") against BR, falls back to "en".
         */
        public static String getProplocale(String langCode, String countryCode) {
            for (Languages l : Languages.values()) {
                if (l.langCode.equals(langCode)) {
                    if (StringUtils.isEmpty(l.countryCode)) {
                        return l.langCode;
                    } else if (!StringUtils.isEmpty(l.countryCode) && l.countryCode.equals(countryCode)) {
                        return l.langCode + "_" + l.countryCode;
                    }
                }
            }
            return Languages.ENGLISH.langCode;
        }
    }


}
