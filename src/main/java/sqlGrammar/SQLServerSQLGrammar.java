package sqlGrammar;

/**
 * 描述表的方法，但他没有提交，也就是说，提交的事物必须有使用事物的人来定义
 * 如MSSQL就是一行就有一个提交，而ACCESS或许整个连接只有一个提交
 */

public class SQLServerSQLGrammar extends SQLGrammar {
	/**
	 * 自定义词汇（除去常规的关键词外）
	 * @return
	 */
	public String[] customs()
	{
		return keyword.keyword;
	}
	
	/**
	 * 标识列返回
	 * @return
	 */
	public String identityOff_SQL(String tableName,FieldType[] field)
	{
		return " set identity_insert "+tableName+" off";
	}
	
	/**
	 * 标识列允许插入
	 * @return
	 */
	public String identityOn_SQL(String tableName,FieldType[] field)
	{
		return " set identity_insert "+tableName+" on";
	}

	/**
	 * 查询全表的语句，保留前列
	 * @param table
	 * @param fields
	 * @param limit
	 * @param offset
	 * @return
	 */
	public String select_SQL(
			String table,
			FieldType[] fields,
			int limit,
			int offset)
	{
		String select = "SELECT ";
		if(limit>=0)
			select += "TOP "+limit+" ";
		for(int i=0;i<fields.length;i++)
		{
			if(i>0)select += ",";
			select += fields[i];
		}
		select += " FROM "+tableName(table);
		return select;
	}
	
	/**
	 * 语句结束
	 * @return
	 */
	public String statementEnd()
	{
		return ";\r\n";
	}
	
	/**
	 * 提交
	 * @return
	 */
	public String submit()
	{
		return "\r\n";
	}
	
	/**
	 * 返回表名
	 * @param rawTableName
	 * @return
	 */
	public String tableName(String rawTableName)
	{
		return rawTableName;
	}
}
