/*
 * Wraps each connection-less QueryRunner operation so it runs on a Connection taken from
 * MyJdbcUtils.getConnection instead of one opened by QueryRunner itself. Every override follows
 * the same three steps: obtain the connection, call the matching QueryRunner overload that accepts
 * a Connection, and hand the connection to MyJdbcUtils.releaseConnect in a finally block. Whether
 * a connection is closed or kept for an open transaction is therefore decided by MyJdbcUtils
 * alone. Any change to this pattern must be repeated in every override.
 */
package cn.torlara.common.jdbcUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;

/**
 * 以下均对于QueryRunner方法的一个扩展
* @ClassName: TxQueryRunner   
* @Description: 该类使用时主要是与业务具体结合从而开启事务
 */
public class TxQueryRunner extends QueryRunner{
	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Override
	public int[] batch(String sql, Object[][] params) throws SQLException {
		// The connection is obtained before the try block, so if getConnection throws,
		// releaseConnect is never called with an unassigned value.
		Connection con = MyJdbcUtils.getConnection();
		try {
			// QueryRunner's Connection-taking overloads leave the connection open, so releasing it
			// is left to the finally block below.
			return super.batch(con, sql, params);
		} finally {
			// Runs after success and after an SQLException alike; without it nothing would release
			// the connection, since QueryRunner does not close a connection it was given.
			MyJdbcUtils.releaseConnect(con);
		}
	}
	
	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Override
	public int execute(String sql, Object... params) throws SQLException {
		Connection con = MyJdbcUtils.getConnection();
		try {
			return super.execute(con, sql, params);
		} finally {
			MyJdbcUtils.releaseConnect(con);
		}
	}
	
	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Override
	public <T> List<T> execute(String sql, ResultSetHandler<T> rsh, Object... params) throws SQLException {
		Connection con = MyJdbcUtils.getConnection();
		try {
			return super.execute(con, sql, rsh, params);
		} finally {
			MyJdbcUtils.releaseConnect(con);
		}
	}
	
	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Override
	public <T> T insert(String sql, ResultSetHandler<T> rsh, Object... params) throws SQLException {
		Connection con = MyJdbcUtils.getConnection();
		try {
			return super.insert(con, sql, rsh, params);
		} finally {
			MyJdbcUtils.releaseConnect(con);
		}
	}
	
	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Override
	public <T> T insert(String sql, ResultSetHandler<T> rsh) throws SQLException {
		Connection con = MyJdbcUtils.getConnection();
		try {
			return super.insert(con, sql, rsh);
		} finally {
			MyJdbcUtils.releaseConnect(con);
		}
	}

	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Override
	public <T> T insertBatch(String sql, ResultSetHandler<T> rsh, Object[][] params) throws SQLException {
		Connection con = MyJdbcUtils.getConnection();
		try {
			return super.insertBatch(con, sql, rsh, params);
		} finally {
			MyJdbcUtils.releaseConnect(con);
		}
	}

	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Deprecated
	@Override
	public <T> T query(String sql, Object param, ResultSetHandler<T> rsh) throws SQLException {
		// Overridden even though deprecated, so callers of the old single-parameter signature
		// still use a MyJdbcUtils connection.
		Connection con = MyJdbcUtils.getConnection();
		try {
			return super.query(con, sql, param, rsh);
		} finally {
			MyJdbcUtils.releaseConnect(con);
		}
	}

	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Deprecated
	@Override
	public <T> T query(String sql, Object[] params, ResultSetHandler<T> rsh) throws SQLException {
		Connection con = MyJdbcUtils.getConnection();
		try {
			return super.query(con, sql, params, rsh);
		} finally {
			MyJdbcUtils.releaseConnect(con);
		}
	}

	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Override
	public <T> T query(String sql, ResultSetHandler<T> rsh, Object... params) throws SQLException {
		Connection con = MyJdbcUtils.getConnection();
		try {
			return super.query(con, sql, rsh, params);
		} finally {
			MyJdbcUtils.releaseConnect(con);
		}
	}

	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Override
	public <T> T query(String sql, ResultSetHandler<T> rsh) throws SQLException {
		// Used for SQL without placeholders; the handler turns the ResultSet into the returned
		// value.
		Connection con = MyJdbcUtils.getConnection();
		try {
			return super.query(con, sql, rsh);
		} finally {
			MyJdbcUtils.releaseConnect(con);
		}
	}

	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Override
	public int update(String sql, Object... params) throws SQLException {
		Connection con = MyJdbcUtils.getConnection();
		try {
			return super.update(con, sql, params);
		} finally {
			MyJdbcUtils.releaseConnect(con);
		}
	}

	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Override
	public int update(String sql, Object param) throws SQLException {
		// Single-object form: the value is bound as the only parameter of the statement.
		Connection con = MyJdbcUtils.getConnection();
		try {
			return super.update(con, sql, param);
		} finally {
			MyJdbcUtils.releaseConnect(con);
		}
	}

	/**
	 * 本方法是为了使所有确寄死的方法本质上使用的都是同一个Connection
	 */
	@Override
	public int update(String sql) throws SQLException {
		Connection con = MyJdbcUtils.getConnection();
		try {
			return super.update(con, sql);
		} finally {
			MyJdbcUtils.releaseConnect(con);
		}
	}
}
