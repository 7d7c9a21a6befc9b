/*
 * Tests SpriteGenerator.main, which reads a CSS file from the temp folder of a web root, stacks
 * the images it names into one PNG and writes a rewritten copy of the CSS. The first test checks
 * the sprite's size, where each image lands, and the new URLs and offsets in the CSS. The second
 * checks that a missing CSS file and a sprite folder that cannot be created both reach the caller
 * as RuntimeException. The png helper is also used by CompressFilesTest.
 */
package com.zoho.dashboard.compression;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpriteGeneratorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a PNG of one colour. */
    static void png(File file, int width, int height, Color color) throws Exception {
        // TYPE_INT_RGB has no alpha, so pixels read back with getRGB come out opaque and compare
        // equal to Color.getRGB.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                image.setRGB(x, y, color.getRGB());
        // Parent folders are made first so nested paths such as img/dark/red.png can be written.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    @Test
    public void testSpriteOfTwoImages() throws Exception {
        File web = folder.getRoot();
        png(new File(web, "img/red.png"), 16, 16, Color.RED);
        png(new File(web, "img/blue.png"), 24, 20, Color.BLUE);
        png(new File(web, "img/dark/red.png"), 16, 16, Color.BLACK);
        // main reads the CSS from temp under the web root and writes its output there as sprite_
        // plus the same name.
        new File(web, "temp").mkdirs();
        Files.write(new File(web, "temp/icons.css").toPath(), (".red { background: url(/img/red.png) no-repeat; }\n"
                + ".blue { background-image: url(/img/blue.png); background-repeat: no-repeat; }\n"
                + ".red::before { content: \"*\"; width: calc(100% - 2px); }\n"
                + ".dark { background: url(/img/dark/red.png) no-repeat; }\n").getBytes(StandardCharsets.UTF_8));

        // Arguments are the web root, the CSS file name inside temp, the sprite's base name and
        // the folder, under the web root, that receives the sprite.
        SpriteGenerator.main(new String[]{web.getPath(), "icons.css", "icons", "/images/"});

        // Stacked in one column with a 10px gap under each: red at 0, blue at 26, and the other
        // red.png, from another folder, at 56.
        BufferedImage sprite = ImageIO.read(new File(web, "images/icons.png"));
        // Width is the widest image: blue's 24px.
        Assert.assertEquals(24, sprite.getWidth());
        // 16 + 10 + 20 + 10 + 16 + 10 = 82, counting the gap under the last image too.
        Assert.assertEquals(82, sprite.getHeight());
        Assert.assertEquals(Color.RED.getRGB(), sprite.getRGB(0, 0));
        Assert.assertEquals(Color.BLUE.getRGB(), sprite.getRGB(0, 26));
        Assert.assertEquals(Color.BLACK.getRGB(), sprite.getRGB(0, 56));
        String css = new String(Files.readAllBytes(new File(web, "temp/sprite_icons.css").toPath()), StandardCharsets.UTF_8);
        Assert.assertTrue(css, css.contains(".blue { background-image: url(/images/icons.png)"));
        Assert.assertTrue(css, css.contains("background-position: 0px -26px"));
        // A rule without an image passes through with ::before kept and its last semicolon
        // dropped.
        Assert.assertTrue(css, css.contains(".red::before { content: \"*\"; width: calc(100% - 2px) }"));
        // The black image sits at -56 although it shares the file name red.png, so images are told
        // apart by their whole path.
        Assert.assertTrue(css, css.contains("background-position: 0px -56px"));
    }

    @Test
    public void testFailuresReachTheCaller() throws Exception {
        File web = folder.getRoot();
        png(new File(web, "img/red.png"), 16, 16, Color.RED);
        new File(web, "temp").mkdirs();
        Files.write(new File(web, "temp/icons.css").toPath(), ".red { background: url(/img/red.png) no-repeat; }\n".getBytes(StandardCharsets.UTF_8));
        // A CSS file that is not there.
        Assert.assertThrows(RuntimeException.class, () -> SpriteGenerator.main(new String[]{web.getPath(), "missing.css", "icons", "/images/"}));
        // A sprite folder that cannot be made, because a file has its name.
        new File(web, "images").createNewFile();
        Assert.assertThrows(RuntimeException.class, () -> SpriteGenerator.main(new String[]{web.getPath(), "icons.css", "icons", "/images/"}));
    }
}
