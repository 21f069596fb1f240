package cn.torlara.common.mailutils;

import java.io.File;
import java.io.IOException;

import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;

/**
 * 附件封装类
* @ClassName: AttachBeans   
* @Description: 该类将附件封装为MimeBodyPart对象
 */
public class AttachBeans {
	/**
	 * One body part per instance. getPart returns this same object, not a copy.
	 */
	private MimeBodyPart part = new MimeBodyPart();
	/**
	 * 该构造器利用MimeBodyPart封装了附件对象，同时提前将文件名进行了编码处理以免文件名乱码问题
	 * @param file  :待添加的附件文件 
	 * @param filename  ：文件名
	 * @throws IOException
	 * @throws MessagingException
	 */
	public AttachBeans(File file,String filename)throws IOException,MessagingException {
		//封装附件Part部分
		part.attachFile(file);
		// encodeText turns non-ASCII names such as "张三.jpg" into a MIME encoded-word. Pure ASCII
		// names pass through unchanged.
		part.setFileName(MimeUtility.encodeText(filename));//对文件名做了编码
	}
	/**
	 * 获得附件MimeBodyPart对象
	 * @return
	 */
	public MimeBodyPart getPart() {
		return part;
	}
}
