/*
 * Tests the server registry commands (add, list, read, change and delete), checking both the
 * answers and the WEB-INF/config.properties file of the running webapp copy. The list is shared by
 * every test in this JVM, so each test uses its own server names, and the checks look for specific
 * names instead of exact list contents. Blocks are built with WebAppTest.block, so the saved text
 * is compared character for character, CRLF line ends included.
 */
package mitero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import contactTypes.CommandType;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ServerJobsTest extends WebAppTest
{
    private static List<String> serverList() throws Exception
    {
        // SERVER_LIST takes no server name.
        return Arrays.asList(run(command(CommandType.SERVER_LIST, null)).serverList);
    }

    private static String readServer(String name) throws Exception
    {
        // READ_SERVER answers with the server's properties block as text.
        return run(command(CommandType.READ_SERVER, name)).serverProperties;
    }

    @Test
    public void addServerListsAndSavesIt() throws Exception
    {
        assertNull(addServer("add1", PG_URL, PG_DRIVER, 3).error);
        assertNull(addServer("add2", MARIADB_URL, MARIADB_DRIVER, 0).error);
        assertTrue(serverList().containsAll(Arrays.asList("add1", "add2")));
        // The saved file must hold each block exactly as sent.
        assertTrue(config().contains(block("add1", PG_URL, PG_DRIVER, 3)));
        assertTrue(config().contains(block("add2", MARIADB_URL, MARIADB_DRIVER, 0)));

        // The name alone decides a duplicate: a different URL and driver is still refused with
        // 已经存在 ("already exists").
        String error = addServer("add1", MARIADB_URL, MARIADB_DRIVER, 0).error.getMessage();
        assertTrue(error, error.contains("已经存在"));
    }

    @Test
    public void readServerAnswersItsBlock() throws Exception
    {
        addServer("read1", PG_URL, PG_DRIVER, 3);
        addServer("read2", MARIADB_URL, MARIADB_DRIVER, 0);
        assertEquals(block("read1", PG_URL, PG_DRIVER, 3), readServer("read1"));
        assertEquals(block("read2", MARIADB_URL, MARIADB_DRIVER, 0), readServer("read2"));

        // An unknown name is expected to fail with 无法找到服务器 ("cannot find server").
        String error = post(command(CommandType.READ_SERVER, "nowhere")).error.getMessage();
        assertTrue(error, error.contains("无法找到服务器"));
    }

    @Test
    public void changeServerTakesTheNewBlock() throws Exception
    {
        addServer("change1", PG_URL, PG_DRIVER, 3);
        addServer("change2", PG_URL, PG_DRIVER, 3);
        CommandType command = command(CommandType.CHANGE_SERVER, "change1");
        // Only the grammar changes, from 3 to 4, and the other server must keep its block.
        command.serverProperties = block("change1", PG_URL, PG_DRIVER, 4);
        run(command);
        assertEquals(block("change1", PG_URL, PG_DRIVER, 4), readServer("change1"));
        assertEquals(block("change2", PG_URL, PG_DRIVER, 3), readServer("change2"));
        assertTrue(config().contains(block("change1", PG_URL, PG_DRIVER, 4)));
    }

    @Test
    public void delServerDropsIt() throws Exception
    {
        addServer("del1", PG_URL, PG_DRIVER, 3);
        addServer("del2", PG_URL, PG_DRIVER, 3);
        run(command(CommandType.DEL_SERVER, "del1"));
        assertFalse(serverList().contains("del1"));
        assertTrue(serverList().contains("del2"));
        // The CRLF ending keeps "del1" from matching inside a longer name such as "del10".
        assertFalse(config().contains("SERVER =del1\r\n"));
        assertTrue(config().contains("SERVER =del2\r\n"));
    }
}
