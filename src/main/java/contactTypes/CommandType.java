/*
 * Request object deserialized from the client. Its type field picks the handler: DBServer answers
 * DATABASE_LIST itself. DBDatabase handles IMPORT, EXECUTE, EXECUTES, TABLE_LIST and UPDATE, and
 * passes every other type to the DBTable named by tableName. When renew is true, the cached
 * database or table list is reloaded before the reply.
 */
package contactTypes;

import java.io.Serializable;

/*
后台数据类型表示后台自定义的一个类型

通过type表明处理类型
*/
public class CommandType implements Serializable
{
//类型
	//INFO类信息的指定类型

    public static final int SERVER_LIST     = 0;
    public static final int DATABASE_LIST   = 1;
    public static final int TABLE_LIST      = 2;
    public static final int TABLE_READ      = 3;
    public static final int TABLE_TO_SQL    = 4;
    public static final int ADD_SERVER      = 5;
	public static final int CHANGE_SERVER   = 6;
	public static final int DEL_SERVER      = 7;
	public static final int READ_SERVER     = 8;
    /**
     * EXECUTE runs sqlScript once, EXECUTES runs each entry of sqlScripts, and IMPORT builds its
     * script from tableType.
     */
    public static final int EXECUTE         = 9;
    public static final int IMPORT          = 10;
    public static final int APPLY_CUSTOM    = 11;
    /**
     * UPDATE needs both sqlScript, used as the query, and updateType, which holds the row edits.
     */
    public static final int UPDATE          = 12;
    public static final int EXECUTES        = 13;

//需要处理的类型
    public		  int               type             = SERVER_LIST;

//表说明数据
	public		  int               tableKind         = T_TABLE ;
    public        static final int T_TABLE           = 0;
    public        static final int T_VIEW            = 1;
    public        static final int T_SYSTEM_TABLE    = 2;
    public        static final int T_GLOBAL_TEMPPORARY = 3;
    public        static final int T_LOCAL_TEMPORARY = 4;
    public        static final int T_ALIAS           = 5;
    public        static final int T_SYNONYM         = 6;


    //表示最后是否需要刷新数据
    public        boolean           renew            = false;

//客户选择的对象及更新信息
        public        String  serverProperties = null; //数据库服务的传递编码
	/**
	 * Must be non-null for anything except DATABASE_LIST; DBServer compares it by exact,
	 * case-sensitive name.
	 */
	public        String  databaseName     = null; //数据库名
    /**
     * Matched exactly against the cached names, which are built as "schema.table", for example
     * "dbo.users".
     */
    public        String  tableName        = null; //表名

//服务器连接数据

    public        String  serverName       = null;

//数据定义说明字符串
    public 		  String  sqlScript        = null;

//数据定义说明字符串
    public 		  String[]  sqlScripts        = null;

//需要着重说明的表对象数据包
    public        TableType tableType      = null;

//自定义类型
    public        int custom           = 0;

//SQL语法
       public         int   sqlGrammar       = 0;

//客户定义的对象更新信息
    public        UpdateType[] updateType   = null;

}
