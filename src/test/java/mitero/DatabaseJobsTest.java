/*
 * Tests the commands that work on database contents through the servlet: listing databases and
 * tables, reading a table, running one or several statements, updating rows by index, and refusing
 * a request whose top object has another class. The @BeforeClass step registers the "maria" server
 * and rebuilds the tables the tests use. Shelf, rack and note start empty, and each is filled by a
 * single test, so the tests do not depend on the order they run in. The connections helper counts
 * open MariaDB sessions so a test can check that a failed read releases its connection.
 */
package mitero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import contactTypes.CommandType;
import contactTypes.TableType;
import contactTypes.UpdateType;

import java.io.InvalidClassException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class DatabaseJobsTest extends WebAppTest
{
    /**
     * Every command here names this database, and the "maria" server is expected to list only it.
     */
    private static final String DB = ONE_DATABASE;

    @BeforeClass
    public static void tables() throws Exception
    {
        // The error is asserted null here, so a failed registration stops the class at once
        // instead of showing up later as an unknown server in every test.
        assertNull(addServer("maria", MARIADB_URL, MARIADB_DRIVER, 0).error);
        // The database outlives each run, so earlier leftovers are dropped first, including
        // "later", which tableListRenewsOnRequest creates and expects to be absent at the start.
        executes("maria", DB, "DROP TABLE IF EXISTS fruit, shelf, rack, note, later",
                "CREATE TABLE fruit(id int PRIMARY KEY, name varchar(10), price numeric(10,2))",
                "INSERT INTO fruit VALUES (1,'apple',1.50),(2,'pear',2.25),(3,'kiwi',3.00)",
                "CREATE TABLE shelf(id int PRIMARY KEY)", "CREATE TABLE rack(id int PRIMARY KEY)",
                "CREATE TABLE note(id int, text varchar(10))");
    }

    /**
     * Runs TABLE_READ with an optional SQL query and keeps only the cell strings.
     */
    private static String[][] rows(String table, String sql) throws Exception
    {
        return read("maria", DB, table, sql).content;
    }

    /**
     * DATABASE_LIST needs only the server name.
     */
    private static List<String> databases(String server) throws Exception
    {
        return Arrays.asList(run(command(CommandType.DATABASE_LIST, server)).databaseList);
    }

    @Test
    public void databaseListGivesCatalogsSchemasOrOneDatabase() throws Exception
    {
        // Per the assertions, the same MariaDB reached without a database in the URL lists both
        // test databases, grammar 4 on PostgreSQL lists schemas, and grammar 3 lists only the one
        // database.
        addServer("catalogs", "jdbc:mariadb://localhost:3306/", MARIADB_DRIVER, 0);
        addServer("schemas", PG_URL, PG_DRIVER, 4);
        addServer("kingbase", PG_URL, PG_DRIVER, 3);
        assertTrue(databases("catalogs").containsAll(Arrays.asList("mitero_test", "mitero_copy")));
        assertTrue(databases("schemas").containsAll(Arrays.asList("public", "pg_catalog")));
        assertEquals(Arrays.asList(DB), databases("kingbase"));
        assertEquals(Arrays.asList(DB), databases("maria"));
    }

    @Test
    public void tableListRenewsOnRequest() throws Exception
    {
        // The same command object is run several times, first without renew.
        CommandType command = command(CommandType.TABLE_LIST, "maria", DB, null);
        List<String> tables = Arrays.asList(run(command).tableList);
        assertTrue(tables.containsAll(Arrays.asList("mitero_test.fruit", "mitero_test.shelf")));
        assertFalse(tables.contains("mitero_test.later"));
        executes("maria", DB, "CREATE TABLE later(id int)");
        // The table now exists, yet a second list without renew still lacks it, so the list is
        // expected to come from an earlier answer until renew is set.
        assertFalse(Arrays.asList(run(command).tableList).contains("mitero_test.later"));
        command.renew = true;
        assertTrue(Arrays.asList(run(command).tableList).contains("mitero_test.later"));
    }

    /** MariaDB上该登录的连接数，等刚关闭的连接退出 */
    private static int connections(int expected) throws Exception
    {
        // Polls up to 20 times, 100 ms apart (about 2 s), until the count equals expected, giving
        // closed connections time to leave. If the count never matches, the last value read is
        // returned, so the caller's assertEquals shows the real number.
        int count = 0;
        for (int i = 0; i < 20; i ++)
        {
            // A fresh probe connection is opened each time, and COUNT(*) - 1 leaves that probe out
            // of the count.
            try (Connection c = DriverManager.getConnection(MARIADB_URL, USER, PASS);
                    PreparedStatement st = c.prepareStatement("SELECT COUNT(*) - 1 FROM information_schema.PROCESSLIST WHERE USER = ?"))
            {
                st.setString(1, USER);
                ResultSet rs = st.executeQuery();
                rs.next();
                count = rs.getInt(1);
            }
            if (count == expected) break;
            Thread.sleep(100);
        }
        return count;
    }

    @Test
    public void tableReadGivesFieldsAndRows() throws Exception
    {
        // Any count still present after the wait becomes the baseline.
        int before = connections(0);
        TableType table = read("maria", DB, "mitero_test.fruit", null);
        assertEquals("mitero_test.fruit", table.tableName);
        assertEquals("id", table.field[0].fieldName);
        assertTrue(table.field[0].primary);
        // The column was declared varchar and numeric(10,2), but the type names are expected back
        // in upper case, and the cells keep the scale, as in "1.50".
        assertEquals("VARCHAR", table.field[1].getCustomName());
        assertFalse(table.field[1].primary);
        assertEquals("price DECIMAL(10,2)", table.field[2].stringValue());
        assertArrayEquals(new String[][] {{"1", "apple", "1.50"}, {"2", "pear", "2.25"}, {"3", "kiwi", "3.00"}},
                table.content);
        // When a query is given, only the rows it selects come back, even though a table name is
        // also passed.
        assertArrayEquals(new String[][] {{"2", "pear", "2.25"}},
                rows("mitero_test.fruit", "SELECT * FROM fruit WHERE name = 'pear'"));
        // post is used instead of run because the error is expected to come back inside the
        // answer, not as a thrown failure.
        CommandType missing = command(CommandType.TABLE_READ, "maria", DB, "mitero_test.fruit");
        missing.sqlScript = "SELECT * FROM missing";
        assertTrue(post(missing).error != null);
        // After the failed query the session count must return to the baseline, so the error path
        // must not leave a connection open.
        assertEquals(before, connections(before));
    }

    @Test
    public void executeRunsOneStatement() throws Exception
    {
        CommandType command = command(CommandType.EXECUTE, "maria", DB, null);
        command.sqlScript = "INSERT INTO note VALUES (7, 'seven')";
        run(command);
        assertArrayEquals(new String[][] {{"7", "seven"}}, rows("mitero_test.note", "SELECT * FROM note"));

        // A null script is expected to be refused with the message 缺少SQL语句 ("missing SQL
        // statement").
        command.sqlScript = null;
        String error = post(command).error.getMessage();
        assertTrue(error, error.contains("缺少SQL语句"));
    }

    @Test
    public void executesRunsStatementsInOrder() throws Exception
    {
        // Traced in order: insert 20 gives {20}, the update gives {21}, insert 20 gives {20, 21}.
        // If both inserts ran before the update, the second insert would hit the primary key.
        executes("maria", DB, "INSERT INTO rack VALUES (20)", "UPDATE rack SET id = id + 1",
                "INSERT INTO rack VALUES (20)");
        assertArrayEquals(new String[][] {{"20"}, {"21"}}, rows("mitero_test.rack", "SELECT * FROM rack ORDER BY id"));
    }

    /**
     * index picks a row of the result of the command's sqlScript, and field[i] is set to value[i].
     */
    private static UpdateType update(int index, String[] field, String[] value)
    {
        UpdateType update = new UpdateType();
        update.index = index;
        update.field = field;
        update.value = value;
        return update;
    }

    @Test
    public void updateChangesTheIndexedRows() throws Exception
    {
        // Ordered by id, the rows are index 0 = 1, 1 = 2, 2 = 3, 3 = 4.
        executes("maria", DB, "INSERT INTO shelf VALUES (1),(2),(3),(4)");
        CommandType command = command(CommandType.UPDATE, "maria", DB, null);
        command.sqlScript = "SELECT * FROM shelf ORDER BY id";
        // Index 3 (id 4) becomes 40 and index 1 (id 2) becomes 20. Index -1 is expected to touch
        // nothing, since no row 0 appears afterwards.
        command.updateType = new UpdateType[] {
                update(3, new String[] {"id"}, new String[] {"40"}),
                update(-1, new String[] {"id"}, new String[] {"0"}),
                update(1, new String[] {"id"}, new String[] {"20"})};
        run(command);
        // The result is sorted again, so {1, 3, 20, 40} holds whatever order the updates were
        // applied in.
        assertArrayEquals(new String[][] {{"1"}, {"3"}, {"20"}, {"40"}}, rows("mitero_test.shelf", command.sqlScript));

        // Two field names with one value is expected to fail with 值与字段长度不匹配 ("value and field
        // lengths do not match").
        command.updateType = new UpdateType[] {update(0, new String[] {"id", "id"}, new String[] {"9"})};
        String error = post(command).error.getMessage();
        assertTrue(error, error.contains("值与字段长度不匹配"));
    }

    @Test
    public void aRequestOfAnotherClassIsRefused() throws Exception
    {
        // A valid ADD_SERVER command is wrapped in a HashMap. The servlet must reject the outer
        // object with InvalidClassException, returned in the answer's error field, and must never
        // run the command inside, so "smuggled" stays off the server list.
        CommandType add = command(CommandType.ADD_SERVER, null);
        add.serverProperties = block("smuggled", PG_URL, PG_DRIVER, 3);
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("command", add);
        assertTrue(post(request).error instanceof InvalidClassException);
        assertFalse(Arrays.asList(run(command(CommandType.SERVER_LIST, null)).serverList).contains("smuggled"));
    }
}
