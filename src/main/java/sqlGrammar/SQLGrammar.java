/*
 * Builds SQL statement text for creating, dropping, selecting, inserting, updating and deleting
 * table data. Dialect details are left to subclasses through hooks such as tableName,
 * statementEnd, submit, the identity toggles and the limited select. Row values pass through
 * valuetoExp or valuetoExp_where, which turn each raw string into the field's value expression. A
 * null expression makes insert, update and where leave that column out. tableExport_SQL chains
 * these into one script in a fixed order: create, optional identity-on, one insert per row, then
 * identity-off.
 */
package sqlGrammar;

import contactTypes.TableType;

/**
 * 描述表的方法，但他没有提交，也就是说，提交的事物必须有使用事物的人来定义
 * 如MSSQL就是一行就有一个提交，而ACCESS或许整个连接只有一个提交
 */

public abstract class SQLGrammar {
	/**
	 * 创建表的语句
	 * @param table
	 * @param fieldType
	 * @return
	 * @throws Exception
	 */
	public String createTable_SQL(
			String table,
			FieldType[] fieldType) throws Exception
	{
		// The table name goes through the subclass hook tableName here, while deleteTable_SQL,
		// delete_SQL and update_SQL use the raw name as given.
		String createTable = "CREATE TABLE " + tableName(table) + " (\r\n";
		for(int i=0;i<fieldType.length;i++)
		{
			// Column declarations are separated by a comma and CRLF; with an empty array and no
			// primary key the result is just "CREATE TABLE t (\r\n)".
			if(i>0)createTable += ",\r\n";
			createTable += fieldType[i].stringValue();
		}
		// Primary columns are gathered in field order into one clause: fields a and b both marked
		// primary give ",\r\nPRIMARY KEY (a,b)\r\n" before the closing parenthesis.
		boolean hasPrimary = false;
		for(int i=0;i<fieldType.length;i++)
		{
			if(fieldType[i].primary)
			{
				if(!hasPrimary)
					createTable += ",\r\nPRIMARY KEY (";
				else
					createTable += ",";
				hasPrimary = true;
				createTable += fieldType[i].fieldName;
			}
		}
		if(hasPrimary)
			createTable += ")\r\n";
		createTable += ")";
		return createTable;
	}
	
	/**
	 * 自定义词汇（除去常规的关键词外）
	 * @return
	 */
	public abstract String[] customs();
	
	/**
	 * 删除表的语句
	 * @param tableName
	 * @return
	 * @throws Exception
	 */
	public String deleteTable_SQL(
			String tableName)throws Exception
	{
		return "DROP TABLE " + tableName;
	}
	
	/**
	 * 删除数据的语句
	 * @param table
	 * @param field
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public String delete_SQL(
			String table,
			FieldType[] field,
			String[] value) throws Exception
	{
		String delete = "DELETE FROM "+table+" ";
		// where_SQL supplies the leading " WHERE " and the AND-joined conditions, so nothing else
		// is appended here.
		delete += where_SQL(field,value);
		return delete;
	}
	
	/**
	 * 自动分割合法的脚本语句
	 * @param token
	 * @return
	 */
	public static String[] getDividedStatements(String token)
	{
		// A new SQLDivider is made on each call, so this static method keeps no state between
		// calls.
		return new SQLDivider().getDivided(token);
	}

	/**
	 * 标识列返回
	 * @return
	 */
	public abstract String identityOff_SQL(String tableName,FieldType[] field);
	
	/**
	 * 标识列允许插入
	 * @return
	 */
	public abstract String identityOn_SQL(String tableName,FieldType[] field);
	
	/**
	 * 插入数据
	 * @param field
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public String insert_SQL(
			String table,
			FieldType[] field,
			String[] value) throws Exception
	{
		// After this call value has the same length as field, and identity columns and values
		// whose expression is null are set to null.
		value = valuetoExp(field,value);
		
		String insert = "INSERT INTO "+tableName(table)+" (";
		boolean first = true;
		boolean allNull = true;
		// The column list and the value list skip the same null entries, so the i-th named column
		// lines up with the i-th value; field entries are appended by their string form.
		for(int i=0;i<field.length;i++)
		{
			if(value[i] != null)
			{
				if(!first)insert += ",";
				first = false;
				insert += field[i];
				allNull = false;
			}
		}
		insert += ") VALUES (";
		first = true;
		for(int i=0;i<value.length;i++)
		{
			if(value[i] != null)
			{
				if(!first)insert += ",";
				first = false;
				insert += value[i];
			}
		}
		insert += ")";
		
		// When every value is null, for example a row holding only an identity column, an empty
		// string is returned instead of a statement with empty lists.
		if(allNull)return "";
		return insert;
	}
	
	/**
	 * 将用户表名ACCESS式的表名转为目标类型的表名
	 * 如将BUSDATA.BUS转为dbo.BUS
	 * @param tableName
	 * @param schema
	 * @return
	 */
	public String schemaChangedTableName(String tableName,String schema)
	{
		// Only the part up to the first dot is dropped: "BUSDATA.BUS" with schema "dbo" gives
		// "dbo.BUS", while a name starting with a dot, such as ".BUS", is kept whole.
		int i = tableName.indexOf(".");
		String realTableName;
		if(i>0&&i<tableName.length())
			realTableName = tableName.substring(i+1,tableName.length());
		else
			realTableName = tableName;
		
		// A null or empty schema gives the bare table name, e.g. "BUS".
		if(schema==null||schema.length()==0)
			return realTableName;
		else
			return schema+"."+realTableName;
	}
	
	/**
	 * 查询全表的语句
	 * @param table
	 * @return
	 */
	public String select_SQL(
			String table)
	{
		// -1 for limit and offset means no limit; SQLServerSQLGrammar adds TOP only when limit is
		// 0 or more.
		return select_SQL(table,-1,-1);
	}
	
	/**
	 * 查询全表的语句
	 * @param table
	 * @param fields
	 * @return
	 */
	public String select_SQL(
			String table,
			FieldType[] fields)
	{
		return select_SQL(table,fields,-1,-1);
	}
	
	/**
	 * 查询全表的语句，保留前列
	 * @param table
	 * @param _limit
	 * @param _offset
	 * @return
	 */
	public String select_SQL(
			String table,
			int _limit,
			int _offset)
	{
		return select_SQL(table, GrammarFactory.CreateAllField(),_limit,_offset);
	}
	
	/**
	 * 查询全表的语句，保留前列
	 * @param table
	 * @param fields
	 * @param limit
	 * @param offset
	 * @return
	 */
	public abstract String select_SQL(
			String table,
			FieldType[] fields,
			int limit,
			int offset);
	
	/**
	 * 语句结束
	 * @return
	 */
	public abstract String statementEnd();
	
	/**
	 * 提交
	 * @return
	 */
	public abstract String submit();

	
	/**
	 * 表导出的语句
	 * @param table
	 * @return
	 * @throws Exception
	 */
	public String tableExport_SQL(
			TableType table)throws Exception
	{
		// The CREATE statement is ended with statementEnd and submit, so it is complete before any
		// identity switch or row insert follows.
		String export = createTable_SQL(table.tableName,table.field);
		export += statementEnd()+"\r\n"+submit();
		//2.Identity开
		boolean hasIdentity = false;
		// Identity insertion is switched on once for the table if at least one field is an
		// identity column.
		for(int j=0;j<table.field.length;j++)
		{
			if(table.field[j].identity)
			{
				hasIdentity = true;
				break;
			}
		}
		
		if(hasIdentity)
		{
			export += identityOn_SQL(table.tableName,table.field)+statementEnd();
		}
		//3.插入数据
		boolean identity[] = new boolean[table.field.length];
		// Identity flags are saved and cleared so that valuetoExp keeps each row's identity values
		// instead of dropping them; the flags are put back after the inserts, leaving table.field
		// as it was.
		for(int j=0;j<identity.length;j++)
		{
			identity[j] = table.field[j].identity;
			table.field[j].identity = false;
		}
		
		String data[] = new String[table.content.length];
		for(int i=0;i<table.content.length;i++)
		{
			// Each row becomes one insert plus statementEnd; a row whose values are all null
			// yields only the statement end.
			data[i] = insert_SQL(table.tableName,table.field,table.content[i])+statementEnd();
		}
		
		//禁止提交
		export += compose(data);
		
		if(hasIdentity)
		{
			// Identity insertion is switched off only after all rows, matching the earlier
			// switch-on.
			export += identityOff_SQL(table.tableName,table.field)+statementEnd();
		}
		
		for(int j=0;j<identity.length;j++)
		{
			table.field[j].identity = identity[j];
		}
		
		return export;
	}
	
	/**
	 * 返回表名
	 * @param rawTableName
	 * @return
	 */
	public abstract String tableName(String rawTableName);
	
	/**
	 * 更新数据
	 * @param field
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public String update_SQL(
			String table,
			FieldType[] field,
			String[] value,
			FieldType[] updateField,
			String[] updateValue) throws Exception
	{
		// Update values lose identity columns, while the condition values go through
		// valuetoExp_where, which keeps them.
		updateValue = valuetoExp(updateField,updateValue);
		
		String update = "UPDATE "+table+" SET ";
		boolean first = true;
		// Only non-null expressions become "column = value " pairs, separated by commas.
		for(int i=0;i<updateField.length;i++)
		{
			if(updateValue[i] != null)
			{
				if(!first)update += ",";
				first = false;
				update += updateField[i] + " = " + updateValue[i]+" ";
			}
		}
		update += where_SQL(field,value);
		return update;
	}
	
	/**
	 * 将值转为表达式
	 * @param field
	 * @param value
	 * @return
	 * @throws Exception
	 */
	private String[] valuetoExp(
			FieldType[] field,
			String[] value) throws Exception
	{
		// Field and value arrays must be the same length; a mismatch throws before any conversion.
		if(field.length != value.length)
			throw new Exception("长度匹配错误:字段与值");
		
		String[] valueExp = new String[value.length];
		for(int i=0;i<value.length;i++)
		{
			valueExp[i] = field[i].valueExp(value[i]);
			//Identity的字段数据必须被舍弃
			if(field[i].identity)
				valueExp[i] = null;
		}
		return valueExp;
	}
	/**
	 * 将值转为表达式
	 * @param field
	 * @param value
	 * @return
	 * @throws Exception
	 */
	private String[] valuetoExp_where(
			FieldType[] field,
			String[] value) throws Exception
	{
		if(field.length != value.length)
			throw new Exception("长度匹配错误:字段与值");
		
		String[] valueExp = new String[value.length];
		for(int i=0;i<value.length;i++)
		{
			valueExp[i] = field[i].valueExp(value[i]);
			//Identity的字段数据不能被舍弃（因为是条件）
		}
		return valueExp;
	}
	
	/**
	 * 条件语句
	 * @param field
	 * @param value
	 * @return
	 * @throws Exception
	 */
	public String where_SQL(
			FieldType[] field,
			String[] value) throws Exception
	{
		value = valuetoExp_where(field,value);
		
		// Conditions are joined with AND and padded by spaces: fields whose string forms are a and
		// b with unquoted values 1 and 2 give " WHERE  a = 1 AND b = 2 ".
		String where = " WHERE ";
		boolean first = true;
		for(int i=0;i<field.length;i++)
		{
			if(value[i] != null)
			{
				if(!first)where += "AND";
				first = false;
				where += " " + field[i] + " = " + value[i]+" ";
			}
		}
		return where;
	}
	
	/**
	 * 合并各个语句
	 * @param subs
	 * @return
	 */
	public static String compose(String[] subs)
	{
		// The total length is summed first so that every part is copied into one char array with
		// getChars, instead of growing a string part by part; an empty array gives an empty
		// string.
		int length = 0;
		for(int i=0;i<subs.length;i++)
		{
			length+=subs[i].length();
		}
		char[] allChar = new char[length];
		length = 0;
		for(int i=0;i<subs.length;i++)
		{	
			subs[i].getChars(0, subs[i].length(), allChar, length);
			length +=subs[i].length();
		}
		
		return new String(allChar);
	}
}
