/*
 * Shared base for the servlet tests: it starts the webapp once per JVM, then builds CommandType
 * objects, posts them serialized over HTTP and reads back an AnswerType. post keeps any error
 * inside the answer, while run turns one into a test failure; addServer, executes and read are
 * built on these. The static fields webapp and servlet are set by startWebApp. JUnit 4 runs a
 * superclass @BeforeClass before a subclass's, so subclasses can call the helpers from their own
 * setup.
 */
package mitero;

import contactTypes.AnswerType;
import contactTypes.CommandType;
import contactTypes.TableType;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;

/**
 * 在嵌入的Jetty中运行src/main/webapp的副本，并向/MiteRo发送序列化的命令对象。
 * 每个测试类在自己的JVM中运行（见pom.xml的surefire设置），服务器列表因此从空开始。
 */
public abstract class WebAppTest
{
    /**
     * The connection settings can be overridden with system properties, and the defaults point at
     * local test databases.
     */
    static final String USER = System.getProperty("db.user", "mitero");
    static final String PASS = System.getProperty("db.pass", "mitero");
    static final String PG_URL = System.getProperty("pg.url", "jdbc:postgresql://localhost:5432/mitero_test");
    static final String MARIADB_URL = System.getProperty("mariadb.url",
            "jdbc:mariadb://localhost:3306/mitero_test?useCatalogTerm=schema&databaseName=mitero_test&allowMultiQueries=true");
    static final String MARIADB_COPY_URL = System.getProperty("mariadb.copy.url",
            "jdbc:mariadb://localhost:3306/mitero_copy?useCatalogTerm=schema&databaseName=mitero_copy&allowMultiQueries=true");
    static final String PG_DRIVER = "org.postgresql.Driver";
    static final String MARIADB_DRIVER = "org.mariadb.jdbc.Driver";
    /** KingBase语法（3）或databaseName=的SQL Server语法（0）的服务器只有这一个数据库 */
    static final String ONE_DATABASE = "数据库";

    /**
     * The temporary copy the webapp runs from; config() reads its saved server registry, so tests
     * never write into src/main/webapp.
     */
    static Path webapp;
    static URL servlet;

    @BeforeClass
    public static void startWebApp() throws Exception
    {
        // Static state lives as long as the JVM, so a second call reuses the running server
        // instead of starting another.
        if (servlet != null) return;
        webapp = Files.createTempDirectory("mitero");
        Path source = Paths.get("src/main/webapp");
        try (Stream<Path> files = Files.walk(source))
        {
            // Files.walk visits a directory before its contents, so each target directory exists
            // before files are copied into it.
            for (Path p : (Iterable<Path>) files::iterator)
            {
                // For example, src/main/webapp/WEB-INF/x maps to the same relative path under the
                // temporary directory.
                Path target = webapp.resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(target);
                else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Port 0 lets the system pick a free port on loopback, and the chosen port is read back
        // from the connector once the server is up.
        Server jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
        jetty.setHandler(new WebAppContext(webapp.toString(), "/"));
        jetty.start();
        int port = ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
        // The context is mounted at "/", so the servlet is reached at /MiteRo.
        servlet = new URL("http://127.0.0.1:" + port + "/MiteRo");
    }

    /** POST一个序列化的对象，读回应答对象 */
    static AnswerType post(Object command) throws Exception
    {
        HttpURLConnection http = (HttpURLConnection) servlet.openConnection();
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        // The request body must be written and closed before getInputStream, which sends the
        // request and waits for the reply.
        try (OutputStream out = http.getOutputStream(); ObjectOutputStream oos = new ObjectOutputStream(out))
        {
            oos.writeObject(command);
        }
        try (InputStream in = http.getInputStream(); ObjectInputStream ois = new ObjectInputStream(in))
        {
            // Every reply is expected to be one serialized AnswerType, whether or not it carries
            // an error.
            return (AnswerType) ois.readObject();
        }
    }

    /** POST命令，有错误时测试失败 */
    static AnswerType run(CommandType command) throws Exception
    {
        AnswerType answer = post(command);
        // The server's error becomes the cause of the failure, so its message shows in the test
        // report.
        if (answer.error != null) throw new AssertionError(answer.error);
        return answer;
    }

    static CommandType command(int type, String serverName)
    {
        return command(type, serverName, null, null);
    }

    static CommandType command(int type, String serverName, String databaseName, String tableName)
    {
        CommandType command = new CommandType();
        command.type = type;
        command.serverName = serverName;
        command.databaseName = databaseName;
        command.tableName = tableName;
        return command;
    }

    /** 与DBServer.getProperties相同格式的服务器属性 */
    static String block(String name, String url, String driver, int grammar)
    {
        // TIMEOUT is fixed at 5, a value DBServer gives back unchanged, so a saved or read block
        // can be compared to this text exactly.
        return "<PROPERTIES>\r\nUSER =" + USER + "\r\nPASS =" + PASS + "\r\nSERVER =" + name + "\r\nURL =" + url
                + "\r\nDRIVER =" + driver + "\r\nTIMEOUT =5\r\nSQLGRAMMAR =" + grammar + "\r\n</PROPERTIES>\r\n";
    }

    /**
     * The answer is returned unchecked, so a caller can either assert the error is null or inspect
     * an expected refusal.
     */
    static AnswerType addServer(String name, String url, String driver, int grammar) throws Exception
    {
        CommandType command = command(CommandType.ADD_SERVER, null);
        command.serverProperties = block(name, url, driver, grammar);
        return post(command);
    }

    static void executes(String serverName, String databaseName, String... sql) throws Exception
    {
        CommandType command = command(CommandType.EXECUTES, serverName, databaseName, null);
        // The statements are expected to run in the given order, as executesRunsStatementsInOrder
        // checks.
        command.sqlScripts = sql;
        run(command);
    }

    static TableType read(String serverName, String databaseName, String tableName, String sql) throws Exception
    {
        CommandType command = command(CommandType.TABLE_READ, serverName, databaseName, tableName);
        // A null query reads the whole table.
        command.sqlScript = sql;
        return run(command).table;
    }

    static String config() throws Exception
    {
        // The server registry saved by the webapp copy, read as UTF-8 so names such as the Chinese
        // database name compare correctly.
        return new String(Files.readAllBytes(webapp.resolve("WEB-INF/config.properties")), "UTF-8");
    }
}
