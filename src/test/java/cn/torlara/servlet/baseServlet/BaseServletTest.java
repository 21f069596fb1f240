/*
 * Drives BaseServlet through a nested subclass with mocked request, response and dispatcher. The
 * "method" parameter picks the handler, and its return decides the result. "f:" and a path with no
 * prefix forward, "r:" redirects under the context path, and null does nothing. A missing, blank
 * or unknown name, or another prefix, ends in a RuntimeException.
 */
package cn.torlara.servlet.baseServlet;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class BaseServletTest {
	/** 测试用的控制层servlet */
	public static class UserServlet extends BaseServlet {
		private static final long serialVersionUID = 1L;

		public String f(HttpServletRequest request, HttpServletResponse response) {
			return "f:/a.jsp";
		}

		public String r(HttpServletRequest request, HttpServletResponse response) {
			return "r:/b.jsp";
		}

		public String plain(HttpServletRequest request, HttpServletResponse response) {
			return "/c.jsp";
		}

		public String none(HttpServletRequest request, HttpServletResponse response) {
			return null;
		}

		/**
		 * "x:" is not a handled prefix; errors expects the message about x on the exception's
		 * cause.
		 */
		public String x(HttpServletRequest request, HttpServletResponse response) {
			return "x:/d.jsp";
		}
	}

	private HttpServletRequest request = mock(HttpServletRequest.class);
	private HttpServletResponse response = mock(HttpServletResponse.class);
	private RequestDispatcher dispatcher = mock(RequestDispatcher.class);

	private void call(String method) throws Exception {
		// Each call stubs the parameter and builds a new servlet, so calls share no servlet state.
		when(request.getParameter("method")).thenReturn(method);
		new UserServlet().service(request, response);
	}

	@Test
	public void forwardAndRedirect() throws Exception {
		when(request.getRequestDispatcher(anyString())).thenReturn(dispatcher);
		when(request.getContextPath()).thenReturn("/app");
		call("f");
		verify(request).getRequestDispatcher("/a.jsp");
		call("plain");
		verify(request).getRequestDispatcher("/c.jsp");
		// The "f" and "plain" forwards both use the one mocked dispatcher, hence two forward
		// calls.
		verify(dispatcher, times(2)).forward(request, response);
		call("r");
		// The redirect target is the context path "/app" followed by the path after "r:".
		verify(response).sendRedirect("/app/b.jsp");
	}

	@Test
	public void nullReturnDoesNothing() throws Exception {
		call("none");
		verify(request, never()).getRequestDispatcher(anyString());
		verify(response, never()).sendRedirect(anyString());
	}

	@Test
	public void errors() throws Exception {
		assertEquals("您没有在参数中指定所需调用的方法", thrown(null).getMessage());
		assertEquals("您没有在参数中指定所需调用的方法", thrown(" ").getMessage());
		assertEquals("您指定的nope方法不存在", thrown("nope").getMessage());
		// For "x" the message is on the cause, while the other cases carry it on the thrown
		// exception itself.
		assertEquals("当前版本还不支持x操作", thrown("x").getCause().getMessage());
	}

	private RuntimeException thrown(final String method) {
		return assertThrows(RuntimeException.class, () -> call(method));
	}
}
