/*
 * Runs TxQueryRunner against a table created once for the class. Outside a transaction, each
 * getConnection is a separate pooled connection that is closed on release. Failing batches still
 * leave connections available, rollback removes an insert and commit keeps one.
 */
package cn.torlara.common.jdbcUtils;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * TxQueryRunner与MyJdbcUtils的事务，使用src/test/resources中配置的内存H2数据库
 */
public class TxQueryRunnerTest {
	private static TxQueryRunner qr = new TxQueryRunner();

	@BeforeClass
	public static void createTable() throws Exception {
		// Runs once before every test; the tests share the table and use different ids (1, 2, 3,
		// 9), so their order does not matter.
		qr.update("create table t_user(id int primary key, name varchar(20))");
	}

	private long count(int id) throws Exception {
		return qr.query("select count(*) from t_user where id=?", new ScalarHandler<Long>(), id);
	}

	@Test
	public void withoutTransaction() throws Exception {
		qr.update("insert into t_user values(?,?)", 1, "张三");
		assertEquals("张三", qr.query("select name from t_user where id=?", new ScalarHandler<String>(), 1));

		Connection con = MyJdbcUtils.getConnection();
		assertNotSame(con, MyJdbcUtils.getConnection());
		MyJdbcUtils.releaseConnect(con);
		assertTrue(con.isClosed());
	}

	@Test
	public void failedStatementReleasesConnection() throws Exception {
		// 比连接池的连接还多次失败的批处理，之后仍能取到连接
		for (int i = 0; i < 4; i++) {
			try {
				// Both rows use id 9, so the second always violates the primary key and every
				// batch must throw.
				qr.batch("insert into t_user values(?,?)", new Object[][] { { 9, "赵六" }, { 9, "赵六" } });
				fail();
			} catch (SQLException e) {
			}
		}
		// There is one row with id 9, not zero: the first insert of the first batch stays.
		assertEquals(1, count(9));
	}

	@Test
	public void transaction() throws Exception {
		MyJdbcUtils.beginTransaction();
		Connection con = MyJdbcUtils.getConnection();
		assertSame(con, MyJdbcUtils.getConnection());
		qr.update("insert into t_user values(?,?)", 2, "李四");
		// The transaction connection is skipped by releaseConnect, so it is still open for the
		// following count.
		MyJdbcUtils.releaseConnect(con);
		assertFalse(con.isClosed());
		assertEquals(1, count(2));
		// Rollback closes the connection and clears it from the thread, and the uncommitted id 2
		// row disappears.
		MyJdbcUtils.rollbackTransaction();
		assertTrue(con.isClosed());
		assertEquals(0, count(2));

		MyJdbcUtils.beginTransaction();
		qr.update("insert into t_user values(?,?)", 3, "王五");
		MyJdbcUtils.commitTransaction();
		assertEquals(1, count(3));
	}
}
