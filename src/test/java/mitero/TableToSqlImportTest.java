/*
 * Tests TABLE_TO_SQL, which writes a table as a SQL script, on PostgreSQL, and IMPORT of a table
 * read from one MariaDB database into another. Setup registers "pg" with grammar 3, and "maria"
 * and "copy" with grammar 0, pointing at two different databases. Each test rebuilds its own
 * source table, so the data is known. The fixtures include a name with a single quote and null
 * cells, so quoting and null handling are exercised.
 */
package mitero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import contactTypes.CommandType;
import contactTypes.TableType;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class TableToSqlImportTest extends WebAppTest
{
    @BeforeClass
    public static void servers() throws Exception
    {
        assertEquals(null, addServer("pg", PG_URL, PG_DRIVER, 3).error);
        assertEquals(null, addServer("maria", MARIADB_URL, MARIADB_DRIVER, 0).error);
        assertEquals(null, addServer("copy", MARIADB_COPY_URL, MARIADB_DRIVER, 0).error);
    }

    private static int count(String text, String part)
    {
        // split with limit -1 keeps trailing empty pieces, so a match at the very end still
        // counts. For example, "aXbX" split on "X" gives ["a", "b", ""], that is 3 - 1 = 2. part
        // is a regex, and the texts used here match themselves.
        return text.split(part, -1).length - 1;
    }

    @Test
    public void tableToSqlScriptsTheKeyedTableOrTheSelectedRows() throws Exception
    {
        executes("pg", ONE_DATABASE, "DROP TABLE IF EXISTS goods",
                "CREATE TABLE goods(id int PRIMARY KEY, name char(20), tag varchar(10), price numeric(10,2), made date)",
                "INSERT INTO goods VALUES (1,'apple','fruit',1.50,'2020-01-01'),(2,'it''s','x',2.25,'2021-02-03'),(3,'pear',null,3,null)");
        CommandType command = command(CommandType.TABLE_TO_SQL, "pg", ONE_DATABASE, "public.goods");
        // The script is requested in grammar 3.
        command.sqlGrammar = 3;
        String script = run(command).sqlScript;
        assertTrue(script, script.startsWith("CREATE TABLE public.goods ("));
        assertTrue(script, script.contains("PRIMARY KEY (id)"));
        assertEquals(script, 3, count(script, "INSERT INTO public.goods "));
        // The quote must be doubled, and the char(20) value is expected padded, so a space follows
        // instead of the closing quote.
        assertTrue(script, script.contains("(2,'it''s "));

        // With a query set, only the selected rows are scripted: ids 2 and 3 give two INSERTs and
        // no "apple".
        command.sqlScript = "SELECT * FROM goods WHERE id >= 2";
        script = run(command).sqlScript;
        assertEquals(script, 2, count(script, "INSERT INTO "));
        assertFalse(script, script.contains("apple"));
    }

    @Test
    public void importCopiesATableReadFromAnotherServer() throws Exception
    {
        executes("maria", ONE_DATABASE, "DROP TABLE IF EXISTS stock",
                "CREATE TABLE stock(id int PRIMARY KEY, name char(20), tag varchar(10), price numeric(10,2))",
                "INSERT INTO stock VALUES (1,'apple','fruit',1.50),(2,'it''s',null,2.25),(3,'pear','p',3)");
        executes("copy", ONE_DATABASE, "DROP TABLE IF EXISTS stock_copy");
        TableType table = read("maria", ONE_DATABASE, "mitero_test.stock", null);
        // The read table is renamed so that IMPORT creates and fills stock_copy in the copy
        // database.
        table.tableName = "stock_copy";
        CommandType command = command(CommandType.IMPORT, "copy", ONE_DATABASE, null);
        command.tableType = table;
        run(command);

        command = command(CommandType.TABLE_LIST, "copy", ONE_DATABASE, null);
        // renew is needed because the table list can come from an earlier answer that lacks the
        // new table.
        command.renew = true;
        assertTrue(Arrays.asList(run(command).tableList).contains("mitero_copy.stock_copy"));
        // The round trip must keep every cell, including the doubled quote and the null.
        assertArrayEquals(table.content, read("copy", ONE_DATABASE, "mitero_copy.stock_copy", null).content);
    }
}
