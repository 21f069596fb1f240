/*
 * Checks that VerifyCode makes a 70 by 35 image and a four-character text taken from its code
 * field. It also checks that output writes bytes ImageIO can read back at the same size.
 */
package cn.torlara.common.vcode;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class VerifyCodeTest {
	@Test
	public void imageAndText() throws Exception {
		VerifyCode vc = new VerifyCode();
		BufferedImage bi = vc.getImage();
		assertEquals(70, bi.getWidth());
		assertEquals(35, bi.getHeight());
		assertEquals(4, vc.getText().length());
		for (char c : vc.getText().toCharArray()) {
			// Reads the code field directly, so that field must stay visible within this package.
			assertTrue(vc.code.indexOf(c) >= 0);
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		vc.output(bi, out);
		BufferedImage read = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
		assertEquals(70, read.getWidth());
		assertEquals(35, read.getHeight());
	}
}
