/*
 * Builds a small web tree and a compress-config-page.xml in a temporary folder, runs
 * CompressFiles.main on them, and checks the outputs. The first test expects one merged, minified
 * script that still runs under node, one minified CSS file whose image URL points into a generated
 * sprite, and no leftover temp folder. The second expects a missing input file to throw and to
 * leave no merged script.
 */
package com.zoho.dashboard.compression;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Needs node with the repository's npm packages installed (npm ci), for npx postcss.
 */
public class CompressFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Parent folders are made first, so nested paths such as web/js/a.js can be written in one
     * call.
     */
    private File write(String path, String content) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void testCompressJsAndCss() throws Exception {
        write("web/js/a.js", "/* helper */\nfunction greet(personName) {\n    var text = \"Hi \" + personName;\n    return text;\n}\n");
        write("web/js/b.js", "// caller\nconsole.log(greet(\"Ann\"));\n");
        write("web/css/a.css", ".red { background: url(/img/red.png) no-repeat; }\n.red::before { content: \"*\"; margin: 0px 0px; }\n");
        // The CSS refers to /img/red.png, so that image must exist under the web root before the
        // sprite step; the png helper is shared with SpriteGeneratorTest.
        SpriteGeneratorTest.png(new File(folder.getRoot(), "web/img/red.png"), 16, 16, Color.RED);
        write("conf/compress-config-page.xml", "<compress>\n"
                + "<category name=\"all\" filetype=\"js\" outpath=\"/js/\"><file path=\"/js/a.js\"/><file path=\"/js/b.js\"/></category>\n"
                + "<category name=\"all\" filetype=\"css\" outpath=\"/css/\" outimagepath=\"/images/\" generatesprite=\"true\"><file path=\"/css/a.css\"/></category>\n"
                + "</compress>");
        String web = new File(folder.getRoot(), "web").getPath();

        // Arguments are the output folder name, the web root and the folder holding
        // compress-config-page.xml; the outputs are read below from web/static.
        CompressFiles.main(new String[]{"static", web, new File(folder.getRoot(), "conf").getPath()});

        File js = new File(web, "static/js/all.js");
        String jsText = read(js);
        // The merged script must not keep a use strict directive, the block comment or the
        // parameter name personName.
        Assert.assertFalse(jsText, jsText.contains("use strict") || jsText.contains("personName") || jsText.contains("helper"));
        Process node = new ProcessBuilder("node", js.getPath()).redirectErrorStream(true).start();
        // Running the merged file shows that both scripts ended up in it and still work together,
        // since b.js calls greet from a.js.
        Assert.assertEquals("Hi Ann\n", new String(node.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        Assert.assertEquals(0, node.waitFor());
        // Expected: the URL rewritten to /static/images/all.png, position 0 0 and the 16px size
        // added, ::before written as :before, and margin 0px 0px collapsed to 0.
        Assert.assertEquals(".red{background:url(/static/images/all.png) no-repeat;background-position:0 0;height:16px;width:16px}"
                + ".red:before{content:\"*\";margin:0}", read(new File(web, "static/css/all.css")));
        // 26 is the 16px image plus the 10px gap that SpriteGeneratorTest shows under each image.
        Assert.assertEquals(26, ImageIO.read(new File(web, "static/images/all.png")).getHeight());
        // The temp working folder under the web root must be removed when the run ends.
        Assert.assertFalse(new File(web, "temp").exists());
    }

    @Test
    public void testMissingInputFileFails() throws Exception {
        write("web/js/a.js", "function greet(personName) { return \"Hi \" + personName; }\n");
        write("conf/compress-config-page.xml", "<compress><category name=\"all\" filetype=\"js\" outpath=\"/js/\">"
                + "<file path=\"/js/a.js\"/><file path=\"/js/missing.js\"/></category></compress>");
        String web = new File(folder.getRoot(), "web").getPath();
        Assert.assertThrows(RuntimeException.class, () -> CompressFiles.main(new String[]{"static", web, new File(folder.getRoot(), "conf").getPath()}));
        // The run fails before writing output, so no partial all.js is left behind.
        Assert.assertFalse(new File(web, "static/js/all.js").exists());
    }
}
