/*
 * Parses a connection-settings text into fields and serves the database list. The list holds
 * catalogs, or schemas under the Oracle grammar, or a single placeholder when none can be read.
 * Other commands go to the DBDatabase with the matching name. The constructor must parse
 * properties before any call. The database list is loaded lazily and reloaded on renew.
 * loadDatabase sets equalsDatabase, which DBDatabase reads to decide whether to put a database
 * name into the URL. The package-private settings fields are read directly by DBDatabase.
 */
package dbtypes;

import contactTypes.AnswerType;
import contactTypes.CommandType;

import java.io.BufferedReader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Vector;

import sqlGrammar.DBURLFactory;
import sqlGrammar.GrammarFactory;

public class DBServer
{
    /**
     * These fields are set only by loadPropertiesLine; timeout is capped after parsing.
     */
    String  pass         = null;
    String  serverName   = null;
    String  url          = null;
    String  driver       = null;
    int     timeout      = 0;
    String  user         = null;
    int     sqlGrammar     = 0;

    /**
     * database and databaseName are parallel arrays, both rebuilt together by loadDatabase.
     */
    private DBDatabase[]  database      = null;
    private String[]      databaseName  = null;
    private Connection    conn          = null;
    /*
     * 记录数据库的附加信息
     */
   private boolean equalsDatabase = false;
   public boolean equalsDatabase()
   {
       return equalsDatabase;
   }

   /*
    * 构造函数
    * 构造函数可抛出异常，以使外层不用针对某一些
    * 特别的错误做一些系列的判决行为
    * 特别是属性参数分析例程
    */
   public DBServer(String properties) throws Exception
   {
    setProperties(properties);
   }
   //执行数据库操作的功能
   public AnswerType execute(CommandType command) throws Exception
   {
      if(command.type == CommandType.DATABASE_LIST)
      {
          AnswerType answer = new AnswerType();
          if(database == null || command.renew == true)
              loadDatabase();
          // The reply holds the same array object as databaseName, not a copy.
          answer.databaseList = databaseName;
          return answer;
      }
      else return passtoDBDatabase(command);
   }

    /*
     * 连接服务器的数据库代码
     */
    private Connection getConnection() throws Exception
    {
        Class.forName(driver).newInstance();
        DriverManager.setLoginTimeout(timeout);
        return DriverManager.getConnection(url,user,pass);
    }

        /*
         * 按名称查找数据库，必要时先装载数据库描述符信息
         */
        private DBDatabase getDatabaseInstance(String databaseName) throws Exception
        {
            if(database == null) loadDatabase();
            for(int i =0; i < database.length; i ++)
            {
                // Exact, case-sensitive match; null when absent, and the caller turns null into an
                // exception.
                if(database[i].toString().compareTo(databaseName) == 0)return database[i];

            }
            return null;
        }
        /**
         * 表达服务器属性的功能，不需要连接数据服务器而重新构造的方法。
         * @return String getProperties
         */
        public String getProperties()
        {
            // Writes the same "KEY =value" lines that loadPropertiesLine reads, password included.
            // The tag lines are skipped on reparse because they contain no '='.
            String properties = "";
            properties = properties + "<PROPERTIES>\r\n";
            properties = properties + "USER ="+user + "\r\n";
            properties = properties + "PASS ="+pass + "\r\n";
            properties = properties + "SERVER ="+serverName+ "\r\n";
            properties = properties + "URL ="+url + "\r\n";
            properties = properties + "DRIVER ="+driver+ "\r\n";
            properties = properties + "TIMEOUT ="+timeout+ "\r\n";
            properties = properties + "SQLGRAMMAR ="+sqlGrammar+ "\r\n";
            properties = properties + "</PROPERTIES>\r\n";
            return properties;
        }

    /**
     * 装载数据库代码
     */
    public void loadDatabase() throws Exception
    {
            // Metadata is queried when the grammar is Oracle or when the URL names no database.
            // Otherwise the only entry is a placeholder that needs no connection.
            if(GrammarFactory.asOracle(sqlGrammar) || ( ! DBURLFactory.hasDatabaseInformation(sqlGrammar, url))){
                Connection c = getConnection();
                try
                {
                    DatabaseMetaData dbmd = c.getMetaData();   //取出数据库元数据
                    ResultSet allDB;
                    if(GrammarFactory.asOracle(sqlGrammar))
                    {
                        // Oracle databases are listed as schemas, others as catalogs; column 1
                        // holds the name in both cases.
                        allDB = dbmd.getSchemas();
                    }
                    else
                    {
                        allDB = dbmd.getCatalogs();
                    }
                        Vector databaseVector = new Vector();
                        while (allDB.next())
                        {   //将取出的数据一一放取到Vector中
                            databaseVector.addElement(new DBDatabase(this,allDB.getString(1)));
                        }
                        // An empty listing falls back to one placeholder entry and sets the flag,
                        // so DBDatabase keeps url as given.
                        if(databaseVector.size() == 0)
                        {
                            //无法获取数据库列表时，以单一数据库代替
                            equalsDatabase = true;
                            databaseVector.addElement(new DBDatabase(this, "数据库"));
                        }
                        else
                        {
                            equalsDatabase = false;
                        }
                        database = new DBDatabase[databaseVector.size()];
                        for (int i =0; i < databaseVector.size(); i ++)
                        {
                            database[i] = (DBDatabase) databaseVector.get(i);
                        }
                    c.close();
                }
                catch(Exception e)
                {
                    c.close();
                    throw e;
                }
            }
            else
            {
                database = new DBDatabase[1];
                equalsDatabase = true;
                database[0] = new DBDatabase(this, "数据库");
            }
            // Names are rebuilt in the same order as database, so index i refers to the same entry
            // in both arrays.
            databaseName = new String[database.length];
            for (int i =0; i < database.length; i ++)
            {
                databaseName[i] = database[i].toString();
            }
    }
    /**
     * 一条记录的省行，以方便下面的属性解释
     * @param value String
     */
    private void loadPropertiesLine(String value)
    {
        // Splits at the first '='. The key is uppercased and trimmed, but the value keeps any
        // leading space. Example: "timeout = 30" gives key "TIMEOUT" and value " 30", which
        // Integer.parseInt rejects. Numeric values therefore need no space after '='.
        int i = value.indexOf("=");
        // Lines without '=' are ignored, as are unknown keys.
        if(i < 0) return ;//没有等号说明这是一个特殊的标识行
        String args = value.substring(0, i).toUpperCase().trim();
        value = value.substring(i + 1, value.length());
        if(args.compareTo("USER") == 0)
        {
            user = value;
        }
        else if(args.compareTo("PASS") == 0)
        {
            pass = value;
        }
        else if(args.compareTo("SERVER") == 0)
        {
            serverName = value;
        }
        else if(args.compareTo("URL") == 0)
        {
            url = value;
        }
        else if(args.compareTo("DRIVER") == 0)
        {
            driver = value;
        }
        else if(args.compareTo("TIMEOUT") == 0)
        {
            timeout = Integer.parseInt(value);
        }
        else if(args.compareTo("SQLGRAMMAR") == 0)
        {
            sqlGrammar = Integer.parseInt(value);
        }
    }
    /*
     * 私有函数
     * 一个面向某数据库的细分安排
     */
    private AnswerType passtoDBDatabase(CommandType com) throws Exception
    {
        DBDatabase operatorDatabase;
        if(com.databaseName == null)
            throw new Exception("缺少数据库名");
        operatorDatabase = getDatabaseInstance(com.databaseName);
        if(operatorDatabase == null)
            throw new Exception("不存在数据库:"+com.databaseName);
        return operatorDatabase.execute(com);
    }

   public void setProperties(String properties) throws Exception{
            StringReader fr = new StringReader(properties);
            BufferedReader br = new BufferedReader(fr);
            try {
                // Each line is trimmed before parsing. A repeated key overwrites the earlier
                // value.
                while ((properties=br.readLine())!=null) {
                    String line = properties.trim();
                    loadPropertiesLine(line);
                }
                br.close();
                fr.close();
                // The timeout is capped at DBServerProperties.timeout; smaller values are kept as
                // given.
                if(timeout > DBServerProperties.timeout) timeout = DBServerProperties.timeout;
            }
            catch(Exception e) {
                // A parse failure, such as a non-numeric TIMEOUT, is rethrown, so the constructor
                // fails.
                br.close();
                fr.close();
                throw(e);
            }
        }
}
