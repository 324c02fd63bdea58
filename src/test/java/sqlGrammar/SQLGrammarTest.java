/*
 * Tests the SQL text built by the grammar 0 SQLGrammar: statement splitting, CREATE TABLE, INSERT,
 * UPDATE, DELETE and WHERE clauses, and whole-table export. It also tests how DBURLFactory adds a
 * database to a JDBC URL. The columns come from FieldTypeTest.field, and the expected strings fix
 * exact spacing and CRLF line ends, so any change to the generated whitespace breaks these checks.
 */
package sqlGrammar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static sqlGrammar.FieldTypeTest.field;

import contactTypes.TableType;

import org.junit.Test;

public class SQLGrammarTest
{
    /**
     * JUnit makes a new test instance per method, so each test gets its own grammar object.
     */
    private final SQLGrammar sqlServer = GrammarFactory.CreateSQLGrammar(0);

    private static FieldType[] fields()
    {
        // A new array each call lets a test change flags such as primary or identity without
        // affecting other tests.
        FieldType id = field(0, "id", "int", 4, false);
        id.primary = true;
        return new FieldType[] {id, field(0, "name", "varchar", 10, true)};
    }

    @Test
    public void dividedStatements()
    {
        // Statements split only at semicolons outside quotes and "--" comments, and the comment
        // ends at the line break. Text after the last semicolon ("tail") is dropped.
        assertArrayEquals(new String[] {"a", " b 'x;y'", " -- c;d\r\ne"},
                SQLGrammar.getDividedStatements("a; b 'x;y'; -- c;d\r\ne;tail"));
        assertArrayEquals(new String[0], SQLGrammar.getDividedStatements("a -- c\n;b"));
    }

    @Test
    public void createTableWithAndWithoutKey() throws Exception
    {
        FieldType[] field = fields();
        // A not-null column gets NOT NULL, and the key clause appears only when some field is
        // primary. Without it, the closing parenthesis follows the last column on the same line.
        assertEquals("CREATE TABLE t (\r\nid int NOT NULL,\r\nname varchar(10),\r\nPRIMARY KEY (id)\r\n)",
                sqlServer.createTable_SQL("t", field));
        field[0].primary = false;
        assertEquals("CREATE TABLE t (\r\nid int NOT NULL,\r\nname varchar(10))", sqlServer.createTable_SQL("t", field));
    }

    @Test
    public void insertUpdateDeleteWhere() throws Exception
    {
        FieldType[] field = fields();
        // Null values are left out of both lists, so an all-null row gives an empty string. An
        // identity column is skipped even when it has a value.
        assertEquals("INSERT INTO t (id,name) VALUES (1,'it''s')", sqlServer.insert_SQL("t", field, new String[] {"1", "it's"}));
        assertEquals("INSERT INTO t (id) VALUES (1)", sqlServer.insert_SQL("t", field, new String[] {"1", null}));
        assertEquals("", sqlServer.insert_SQL("t", field, new String[] {null, null}));
        field[0].identity = true;
        assertEquals("INSERT INTO t (name) VALUES ('x')", sqlServer.insert_SQL("t", field, new String[] {"1", "x"}));

        // WHERE joins every field that has a value, so the null name is left out of the DELETE.
        assertEquals(" WHERE  id = 1 AND name = 'x' ", sqlServer.where_SQL(field, new String[] {"1", "x"}));
        assertEquals("DELETE FROM t  WHERE  id = 1 ", sqlServer.delete_SQL("t", field, new String[] {"1", null}));
        FieldType[] name = {field[1]};
        assertEquals("UPDATE t SET name = 'y'  WHERE  id = 1 ",
                sqlServer.update_SQL("t", new FieldType[] {field[0]}, new String[] {"1"}, name, new String[] {"y"}));
        // Fewer values than fields is refused with 长度匹配错误:字段与值 ("length mismatch: fields and
        // values").
        try
        {
            sqlServer.insert_SQL("t", field, new String[] {"1"});
            fail();
        }
        catch (Exception e)
        {
            assertEquals("长度匹配错误:字段与值", e.getMessage());
        }
    }

    @Test
    public void exportTurnsIdentityInsertOnAroundTheRows() throws Exception
    {
        // With an identity key, the export declares IDENTITY in CREATE TABLE and wraps the INSERTs
        // in identity_insert on and off, so the explicit ids can be written.
        TableType table = new TableType();
        table.tableName = "t";
        table.field = fields();
        table.field[0].identity = true;
        table.content = new String[][] {{"1", "a"}, {"2", null}};
        String script = sqlServer.tableExport_SQL(table);
        assertTrue(script, script.startsWith("CREATE TABLE t (\r\nid int IDENTITY NOT NULL,"));
        assertTrue(script, script.endsWith(" set identity_insert t on;\r\n"
                + "INSERT INTO t (id,name) VALUES (1,'a');\r\n"
                + "INSERT INTO t (id) VALUES (2);\r\n"
                + " set identity_insert t off;\r\n"));
        // The export must leave the identity flag as it found it.
        assertTrue(table.field[0].identity);

        table.field[0].identity = false;
        assertFalse(sqlServer.tableExport_SQL(table).contains("identity_insert"));
    }

    @Test
    public void urlOfADatabase()
    {
        // Grammar 0 appends ";databaseName=db" without doubling a trailing ";", and grammar 3
        // returns the URL unchanged.
        assertEquals("jdbc:x://h;databaseName=db", DBURLFactory.createURLString(0, "jdbc:x://h", "db"));
        assertEquals("jdbc:x://h;databaseName=db", DBURLFactory.createURLString(0, "jdbc:x://h;", "db"));
        assertEquals("jdbc:x://h", DBURLFactory.createURLString(3, "jdbc:x://h", "db"));
        // The check for grammar 0 ignores case in "DatabaseName", and grammar 1 counts as having
        // database information even with a bare URL.
        assertTrue(DBURLFactory.hasDatabaseInformation(0, "jdbc:x://h;DatabaseName=db"));
        assertFalse(DBURLFactory.hasDatabaseInformation(0, "jdbc:x://h"));
        assertTrue(DBURLFactory.hasDatabaseInformation(1, "jdbc:x://h"));
    }
}
