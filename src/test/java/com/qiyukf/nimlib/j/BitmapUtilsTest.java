/*
 * Checks that BitmapUtils.loadBitmap subsamples a very wide image to a bound derived from a small
 * screen.
 */
package com.qiyukf.nimlib.j;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.qiyukf.nimlib.j.image.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w320dp-h480dp-mdpi")
public class BitmapUtilsTest {
    @Test
    public void wideImageIsSampledDownToTheScreenBound() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        // A blank 6400 by 1000 RGB PNG; only its size matters here.
        ImageIO.write(new BufferedImage(6400, 1000, BufferedImage.TYPE_INT_RGB), "png", file);

        // Wide (6.4:1) images may be two screens wide: 640 px, so sample size 10, decoded at 10 - 2.
        Bitmap bitmap = BitmapUtils.loadBitmap(file.getPath());
        // With a decode sample size of 8, 6400 / 8 = 800 and 1000 / 8 = 125.
        assertEquals(800, bitmap.getWidth());
        assertEquals(125, bitmap.getHeight());
    }
}
