/*
 * Produces Oracle SQL text for the SQLGrammar contract; the identity on and off methods return
 * empty strings, so callers get no identity statement.
 */
package sqlGrammar;

/**
 * 类似Transact-SQL的SQL语法
 */

public class OracleSQLGrammar extends SQLGrammar {



	public String[] customs(){
		return Oracle_keyword.keyword;
	}

	public String identityOff_SQL(String tableName, FieldType[] field){
		return "";
	}
	public String identityOn_SQL(String tableName, FieldType[] field){
		return "";
	}
	/**
	 * A negative limit leaves out TOP; limit 5 on table t with one field a gives SELECT TOP 5 a
	 * FROM t.
	 */
	public String select_SQL(String table, FieldType[] fields,int limit , int offset){
		String select =  "SELECT ";
		if (limit>=0){
			select += "TOP " + limit + " ";
		}
		for (int i=0;i<fields.length;i++){
			if (i>0){
				select += ",";
			}
			select += fields[i];
		}
		select += " FROM " + tableName(table);
		return select;
	}
	public String statementEnd(){
		return ";\r\n";
	}
	public String submit(){
		return "\r\n";
	}
	public String tableName(String name){
		return name;
	}
}
