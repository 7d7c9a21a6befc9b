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
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                image.setRGB(x, y, color.getRGB());
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    @Test
    public void testSpriteOfTwoImages() throws Exception {
        File web = folder.getRoot();
        png(new File(web, "img/red.png"), 16, 16, Color.RED);
        png(new File(web, "img/blue.png"), 24, 20, Color.BLUE);
        new File(web, "temp").mkdirs();
        Files.write(new File(web, "temp/icons.css").toPath(), (".red { background: url(/img/red.png) no-repeat; }\n"
                + ".blue { background-image: url(/img/blue.png); background-repeat: no-repeat; }\n"
                + ".red::before { content: \"*\"; width: calc(100% - 2px); }\n").getBytes(StandardCharsets.UTF_8));

        SpriteGenerator.main(new String[]{web.getPath(), "icons.css", "icons", "/images/"});

        // Stacked in one column with a 10px gap under each: red at 0, blue at 26.
        BufferedImage sprite = ImageIO.read(new File(web, "images/icons.png"));
        Assert.assertEquals(24, sprite.getWidth());
        Assert.assertEquals(56, sprite.getHeight());
        Assert.assertEquals(Color.RED.getRGB(), sprite.getRGB(0, 0));
        Assert.assertEquals(Color.BLUE.getRGB(), sprite.getRGB(0, 26));
        String css = new String(Files.readAllBytes(new File(web, "temp/sprite_icons.css").toPath()), StandardCharsets.UTF_8);
        Assert.assertTrue(css, css.contains(".blue { background-image: url(/images/icons.png)"));
        Assert.assertTrue(css, css.contains("background-position: 0px -26px"));
        Assert.assertTrue(css, css.contains(".red::before { content: \"*\"; width: calc(100% - 2px) }"));
    }
}
