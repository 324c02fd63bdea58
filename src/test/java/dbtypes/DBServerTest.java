/*
 * Checks that DBServer gives back the properties block it was built from, unchanged for a timeout
 * of 5, while a timeout of 60 is expected back as DBServerProperties.timeout.
 */
package dbtypes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DBServerTest
{
    private static String block(int timeout)
    {
        return "<PROPERTIES>\r\nUSER =u\r\nPASS =p\r\nSERVER =s\r\nURL =jdbc:x://h\r\nDRIVER =d\r\nTIMEOUT =" + timeout
                + "\r\nSQLGRAMMAR =2\r\n</PROPERTIES>\r\n";
    }

    @Test
    public void propertiesComeBackAsTheyWereWithTheTimeoutCut() throws Exception
    {
        assertEquals(block(5), new DBServer(block(5)).getProperties());
        assertEquals(block(DBServerProperties.timeout), new DBServer(block(60)).getProperties());
    }
}
