/*
 * Checks that a freshly started webapp answers SERVER_LIST with no error and an empty array rather
 * than null, which relies on this class getting its own JVM and its own webapp copy.
 */
package mitero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import contactTypes.AnswerType;
import contactTypes.CommandType;

import org.junit.Test;

public class ServerListTest extends WebAppTest
{
    @Test
    public void serverListOfANewWebAppIsEmpty() throws Exception
    {
        AnswerType answer = post(command(CommandType.SERVER_LIST, null));
        assertNull(answer.error);
        assertArrayEquals(new String[0], answer.serverList);
    }
}
