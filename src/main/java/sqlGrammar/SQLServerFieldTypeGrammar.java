/*
 * Holds the SQL Server type table as parallel static arrays, one row per type, filled once in the
 * static initializer. Each row index is the typeIndex used by SQLServerFieldType, whose
 * getCheckedValue branches depend on this exact order. customs and normals hold upper-cased names.
 * isStrings marks the types whose values valueExp wraps in quotes.
 */
package sqlGrammar;

/**
 * 该类描述了SQL字段类型的基本信息，但没有描述具体的字段，<br>
 * 该类汇总了MSSQL数据库所有的字段类类型<br>
 * 这里的值是MSSQL支持的
 */
class SQLServerFieldTypeGrammar
{
	//===============================常量===============================
	/**
	 * 自定义的类型名称（一般用于创建表使用，也是唯一的）
	 */
	public static String[] customs = {""};
	/**
	 * 基本的类型名称（如果那个数据库不支持那个类型，那将不会执行或是在程序其他地方会告知用户）
	 */
	public static String[] normals = {""};
	/**
	 * 是否是字符串
	 */
	public static boolean[] isStrings;
	/**
	 * 默认的大小
	 */
	public static int[] defaultSizes;
	/**
	 * 是否可以改变大小
	 */
	public static boolean[] sizeChangeables;
	/**
	 * 是否可以Read
	 */
	public static boolean[] readables;
	/**
	 * 是否可以Identity
	 */
	public static boolean[] identityables;
	/**
	 * 是否可以作为主键
	 */
	public static boolean[] primaryables;
	/**
	 * 是否有精度
	 */
	public static boolean[] precisionExists;
	/**
	 * 是否有小数
	 */
	public static boolean[] scaleExists;
	
	//===============================数据===============================
	static
	{
		//先将常量初始化
		try
		{
			// Every array is sized 25 to match rows 0 to 24 below; adding a type needs both a
			// larger size and a new row.
			customs        		=new String[25];
			normals         	=new String[25];
			defaultSizes		=new int[25];
			sizeChangeables		=new boolean[25];
			readables			=new boolean[25];
			identityables		=new boolean[25];
			primaryables		=new boolean[25];
			precisionExists		=new boolean[25];
			scaleExists			=new boolean[25];
			isStrings			=new boolean[25];
			// After the names come default size, size changeable, readable, identity allowed and
			// primary key allowed; rows added with adds are also marked as strings.
			add(0 ,"bigint"          ,"BIGINT"          ,8 	,false	,true	,true	,true);
			add(1 ,"binary"          ,"BINARY"          ,50	,true	,false	,false	,true);
			add(2 ,"bit"             ,"BIT"             ,1	,false	,true	,false	,true);
			adds(3 ,"char"            ,"CHAR"            ,10	,true	,true	,false	,true);
			adds(4 ,"datetime"        ,"DATETIME"        ,8	,false	,true	,false	,true);
			// Only DECIMAL and NUMERIC use the longer form, which also sets the precision and
			// scale flags.
			add(5 ,"decimal"         ,"DECIMAL"         ,9 	,false	,true	,true	,true	,true,true);
			add(6 ,"float"           ,"FLOAT"           ,11	,false	,true	,false	,true);
			add(7 ,"image"           ,"IMAGE"           ,16	,false	,false	,false	,true);
			add(8 ,"int"             ,"INT"             ,4 	,false	,true	,true	,true);
			add(9 ,"money"           ,"MONEY"           ,8 	,false	,true	,false	,true);
			adds(10,"nchar"           ,"NCHAR"           ,10	,true 	,true	,false	,true);
			adds(11,"ntext"           ,"NTEXT"           ,16	,false	,false	,false	,true);
			add(12,"numeric"         ,"NUMERIC"         ,9 	,false	,true	,true	,true	,true,true);
			adds(13,"nvarchar"        ,"NVARCHAR"        ,50 ,true	,true	,false	,true);
			add(14,"real"            ,"REAL"            ,4 	,false	,true	,false	,true);
			adds(15,"smalldatetime"   ,"SMALLDATETIME"   ,4	 	,false	,true	,false	,true);
			add(16,"smallint"        ,"SMALLINT"        ,2 	,false	,true	,true	,true);
			add(17,"smallmoney"      ,"SMALLMONEY"      ,4 	,false	,true	,false	,true);
			add(18,"sql_variant"     ,"SQL_VARIANT"     ,0 	,false	,false	,false	,true);
			adds(19,"text"            ,"TEXT"            ,16	,false	,false	,false	,true);
			add(20,"timestamp"       ,"TIMESTAMP"       ,8 	,false	,true	,false	,true);
			add(21,"tinyint"         ,"TINYINT"         ,1	 	,false	,true	,true	,true);
			add(22,"uniqueidentifier","UNQUEIDENTIFIER",16 	,false	,true	,false	,true);
			add(23,"varbinary"       ,"VARBINARY"       ,50 ,true 	,false	,false	,true);
			adds(24,"varchar"         ,"VARCHAR"         ,50 ,true 	,true	,false	,false);
		}
		catch(Exception _error_)
		{
			// An error is only printed, so class loading continues with the rows filled so far.
			_error_.printStackTrace();
		}
	}
	
	private static void add(int ind,String cus,String nor,int size,boolean changeable,boolean readable,boolean identityable,boolean primaryable,boolean precisionExist,boolean scaleExist)
	{
		try
		{
			// Names are upper-cased when stored, so lookups must use upper case; "varchar" is
			// stored as "VARCHAR".
			customs        		[ind] =cus.toUpperCase();
			normals         	[ind] =nor.toUpperCase();
			defaultSizes		[ind] =size;
			sizeChangeables		[ind] =changeable;
			readables			[ind] =readable;
			identityables		[ind] =identityable;
			primaryables		[ind] =primaryable;
			precisionExists		[ind] =precisionExist;
			scaleExists			[ind] =scaleExist;
			// Each row starts as non-string; adds sets the flag afterwards, so it must run after
			// add.
			isStrings           [ind] =false;
		}
		catch(Exception _error_)
		{
			_error_.printStackTrace();
		}
	}
	private static void add(int ind,String cus,String nor,int size,boolean changeable,boolean readable,boolean identityable,boolean primaryable)
	{
		add(ind,cus,nor,size,changeable,readable,identityable,primaryable,false,false);
	}
	private static void adds(int ind,String cus,String nor,int size,boolean changeable,boolean readable,boolean identityable,boolean primaryable)
	{
		add(ind,cus,nor,size,changeable,readable,identityable,primaryable);
		isStrings  			[ind] =true;
	}
}
