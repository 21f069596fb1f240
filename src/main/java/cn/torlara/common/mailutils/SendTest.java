/*
 * Example JUnit test that sends one mail with a JPEG attachment: build an SMTP session, build the
 * Mail, attach the file under a display name, then send it.
 */
package cn.torlara.common.mailutils;

import java.io.File;

import javax.mail.Session;

import org.junit.Test;

/**
 * 封装包使用样例（封装包可直接使用）
* @ClassName: SendTest   
 */
public class SendTest {
	@Test
	public void fun1() throws Exception{
		Session session = MailUtils.creatSession("smtp.163.com", "sender_user", "PASSWORD_PLACEHOLDER");//创建会话
		Mail mail = new Mail(session, "sender@mail.example", "receiver@mail.example","我变了，我没变", "使用封装包来发邮件");//创建邮件
		AttachBeans attach = new AttachBeans(new File("C:/Users/Administrator/Pictures/xjpic.jpg"), "张三.jpg");//创建附件
		mail.addAttach(attach);
		
		MailUtils.send(mail);//发送邮件
	}
}
