/*
 * Draws a four-character captcha into a 70×35 RGB image and records the characters drawn so they
 * can be checked later. getImage fills the background white, then for each character picks a
 * random color, character, font, style and size from a SecureRandom, draws it in its quarter of
 * the width and adds one random line. Call getImage before getText, since text is only filled
 * while drawing, and pass the image to output to write it as JPEG.
 */
package cn.torlara.common.vcode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * 验证码图片生成类
* @ClassName: VerifyCode   
 */
public class VerifyCode {
	private int width=70;
	private int height=35;

	private Random r = new SecureRandom();

	private int red;
	private int green;
	private int blue;

	private String[] fontStr = { "宋体", "楷体", "斜体", "黑体", "仿宋", "微软雅黑" };

	String code = "23456789qwertyupasdfghjkzxcvbnmQWERTYUPASDFGHJKZXCVBNM";

	private String text = "";

	// 生成色彩
	private Color randomColor() {
		// Each channel is drawn from 0 to 149, keeping text and lines darker than the white
		// background.
		red = r.nextInt(150);
		green = r.nextInt(150);
		blue = r.nextInt(150);
		return new Color(red, green, blue);
	}

	// 生成字体
	private String randomFont() {
		return fontStr[r.nextInt(fontStr.length)];
	}

	// 生成验证码字符
	private String randomCode() {
		int codeInt = r.nextInt(code.length());
		char codeChar = code.charAt(codeInt);
		return String.valueOf(codeChar);
	}

	// 生成字体样式
	private int randomFontStyle() {
		return r.nextInt(4);
	}

	// 生成字体大小
	private int randomFontSize() {
		return 20 + r.nextInt(10);
	}

	// 画线
	private void drawLine(BufferedImage bi) {
		int x1 = r.nextInt(90);
		int y1 = r.nextInt(45);
		int x2 = r.nextInt(90);
		int y2 = r.nextInt(45);
		Graphics2D g2 = (Graphics2D) bi.getGraphics();
		Color color = randomColor();
		g2.setColor(color);
		g2.drawLine(x1, y1, x2, y2);
	}

	
	// 获取已生成的验证码文本
	public String getText() {
		return text;
	}

	// 得到验证图片
	public BufferedImage getImage() throws FileNotFoundException, IOException {
		// 创造容器
		BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = (Graphics2D) bi.getGraphics();
		g2.setColor(Color.WHITE);
		g2.fillRect(0, 0, width, width);

		for (int i = 0; i < 4; i++) {
			// 生成色彩
			Color color = randomColor();
			g2.setColor(color);

			// 生成验证码
			String code = randomCode();
			this.text += code;//用于返回验证码正确字符串
			// 生成字体
			String font = randomFont();
			// 生成字体样式
			int fontStyle = randomFontStyle();
			// 生成字体大小
			int fontSize = randomFontSize();
			// 设置字体
			g2.setFont(new Font(font, fontStyle, fontSize));
			// 画图
			g2.drawString(code, 2 + r.nextInt(5) + i * width / 4, 2 * r.nextInt(fontSize) / 3 + height / 2);
			// 画线
			drawLine(bi);
		}
		return bi;
	}

	// 输出验证数据
	public void output(BufferedImage bi, OutputStream outputStream) throws FileNotFoundException, IOException {
		ImageIO.write(bi, "jpg", outputStream);
	}
}
