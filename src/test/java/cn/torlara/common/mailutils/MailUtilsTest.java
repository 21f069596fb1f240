/*
 * Starts an in-process GreenMail SMTP server with one account on a free port. It sends a mail with
 * a three-byte temporary attachment through MailUtils, then reads the message back to check the
 * subject, the body and the attachment name. The server stops in finally even when an assertion
 * fails.
 */
package cn.torlara.common.mailutils;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * 按SendTest的用法发送到本进程中的GreenMail
 */
public class MailUtilsTest {
	@Test
	public void send() throws Exception {
		GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		greenMail.start();
		try {
			greenMail.setUser("sender@localhost", "sender_user", "secret");
			File file = File.createTempFile("xjpic", ".jpg");
			file.deleteOnExit();
			Files.write(file.toPath(), new byte[] { 1, 2, 3 });

			Session session = MailUtils.creatSession("127.0.0.1", "sender_user", "secret");
			// creatSession sets no port, so the server's dynamic port is added to the session
			// properties before send connects.
			session.getProperties().setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
			Mail mail = new Mail(session, "sender@localhost", "receiver@localhost", "我变了，我没变", "使用封装包来发邮件");
			mail.addAttach(new AttachBeans(file, "张三.jpg"));
			MailUtils.send(mail);

			MimeMessage[] received = greenMail.getReceivedMessages();
			assertEquals(1, received.length);
			assertEquals("我变了，我没变", received[0].getSubject());
			Multipart parts = (Multipart) received[0].getContent();
			assertEquals("使用封装包来发邮件", parts.getBodyPart(0).getContent());
			// decodeText turns an encoded non-ASCII file name back into text and leaves a plain
			// name unchanged.
			assertEquals("张三.jpg", MimeUtility.decodeText(parts.getBodyPart(1).getFileName()));
		} finally {
			greenMail.stop();
		}
	}
}
