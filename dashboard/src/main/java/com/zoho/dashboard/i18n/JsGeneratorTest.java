/*
 * Writes an i18n XML file into conf/i18n under a temporary folder, then runs JsGenerator.main with
 * an output folder, the conf folder and the static segment. The tests read the generated scripts
 * back. One test checks the JavaScript files written per module and per language; the other checks
 * that XML without an i18n root writes nothing.
 */
package com.zoho.dashboard.i18n;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JsGeneratorTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so tests never see each
     * other's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void writeXml(String xml) throws Exception {
        // The generator is given the conf folder, and this file sits at i18n/i18n-page.xml inside
        // it.
        File file = new File(folder.getRoot(), "conf/i18n/i18n-page.xml");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), path).toPath()), StandardCharsets.UTF_8);
    }

    private void run() {
        // The arguments are the output root, the conf folder and a segment placed between out and
        // the basepath js/, which gives out/static/js/<module>/<lang>.js.
        JsGenerator.main(new String[]{new File(folder.getRoot(), "out").getPath(), new File(folder.getRoot(), "conf").getPath(), "static"});
    }

    @Test
    public void testModulesPerLanguage() throws Exception {
        writeXml("<i18n basepath=\"js/\">"
                + "<module name=\"Common\" basemodule=\"true\"><variable name=\"common\">"
                + "<key name=\"close\" value=\"dashboard.js.close\"/><key value=\"dashboard.js.noSuchKey\"/></variable></module>"
                + "<module name=\"Editor\"><variable name=\"editor\"><group name=\"bar\">"
                + "<key name=\"save\" value=\"dashboard.js.save\"><param>page</param></key>"
                + "<key name=\"unsaved\" value=\"dashboard.js.unsaved\"/>"
                + "<key name=\"quoted\" value=\"dashboard.js.save\"><param>it's \"Q1\" in C:\\plans</param></key></group></variable></module></i18n>");
        run();
        // The base module predeclares every variable of the file.
        Assert.assertEquals("if(typeof(common) == \"undefined\") {var common = new Array();}"
                + "if(typeof(editor) == \"undefined\") {var editor = new Array();}"
                + "if(typeof(common) == \"undefined\") {var common = new Array();}"
                + "common[\"close\"] = 'Close';\ncommon[\"dashboard.js.noSuchKey\"] = 'dashboard.js.noSuchKey';\n",
                read("out/static/js/common/en.js"));
        // Values are quoted with single quotes unless they hold an apostrophe, then with double
        // quotes, escaping inner quotes and backslashes. The group bar first declares
        // editor["bar"]={}, and the param page fills the save text.
        Assert.assertEquals("if(typeof(editor) == \"undefined\") {var editor = new Array();}\neditor[\"bar\"]={};"
                + "editor[\"bar\"][\"save\"] = 'Save page';\neditor[\"bar\"][\"unsaved\"] = \"Leave the page? It's not saved yet.\";\n"
                + "editor[\"bar\"][\"quoted\"] = \"Save it's \\\"Q1\\\" in C:\\\\plans\";\n",
                read("out/static/js/editor/zh_CN.js"));
        // One editor file is written per entry of JsGenerator.Languages.
        Assert.assertEquals(JsGenerator.Languages.values().length, new File(folder.getRoot(), "out/static/js/editor").list().length);
    }

    @Test
    public void testNoI18nElementWritesNoModule() throws Exception {
        writeXml("<modules><module name=\"Common\"><variable name=\"common\"><key name=\"close\" value=\"dashboard.js.close\"/></variable></module></modules>");
        run();
        // A root other than i18n leaves even the output folder uncreated.
        Assert.assertFalse(new File(folder.getRoot(), "out").exists());
    }
}
