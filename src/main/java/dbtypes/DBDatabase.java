/*
 * Handles one database under a DBServer, or one schema when the server uses the Oracle grammar.
 * execute either runs SQL on a fresh connection that is closed afterwards, or lists and caches
 * tables, or applies row edits, or passes the command to a matching DBTable. The table cache is
 * filled lazily by loadTable and reloaded when renew is set. getConnection reads the server's
 * driver, credentials and URL. It uses the URL unchanged when the server reported a single
 * placeholder database, and otherwise lets DBURLFactory add this database's name.
 */
package dbtypes;

import contactTypes.AnswerType;
import contactTypes.CommandType;
import contactTypes.TableType;
import contactTypes.UpdateType;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import sqlGrammar.DBURLFactory;
import sqlGrammar.GrammarFactory;

public class DBDatabase
 {
    private     DBServer server = null;
    private     String   name = null;
    /**
     * Cached table handles; null until loadTable first runs.
     */
    private     DBTable[] table = null;

    /*
     * 构造函数
     */
    public DBDatabase(DBServer s,String n)
    {
        name = n;
        server = s;
     }
    public AnswerType execute(CommandType command) throws Exception
    {
           //命令导入
          if(command.type == CommandType.IMPORT)
          {
              //第一阶段，连接数据库
            Connection c = getConnection();
            //第二阶段，执行sql 语句
            try
            {
                Statement st=c.createStatement();
                    // This check runs after the connection is opened, so the throw goes through
                    // the catch below, which closes the connection.
                    if(command.tableType == null) throw new Exception("缺少需要导入的表格");
                    // The column descriptors are first converted to the server's grammar. The
                    // generated script is stored back into the caller's command before it is
                    // executed.
                    TableType newTableType = command.tableType.sameValue(server.sqlGrammar);
                    command.sqlScript=GrammarFactory.CreateSQLGrammar(server.sqlGrammar).tableExport_SQL(newTableType);
                st.execute(command.sqlScript);
                c.close();
            }
            catch(Exception e)
            {
                // The connection is closed on every failure path, and the original exception is
                // rethrown to the caller.
                c.close();
                throw e;
            }
            return new AnswerType();
          }
          else if(command.type == CommandType.EXECUTE)
          {
              //第一阶段，连接数据库
            Connection c = getConnection();
            //第二阶段，执行sql 语句
            try
            {
                Statement st=c.createStatement();
                if(command.sqlScript == null) throw new Exception("缺少SQL语句");
                st.execute(command.sqlScript);
                c.close();
            }
            catch(Exception e)
            {
                c.close();
                throw e;
            }
            return new AnswerType();
          }
          else if(command.type == CommandType.EXECUTES)
          {
              //第一阶段，连接数据库
            Connection c = getConnection();
            //第二阶段，执行sql 语句
            try
            {
                Statement st = c.createStatement();
                if(command.sqlScripts == null) throw new Exception("缺少SQL语句");
                String[] sqlScripts = command.sqlScripts;
                // Statements run in array order on one Statement. The first failure stops the
                // loop, and statements already run are not undone here.
                for(int i = 0; i < sqlScripts.length ; i ++)
                {
                    st.execute(sqlScripts[i]);
                }
                c.close();
            }
            catch(Exception e)
            {
                c.close();
                throw e;
            }
            return new AnswerType();
          }
          else if(command.type == CommandType.TABLE_LIST)
          {
              // Names come back in the order the JDBC metadata returned them.
              if(table == null || command.renew == true) loadTable();
              AnswerType result = new AnswerType();
              result.tableList = new String[table.length];
              for(int i =0; i < table.length; i ++)
                  result.tableList[i] = table[i].toString();
              return result;
          }
          else if(command.type == CommandType.UPDATE)
          {
              if(command.sqlScript == null) throw new Exception("缺少查询SQL语句");
              if(command.updateType == null) throw new Exception("缺少更新信息");
              update(command.sqlScript, command.updateType);
              return new AnswerType();
          }
          else
          {
              // Anything not matched above, such as TABLE_READ, goes to the table looked up by
              // command.tableName.
              return passtoDBTable(command);
              }
    }
    /*
     * 连接服务器的数据库代码
     * 与特定的JDBC数据源有关
     */
    public Connection getConnection() throws Exception
    {
        // DriverManager.setLoginTimeout is a JVM-wide setting, so every later JDBC login uses this
        // server's timeout.
        Class.forName(server.driver).newInstance();
        DriverManager.setLoginTimeout(server.timeout);
        Connection conn = null;
        // The flag is true when the server listed only a placeholder database, so no database name
        // can be put into the URL.
        if(server.equalsDatabase())
        {
            conn = DriverManager.getConnection(server.url,server.user,server.pass);
        }
        else
        {
            conn = DriverManager.getConnection(DBURLFactory.createURLString(server.sqlGrammar, server.url, name),server.user,server.pass);
       }
       return conn;
    }

    /**
     * getGrammar
     * 获取服务器端的SQL描述语法
     * @return int SQL语法的常量值
     */
    public int getGrammar()
    {
        return server.sqlGrammar;
    }
    /*
     * 按名称查找表格，必要时先装载表格描述符信息
     */
    private DBTable getTableInstance(String tableName) throws Exception
    {
        if(table == null) loadTable();
        for(int i =0; i < table.length; i ++)
        {
            // Returns the first exact match, or null, which passtoDBTable turns into an exception.
            if(table[i].toString().compareTo(tableName) == 0)return table[i];
        }
        return null;
    }
        public void loadTable() throws Exception
        {
                Connection conn = getConnection();
                try {
                String[] TYPES = new String[1];
			    String schemaPattern = null;
     	   // With the Oracle grammar, this database's name is a schema, so the listing is limited
     	   // to it. A null pattern applies no schema filter.
     	   if(GrammarFactory.asOracle(server.sqlGrammar) )
                {
                    schemaPattern = name;
                }
                // Only entries of type "TABLE" are listed, so views and other kinds never get a
                // DBTable.
                TYPES[0] = "TABLE";
                DatabaseMetaData TableMeta; //首先先取出DatabaseMetaData对象
                TableMeta = conn.getMetaData();
                ResultSet rs;
                rs = TableMeta.getTables(null,schemaPattern,"%",TYPES);
                Vector tableVector = new Vector();
                //用迭代法将数据加到一个Vector中
                while (rs.next())
                {
                    // Columns 2 and 3 of getTables are the schema and the table name. A null
                    // schema gives a name such as "null.users", because of string concatenation.
                    tableVector.add(rs.getString(2)+"."+rs.getString(3));
                }
                    //建立所存放数据的数组大小
                    table = new DBTable[tableVector.size()];
                for (int i = 0;i < tableVector.size(); i++)
                {
                    // Each DBTable keeps a reference back to this database so it can open its own
                    // connections.
                    table[i] = new DBTable(this,(String)tableVector.get(i));
                }
                } catch(Exception e) {
                    conn.close();
                    throw e;
                }
                conn.close();
        }
        /**
         * 将数据库业务交给指定的数据库表格
         * @param com CommandType
         * @return AnswerType
         */
        private AnswerType passtoDBTable(CommandType com) throws Exception
        {
            DBTable operatorTable;
            operatorTable = getTableInstance(com.tableName);
            if(operatorTable == null)
                throw new Exception("不存在数据表" + com.tableName);
            return operatorTable.execute(com);
        }
    public String toString()
    {
        return name;
    }

    /*
     * 执行查询语句，并按update中各项的行号index更新结果集中对应行的字段值
     */
    private void update(String sqlRequest,UpdateType[] update) throws Exception
    {

        Connection c = getConnection();
        ResultSet rs;
        try
        {
            /**
             * 调整update知，使其按个字段index增顺序排列
             */
            boolean ordered;
            // Bubble sort of the caller's array in place, by ascending index, because the scan
            // below walks the rows once and takes edits in order. Example: indices [3, 0, -1]
            // become [-1, 0, 3].
            do {

                ordered = true;
                for (int i = 0; i < update.length - 1; i++) {
                    if (update[i].index > update[i + 1].index) {
                        ordered = false;
                        UpdateType temp;
                        temp = update[i];
                        update[i] = update[i + 1];
                        update[i + 1] = temp;
                    }
                }
            } while(!ordered);
                // Updating cells in place needs an updatable result set; the driver must support
                // CONCUR_UPDATABLE for this query.
                Statement st=c.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
                rs = st.executeQuery(sqlRequest);
                int line = 0,newline = 0;
                while(newline < update.length && update[newline].index < 0) newline ++; // 负的行号排在最前，跳过
                while(rs.next()) {
                    // Rows are counted from 0, and an edit applies when the count reaches its
                    // index. Indices must be distinct: with a duplicate, the copy waits on a row
                    // already passed, so no later entry matches.
                    if(newline < update.length && line == update[newline].index) {
                        // An entry with no field or value array still takes up its row but changes
                        // nothing.
                        if(update[newline] != null && update[newline].value != null && update[newline].field != null && update[newline].index >= 0)
                        {
                            // A length mismatch aborts the whole update. Rows already written by
                            // updateRow stay changed.
                            if(update[newline].value.length != update[newline].field.length) throw new Exception("更新信息错误(值与字段长度不匹配)");
                            for(int i = 0; i < update[newline].field.length; i ++)
                            {
                                // Columns are addressed by label, and every value is set as a
                                // string.
                                rs.updateString(update[newline].field[i], update[newline].value[i]);
                            }
                            rs.updateRow();
                        }
                        newline ++;
                    }
                    line++;
                }
        }
        catch(Exception e) {
            c.close();
            throw e;
        }
        c.close();
    }
}
