/*
 * Hands out JDBC connections from one c3p0 pool; after beginTransaction, a thread gets the same
 * auto-commit-off connection from getConnection until commitTransaction or rollbackTransaction
 * closes it. Callers pair getConnection with releaseConnect.
 */
package cn.torlara.common.jdbcUtils;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import com.mchange.v2.c3p0.ComboPooledDataSource;

/**
 * 连接工具类
* @ClassName: MyJdbcUtils   
* @Description: 连接池读取类路径下的c3p0-config.xml；开启事务后，当前线程的所有操作都使用同一个Connection
 */
public class MyJdbcUtils {
	/**
	 * Created once at class load; the no-argument ComboPooledDataSource uses the default c3p0
	 * configuration.
	 */
	private static DataSource dataSource = new ComboPooledDataSource();
	/**
	 * 当前线程的事务连接，未开启事务时为null
	 */
	private static ThreadLocal<Connection> tl = new ThreadLocal<Connection>();

	/**
	 * 获得连接：已开启事务时返回当前线程的事务连接，否则从连接池中取一个新连接
	 * @return
	 * @throws SQLException
	 */
	public static Connection getConnection() throws SQLException {
		Connection con = tl.get();
		return con != null ? con : dataSource.getConnection();
	}

	/**
	 * 开启事务：为当前线程取一个连接并关闭自动提交
	 * @throws SQLException
	 */
	public static void beginTransaction() throws SQLException {
		Connection con = dataSource.getConnection();
		con.setAutoCommit(false);
		tl.set(con);
	}

	/**
	 * 提交事务，然后关闭并移除当前线程的事务连接
	 * @throws SQLException
	 */
	public static void commitTransaction() throws SQLException {
		Connection con = tl.get();
		try {
			con.commit();
		} finally {
			// Runs even when commit throws, so the thread never keeps a finished connection and
			// later getConnection calls go back to the pool.
			tl.remove();
			con.close();
		}
	}

	/**
	 * 回滚事务，然后关闭并移除当前线程的事务连接
	 * @throws SQLException
	 */
	public static void rollbackTransaction() throws SQLException {
		Connection con = tl.get();
		try {
			con.rollback();
		} finally {
			tl.remove();
			con.close();
		}
	}

	/**
	 * 释放连接：关闭（归还连接池）给定的连接，当前线程的事务连接除外
	 * @param connection
	 * @throws SQLException
	 */
	public static void releaseConnect(Connection connection) throws SQLException {
		// Identity check: the transaction connection stays open and is closed only by commit or
		// rollback.
		if (connection != tl.get()) {
			connection.close();
		}
	}
}
