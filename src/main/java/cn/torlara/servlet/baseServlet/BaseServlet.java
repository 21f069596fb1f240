/*
 * Dispatches each request to a public method of the concrete servlet subclass, named by the
 * request parameter method and taking (HttpServletRequest, HttpServletResponse), after setting
 * UTF-8 request and response encodings. The String the method returns decides navigation: null
 * does nothing, a value prefixed f: is forwarded, r: is redirected under the context path, and a
 * value without a colon is forwarded.
 */
package cn.torlara.servlet.baseServlet;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 将同一个业务的请求集合到同一个servlet中，根据请求参数method通过反射调用对应的方法，
 * 故该类要求当前项目中所有控制层的servlet都要继承这个类
* @ClassName: BaseServlet   
 */
public class BaseServlet extends HttpServlet {
	private static final long serialVersionUID = -6439999684230301123L;
	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		/****************公共处理部分**************************/
		request.setCharacterEncoding("utf-8");
		response.setContentType("text/html;charset=utf-8");
		/**
		 *  servlet分发部分，要利用反射机制必须明确指定调用那个方法
		 */

		String methodName = request.getParameter("method");
		if (methodName == null || methodName.trim().isEmpty()) {
			throw new RuntimeException("您没有在参数中指定所需调用的方法");
		}

		Class<? extends BaseServlet> clazz = this.getClass();
		Method method = null;
		try {
			// getMethod finds only public methods, inherited ones included, so handler methods
			// must be declared public.
			method = clazz.getMethod(methodName, HttpServletRequest.class, HttpServletResponse.class);
		} catch (Exception e) {
			throw new RuntimeException("您指定的" + methodName + "方法不存在");
		}

		/*
		 * 调用目标方法，result接收到保存路径进行用户跳转页面
		 * 约定：目标方法返回的String为转发路径或者重定向路径
		 */
		try {
			String result = (String) method.invoke(this, request, response);
			if (result != null) {

			/*
			 * 根据返回值的前缀进行页面跳转,若返回值没有前缀则默认为转发
			 * f：转发，forward
			 * r：重定向，redirect
			 */
			if(result.contains(":")) {
				//从“:”处将result字符串的前缀与后缀截开
				int index = result.indexOf(":");
				String beString = result.substring(0, index);
				String afString = result.substring(index+1);
				
				if(beString.equals("f")) {
					request.getRequestDispatcher(afString)
							.forward(request, response);
				}else if(beString.equals("r")) {
					// E.g. result r:/index.jsp redirects to contextPath + /index.jsp; the part
					// after the colon is appended as is.
					response.sendRedirect(request.getContextPath()+afString);
				}else {
					throw new RuntimeException("当前版本还不支持"+beString+"操作");
				}
				
			}else {
				request.getRequestDispatcher(result)
				.forward(request, response);
			}
			}
		} catch (Exception e) {
			System.out.println("您调用的方法" + methodName + "内部抛出了异常");
			// Everything inside the try, including the unsupported-prefix error and forward
			// failures, reaches the container wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}

	}

}
